/*
 * Shows the end result of the symptom questionnaire and lets the user save it or move on to
 * another screen. onCreate reads every answer and profile value from the launching intent's extras
 * into final locals. It picks one of two messages from the symptom summary string, then wires four
 * buttons whose listeners capture those locals. Three buttons start other screens, copying the
 * values into new extras under the same keys. The save button writes the values as a flat string
 * map to the database node named by the hashed CPF under the "Usuarios" root.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class Resultado extends AppCompatActivity {


    //CRIANDO A REFERÊNCIA PARA IR AO BANCO DE DADOS DO USUÁRIO

    private FirebaseDatabase bancoDeDados = FirebaseDatabase.getInstance();
    /**
     * Built when the activity object is constructed, before onCreate runs. Every save writes a
     * child of this "Usuarios" node, so all users' results share one parent and are told apart
     * only by the key passed to child().
     */
    private DatabaseReference raiz = bancoDeDados.getReference().child("Usuarios");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guialinear_resultado);

        //CRIANDO OS BOTOES
        Button botaoTratamento = findViewById(R.id.botaoTratamento);
        Button botaoPrevencao = findViewById(R.id.botaoPrevencao);
        Button botaoSalvar = findViewById(R.id.botaoSalvar);
        Button resetar = findViewById(R.id.botaoPaginaInicial);

        //RECEBENDO DO CPF ⇒ INFORMAÇÕES

        Intent intentRecebedora = getIntent();
        // getExtras returns null when the activity is started without extras, and the getString
        // calls below would then throw, so every caller must pass a bundle. A key that is simply
        // absent only yields null for that one string.
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        final String nomecompleto = bundleRecebedor.getString("nomecompleto");
        final String email = bundleRecebedor.getString("email");
        final String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        final String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        final String genero = bundleRecebedor.getString("genero");
        final String raça = bundleRecebedor.getString("raça");
        final String estado = bundleRecebedor.getString("estado");
        final String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        final String emQuarentena = bundleRecebedor.getString("emQuarentena");
        final String estaTotalmenteVacinado = bundleRecebedor.getString("estaTotalmenteVacinado");
        final String contatoFisicoComCovid = bundleRecebedor.getString("contatoFisicoComCovid");
        final String foiTestado = bundleRecebedor.getString("foiTestado");
        final String estaAguardandoTeste = bundleRecebedor.getString("estaAguardandoTeste");
        final String temViajado = bundleRecebedor.getString("temViajado");
        final String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        final String telefone = bundleRecebedor.getString("telefone");
        // Read from the intent rather than the bundle. The value is the same, but getStringExtra
        // returns null instead of throwing when there are no extras at all.
        final String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        //MANDANDO O RESULTADO DO QUESTIONÁRIO COMO TEXTVIEW NA TELA
        final TextView resultadoNaTela = findViewById(R.id.resultadoNaTela);
        // Only the exact text "Teve sintomas" selects the warning message. Any other value,
        // including another spelling or case, falls to the reassuring one, and a null summary
        // throws here because equals is called on it.
        if (resultadoDosSintomas.equals("Teve sintomas")) {
            resultadoNaTela.setText("Você tem sintomas que você pode estar com Covid. Por favor, procure manter o menor contato social possível, e sempre mantenha-se vacinado(a). Clique no botão azul abaixo para enviar o seu resultado.");
        } else {
            resultadoNaTela.setText("Você não tem sintomas que você pode estar com Covid. Por favor, continue sempre se cuidando, e sempre mantenha-se vacinado(a). Clique no botão azul abaixo para enviar o seu resultado.");
        }

        //BOTAO RESETAR PARA O INICIO
        resetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting again forwards only the profile and identity values. Quarantine,
                // vaccination, test, travel and symptom answers are left out, so the new round
                // begins with none of them set.
                Intent intentEnviadora = new Intent(getApplicationContext(), SintomasLeves1.class);
                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });
        //IR À TELA DE PREVENÇÃO
        botaoPrevencao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prevention screen receives the full set: the three risk answers first, then
                // profile, test, travel and symptom values, each under the key it was read from.
                Intent intentEnviadora = new Intent(getApplicationContext(), Prevencao1.class);
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                intentEnviadora.putExtra("contatoFisicoComCovid", contatoFisicoComCovid);
                intentEnviadora.putExtra("estaTotalmenteVacinado", estaTotalmenteVacinado);

                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("estaAguardandoTeste", estaAguardandoTeste);
                intentEnviadora.putExtra("foiTestado", foiTestado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("temViajado", temViajado);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });
        //IR À TELA DE TRATAMENTO
        botaoTratamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries exactly the same extras as the prevention button; only the target screen
                // differs.
                Intent intentEnviadora = new Intent(getApplicationContext(), Tratamentos1.class);
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                intentEnviadora.putExtra("contatoFisicoComCovid", contatoFisicoComCovid);
                intentEnviadora.putExtra("estaTotalmenteVacinado", estaTotalmenteVacinado);

                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("estaAguardandoTeste", estaAguardandoTeste);
                intentEnviadora.putExtra("foiTestado", foiTestado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("temViajado", temViajado);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });

        //SALVAR O RESULTADO DO QUESTIONÁRIO NO FIREBASE (HASHMAP É PARECIDO COM O JSON)
        botaoSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys here are the readable labels stored in the database, not the extra keys
                // used between screens. A value that never arrived is put into the map as null.
                HashMap<String, String> enviarParaoBancoDeDados = new HashMap<>();
                enviarParaoBancoDeDados.put("CPF", cpfEmString);
                enviarParaoBancoDeDados.put("Data de Nascimento", dataDeNascimento);
                enviarParaoBancoDeDados.put("Doenças Pré Existentes", doencasPreExistentes);
                enviarParaoBancoDeDados.put("E-mail", email);
                enviarParaoBancoDeDados.put("Estado do Brasil em que mora", estado);
                enviarParaoBancoDeDados.put("Está Aguardando Teste?", estaAguardandoTeste);
                enviarParaoBancoDeDados.put("Está Totalmente Vacinado(a)?", estaTotalmenteVacinado);
                enviarParaoBancoDeDados.put("Está em Quarentena?", emQuarentena);
                enviarParaoBancoDeDados.put("Foi Testado?", foiTestado);
                enviarParaoBancoDeDados.put("Gênero", genero);
                enviarParaoBancoDeDados.put("Nome Completo", nomecompleto);
                enviarParaoBancoDeDados.put("Raça", raça);
                enviarParaoBancoDeDados.put("Região do Estado em que mora", regiaoDoEstado);
                enviarParaoBancoDeDados.put("Resultado dos Sintomas", resultadoDosSintomas);
                enviarParaoBancoDeDados.put("Telefone", telefone);
                enviarParaoBancoDeDados.put("Tem Viajado?", temViajado);
                enviarParaoBancoDeDados.put("Teve Contato Físico com Covid?", contatoFisicoComCovid);
                try {
                    // setValue replaces whatever is stored at this CPF-hash node, so saving again
                    // overwrites the earlier result instead of adding a second one. The write runs
                    // asynchronously, so the success toast appears as soon as the call returns,
                    // before the server confirms it. The catch only sees exceptions thrown during
                    // the call itself, such as a key the database rejects.
                    raiz.child(cpfEmHash).setValue(enviarParaoBancoDeDados);
                    Toast.makeText(getApplicationContext(), "Os dados foram enviados para o Banco de Dados para estudos! Muito obrigado!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Erro! Os dados não foram salvos", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
