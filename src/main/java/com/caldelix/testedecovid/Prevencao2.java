/*
 * Acts as a second pass-through screen in the same chain. onCreate reads the eighteen string
 * extras it was started with, and a tap on botaoPrevencao2 sends every one of them, with identical
 * keys and values, to Resultado in a fresh intent. The button is held in a field, but nothing else
 * in the class uses it after the listener is attached.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Prevencao2 extends AppCompatActivity {

    /**
     * Assigned in onCreate after setContentView, since findViewById needs the inflated layout.
     */
    Button botaoPrevencao2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_prevencao2);

        Intent intentRecebedora = getIntent();
        // The launching intent must have extras; getExtras returns null otherwise and the reads
        // below would throw.
        Bundle bundleRecebedor = intentRecebedora.getExtras();

        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        // Each getString returns null for a missing key, and Resultado then receives that null
        // under the same name.
        String genero= bundleRecebedor.getString("genero");
        String raça = bundleRecebedor.getString("raça");
        String estado = bundleRecebedor.getString("estado");
        String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        String emQuarentena = bundleRecebedor.getString("emQuarentena");
        String estaTotalmenteVacinado = bundleRecebedor.getString("estaTotalmenteVacinado");
        String contatoFisicoComCovid = bundleRecebedor.getString("contatoFisicoComCovid");
        String foiTestado = bundleRecebedor.getString("foiTestado");
        String estaAguardandoTeste = bundleRecebedor.getString("estaAguardandoTeste");
        String temViajado = bundleRecebedor.getString("temViajado");
        String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        String telefone = bundleRecebedor.getString("telefone");
        String cpfEmString = bundleRecebedor.getString("cpfEmString");

        botaoPrevencao2 = findViewById(R.id.botaoPrevencao2);

        botaoPrevencao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values forwarded are the ones captured when the screen was created, not
                // re-read at tap time.
                Intent intentEnviadora = new Intent(getApplicationContext(), Resultado.class);

                // These key strings must stay identical to the ones read above and to whatever
                // Resultado reads, or a value arrives there as null.
                intentEnviadora.putExtra("emQuarentena",emQuarentena);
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

                // This screen is left on the back stack, so Back returns here with the same data.
                startActivity(intentEnviadora);
            }
        });
    }
}
