/*
 * Last page of the sequence that began at AtividadePrincipal1. It reads the eleven profile strings
 * in onCreate, and its button starts SintomasLeves1 with them under unchanged keys. SintomasLeves1
 * is the same screen that botaoInicial2 on AtividadePrincipal0 opens directly, and both routes
 * deliver the same eleven values.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class AtividadePrincipal4 extends AppCompatActivity {

    private Button botaoPrincipal4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal4);

        Intent intentRecebedora = getIntent();
        // If the incoming intent has no extras, this is null and the reads below throw. A missing
        // individual key simply yields null, which is forwarded.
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
        String telefone = intentRecebedora.getStringExtra("telefone");
        // Read with getStringExtra, which consults the same extras as the bundle reads above and
        // returns null when the key is absent.
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        botaoPrincipal4 = findViewById(R.id.botaoPrincipal4);

        botaoPrincipal4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Target matches the shortcut in AtividadePrincipal0, so both routes meet at
                // SintomasLeves1 with the same eleven extras.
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
