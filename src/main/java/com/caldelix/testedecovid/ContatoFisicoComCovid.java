/*
 * Asks whether the user had physical contact with someone who had Covid, as one page in a chain of
 * question screens that carry every earlier answer as string extras. onCreate reads the 14
 * incoming values once into final locals, which the two click listeners capture. The back button
 * sends those values to Vacinado. The next button adds this page's answer and sends everything to
 * AguardandoTeste. No value is saved anywhere else here, so the only copy of the answers travels
 * in the intents.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ContatoFisicoComCovid extends AppCompatActivity {

    /**
     * Holds the answer text, rewritten by the next button on every click and sent under the key
     * "contatoFisicoComCovid". It stays null until that button is pressed, and the back button
     * never reads it.
     */
    String contatoFisicoComCovid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contato_fisico_com_covid);

        Intent activityQueRecebeu = getIntent();
        // getExtras() is dereferenced with no null check, so this screen must be opened with an
        // extras bundle. A key the sender never put reads as null here and is passed on as null.
        Bundle bundleRecebedor = activityQueRecebeu.getExtras();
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
        final String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        // getStringExtra reads the same extras bundle as the getString calls above, so these two
        // keys behave the same way and are null when absent.
        final String telefone = activityQueRecebeu.getStringExtra("telefone");
        final String cpfEmString = activityQueRecebeu.getStringExtra("cpfEmString");

        final RadioButton radioButtonContatoFisicoSim = findViewById(R.id.radioButtonContatoFisicoSim);
        final RadioButton radioButtonContatoFisicoNao = findViewById(R.id.radioButtonContatoFisicoNao);

        Button botaoPaginaAnteriorContatoFisicoCovid = findViewById(R.id.botaoPaginaAnteriorContatoFisicoCovid);
        Button botaoProximaPaginaContatoFisicoCovid = findViewById(R.id.botaoProximaPaginaContatoFisicoCovid);

        botaoPaginaAnteriorContatoFisicoCovid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back sends all 14 received values but not this page's answer, so a choice
                // made here does not reach Vacinado.
                Intent intentEnviadora = new Intent(getApplicationContext(), Vacinado.class);
                intentEnviadora.putExtra("emQuarentena", emQuarentena);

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

        botaoProximaPaginaContatoFisicoCovid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: "Sim" first, then "Não". With neither button checked,
                // the answer becomes "Não respondeu", no toast appears, and the user still moves
                // on to the next screen.
                if(radioButtonContatoFisicoSim.isChecked()) {
                    contatoFisicoComCovid = "Teve sim contato com Covid";
                    Toast.makeText(getApplication(), "Por favor, faça um teste quando você puder.", Toast.LENGTH_LONG).show();

                } else if (radioButtonContatoFisicoNao.isChecked()){
                    contatoFisicoComCovid = "Não teve contato com Covid";
                    Toast.makeText(getApplication(), "Por favor, continue tomando cuidado com a Covid.", Toast.LENGTH_LONG).show();
                } else {
                    contatoFisicoComCovid = "Não respondeu";
                }

                // Sends the 14 received keys plus the new answer, 15 extras in all. A receiver
                // must use these exact key strings, since a key that differs by one character
                // reads as null.
                Intent intentEnviadora = new Intent(getApplicationContext(), AguardandoTeste.class);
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


    }
}
