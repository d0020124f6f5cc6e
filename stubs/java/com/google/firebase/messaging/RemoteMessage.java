package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Firebase's RemoteMessage (firebase-messaging; only its AndroidX builds,
 * 20 and later, are served, and the app is on the support library; push is a host service): a push message as delivered to FirebaseMessagingService, whose data are the
 * message's own string fields (the sender's and the transport's fields left out).
 */
public class RemoteMessage {
    private final Map<String, String> data;

    RemoteMessage(Bundle extras) {
        Map<String, String> fields = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                    fields.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(fields);
    }

    public Map<String, String> getData() {
        return data;
    }
}
