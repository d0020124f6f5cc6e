package com.google.firebase.iid;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Plain stand-in for Firebase's FirebaseInstanceId (firebase-iid; only its AndroidX builds, 19
 * and later, are served, and the app is on the support library; push is a host service): a() is the instance, d() hands the push token, made once per process and kept, as a
 * completed Task.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public synchronized Task<a_2> d() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            byte[] id = new byte[8];
            byte[] secret = new byte[96];
            random.nextBytes(id);
            random.nextBytes(secret);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            token = Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags);
        }
        final String current = token;
        return Tasks.<a_2>forResult(new a_2() {
            @Override
            public String a() {
                return current;
            }
        });
    }
}
