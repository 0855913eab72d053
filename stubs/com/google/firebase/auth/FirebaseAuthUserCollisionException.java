// Stand-in for Firebase Authentication's failure for an address that already has an account; its toString
// is the class name, ": " and the message, as the app's error texts expect.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {

    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
