package com.google.firebase.iid;

/**
 * Plain stand-in for Firebase's InstanceIdResult (firebase-iid, not served): a() is the push
 * token.
 */
public interface a_2 {
    String a();
}
