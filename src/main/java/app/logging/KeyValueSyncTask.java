/*
 * Runs one of two background jobs, and the constructor's parameter order picks which. Mode 0
 * uploads each stored key/value pair to "device/keyvalue" and deletes each pair locally once its
 * post returns. Mode 1 asks the service for the log state and falls back to LogState.DEFAULT on
 * most failures.
 */
package app.logging;

import android.content.SharedPreferences;

import com.bugfender.sdk.p1_2;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

import app.support.KeyValueSerializer;
import pair.KeyValuePair;
import requests.DeviceRequest;

public final class KeyValueSyncTask implements Callable {

    public final SheetStateMappings service;
    public final int mode;
    public final com.google.firebase.messaging.t_2 store;
    public final DeviceRequest request;

    /**
     * Taking the store before the request selects mode 0; the other constructor takes them in
     * reverse order and selects mode 1.
     */
    public KeyValueSyncTask(SheetStateMappings service, com.google.firebase.messaging.t_2 store, DeviceRequest request) {
        this.mode = 0;
        this.service = service;
        this.store = store;
        this.request = request;
    }

    public KeyValueSyncTask(SheetStateMappings service, DeviceRequest request, com.google.firebase.messaging.t_2 store) {
        this.mode = 1;
        this.service = service;
        this.request = request;
        this.store = store;
    }

    @Override
    public final Object call() throws Exception {
        switch (mode) {
            case 0: {
                final com.google.firebase.messaging.t_2 store = this.store;
                // An empty map skips the loop and reports success straight away.
                final HashMap keyValues = store.a(false);

                for (String key : (Set<String>) keyValues.keySet()) {
                    try {
                        final SheetStateMappings service = this.service;
                        final DeviceRequest request = this.request;
                        final String identifier = (String) request.identifier;
                        final String reference = request.reference;
                        final KeyValuePair pair = new KeyValuePair(key, keyValues.get(key));

                        try {
                            final String body = KeyValueSerializer.serialize(identifier, reference, pair);
                            service.apiClient.post("device/keyvalue", body, -1L);
                        } catch (p1_2 ex) {
                            // The failure is converted, reported through the service and rethrown,
                            // so the outer catch ends the loop.
                            final com.bugfender.sdk.h_2 error = ExceptionConverter.convert(ex);
                            SheetStateMappings.reportError(error);
                            throw error;
                        }

                        // The key is removed only after its post returns. commit writes
                        // synchronously, so a pair that was sent is already gone if a later key
                        // fails.
                        final SharedPreferences.Editor editor = store.a.edit();

                        editor.remove(key);
                        editor.commit();
                    } catch (com.bugfender.sdk.h_2 ex) {
                        // The first failure stops the loop. Keys not yet sent stay in the store,
                        // so a later run sends only those.
                        return new TaskResult(Boolean.FALSE, ex);
                    }
                }
                // Success is reported only after every key has been posted and removed.
                return new TaskResult(Boolean.TRUE);
            }
            default: {
                LogState state;

                try {
                    final SheetStateMappings service = this.service;
                    final DeviceRequest request = this.request;
                    state = service.requestLogState((String) request.identifier, request, this.store.a(true));
                } catch (com.bugfender.sdk.h_2 ex) {
                    // The one subtype checked here is rethrown to the caller. Any other failure of
                    // the caught type degrades to the default state (level 0, disabled, not
                    // verbose).
                    if (ex instanceof com.bugfender.sdk.g_2)
                        throw ex;
                    state = LogState.DEFAULT;
                }
                return state;
            }
        }
    }
}
