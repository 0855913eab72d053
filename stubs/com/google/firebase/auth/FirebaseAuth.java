// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts live in memory
// for the life of the process. Only the members the app calls.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> senhas = new HashMap<>();
    private FirebaseUser usuarioAtual;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!bemFormatado(email)) {
            return Tasks.forException(malFormatado());
        }
        if (senhas.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        senhas.put(email, password);
        usuarioAtual = new FirebaseUser(email);
        return Tasks.forResult(new AuthResult());
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!bemFormatado(email)) {
            return Tasks.forException(malFormatado());
        }
        if (!senhas.containsKey(email)) {
            return Tasks.forException(semUsuario());
        }
        if (!senhas.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The password is invalid or the user does not have a password."));
        }
        usuarioAtual = new FirebaseUser(email);
        return Tasks.forResult(new AuthResult());
    }

    /** The user of the last successful sign-in or sign-up, or null before any. */
    public synchronized FirebaseUser getCurrentUser() {
        return usuarioAtual;
    }

    /** No mail is sent: a known address succeeds. An empty address is refused at once, by a throw. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("No email address given.");
        }
        if (!bemFormatado(email)) {
            return Tasks.forException(malFormatado());
        }
        if (!senhas.containsKey(email)) {
            return Tasks.forException(semUsuario());
        }
        return Tasks.forResult(null);
    }

    private static boolean bemFormatado(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static Exception malFormatado() {
        return new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
    }

    private static Exception semUsuario() {
        return new FirebaseAuthInvalidUserException(
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
