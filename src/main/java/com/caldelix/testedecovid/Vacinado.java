/*
 * Collects whether the user is fully vaccinated, as one step of a questionnaire whose earlier
 * answers arrive as intent extras. onCreate reads those answers into locals that the two anonymous
 * click listeners capture. The back button sends the same thirteen values to Quarentena without
 * the vaccination answer. The next button first turns the radio selection into a fixed text and
 * then sends it, along with the thirteen values, to ContatoFisicoComCovid.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Vacinado extends AppCompatActivity {

    /**
     * Stored as a field because the anonymous listener below cannot assign a captured local, which
     * must be effectively final. It holds one of three fixed texts once the next button has been
     * clicked.
     */
    String estaTotalmenteVacinado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacinado);
        // acdiona componentes da activity aos objetos criados
        RadioButton radioButtonVacinadoSim = findViewById(R.id.radioButtonVacinadoSim);
        RadioButton radioButtonVacinadoNao = findViewById(R.id.radioButtonVacinadoNao);

        Button botaoPaginaAnteriorVacinado = findViewById(R.id.botaoPaginaAnteriorVacinado);
        Button botaoProximaPaginaVacinado = findViewById(R.id.botaoProximaPaginaVacinado);
        // obtém a intent e o bundle recebidos
        Intent intentRecebedora = getIntent();
        // The previous screen must send extras, because getExtras returns null when there are none
        // and the getString calls below would then throw.
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        // obtém extras enviadas
        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        String genero = bundleRecebedor.getString("genero");
        // The key keeps the cedilla, so the sending and receiving screens must spell it exactly
        // the same way.
        String raça = bundleRecebedor.getString("raça");
        String estado = bundleRecebedor.getString("estado");
        String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        String emQuarentena = bundleRecebedor.getString("emQuarentena");
        String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        // getStringExtra reads from the same extras as bundleRecebedor, so these two reads behave
        // like the getString calls above. A missing key gives null, which is passed on unchanged.
        String telefone = intentRecebedora.getStringExtra("telefone");
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");
        // define local do click e finalidaed do click
        botaoPaginaAnteriorVacinado.setOnClickListener(new View.OnClickListener() {
            // função ao clicar
            @Override
            public void onClick(View v) {
                // chama a tela anterior, Quarentena
                Intent intentEnviadora = new Intent(getApplicationContext(), Quarentena.class);
                // envia extras para a intent da Quarentena
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                // All thirteen received values go back so the earlier screen gets the full set of
                // answers. estaTotalmenteVacinado is not among them, so the answer on this screen
                // is not carried backward.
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
                // ativa a Quarentena
                startActivity(intentEnviadora);
            }
        });

        // define local do click e finalidaed do cliclk
        botaoProximaPaginaVacinado.setOnClickListener(new View.OnClickListener() {
            // função ao clicar
            @Override
            public void onClick(View v) {
                // para que não solicite o RadioButton se não respondeu, definirá está não reposta
                if (radioButtonVacinadoSim.isChecked()) {
                    // "Sim" is tested first, so if both were somehow checked the answer would be
                    // recorded as fully vaccinated.
                    Toast.makeText(getApplicationContext(), "Parabéns por você ter se vacinado completamente!", Toast.LENGTH_LONG).show();
                    estaTotalmenteVacinado = "Totalmente vacinado";
                }
                else if (radioButtonVacinadoNao.isChecked()) {
                    estaTotalmenteVacinado = "Não está totalmente vacinado";
                    Toast.makeText(getApplicationContext(), "Por favor, vacine-se totalmente.", Toast.LENGTH_LONG).show();
                }
                else{
                    // Without this branch, a click with nothing selected would send null on the
                    // first click, or the text from an earlier click afterwards. For example,
                    // choosing "Sim", going forward, returning and clearing the selection would
                    // otherwise resend "Totalmente vacinado".
                    estaTotalmenteVacinado = "Não respondeu";
                }
                // chama a entrada "Contato Fisico Com Covid", da pilha
                Intent intentEnviadora = new Intent(getApplicationContext(), ContatoFisicoComCovid.class);
                // envia o extra $estaTotalmenteVacinado e os demais para a intent do ContatoFisicoComCovid
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                // This is the only value this screen adds, so the next screen receives fourteen
                // extras in total.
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
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                // ativa o ContatoFisicoComCovid
                startActivity(intentEnviadora);
            }
        });
    }
}
