/*
 * Shows the first treatment information page, and its single button opens Tratamentos2 with the
 * answers it was given. All eighteen values are read once in onCreate into final locals that the
 * listener captures. They are then copied under the same keys, and nothing here is computed or
 * changed.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Tratamentos1 extends AppCompatActivity {

    /**
     * The only view this page binds. It is looked up after setContentView so the id resolves in
     * this layout.
     */
    Button botaoTratamentos1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tratamentos_pagina_1);

        // Trecho necessário para receber os dados da página anterior
        final Intent intentRecebedora = getIntent();
        // Precondition: the launching Intent has extras. getExtras gives null otherwise, and every
        // getString below needs the bundle.
        final Bundle bundleRecebedor = intentRecebedora.getExtras();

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
        // Unlike earlier pages, telefone and cpfEmString are read through the bundle rather than
        // getStringExtra. Both read the same extras, so the values are identical.
        final String telefone = bundleRecebedor.getString("telefone");
        final String cpfEmString = bundleRecebedor.getString("cpfEmString");
        // Fim do trecho necessário para receber os dados da página anterior

        botaoTratamentos1 = findViewById(R.id.buttonTratamentos1);

        botaoTratamentos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eighteen keys sent here match the eighteen read above one for one. A key
                // that was absent on arrival is read as null and forwarded as null. The order of
                // the putExtra calls does not matter, because extras are looked up by key.
                Intent intentEnviadora = new Intent(getApplicationContext(), Tratamentos2.class);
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

                intentEnviadora.putExtra("emQuarentena", emQuarentena);
                intentEnviadora.putExtra("estaTotalmenteVacinado", estaTotalmenteVacinado);
                intentEnviadora.putExtra("contatoFisicoComCovid", contatoFisicoComCovid);
                intentEnviadora.putExtra("foiTestado", foiTestado);

                intentEnviadora.putExtra("estaAguardandoTeste", estaAguardandoTeste);
                intentEnviadora.putExtra("temViajado", temViajado);
                intentEnviadora.putExtra("resultadoDosSintomas", resultadoDosSintomas);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);

                // This page is not finished, so it stays beneath Tratamentos2 on the back stack.
                startActivity(intentEnviadora);
            }
        });
    }
}
