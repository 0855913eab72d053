/*
 * Relay page between AtividadePrincipal2 and AtividadePrincipal4. It reads the eleven profile
 * strings in onCreate, and its single button copies them, key for key, into the intent that starts
 * AtividadePrincipal4. Nothing is computed or validated here; the page only preserves the values
 * across the step.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class AtividadePrincipal3 extends AppCompatActivity {

    private Button botaoPrincipal3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal3);

        Intent intentRecebedora = getIntent();
        // Extras are required: with none, getExtras returns null and the first getString call
        // throws. Missing individual keys are tolerated and travel on as null.
        Bundle bundleRecebedor = intentRecebedora.getExtras();

        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        String genero = bundleRecebedor.getString("genero");
        // The key contains a non-ASCII character and must match the sender's spelling exactly, or
        // the value arrives as null.
        String raça = bundleRecebedor.getString("raça");
        String estado = bundleRecebedor.getString("estado");
        String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        String telefone = intentRecebedora.getStringExtra("telefone");
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        botaoPrincipal3 = findViewById(R.id.botaoPrincipal3);

        // The anonymous listener captures the effectively final locals above, so it forwards the
        // values as they were when the page was created.
        botaoPrincipal3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentEnviadora = new Intent(getApplicationContext(), AtividadePrincipal4.class);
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

    }

}
