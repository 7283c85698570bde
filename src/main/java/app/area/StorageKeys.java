/*
 * Declares the preference keys under which the tokens, the system id, the FCM token and its update
 * time are stored, four typed as String and one as Long.
 */
package app.area;

import androidx.datastore.preferences.core.Preferences;

public abstract class StorageKeys {
    /**
     * The string given to each Key is its stored name; renaming one would leave values saved under
     * the old name unread.
     */
    public static final Preferences.Key<String> RIDER_API_TOKEN = new Preferences.Key<>("rider_api_token");
    public static final Preferences.Key<String> OTP_VERIFICATION_TOKEN = new Preferences.Key<>("otp_verification_token");
    public static final Preferences.Key<String> SYSTEM_ID = new Preferences.Key<>("system_id");
    public static final Preferences.Key<String> FCM_TOKEN = new Preferences.Key<>("fcm_token");
    public static final Preferences.Key<Long> FCM_TOKEN_UPDATED_AT = new Preferences.Key<>("fcm_token_updated_at");
}
