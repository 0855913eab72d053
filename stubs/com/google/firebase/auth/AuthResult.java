// Stand-in for Firebase Authentication's sign-in result: the app only uses it as a type.
package com.google.firebase.auth;

public class AuthResult {
}
