/*
 * Signs a user in with email and password through FirebaseAuth, sends a password-reset link on
 * request, and opens the Registro screen. onCreate binds the views, gets the FirebaseAuth instance
 * and attaches three click listeners. The login listener checks the fields locally before calling
 * signInWithEmailAndPassword. Its result arrives later in a completion listener, which either
 * opens Registro or turns the exception text into a Portuguese message. The reset listener builds
 * a dialog whose text field is read only when "Enviar" is pressed.
 */
package com.caldelix.testedecovid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Login extends AppCompatActivity {

    /**
     * Assigned in onCreate before any listener is attached, so every click handler and callback
     * can use it.
     */
    FirebaseAuth autenticacao;

    /**
     * View references are fields so the anonymous listeners and the asynchronous callbacks can
     * reach them after onCreate returns.
     */
    EditText campoEmail;
    EditText campoSenha;

    Button botaoDeLogin;
    Button esqueceuASenha;
    Button botaoDeRegistro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        campoEmail = findViewById(R.id.editTextLoginEmail);
        campoSenha = findViewById(R.id.editTextLoginSenha);

        autenticacao = FirebaseAuth.getInstance();

        botaoDeLogin = findViewById(R.id.botaoDeLogin);
        botaoDeRegistro = findViewById(R.id.botaoDeRegistro);
        // findViewById casts to the declared type, so the view with id textViewEsqueciASenha must
        // be a Button or a subclass, or this assignment throws at runtime.
        esqueceuASenha = findViewById(R.id.textViewEsqueciASenha);

        botaoDeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before any check. For example, a password of only spaces
                // becomes empty and is rejected by the second check.
                String email = campoEmail.getText().toString().trim();
                String senha = campoSenha.getText().toString().trim();

                // Validation stops at the first problem: an empty email, then an empty password,
                // then a password under 6 characters. For example, "abc12" has 5 characters and
                // returns before any network call is made.
                if(TextUtils.isEmpty(email)) {
                    Toast.makeText(Login.this, "Por favor, preencha o campo do e-mail", Toast.LENGTH_LONG).show();
                    return;
                }

                if(TextUtils.isEmpty(senha)) {
                    Toast.makeText(Login.this, "Por favor, preencha o campo da senha", Toast.LENGTH_LONG).show();
                    return;
                }

                /** Quantidade mínima de caracteres na senha */
                if (senha.length() < 6) {
                    Toast.makeText(getApplicationContext(), "A senha deve ser maior ou igual a 6 caracteres", Toast.LENGTH_LONG).show();
                    return;
                }

                // The call is asynchronous: this handler returns at once and onComplete runs later
                // on the main thread. Each press that passes validation starts a separate request.
                autenticacao.signInWithEmailAndPassword(email, senha)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // On success Registro is started, but this activity is not
                                // finished, so Login stays on the back stack.
                                if (task.isSuccessful()) {
                                    Toast.makeText(Login.this, "Você foi logado com sucesso!", Toast.LENGTH_SHORT).show();
                                    // The address that was signed in, even if the field was edited
                                    // while the request was pending, is passed to Registro under
                                    // the key "emailEmString". The register button opens the same
                                    // screen with no extras.
                                    Intent intentEnviadora = new Intent(Login.this, Registro.class);
                                    intentEnviadora.putExtra("emailEmString", email);
                                    startActivity(intentEnviadora);
                                    Toast.makeText(getApplicationContext(), email ,Toast.LENGTH_LONG).show();

                                } else { /** Mandando a exception para uma String e fazendo um teste lógico */
                                    // String.valueOf gives the exception's toString, which is the
                                    // class name, a colon and a space, and then the message. If
                                    // there is no exception it gives "null". This raw text is
                                    // always shown first, whether or not a case below matches.
                                    String erroString = String.valueOf(task.getException());
                                    Toast.makeText(Login.this, erroString, Toast.LENGTH_LONG).show();

                                    // The switch compares the whole text exactly. Any text that
                                    // differs in any character matches no case, and the user then
                                    // sees only the raw toast above. Four cases also set an error
                                    // and focus on a field (one on the email field, three on the
                                    // password field); the rest show only a toast.
                                    switch (erroString){
                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The email address is badly formatted.":
                                            Toast.makeText(Login.this, "O endereço de e-mail não está bem formatado", Toast.LENGTH_LONG).show();
                                            campoEmail.setError("O endereço de e-mail não está bem formatado");
                                            campoEmail.requestFocus();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The password is invalid or the user does not have a password.":
                                            Toast.makeText(Login.this, "A senha está inválida", Toast.LENGTH_LONG).show();
                                            // This is the only case that empties the password
                                            // field, so the next attempt starts from a blank
                                            // password.
                                            campoSenha.setError("A senha está incorreta");
                                            campoSenha.requestFocus();
                                            campoSenha.setText("");
                                            break;

                                        // The case text includes the bracketed detail after the
                                        // main message, so it matches only when that detail is
                                        // present word for word.
                                        case "com.google.firebase.FirebaseTooManyRequestsException: We have blocked all requests from this device due to unusual activity.Try again later. [ Access to this account has been temporarily disabled due to many failed login attempts. You can immediately restore it by resetting your password or you can try again later. ]":
                                            Toast.makeText(Login.this, "Devido a várias tentativas de solicitações, a rede do sistema ficou congestionada, e pode ter bloqueado a sua tentativa. Por favor, clique no botão somente uma vez", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: This operation is not allowed. You must enable this service in the console.":
                                            Toast.makeText(Login.this, "Esta operação não é permitida. Você deve habilitar este serviço no console.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: This operation is sensitive and requires recent authentication. Log in again before retrying this request.":
                                            Toast.makeText(Login.this, "Esta operação é confidencial e requer autenticação recente. Faça login novamente antes de tentar novamente esta solicitação.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The supplied auth credential is malformed or has expired.":
                                            Toast.makeText(Login.this, "A autenticação está mal feita ou foi expirada", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.":
                                            Toast.makeText(Login.this, "Já existe uma conta com o mesmo endereço de e-mail, mas com credenciais de login diferentes. Faça login usando um provedor associado a este endereço de e-mail.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The custom token format is incorrect. Please check the documentation.":
                                            Toast.makeText(Login.this, "O formato do token personalizado está incorreto.", Toast.LENGTH_LONG).show();
                                            break;
                                            
                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The custom token corresponds to a different audience.":
                                            Toast.makeText(Login.this, "O token personalizado corresponde a um público diferente.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The supplied credentials do not correspond to the previously signed in user.":
                                            Toast.makeText(Login.this, "A credencial de autenticação fornecida está malformada ou expirou.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The user's credential is no longer valid. The user must sign in again.":
                                            Toast.makeText(Login.this, "A credencial do usuário não é mais válida. O usuário deve entrar novamente.", Toast.LENGTH_LONG).show();
                                            break;

                                        // The user-not-found and disabled-account cases begin with
                                        // FirebaseAuthInvalidUserException rather than the
                                        // credentials exception class name, because the class name
                                        // is part of the compared text.
                                        case "com.google.firebase.auth.FirebaseAuthInvalidUserException: There is no user record corresponding to this identifier. The user may have been deleted.":
                                            Toast.makeText(Login.this, "Não há registro de usuário correspondente a este identificador. O usuário pode ter sido excluído.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The email address is already in use by another account.":
                                            Toast.makeText(Login.this, "O endereço de e-mail já está sendo usado por outra conta.", Toast.LENGTH_LONG).show();
                                            campoSenha.setError("O endereço de e-mail já está sendo usado por outra conta.");
                                            campoSenha.requestFocus();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: This credential is already associated with a different user account.":
                                            Toast.makeText(Login.this, "Esta credencial já está associada a uma conta de usuário diferente.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidUserException: The user account has been disabled by an administrator.":
                                            Toast.makeText(Login.this, "A conta do usuário foi desativada por um administrador.", Toast.LENGTH_LONG).show();
                                            break;

                                        case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The given password is invalid.":
                                            Toast.makeText(Login.this, "A senha escrita é inválida", Toast.LENGTH_LONG).show();
                                            campoSenha.setError("A senha é inválida, e requer no mínimo 6 caracteres");
                                            campoSenha.requestFocus();
                                            break;

                                    }

                                }

                            }
                        });

            }
        });

        esqueceuASenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new EditText is created on every click and set as the dialog's view, so an
                // address typed in an earlier dialog is not kept.
                final EditText campoEmailParaResetar = new EditText(v.getContext());
                AlertDialog.Builder passwordResetDialog = new AlertDialog.Builder(v.getContext());
                passwordResetDialog.setTitle("Resetar a Senha");
                passwordResetDialog.setMessage("Digite o seu E-mail para ter o link para resetar a senha");
                passwordResetDialog.setView(campoEmailParaResetar);

                // AlertDialog buttons dismiss the dialog when pressed, so the dialog also closes
                // when the empty-email check returns, and the user must open it again to retry.
                passwordResetDialog.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Extrai o E-mail e manda o Link de resetar senha para ele
                        String mail = campoEmailParaResetar.getText().toString();
                        // Unlike the login fields, the address is not trimmed. An empty one is not
                        // sent, as the library would throw at once. The outcome is reported only by
                        // a toast in one of the two listeners.
                        if (TextUtils.isEmpty(mail)) {
                            Toast.makeText(Login.this, "Por favor, preencha o campo do e-mail", Toast.LENGTH_LONG).show();
                            return;
                        }
                        autenticacao.sendPasswordResetEmail(mail).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Toast.makeText(Login.this, "O link de Resetar foi enviado para o seu E-mail", Toast.LENGTH_LONG).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(Login.this, "Erro! O link para resetar não foi enviado" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                // The listener is empty because pressing the button already dismisses the dialog.
                passwordResetDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Apenas fecha o Dialog
                    }
                });

                // The builder and dialog are created again on each click, so each dialog starts
                // with an empty field.
                passwordResetDialog.create().show();
            }
        });

        // No validation or sign-in happens on this path; Registro opens directly.
        botaoDeRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Registro.class);
                startActivity(intent);
            }
        });
    }
}
