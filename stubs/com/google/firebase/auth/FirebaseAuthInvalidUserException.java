// Stand-in for Firebase Authentication's failure for an address with no account; its toString
// is the class name, ": " and the message, as the app's error texts expect.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {

    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
