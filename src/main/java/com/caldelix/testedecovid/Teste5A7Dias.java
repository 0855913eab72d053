/*
 * Asks whether the user has been tested and passes the collected answers either back to Vacinado
 * or forward to AguardandoTeste. Unlike the symptom page, all extras are read once in onCreate
 * into final locals that the two anonymous listeners capture. Going forward adds one new value,
 * foiTestado, chosen from two radio buttons, with a third label when neither is selected. Going
 * back sends the received set without it.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Teste5A7Dias extends AppCompatActivity {

    /**
     * Kept as a field because the anonymous click listener assigns it, and Java does not let it
     * assign a captured local. It is rewritten on every click before use.
     */
    String foiTestado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teste_5_a_7_dias_layout);

        // Trecho necessário para receber os dados da página anterior
        final Intent intentRecebedora = getIntent();
        // These locals are final so the anonymous listeners can capture them. Their values are
        // fixed when the page is created, not when a button is pressed. Precondition: the
        // launching Intent has extras, or getExtras gives null.
        final Bundle bundleRecebedor = intentRecebedora.getExtras();

        final String nomecompleto = bundleRecebedor.getString("nomecompleto");
        final String email = bundleRecebedor.getString("email");
        final String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        final String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        final String genero = bundleRecebedor.getString("genero");
        final String raça = bundleRecebedor.getString("raça");
        final String estado = bundleRecebedor.getString("estado");
        final String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        // These three earlier answers are passed through unchanged in both directions.
        final String emQuarentena = bundleRecebedor.getString("emQuarentena");
        final String estaTotalmenteVacinado = bundleRecebedor.getString("estaTotalmenteVacinado");
        final String contatoFisicoComCovid = bundleRecebedor.getString("contatoFisicoComCovid");
        final String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");

        final String telefone = intentRecebedora.getStringExtra("telefone");
        final String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        // Fim do trecho necessário para receber os dados da página anterior

        Button botaoPaginaAnteriorTestado = findViewById(R.id.botaoAnteriorTestado);
        Button botaoProximaPaginaTestado = findViewById(R.id.botaoProximoTestado);
        final RadioButton radioButtonTestadoSim = findViewById(R.id.testado_SIM);
        final RadioButton radioButtonTestadoNao = findViewById(R.id.testado_NAO);

        // Esse é para voltar
        botaoPaginaAnteriorTestado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back starts a new Vacinado instead of finishing this page. It receives all
                // fifteen values this page got, and no foiTestado, so the answer chosen here is
                // not carried backwards.
                Intent intentEnviadora = new Intent(getApplicationContext(), Vacinado.class);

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
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });

        // Esse é pra ir para a próxima página
        botaoProximaPaginaTestado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sim is checked first, so if both buttons ever read as checked, Sim wins.
                if (radioButtonTestadoSim.isChecked()) {
                    Toast.makeText(getApplicationContext(),"Parabéns por você ter feito o teste!", Toast.LENGTH_LONG).show();
                    foiTestado = "Foi testado";
                } else if (radioButtonTestadoNao.isChecked()) {
                    Toast.makeText(getApplicationContext(),"Você pode fazer o teste da Covid.", Toast.LENGTH_LONG).show();
                    foiTestado = "Não foi testado";
                } else {
                    // No toast here, and navigation still happens below, so leaving the question
                    // unanswered does not stop the user from moving on.
                    foiTestado = "Não respondeu";
                }

                // Forward sends the same fifteen received values plus foiTestado, sixteen keys in
                // all, under the names AguardandoTeste is given.
                Intent intentEnviadora = new Intent(getApplicationContext(), AguardandoTeste.class);
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                intentEnviadora.putExtra("contatoFisicoComCovid", contatoFisicoComCovid);
                intentEnviadora.putExtra("estaTotalmenteVacinado", estaTotalmenteVacinado);
                intentEnviadora.putExtra("foiTestado", foiTestado);

                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });
    }
}
