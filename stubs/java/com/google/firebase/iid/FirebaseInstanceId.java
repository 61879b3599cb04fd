/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (the push-token service of
 * Firebase Cloud Messaging), whose cloud cannot be reached here. getToken() gives a random token
 * made once per process run, standing for this install's push token.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
