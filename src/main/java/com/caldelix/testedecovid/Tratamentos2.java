/*
 * Shows the second treatment information page, and its button opens Resultado with the same
 * eighteen answers, unchanged. As on the first treatment page, all values are read once in
 * onCreate into final locals that the single anonymous listener captures. They are then copied
 * across under identical keys.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Tratamentos2 extends AppCompatActivity {

    /**
     * Despite its name, this button's listener starts Resultado as a new activity rather than
     * returning to an earlier page.
     */
    Button botaoVoltarTratamentos2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tratamentos_pagina_2);

        // Trecho necessário para receber os dados da página anterior
        final Intent intentRecebedora = getIntent();
        // Precondition: extras are present on the launching Intent, which Tratamentos1 always
        // supplies. getExtras would give null otherwise.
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
        final String telefone = bundleRecebedor.getString("telefone");
        // These names match the keys Tratamentos1 sends. Any value that page forwarded as null
        // arrives here as null and is passed on as null.
        final String cpfEmString = bundleRecebedor.getString("cpfEmString");
        // Fim do trecho necessário para receber os dados da página anterior

        botaoVoltarTratamentos2 = findViewById(R.id.buttonVoltarTratamentos2);

        botaoVoltarTratamentos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Resultado is created on each click, so pressing the button twice stacks
                // two result pages.
                Intent intentEnviadora = new Intent(getApplicationContext(), Resultado.class);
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
                // Not finishing this page leaves it beneath Resultado, so the system back button
                // returns here.
                startActivity(intentEnviadora);
            }
        });
    }
}
