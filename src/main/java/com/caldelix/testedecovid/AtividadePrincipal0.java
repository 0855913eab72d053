/*
 * Information screen that receives eleven profile strings as extras and offers two ways forward.
 * botaoInicial1 starts the AtividadePrincipal1 sequence of pages, while botaoInicial2 jumps
 * straight to SintomasLeves1. Both listeners capture the same locals read in onCreate and forward
 * all eleven under identical keys, so either path arrives with the same data.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AtividadePrincipal0 extends AppCompatActivity {

    private Button botaoInicial1, botaoInicial2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal0);

        // Because it sits in onCreate, the toast appears on every creation of this activity,
        // including each time it is recreated.
        Toast.makeText(getApplication(), "Por favor, leia as informações.", Toast.LENGTH_LONG).show();

        Intent intentRecebedora = getIntent();
        // Must not be null: an intent without extras makes the getString calls below throw. A
        // single missing key only yields null, which is then forwarded as null.
        Bundle bundleRecebedor = intentRecebedora.getExtras();

        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        String genero = bundleRecebedor.getString("genero");
        String raça = bundleRecebedor.getString("raça");
        String estado = bundleRecebedor.getString("estado");
        String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        // These two keys go through getStringExtra, which looks in the same extras as the bundle
        // and also returns null when absent.
        String telefone = intentRecebedora.getStringExtra("telefone");
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        botaoInicial1 = findViewById(R.id.botaoInicial1);

        // This path leads through AtividadePrincipal1 to AtividadePrincipal4, and from there to
        // SintomasLeves1.
        botaoInicial1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentEnviadora = new Intent(getApplicationContext(), AtividadePrincipal1.class);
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

        botaoInicial2 = findViewById(R.id.botaoInicial2);

        // Skips the intermediate pages. The extras are identical to the other button's, so
        // SintomasLeves1 cannot tell from these values which route was taken.
        botaoInicial2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    }
}
