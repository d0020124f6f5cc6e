package com.google.firebase.iid;

/**
 * Plain stand-in for Firebase's InstanceIdResult (firebase-iid; only its AndroidX builds, 19
 * and later, are served, and the app is on the support library): a() is the push token.
 */
public interface a_2 {
    String a();
}
