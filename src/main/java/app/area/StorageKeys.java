package app.area;

public abstract class StorageKeys {
    /**
     * Each constant wraps its own fixed name, and all five names differ.
     */
    public static final F1.e_2 RIDER_API_TOKEN = new F1.e_2("rider_api_token");
    public static final F1.e_2 OTP_VERIFICATION_TOKEN = new F1.e_2("otp_verification_token");
    public static final F1.e_2 SYSTEM_ID = new F1.e_2("system_id");
    public static final F1.e_2 FCM_TOKEN = new F1.e_2("fcm_token");
    public static final F1.e_2 FCM_TOKEN_UPDATED_AT = new F1.e_2("fcm_token_updated_at");
}
