/*
 * First page of mild symptoms, where three check boxes record cough, fatigue and fever or chills.
 * onCreate copies the profile and identity values from the incoming extras into final locals that
 * the two button listeners capture. The back button returns those values to AtividadePrincipal4.
 * The next button reduces the ticked boxes to a 0-or-1 flag and forwards it, with the same values,
 * to SintomasLeves2.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SintomasLeves1 extends AppCompatActivity {

    /**
     * Widgets are looked up once in onCreate and read only when the next button is clicked, so the
     * count uses the box states at click time.
     */
    Button botaoProximo1;
    CheckBox tosse;
    CheckBox fadiga;
    CheckBox febreOuCalafrios;
    Button botaoPaginaAnterior1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guialinear_sintomasleves1);

        //CRIANDO OS BOTOES
        botaoProximo1 = findViewById(R.id.botaoProximo1);
        tosse = findViewById(R.id.tosse);
        fadiga = findViewById(R.id.fadiga);
        febreOuCalafrios = findViewById(R.id.febreOuCalafrios);

        //RECEBENDO DO CPF ⇒ INFORMAÇÕES
        Intent intentRecebedora = getIntent();
        // The launching intent must carry extras, since a null bundle makes the getString calls
        // throw. Only profile and identity values are read here, not answers from later screens.
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        final String nomecompleto = bundleRecebedor.getString("nomecompleto");
        final String email = bundleRecebedor.getString("email");
        final String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        final String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        final String genero = bundleRecebedor.getString("genero");
        final String raça = bundleRecebedor.getString("raça");
        final String estado = bundleRecebedor.getString("estado");
        final String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
        final String cpfEmHash = bundleRecebedor.getString("cpfEmHash");

        final String telefone = bundleRecebedor.getString("telefone");

        final String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

        //BOTÃO NAVEGAR EM TODAS AS TELAS ⇒ PAGINAANTERIOR
        botaoPaginaAnterior1 = findViewById(R.id.botaoPaginaAnterior1);
        botaoPaginaAnterior1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back forwards the same eleven values this screen received, under identical
                // keys.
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
        //BOTÃO NAVEGAR PARA A PRÓXIMA TELA ⇒ PRÓXIMO
        botaoProximo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts ticked boxes, from 0 to 3. For example, cough and fever ticked gives 2.
                int resultadoDaPrimeiraPagina = 0;
                if (tosse.isChecked()) {
                    resultadoDaPrimeiraPagina = resultadoDaPrimeiraPagina + 1;
                }
                if (fadiga.isChecked()) {
                    resultadoDaPrimeiraPagina = resultadoDaPrimeiraPagina + 1;
                }
                if (febreOuCalafrios.isChecked()) {
                    resultadoDaPrimeiraPagina = resultadoDaPrimeiraPagina + 1;
                }
                // Any count above zero becomes the flag 1, so 1, 2 or 3 ticked boxes all send the
                // same value, while none ticked sends 0. The flag goes out as an int extra, so the
                // next page must read it with getInt.
                if (resultadoDaPrimeiraPagina > 0) {
                    int sintomasDoUsuario1 = 1;
                    Intent intentEnviadora = new Intent(getApplicationContext(), SintomasLeves2.class);
                    intentEnviadora.putExtra("nomecompleto", nomecompleto);
                    intentEnviadora.putExtra("email", email);
                    intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                    intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                    intentEnviadora.putExtra("genero", genero);
                    intentEnviadora.putExtra("raça", raça);
                    intentEnviadora.putExtra("estado", estado);
                    intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                    intentEnviadora.putExtra("sintomasDoUsuario1", sintomasDoUsuario1);
                    intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                    intentEnviadora.putExtra("telefone", telefone);
                    intentEnviadora.putExtra("cpfEmString", cpfEmString);

                    // startActivity does not finish this activity, so pressing back on the next
                    // screen returns here.
                    Toast.makeText(SintomasLeves1.this, "Por favor, NÃO  volte fisicamente ao local de trabalho até que os sintomas tenham melhorado por mais de 48 horas", Toast.LENGTH_LONG).show();
                    startActivity(intentEnviadora);
                } else {
                    // Both branches build identical intents and differ only in the flag value and
                    // the toast text.
                    int sintomasDoUsuario1 = 0;
                    Intent intentEnviadora = new Intent(getApplicationContext(), SintomasLeves2.class);
                    intentEnviadora.putExtra("nomecompleto", nomecompleto);
                    intentEnviadora.putExtra("email", email);
                    intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                    intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                    intentEnviadora.putExtra("genero", genero);
                    intentEnviadora.putExtra("raça", raça);
                    intentEnviadora.putExtra("estado", estado);
                    intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                    intentEnviadora.putExtra("sintomasDoUsuario1", sintomasDoUsuario1);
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
