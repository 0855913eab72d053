/*
 * Robolectric tests of the way into the app. The launcher activity leads to Login, and signing in
 * with a registered account opens Registro with the e-mail. A failed sign-in shows the exception's
 * raw text plus a Portuguese message, a password reset goes through an AlertDialog, and Login and
 * Registro link to each other. Accounts are created with registrar from Telas before each check
 * that needs one.
 */
package com.caldelix.testedecovid;

import static com.caldelix.testedecovid.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: the start, sign-in, password reset and the way between Login and Registro. */
@RunWith(RobolectricTestRunner.class)
public class EntradaTest {

    @Test
    public void inicioAbreOLogin() {
        // Uses the package's own launch intent, so the test starts whichever activity the manifest
        // marks as launcher.
        Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caldelix.testedecovid");
        AtividadePrincipal principal = abrir(AtividadePrincipal.class, lancador);
        assertEquals("Login", classe(clicar(principal, R.id.botao)));
    }

    @Test
    public void entrarAbreORegistroComOEmail() {
        registrar("Bruno Lima", "21912345678", "bruno@exemplo.com", "segredo2", "11144477735");
        Login login = abrir(Login.class);
        // Spaces around the e-mail are trimmed before it is passed on as emailEmString.
        escrever(login, R.id.editTextLoginEmail, " bruno@exemplo.com ");
        escrever(login, R.id.editTextLoginSenha, "segredo2");
        Intent aberta = clicar(login, R.id.botaoDeLogin);
        assertTrue(ShadowToast.showedToast("Você foi logado com sucesso!"));
        assertEquals("Registro", classe(aberta));
        assertEquals("bruno@exemplo.com", aberta.getStringExtra("emailEmString"));
    }

    @Test
    public void falhasDoLoginMostramOTextoCruEAMensagem() {
        registrar("Carla Dias", "31912345678", "carla@exemplo.com", "segredo3", "12345678909");
        Login login = abrir(Login.class);
        escrever(login, R.id.editTextLoginEmail, "carla@exemplo.com");
        escrever(login, R.id.editTextLoginSenha, "errada123");
        // With a wrong password nothing is started, and two toasts appear: the exception's
        // toString and a Portuguese message. The password field gets an error and is cleared.
        assertNull(clicar(login, R.id.botaoDeLogin));
        assertTrue(ShadowToast.showedToast("com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The password is invalid or the user does not have a password."));
        assertTrue(ShadowToast.showedToast("A senha está inválida"));
        assertEquals("A senha está incorreta", ((EditText) login.findViewById(R.id.editTextLoginSenha)).getError().toString());
        assertEquals("", texto(login, R.id.editTextLoginSenha));

        // An unknown e-mail gives the Portuguese no-user message as the latest toast.
        escrever(login, R.id.editTextLoginEmail, "ninguem@exemplo.com");
        escrever(login, R.id.editTextLoginSenha, "segredo3");
        clicar(login, R.id.botaoDeLogin);
        assertEquals("Não há registro de usuário correspondente a este identificador. O usuário pode ter sido excluído.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetarASenha() {
        registrar("Davi Reis", "41912345678", "davi@exemplo.com", "segredo4", "98765432100");
        Login login = abrir(Login.class);

        pedirReset(login, "davi@exemplo.com");
        assertEquals("O link de Resetar foi enviado para o seu E-mail", ShadowToast.getTextOfLatestToast());

        // For an address without an account, the toast joins the failure prefix and the
        // exception's English message with no separator.
        pedirReset(login, "sem.conta@exemplo.com");
        assertEquals("Erro! O link para resetar não foi enviado"
                + "There is no user record corresponding to this identifier. The user may have been deleted.",
                ShadowToast.getTextOfLatestToast());

        // An empty address gets its own message.
        pedirReset(login, "");
        assertEquals("Por favor, preencha o campo do e-mail", ShadowToast.getTextOfLatestToast());
    }

    private static void pedirReset(Login login, String email) {
        // The link opens an AlertDialog. Its input is found by walking the dialog's view tree, not
        // by id.
        clicar(login, R.id.textViewEsqueciASenha);
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        campo(dialogo.getWindow().getDecorView()).setText(email);
        // The positive button sends the reset, and esperar runs before the caller reads the toast.
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /**
     * Depth-first search that returns the first EditText under a view, or null when the tree holds
     * none.
     */
    private static EditText campo(View vista) {
        if (vista instanceof EditText) {
            return (EditText) vista;
        }
        // The instanceof test runs before each cast, so a view that is not a ViewGroup ends the
        // loop at once.
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            EditText achado = campo(((ViewGroup) vista).getChildAt(i));
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    @Test
    public void loginERegistroLevamUmAoOutro() {
        // Each screen's button opens the other screen.
        assertEquals("Registro", classe(clicar(abrir(Login.class), R.id.botaoDeRegistro)));
        assertEquals("Login", classe(clicar(abrir(Registro.class), R.id.fazer_login_botao)));
    }
}
