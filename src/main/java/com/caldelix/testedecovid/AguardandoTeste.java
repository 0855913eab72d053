/*
 * Shows a yes/no question screen and records which radio button is chosen. It then moves back to
 * Teste5A7Dias or forward to PerguntaSeTemViajado. onCreate reads sixteen string values from the
 * launching intent once. The two click listeners capture those locals and copy them into a new
 * Intent, so each screen in the flow passes the whole set along by key. Only the forward path adds
 * this screen's answer, under the key estaAguardandoTeste, and later screens must read it with
 * that exact spelling.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AguardandoTeste extends AppCompatActivity {

    /**
     * Text of this screen's answer. It is null until the forward button is clicked, and each click
     * overwrites it before it is sent.
     */
    String estaAguardandoTeste;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aguardando_teste);

        Intent intentRecebedora = getIntent();
        // This screen must be started with extras, because getExtras returns null when there are
        // none and the reads below would then throw. A single absent key only makes getString
        // return null, and that null is forwarded unchanged.
        Bundle bundleRecebedor = intentRecebedora.getExtras();

        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        String genero = bundleRecebedor.getString("genero");
        // The key contains a non-ASCII character and must match the sender's key character for
        // character, or the value arrives as null.
        String raça = bundleRecebedor.getString("raça");
        String estado = bundleRecebedor.getString("estado");
        String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        String emQuarentena = bundleRecebedor.getString("emQuarentena");
        String estaTotalmenteVacinado = bundleRecebedor.getString("estaTotalmenteVacinado");
        String contatoFisicoComCovid = bundleRecebedor.getString("contatoFisicoComCovid");
        String foiTestado = bundleRecebedor.getString("foiTestado");
        String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        // getStringExtra reads from the same extras as the bundle above, so these two keys behave
        // like the others and return null when absent.
        String telefone = intentRecebedora.getStringExtra("telefone");
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        RadioButton radioButtonSimAguardando = findViewById(R.id.radioButtonSimAguardando);
        RadioButton radioButtonNaoAguardando = findViewById(R.id.radioButtonNaoAguardando);
        Button botaoPaginaAnteriorAguardando = findViewById(R.id.botaoPaginaAnteriorAguardando);
        Button botaoProximaPaginaAguardando = findViewById(R.id.botaoProximaPaginaAguardando);

        // Going back starts a new Teste5A7Dias with the same sixteen received values. The answer
        // from this screen is not included, because estaAguardandoTeste is never put on this
        // intent.
        botaoPaginaAnteriorAguardando.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentEnviadora = new Intent(getApplicationContext(), Teste5A7Dias.class);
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
                intentEnviadora.putExtra("foiTestado", foiTestado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                startActivity(intentEnviadora);
            }
        });

        botaoProximaPaginaAguardando.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sim is tested first, so it wins if both buttons ever report checked. With
                // neither checked, the text becomes Não respondeu and no toast appears, but
                // navigation still happens on every click.
                if (radioButtonSimAguardando.isChecked()) {
                    estaAguardandoTeste = "Está aguardando resultado do teste";
                    Toast.makeText(getApplication(), "Por favor, aguarde o resultado do teste.", Toast.LENGTH_LONG).show();
                }
                else if (radioButtonNaoAguardando.isChecked()) {
                    estaAguardandoTeste = "Não está aguardando resultado do teste";
                    Toast.makeText(getApplication(), "Certo, sem problemas.", Toast.LENGTH_LONG).show();
                }
                else {
                    estaAguardandoTeste = "Não respondeu";
                }

                Intent intentEnviadora = new Intent(getApplicationContext(), PerguntaSeTemViajado.class);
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

    }
}
