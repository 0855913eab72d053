// Stand-in for Firebase Authentication's failure for a malformed address or a wrong password; its toString
// is the class name, ": " and the message, as the app's error texts expect.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends Exception {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
