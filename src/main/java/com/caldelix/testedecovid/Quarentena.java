/*
 * Asks whether the user is in quarantine, as one step in a chain of screens that pass the answers
 * gathered so far along as intent extras. The incoming extras are read once into final locals that
 * both click listeners capture. The back button resends them to SintomasMediosEGraves. The forward
 * button records the quarantine answer in emQuarentena and sends it, together with all the
 * received values, to Vacinado.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Quarentena extends AppCompatActivity {

    /**
     * Written only by the forward click handler, just before it is put into the outgoing intent,
     * so it always holds one of the three fixed labels when sent.
     */
    String emQuarentena;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarentena);

        RadioButton radioButtonQuarentenaSim = findViewById(R.id.esta_em_quarentena_sim_Radiobutton);
        RadioButton radioButtonQuarentenaNao = findViewById(R.id.esta_em_quarentena_nao_Radiobutton);
        Button paginaAnteriorQuarentena = findViewById(R.id.pagina_anterior_BotaoVoltar);
        Button proximaPaginaQuarentena = findViewById(R.id.botao_proximo_pagina);

        Intent intentRecebedora = getIntent();
        // The launching intent must carry extras, because the getString calls below dereference
        // this bundle directly; any key that is absent simply reads as null and is passed on as
        // null.
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        final String nomecompleto = bundleRecebedor.getString("nomecompleto");
        final String email = bundleRecebedor.getString("email");
        final String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        final String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        final String genero = bundleRecebedor.getString("genero");
        final String raça = bundleRecebedor.getString("raça");
        final String estado = bundleRecebedor.getString("estado");
        final String regiaoDoEstado= bundleRecebedor.getString("regiaoDoEstado");
        final String resultadoDosSintomas = bundleRecebedor.getString("resultadoDosSintomas");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        // These two keys come from the same extras through getStringExtra, so a missing key still
        // yields null rather than failing.
        final String telefone = intentRecebedora.getStringExtra("telefone");
        final String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        paginaAnteriorQuarentena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back starts a new instance of the previous screen and does not finish this
                // one, so every gathered value has to be sent again; leaving a key out here would
                // leave that screen without it.
                Intent intentEnviadora = new Intent(getApplicationContext(), SintomasMediosEGraves.class);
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
        proximaPaginaQuarentena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sim is checked before Não, and when neither is checked the answer becomes "Não
                // respondeu" with no toast, so moving on never requires an answer.
                if(radioButtonQuarentenaSim.isChecked()) {
                    Toast.makeText(getApplication(), "Por favor, fique em casa e coloque-se em quarentena ou isole-se.", Toast.LENGTH_LONG).show();
                    emQuarentena = "Está em quarentena";
                }else if(radioButtonQuarentenaNao.isChecked()){
                    Toast.makeText(getApplication(), "Por favor, tome todos os cuidados com a Covid.", Toast.LENGTH_LONG).show();
                    emQuarentena = "Não está em quarentena";
                }else {
                    emQuarentena = "Não respondeu";
                }
                Intent intentEnviadora = new Intent(getApplicationContext(), Vacinado.class);
                // The only extra this screen adds, so Vacinado receives the twelve inherited keys
                // plus this one.
                intentEnviadora.putExtra("emQuarentena", emQuarentena);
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
