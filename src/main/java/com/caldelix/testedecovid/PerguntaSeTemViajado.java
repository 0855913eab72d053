/*
 * Asks whether the user has been travelling, as the page that follows AguardandoTeste in a chain
 * of question screens that carry every answer as string extras. onCreate reads the 17 incoming
 * values into final locals, which two click listeners capture. The back button reopens
 * AguardandoTeste with those values. The next button adds this page's answer under "temViajado"
 * and opens Resultado.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PerguntaSeTemViajado extends AppCompatActivity {

    /**
     * Holds the answer text, rewritten on every press of the next button. It stays null until then
     * and is never sent by the back button.
     */
    String temViajado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pergunta_se_tem_viajado);

        Intent activityQueRecebeu = getIntent();
        // getExtras() is dereferenced directly, so this screen must be opened with an extras
        // bundle. Any key the sender did not put reads as null and is forwarded as null.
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
        // These answers come from earlier pages and pass through unchanged. This screen only reads
        // and forwards them.
        final String contatoFisicoComCovid = bundleRecebedor.getString("contatoFisicoComCovid");
        final String foiTestado= bundleRecebedor.getString("foiTestado");
        final String estaAguardandoTeste = bundleRecebedor.getString("estaAguardandoTeste");
        final String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        final String telefone = activityQueRecebeu.getStringExtra("telefone");
        final String cpfEmString = activityQueRecebeu.getStringExtra("cpfEmString");

        final RadioButton radioButtonViajadoSim = findViewById(R.id.radioButtonViajadoSim);
        final RadioButton radioButtonViajadoNao = findViewById(R.id.radioButtonViajadoNao);

        Button botaoPaginaAnteriorViajado = findViewById(R.id.botaoPaginaAnteriorViajado);
        Button botaoProximaPaginaViajado = findViewById(R.id.botaoProximaPaginaViajado);

        botaoPaginaAnteriorViajado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back sends all 17 received values, including the earlier answers, but
                // drops this page's answer.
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
                intentEnviadora.putExtra("estaAguardandoTeste", estaAguardandoTeste);
                intentEnviadora.putExtra("foiTestado", foiTestado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });

        botaoProximaPaginaViajado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Sim" is checked first, then "Não". With nothing selected, the answer is "Não
                // respondeu", no toast is shown, and the user still goes on to Resultado.
                if (radioButtonViajadoSim.isChecked()) {
                    temViajado = "Tem viajado";
                    Toast.makeText(getApplicationContext(), "Por favor, fique em isolamento durante alguns dias.", Toast.LENGTH_LONG).show();

                } else if (radioButtonViajadoNao.isChecked()) {
                    temViajado = "Não tem viajado";
                    Toast.makeText(getApplicationContext(), "Por favor, continue tomando todos os cuidados com a Covid.", Toast.LENGTH_LONG).show();

                } else {
                    temViajado = "Não respondeu";
                }

                // Resultado receives all 17 values read in onCreate plus temViajado, 18 extras in
                // all. Each key string must match exactly what the receiver reads, or that value
                // arrives as null.
                Intent intentEnviadora = new Intent(getApplicationContext(), Resultado.class);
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
                intentEnviadora.putExtra("temViajado", temViajado);
                intentEnviadora.putExtra("foiTestado", foiTestado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });
    }
}
