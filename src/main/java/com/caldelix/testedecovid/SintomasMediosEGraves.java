/*
 * Shows the second symptom checklist and sends the user either back to the mild-symptom page or on
 * to the quarantine page. onCreate binds four checkboxes and two buttons. Each button's listener
 * rereads the extras of the launching Intent when it is clicked, so nothing from that Intent is
 * kept in fields. Going forward, it counts the ticked boxes, adds the mild-symptom total received
 * as "sintomasLevesTotal", and reduces the sum to one of two text labels sent as
 * "resultadoDosSintomas". Personal values such as name, email, phone and both cpf keys are copied
 * unchanged onto each outgoing Intent.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SintomasMediosEGraves extends AppCompatActivity {

    /**
     * Assigned in onCreate before any listener is attached, so the listeners always find them set.
     */
    Button botaoPaginaAnterior3, botaoProximo3;
    /**
     * Each ticked box adds exactly one to this page's count, so the page contributes 0 to 4.
     */
    CheckBox dorDeGarganta, congestaoNasal, nauseaOuVomito, dificuldadesParaRespirar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below look up ids in the layout set here, so this call has to
        // come first.
        setContentView(R.layout.sintomas_medios_e_graves_layout);

        botaoProximo3 = findViewById(R.id.botaoProximo3);
        dorDeGarganta = findViewById(R.id.dor_de_garganta);
        congestaoNasal = findViewById(R.id.congestao_nasal);
        nauseaOuVomito = findViewById(R.id.nausea_ou_vomito);
        dificuldadesParaRespirar = findViewById(R.id.dificuldades_para_respirar);
        botaoPaginaAnterior3 = findViewById(R.id.botaoAnterior3);


        botaoPaginaAnterior3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Precondition: the launching Intent carries extras. getExtras gives null when
                // none were sent, and the getString calls below need a non-null bundle.
                Intent intentRecebedora = getIntent();
                Bundle bundleRecebedor = intentRecebedora.getExtras();

                String nomecompleto = bundleRecebedor.getString("nomecompleto");
                String email = bundleRecebedor.getString("email");
                String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
                String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
                String genero = bundleRecebedor.getString("genero");
                String raça = bundleRecebedor.getString("raça");
                String estado = bundleRecebedor.getString("estado");
                String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
                // getInt gives 0 when the key is absent, so a missing mild total is treated as no
                // mild symptoms.
                int sintomasLevesTotal = bundleRecebedor.getInt("sintomasLevesTotal");
                String cpfEmHash = bundleRecebedor.getString("cpfEmHash");

                // getStringExtra reads the same extras as the bundle above, so these two values
                // come from the same store as the rest.
                String telefone = intentRecebedora.getStringExtra("telefone");
                String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");


                // Going back starts a new SintomasLeves2 instead of finishing this page. Every
                // value that page expects has to be sent again, and the symptoms counted so far go
                // under the key it reads for page one, so they still count there.
                Intent intentEnviadora = new Intent(getApplicationContext(), SintomasLeves2.class);
                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("sintomasDoUsuario1", sintomasLevesTotal);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);

                // This activity is not finished, so each click on this button places another
                // SintomasLeves2 above this page on the back stack.
                startActivity(intentEnviadora);
            }
        });

        botaoProximo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count starts again at zero on every click. Changing the boxes and pressing
                // again gives a fresh count rather than a running total. For example, sore throat
                // and nausea ticked gives 2.
                int resultadoDaTerceiraPagina = 0;
                if (dorDeGarganta.isChecked()) {
                    resultadoDaTerceiraPagina += 1;
                }
                if (congestaoNasal.isChecked()) {
                    resultadoDaTerceiraPagina += 1;
                }

                if (nauseaOuVomito.isChecked()) {
                    resultadoDaTerceiraPagina += 1;
                }

                if (dificuldadesParaRespirar.isChecked()) {
                    resultadoDaTerceiraPagina += 1;
                }

                // Trecho necessário para receber os dados da página anterior

                Intent intentRecebedora = getIntent();
                Bundle bundleRecebedor = intentRecebedora.getExtras();

                String nomecompleto = bundleRecebedor.getString("nomecompleto");
                String email = bundleRecebedor.getString("email");
                String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
                String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
                String genero = bundleRecebedor.getString("genero");
                String raça = bundleRecebedor.getString("raça");
                String estado = bundleRecebedor.getString("estado");
                String regiaoDoEstado = bundleRecebedor.getString("regiaoDoEstado");
                int sintomasLevesTotal = bundleRecebedor.getInt("sintomasLevesTotal");
                String cpfEmHash = bundleRecebedor.getString("cpfEmHash");

                String telefone = intentRecebedora.getStringExtra("telefone");
                String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");

                // Fim do trecho necessário para receber os dados da página anterior

                String resultadoDosSintomas = "";
                // Para saber se o usuário teve ou não algum sintoma
                int totalSintomas = resultadoDaTerceiraPagina + sintomasLevesTotal;

                // Worked example: a mild total of 0 plus 2 ticked boxes gives 2, so this branch
                // runs. Only 0 from both pages reaches the else branch. Any sum of 1 or more
                // yields the same label.
                if (totalSintomas > 0) {
                    // The toast only informs the user. Navigation below happens on both branches,
                    // so the message never blocks moving on.
                    Toast.makeText(SintomasMediosEGraves.this, "Se você teve algum desses sintomas nas últimas 48 horas," +
                            " por favor, NÃO  volte fisicamente ao local de trabalho até que os sintomas tenham melhorado por mais de 48 horas", Toast.LENGTH_LONG).show();
                    resultadoDosSintomas = "Teve sintomas";
                } else {
                    Toast.makeText(getApplicationContext(), "Por favor, continue se cuidando.", Toast.LENGTH_LONG).show();
                    resultadoDosSintomas = "Não teve sintomas";
                }

                // Only the two-way label is forwarded. Neither sintomasLevesTotal nor this page's
                // count reaches Quarentena, so the numeric totals end here.
                Intent intentEnviadora = new Intent(getApplicationContext(), Quarentena.class);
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
                // This page also stays on the back stack under Quarentena, and its checkbox state
                // is kept there.
                startActivity(intentEnviadora);

            }
        });

    }
}
