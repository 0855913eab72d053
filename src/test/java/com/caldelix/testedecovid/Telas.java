package com.caldelix.testedecovid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the screens, and where the tests look afterwards. */
final class Telas {

    static final String[] ONZE = {"nomecompleto", "email", "doencasPreExistentes", "dataDeNascimento", "genero",
            "raça", "estado", "regiaoDoEstado", "cpfEmHash", "telefone", "cpfEmString"};

    private Telas() {
    }

    static <T extends Activity> T abrir(Class<T> classe, Intent intent) {
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    static <T extends Activity> T abrir(Class<T> classe) {
        return abrir(classe, new Intent(RuntimeEnvironment.getApplication(), classe));
    }

    /** Opens the screen that an intent started by the app names, with that intent. */
    @SuppressWarnings("unchecked")
    static Activity seguir(Intent intent) throws ClassNotFoundException {
        return abrir((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every intent started since the last call, in the order they were started. */
    static List<Intent> abertas() {
        List<Intent> abertas = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            abertas.add(0, i);
        }
        return abertas;
    }

    /** Clicks the view and returns the intent the app started last, or null. */
    static Intent clicar(Activity tela, int id) {
        abertas();
        tela.findViewById(id).performClick();
        esperar();
        List<Intent> abertas = abertas();
        return abertas.isEmpty() ? null : abertas.get(abertas.size() - 1);
    }

    static void escrever(Activity tela, int id, String texto) {
        ((TextView) tela.findViewById(id)).setText(texto);
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    static void marcar(Activity tela, int id) {
        ((CompoundButton) tela.findViewById(id)).setChecked(true);
    }

    static String classe(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst("^.*\\.", "");
    }

    /** An intent to the screen carrying the eleven profile values, each named after its key. */
    static Intent comOnze(Class<?> classe) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), classe);
        for (String chave : ONZE) {
            intent.putExtra(chave, "valor de " + chave);
        }
        return intent;
    }

    /** The value the database holds at the path, read as the app reads it. */
    static Object ler(String caminho) {
        Object[] valor = new Object[1];
        FirebaseDatabase.getInstance().getReference(caminho).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                valor[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        esperar();
        return valor[0];
    }

    /** Fills Registro's form as a user types it and presses "Cadastrar". */
    static Registro registrar(String nome, String telefone, String email, String senha, String cpf) {
        Registro registro = abrir(Registro.class);
        escrever(registro, R.id.nome_completo_EditText, nome);
        escrever(registro, R.id.telefone_EditText, telefone);
        escrever(registro, R.id.email_EditText, email);
        escrever(registro, R.id.senha_EditText, senha);
        escrever(registro, R.id.confirmar_senha_EditText, senha);
        escrever(registro, R.id.cpf_EditText, cpf);
        registro.findViewById(R.id.fazer_cadastro_botao).performClick();
        esperar();
        return registro;
    }
}
