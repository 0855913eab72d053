/*
 * Second page of mild symptoms: four more check boxes are counted and added to the flag sent by
 * the first page. onCreate reads the forwarded profile values and that flag from the extras into
 * final locals captured by the two listeners. The back button returns to SintomasLeves1 with the
 * profile values only. The next button sends the combined total to SintomasMediosEGraves under the
 * key sintomasLevesTotal.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SintomasLeves2 extends AppCompatActivity {

    /**
     * Looked up once in onCreate; their checked states are read only when the next button is
     * clicked.
     */
    Button botaoProximo2;
    CheckBox doresNoCorpo;
    CheckBox perdaDePaladarOuOlfato;
    CheckBox dorDeCabeca;
    CheckBox diarreia;
    Button botaoPaginaAnterior2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guialinear_sintomasleves2);

        //CRIANDO OS BOTOES
        botaoProximo2 = findViewById(R.id.botaoProximo2);
        doresNoCorpo = findViewById(R.id.doresNoCorpo);
        perdaDePaladarOuOlfato = findViewById(R.id.perdaDePaladarOuOlfato);
        dorDeCabeca = findViewById(R.id.dorDeCabeca);
        diarreia = findViewById(R.id.diarreia);

        //RECEBENDO DO CPF ⇒ INFORMAÇÕES
        Intent intentRecebedora = getIntent();
        // With no extras the bundle is null and the getString and getInt calls throw, so the
        // previous page must always send extras.
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        final String nomecompleto = bundleRecebedor.getString("nomecompleto");
        final String email = bundleRecebedor.getString("email");
        final String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        final String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        final String genero = bundleRecebedor.getString("genero");
        final String raça = bundleRecebedor.getString("raça");
        final String estado = bundleRecebedor.getString("estado");
        final String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        // getStringExtra yields the same value as the bundle lookups, but returns null instead of
        // throwing when the extras are missing.
        final String telefone = intentRecebedora.getStringExtra("telefone");
        // getInt returns 0 when the key is absent, so arriving without the first page's flag
        // counts as no first-page symptoms. The flag is stored as an int, so getString would
        // return null for it.
        final int sintomasDoUsuario1 = bundleRecebedor.getInt("sintomasDoUsuario1");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
        final String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");


        //BOTÃO NAVEGAR EM TODAS AS TELAS ⇒ PAGINAANTERIOR
        botaoPaginaAnterior2 = findViewById(R.id.botaoPaginaAnterior2);
        botaoPaginaAnterior2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back drops the first-page flag, so SintomasLeves1 works it out again from
                // its own boxes on its next click.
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

        //BOTÃO NAVEGAR PARA A PRÓXIMA TELA ⇒ PRÓXIMO
        botaoProximo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts ticked boxes on this page, from 0 to 4.
                int resultadoDaSegundaPagina = 0;
                if (doresNoCorpo.isChecked()) {
                    resultadoDaSegundaPagina = resultadoDaSegundaPagina + 1;
                }
                if (perdaDePaladarOuOlfato.isChecked()) {
                    resultadoDaSegundaPagina = resultadoDaSegundaPagina + 1;
                }
                if (dorDeCabeca.isChecked()) {
                    resultadoDaSegundaPagina = resultadoDaSegundaPagina + 1;
                }
                if (diarreia.isChecked()) {
                    resultadoDaSegundaPagina = resultadoDaSegundaPagina + 1;
                }
                // Page one contributes 0 or 1 (or the count so far, when the third page comes
                // back here), and this page adds 0 to 4. For example, page-one flag 1 plus headache
                // and diarrhoea gives 3.
                int sintomasLevesTotal = sintomasDoUsuario1 + resultadoDaSegundaPagina;

                // Both branches open the same screen with the same extras; the test only picks the
                // toast. Unlike the first page, the sum itself is sent, not a 0-or-1 flag: flag 1
                // plus two ticked boxes sends 3.
                if (sintomasLevesTotal > 0) {
                    Intent intentEnviadora = new Intent(getApplicationContext(), SintomasMediosEGraves.class);
                    intentEnviadora.putExtra("nomecompleto", nomecompleto);
                    intentEnviadora.putExtra("email", email);
                    intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                    intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                    intentEnviadora.putExtra("genero", genero);
                    intentEnviadora.putExtra("raça", raça);
                    intentEnviadora.putExtra("estado", estado);
                    intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                    intentEnviadora.putExtra("sintomasLevesTotal", sintomasLevesTotal);
                    intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                    intentEnviadora.putExtra("telefone", telefone);
                    intentEnviadora.putExtra("cpfEmString", cpfEmString);
                    startActivity(intentEnviadora);
                    Toast.makeText(SintomasLeves2.this, "Por favor, NÃO  volte fisicamente ao local de trabalho até que os sintomas tenham melhorado por mais de 48 horas", Toast.LENGTH_LONG).show();
                } else {
                    // Forces the sent total to 0 in this branch, so a total that is not above zero
                    // always goes out as 0.
                    sintomasLevesTotal = 0;
                    Intent intentEnviadora = new Intent(getApplicationContext(), SintomasMediosEGraves.class);
                    intentEnviadora.putExtra("nomecompleto", nomecompleto);
                    intentEnviadora.putExtra("email", email);
                    intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                    intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                    intentEnviadora.putExtra("genero", genero);
                    intentEnviadora.putExtra("raça", raça);
                    intentEnviadora.putExtra("estado", estado);
                    intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                    intentEnviadora.putExtra("sintomasLevesTotal", sintomasLevesTotal);
                    intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                    intentEnviadora.putExtra("telefone", telefone);
                    intentEnviadora.putExtra("cpfEmString", cpfEmString);
                    Toast.makeText(getApplicationContext(), "Por favor, continue se cuidando.", Toast.LENGTH_LONG).show();
                    startActivity(intentEnviadora);
                }
            }
        });

    }
}
