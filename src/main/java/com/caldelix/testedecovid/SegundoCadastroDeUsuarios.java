/*
 * Collects the last fields of a user sign-up (race, state and a region within that state) and
 * passes them on together with the values received from the previous screen. onCreate reads the
 * incoming extras once. It fills a race spinner from a string-array resource and a state spinner
 * from a fixed list of 27 names, then registers a listener that gives the region spinner a new
 * adapter whenever the state changes. Three buttons share the captured values. One opens
 * GoogleMapas, one opens AtividadePrincipal0 without touching the database, and one writes a
 * record under Usuarios/<cpfEmHash> in Firebase Realtime Database before opening
 * AtividadePrincipal0. The order of the state list must stay aligned with the position checks that
 * pick each region list.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnItemSelectedListener itself, but in the code below the state spinner is wired to an
 * anonymous listener, so the activity's own onItemSelected runs only if something registers the
 * activity on a spinner.
 */
public class SegundoCadastroDeUsuarios extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Bound in onCreate by view id: mapaDaVacinacao to button11, jaCadastrado2 to button6 and
     * proximaPagina to button7; each gets its own click listener there.
     */
    Button proximaPagina, jaCadastrado2, mapaDaVacinacao;
    /**
     * Obtained when the activity object is constructed, before onCreate, so the default database
     * instance must already be available at that point.
     */
    FirebaseDatabase bancoDeDados = FirebaseDatabase.getInstance();
    /**
     * Fixed reference to the top-level Usuarios node; the button7 flow writes each record as a
     * child of this node keyed by cpfEmHash.
     */
    DatabaseReference raiz = bancoDeDados.getReference().child("Usuarios");
    /**
     * Reassigned to the same Usuarios path inside the button6 and button7 click handlers; only the
     * button7 handler reads from it, to register a one-time read.
     */
    DatabaseReference referencia;

    /**
     * The 27 state names shown in the state spinner; an item's index here is the position number
     * that the selection listeners use to choose a region list.
     */
    ArrayList<String> arrayList_pai;
    /**
     * Adapter for the state spinner, built over arrayList_pai with the application context and the
     * platform's simple spinner item layout.
     */
    ArrayAdapter<String> arrayAdapter_pai;

    /**
     * One list of region names per state, each filled in onCreate; the selection listeners pick
     * exactly one of these by the state's position and wrap it in a fresh adapter.
     */
    ArrayList<String> arrayList_Acre;
    ArrayList<String> arrayList_Alagoas;
    ArrayList<String> arrayList_Amapa;
    ArrayList<String> arrayList_Amazonas;
    ArrayList<String> arrayList_Bahia;
    ArrayList<String> arrayList_Ceara;
    ArrayList<String> arrayList_DistritoFederal;

    ArrayList<String> arrayList_EspiritoSanto;
    ArrayList<String> arrayList_Goias;
    ArrayList<String> arrayList_Maranhao;
    ArrayList<String> arrayList_MatoGrosso;
    ArrayList<String> arrayList_MatoGrossoDoSul;
    ArrayList<String> arrayList_MinasGerais;
    ArrayList<String> arrayList_Para;
    ArrayList<String> arrayList_Paraiba;
    ArrayList<String> arrayList_Parana;
    ArrayList<String> arrayList_Pernambuco;
    ArrayList<String> arrayList_Piaui;
    ArrayList<String> arrayList_RioDeJaneiro;
    ArrayList<String> arrayList_RioGrandeDoNorte;
    ArrayList<String> arrayList_RioGrandeDoSul;
    ArrayList<String> arrayList_Rondonia;
    ArrayList<String> arrayList_Roraima;
    ArrayList<String> arrayList_SantaCatarina;
    ArrayList<String> arrayList_SaoPaulo;
    ArrayList<String> arrayList_Sergipe;
    ArrayList<String> arrayList_Tocantins;


    /**
     * Shared by both selection listeners, which replace it with a new adapter on every state
     * change. If a position matches no branch, the adapter from the previous selection stays in it
     * and is set again.
     */
    ArrayAdapter<String> arrayAdapter_filho;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens here, in order: the race spinner, the extras, the state and region
        // lists, the state listener and the three button handlers. The handlers capture the local
        // extras variables read below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segundo_cadastro_de_usuarios);

        // The race options come from the R.array.raça string-array resource, with the platform's
        // default spinner row and dropdown layouts.
        Spinner spinner_raca = findViewById(R.id.raca);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.raça, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_raca.setAdapter(adapter);

        // Assumes the launching intent carries extras; each of these reads the same extras bundle
        // that the getStringExtra calls below read, so both styles return the same values for a
        // given key.
        Intent intentRecebedora = getIntent();
        Bundle bundleRecebedor = intentRecebedora.getExtras();
        String nomecompleto = bundleRecebedor.getString("nomecompleto");
        String email = bundleRecebedor.getString("email");
        String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
        String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
        String genero = bundleRecebedor.getString("genero");
        String cpfEmHash = bundleRecebedor.getString("cpfEmHash");

        // The plain CPF and the phone number are read with getStringExtra rather than from
        // bundleRecebedor; either way the lookup goes to the same extras of this intent.
        String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");
        String telefone = intentRecebedora.getStringExtra("telefone");

        // Both spinners are held in effectively final locals so that the anonymous listeners below
        // can capture them.
        Spinner campo_estado = findViewById(R.id.estado);
        Spinner campo_regiaoDoEstado = findViewById(R.id.regiaoDoEstado);

        // Order matters: Acre is index 0 and Tocantins index 26, matching the posicao checks in
        // both selection listeners. Inserting or reordering a name here without changing those
        // checks shows the wrong regions.
        arrayList_pai = new ArrayList<>();
        arrayList_pai.add("Acre");
        arrayList_pai.add("Alagoas");
        arrayList_pai.add("Amapá");
        arrayList_pai.add("Amazonas");
        arrayList_pai.add("Bahia");
        arrayList_pai.add("Ceará");
        arrayList_pai.add("Distrito Federal");
        arrayList_pai.add("Espírito Santo");
        arrayList_pai.add("Goiás");
        arrayList_pai.add("Maranhão");
        arrayList_pai.add("Mato Grosso");
        arrayList_pai.add("Mato Grosso do Sul");
        arrayList_pai.add("Minas Gerais");
        arrayList_pai.add("Pará");
        arrayList_pai.add("Paraíba");
        arrayList_pai.add("Paraná");
        arrayList_pai.add("Pernambuco");
        arrayList_pai.add("Piauí");
        arrayList_pai.add("Rio de Janeiro");
        arrayList_pai.add("Rio Grande do Norte");
        arrayList_pai.add("Rio Grande do Sul");
        arrayList_pai.add("Rondônia");
        arrayList_pai.add("Roraima");
        arrayList_pai.add("Santa Catarina");
        arrayList_pai.add("São Paulo");
        arrayList_pai.add("Sergipe");
        arrayList_pai.add("Tocantins");
        // Uses the application context rather than the activity for the adapter; items are
        // rendered with android.R.layout.simple_spinner_item and no dropdown layout is set for
        // this spinner.
        arrayAdapter_pai = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayList_pai);

        campo_estado.setAdapter(arrayAdapter_pai);

        // Region lists are built in the same alphabetical state order as arrayList_pai. For
        // example, Bahia is index 4, and its list below has 10 entries starting with Barreiras.
        arrayList_Acre = new ArrayList<>();
        arrayList_Acre.add("Cruzeiro do Sul");
        arrayList_Acre.add("Rio Branco");

        arrayList_Alagoas = new ArrayList<>();
        arrayList_Alagoas.add("Arapiraca");
        arrayList_Alagoas.add("Maceió");

        arrayList_Amapa = new ArrayList<>();
        arrayList_Amapa.add("Macapá");
        arrayList_Amapa.add("Oiapoque-Porto Grande");

        arrayList_Amazonas = new ArrayList<>();
        arrayList_Amazonas.add("Lábrea");
        arrayList_Amazonas.add("Manaus");
        arrayList_Amazonas.add("Parintins");
        arrayList_Amazonas.add("Tefé");

        arrayList_Bahia = new ArrayList<>();
        arrayList_Bahia.add("Barreiras");
        arrayList_Bahia.add("Feira de Santana");
        arrayList_Bahia.add("Guanambi");
        arrayList_Bahia.add("Ilhéus-Itabuna");
        arrayList_Bahia.add("Juazeiro");
        arrayList_Bahia.add("Irecê");
        arrayList_Bahia.add("Paulo Afonso");
        arrayList_Bahia.add("Salvador");
        arrayList_Bahia.add("Santo Antônio de Jesus");
        arrayList_Bahia.add("Vitória da Conquista");

        arrayList_Ceara = new ArrayList<>();
        arrayList_Ceara.add("Crateús");
        arrayList_Ceara.add("Fortaleza");
        arrayList_Ceara.add("Iguatu");
        arrayList_Ceara.add("Juazeiro do Norte");
        arrayList_Ceara.add("Quixadá");
        arrayList_Ceara.add("Sobral");

        // Distrito Federal has a single region entry with the same name, so choosing index 6
        // leaves the region spinner with one fixed choice.
        arrayList_DistritoFederal = new ArrayList<>();
        arrayList_DistritoFederal.add("Distrito Federal");

        arrayList_EspiritoSanto = new ArrayList<>();
        arrayList_EspiritoSanto.add("Cachoeiro do Itapemirim");
        arrayList_EspiritoSanto.add("Colatina");
        arrayList_EspiritoSanto.add("São Mateus");
        arrayList_EspiritoSanto.add("Vitória");

        arrayList_Goias = new ArrayList<>();
        arrayList_Goias.add("Goiânia");
        arrayList_Goias.add("Itumbiara");
        arrayList_Goias.add("Luziânia-Águas Lindas de Goiás");
        arrayList_Goias.add("Porangatu_Uruaçu");
        arrayList_Goias.add("Rio Verde");
        arrayList_Goias.add("São Luís de Montes Belos-Iporá");

        arrayList_Maranhao = new ArrayList<>();
        arrayList_Maranhao.add("Caxias");
        arrayList_Maranhao.add("Imperatriz");
        arrayList_Maranhao.add("Presidente Dutra");
        arrayList_Maranhao.add("Santa Inês-Bacabal");
        arrayList_Maranhao.add("São Luís");

        arrayList_MatoGrosso = new ArrayList<>();
        arrayList_MatoGrosso.add("Barra dos Garças");
        arrayList_MatoGrosso.add("Cáceres");
        arrayList_MatoGrosso.add("Cuiabá");
        arrayList_MatoGrosso.add("Rondonópolis");
        arrayList_MatoGrosso.add("Sinop");

        arrayList_MatoGrossoDoSul = new ArrayList<>();
        arrayList_MatoGrossoDoSul.add("Campo Grande");
        arrayList_MatoGrossoDoSul.add("Corumbá");
        arrayList_MatoGrossoDoSul.add("Dourados");

        arrayList_MinasGerais = new ArrayList<>();
        arrayList_MinasGerais.add("Barbacena");
        arrayList_MinasGerais.add("Belo Horizonte");
        arrayList_MinasGerais.add("Divinópolis");
        arrayList_MinasGerais.add("Governador Valadares");
        arrayList_MinasGerais.add("Ipatinga");
        arrayList_MinasGerais.add("Juiz de Fora");
        arrayList_MinasGerais.add("Montes Claros");
        arrayList_MinasGerais.add("Patos de Minas");
        arrayList_MinasGerais.add("Pouso Alegre");
        arrayList_MinasGerais.add("Teófilo Otoni");
        arrayList_MinasGerais.add("Varginha");
        arrayList_MinasGerais.add("Uberaba");
        arrayList_MinasGerais.add("Uberlândia");

        arrayList_Para = new ArrayList<>();
        arrayList_Para.add("Altamira");
        arrayList_Para.add("Belém");
        arrayList_Para.add("Breves");
        arrayList_Para.add("Castanhal");
        arrayList_Para.add("Marabá");
        arrayList_Para.add("Redenção");
        arrayList_Para.add("Santarém");


        arrayList_Paraiba = new ArrayList<>();
        arrayList_Paraiba.add("Campina Grande");
        arrayList_Paraiba.add("João Pessoa");
        arrayList_Paraiba.add("Patos");
        arrayList_Paraiba.add("Sousa-Cajazeiras");

        arrayList_Parana = new ArrayList<>();
        arrayList_Parana.add("Cascavel");
        arrayList_Parana.add("Curitiba");
        arrayList_Parana.add("Guarapuava");
        arrayList_Parana.add("Londrina");
        arrayList_Parana.add("Maringá");
        arrayList_Parana.add("Ponta Grossa");

        arrayList_Pernambuco = new ArrayList<>();
        arrayList_Pernambuco.add("Caruaru");
        arrayList_Pernambuco.add("Petrolina");
        arrayList_Pernambuco.add("Recife");
        arrayList_Pernambuco.add("Serra Talhada");

        arrayList_Piaui = new ArrayList<>();
        arrayList_Piaui.add("Corrente-Bom Jesus");
        arrayList_Piaui.add("Floriano");
        arrayList_Piaui.add("Parnaíba");
        arrayList_Piaui.add("Picos");
        arrayList_Piaui.add("São Raimundo Nonato");
        arrayList_Piaui.add("Teresina");

        arrayList_RioDeJaneiro = new ArrayList<>();
        arrayList_RioDeJaneiro.add("Campos dos Goytacazes");
        arrayList_RioDeJaneiro.add("Macaé-Rio das Ostras-Cabo Frio");
        arrayList_RioDeJaneiro.add("Petrópolis");
        arrayList_RioDeJaneiro.add("Rio de Janeiro");
        arrayList_RioDeJaneiro.add("Volta Redonda - Barra Mansa");

        arrayList_RioGrandeDoNorte = new ArrayList<>();
        arrayList_RioGrandeDoNorte.add("Caicó");
        arrayList_RioGrandeDoNorte.add("Natal");
        arrayList_RioGrandeDoNorte.add("Mossoró");

        arrayList_RioGrandeDoSul = new ArrayList<>();
        arrayList_RioGrandeDoSul.add("Caxias do Sul");
        arrayList_RioGrandeDoSul.add("Ijuí");
        arrayList_RioGrandeDoSul.add("Passo Fundo");
        arrayList_RioGrandeDoSul.add("Pelotas");
        arrayList_RioGrandeDoSul.add("Porto Alegre");
        arrayList_RioGrandeDoSul.add("Santa Cruz do Sul - Lajeado");
        arrayList_RioGrandeDoSul.add("Santa Maria");
        arrayList_RioGrandeDoSul.add("Uruguaiana");

        arrayList_Rondonia = new ArrayList<>();
        arrayList_Rondonia.add("Ji-Paraná");
        arrayList_Rondonia.add("Porto Velho");

        arrayList_Roraima = new ArrayList<>();
        arrayList_Roraima.add("Boa Vista");
        arrayList_Roraima.add("Rorainópolis - Caracaí");

        arrayList_SantaCatarina = new ArrayList<>();
        arrayList_SantaCatarina.add("Blumenau");
        arrayList_SantaCatarina.add("Caçador");
        arrayList_SantaCatarina.add("Chapecó");
        arrayList_SantaCatarina.add("Criciúma");
        arrayList_SantaCatarina.add("Florianópolis");
        arrayList_SantaCatarina.add("Joinville");
        arrayList_SantaCatarina.add("Lages");

        arrayList_SaoPaulo = new ArrayList<>();
        arrayList_SaoPaulo.add("Araçatuba");
        arrayList_SaoPaulo.add("Araraquara");
        arrayList_SaoPaulo.add("Bauru");
        arrayList_SaoPaulo.add("Campinas");
        arrayList_SaoPaulo.add("Marília");
        arrayList_SaoPaulo.add("Presidente Prudente");
        arrayList_SaoPaulo.add("São José do Rio Preto");
        arrayList_SaoPaulo.add("São José dos Campos");
        arrayList_SaoPaulo.add("São Paulo");
        arrayList_SaoPaulo.add("Sorocaba");

        arrayList_Sergipe = new ArrayList<>();
        arrayList_Sergipe.add("Aracaju");
        arrayList_Sergipe.add("Itabaiana");

        arrayList_Tocantins = new ArrayList<>();
        arrayList_Tocantins.add("Araguaína");
        arrayList_Tocantins.add("Gurupi");
        arrayList_Tocantins.add("Palmas");



        // Fires when the state spinner is first laid out with its initial item (index 0, Acre) and
        // again on each later change, so the region spinner gets an adapter before the user
        // touches it.
        campo_estado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posicao, long l) {
                // Independent if checks rather than an else chain; at most one matches, since each
                // compares posicao to a distinct constant from 0 to 26. For example, picking Minas
                // Gerais gives posicao 12 and the 13-entry arrayList_MinasGerais.
                if (posicao == 0) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Acre);
                }
                if (posicao == 1) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Alagoas);
                }
                if (posicao == 2) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Amapa);
                }
                if (posicao == 3) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Amazonas);
                    }
                if (posicao == 4) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Bahia);
                    }
                if (posicao == 5) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Ceara);
                    }
                if (posicao == 6) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_DistritoFederal);
                    }
                if (posicao == 7) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_EspiritoSanto);
                    }
                if (posicao == 8) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Goias);
                    }
                if (posicao == 9) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Maranhao);
                    }
                if (posicao == 10) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MatoGrosso);
                    }
                if (posicao == 11) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MatoGrossoDoSul);
                    }
                if (posicao == 12) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MinasGerais);
                    }
                if (posicao == 13) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Para);
                    }
                if (posicao == 14) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Paraiba);
                    }
                if (posicao == 15) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Parana);
                    }
                if (posicao == 16) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Pernambuco);
                    }
                if (posicao == 17) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Piaui);
                    }
                if (posicao == 18) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioDeJaneiro);
                    }
                if (posicao == 19) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioGrandeDoNorte);
                    }
                if (posicao == 20) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioGrandeDoSul);
                    }
                if (posicao == 21) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Rondonia);
                    }
                if (posicao == 22) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Roraima);
                    }
                if (posicao == 23) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_SantaCatarina);
                    }
                if (posicao == 24) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_SaoPaulo);
                    }
                if (posicao == 25) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Sergipe);
                    }
                if (posicao == 26) {
                        arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Tocantins);
                    }
                // Replacing the adapter resets the region spinner's selection to its first entry,
                // so a region chosen earlier is discarded whenever the state changes.
                campo_regiaoDoEstado.setAdapter(arrayAdapter_filho);
                }

            // Nothing is cleared when the selection disappears; the region spinner keeps its last
            // adapter.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens GoogleMapas, forwarding only the eight values received by this screen; race, state
        // and region are not included.
        mapaDaVacinacao = findViewById(R.id.button11);
        mapaDaVacinacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras go into a separate Bundle and are attached with putExtras, which
                // copies its entries into the intent under the same eight keys.
                Intent intentEnviadora = new Intent(getApplicationContext(), GoogleMapas.class);
                Bundle parametros = new Bundle();


                parametros.putString("nomecompleto", nomecompleto);
                parametros.putString("email", email);
                parametros.putString("doencasPreExistentes", doencasPreExistentes);
                parametros.putString("dataDeNascimento", dataDeNascimento);
                parametros.putString("genero", genero);
                parametros.putString("cpfEmString", cpfEmString);
                parametros.putString("cpfEmHash", cpfEmHash);
                parametros.putString("telefone", telefone);


                // This activity stays on the back stack, so returning from the map comes back here
                // with the spinner selections intact.
                intentEnviadora.putExtras(parametros);
                startActivity(intentEnviadora);
            }
        });

        // Moves on to AtividadePrincipal0 with all eleven values but writes nothing to the
        // database; the record is saved only through the button7 flow.
        jaCadastrado2 = findViewById(R.id.button6);
        jaCadastrado2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the current spinner choices at click time; getSelectedItem().toString()
                // assumes each spinner has a selected item, which holds once its adapter is set
                // and non-empty.
                String raça = spinner_raca.getSelectedItem().toString();
                String estado = campo_estado.getSelectedItem().toString();
                String regiaoDoEstado = campo_regiaoDoEstado.getSelectedItem().toString();

                referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios");

                // The extra keys match the ones the button7 flow sends, so AtividadePrincipal0
                // receives the same eleven fields from either button.
                Intent intentEnviadora = new Intent(getApplicationContext(), AtividadePrincipal0.class);
                intentEnviadora.putExtra("nomecompleto", nomecompleto);
                intentEnviadora.putExtra("email", email);
                intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                intentEnviadora.putExtra("genero", genero);
                intentEnviadora.putExtra("raça", raça);
                intentEnviadora.putExtra("estado", estado);
                intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                intentEnviadora.putExtra("cpfEmString", cpfEmString);
                intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                intentEnviadora.putExtra("telefone", telefone);
                startActivity(intentEnviadora);

                // The success toast is shown right after startActivity, with no database write
                // behind it on this path.
                Toast.makeText(getApplication(), "Cadastro concluído com Sucesso!", Toast.LENGTH_LONG).show();

            }
        });

        // Saves the full profile and then moves on. The database write and the navigation both
        // wait for a one-time read of the Usuarios node to return.
        proximaPagina = findViewById(R.id.button7);
        proximaPagina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spinner values are taken when the button is clicked, before the asynchronous
                // read starts, so the callback saves the choices as they were at the click.
                String estado = campo_estado.getSelectedItem().toString();
                String regiaoDoEstado = campo_regiaoDoEstado.getSelectedItem().toString();
                String raça = spinner_raca.getSelectedItem().toString();

                // The extras are read again into locals that shadow the ones captured in onCreate;
                // they come from the same intent, so the values are the same.
                Intent intentRecebedora = getIntent();
                Bundle bundleRecebedor = intentRecebedora.getExtras();
                String nomecompleto = bundleRecebedor.getString("nomecompleto");
                String email = bundleRecebedor.getString("email");
                String doencasPreExistentes = bundleRecebedor.getString("doencasPreExistentes");
                String dataDeNascimento = bundleRecebedor.getString("dataDeNascimento");
                String genero = bundleRecebedor.getString("genero");
                String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");
                String cpfEmHash = bundleRecebedor.getString("cpfEmHash");
                String telefone = intentRecebedora.getStringExtra("telefone");

                // A fresh reference to the Usuarios node, used only to register the single-value
                // listener below.
                referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios");

                // addListenerForSingleValueEvent reads the node once and then detaches. The write
                // and the navigation are placed in onDataChange, so a denied or failed read
                // (onCancelled) leaves the database untouched and the user on this screen.
                referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // Database field names differ from the intent extra keys: they are
                        // human-readable Portuguese labels. The plain CPF is stored under CPF,
                        // while the hashed CPF becomes the record's key.
                        HashMap<String, String> enviarParaoBancoDeDados = new HashMap<>();
                        enviarParaoBancoDeDados.put("Nome Completo", nomecompleto);
                        enviarParaoBancoDeDados.put("E-mail", email);
                        enviarParaoBancoDeDados.put("Doenças Pré Existentes", doencasPreExistentes);
                        enviarParaoBancoDeDados.put("Data de Nascimento", dataDeNascimento);
                        enviarParaoBancoDeDados.put("Gênero", genero);
                        enviarParaoBancoDeDados.put("Raça", raça);
                        enviarParaoBancoDeDados.put("Estado", estado);
                        enviarParaoBancoDeDados.put("Região do Estado", regiaoDoEstado);
                        enviarParaoBancoDeDados.put("Telefone", telefone);
                        enviarParaoBancoDeDados.put("CPF", cpfEmString);

                        try {
                            // setValue replaces everything at Usuarios/<cpfEmHash>, so registering
                            // the same CPF hash again overwrites the earlier record. The write is
                            // asynchronous: the toast that follows appears before the server
                            // confirms it, and only errors raised synchronously by child or
                            // setValue reach the catch.
                            raiz.child(cpfEmHash).setValue(enviarParaoBancoDeDados);
                            Toast.makeText(getApplicationContext(), "Os dados foram enviados para o Banco de Dados para estudos! Muito obrigado! Você já pode voltar.", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            // Reached when child or setValue throws at call time, for example on a
                            // key that is not a valid database path; navigation below still
                            // happens afterwards.
                            Toast.makeText(getApplicationContext(), "CPF não encontrado", Toast.LENGTH_LONG).show();
                        }

                        // Navigation runs whether the write call succeeded or threw, carrying the
                        // same eleven extras as the button6 flow.
                        Intent intentEnviadora = new Intent(getApplicationContext(), AtividadePrincipal0.class);
                        intentEnviadora.putExtra("nomecompleto", nomecompleto);
                        intentEnviadora.putExtra("email", email);
                        intentEnviadora.putExtra("doencasPreExistentes", doencasPreExistentes);
                        intentEnviadora.putExtra("dataDeNascimento", dataDeNascimento);
                        intentEnviadora.putExtra("genero", genero);
                        intentEnviadora.putExtra("raça", raça);
                        intentEnviadora.putExtra("estado", estado);
                        intentEnviadora.putExtra("regiaoDoEstado", regiaoDoEstado);
                        intentEnviadora.putExtra("cpfEmString", cpfEmString);
                        intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                        intentEnviadora.putExtra("telefone", telefone);
                        startActivity(intentEnviadora);

                        // A second toast follows the one about the database, so both messages may
                        // queue one after the other.
                        Toast.makeText(getApplication(), "Cadastro totalmente Preenchido!", Toast.LENGTH_LONG).show();

                    }

                    // On a cancelled read no data is written and no screen is opened; the user is
                    // told so.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(getApplicationContext(), "Não foi possível acessar o Banco de Dados.", Toast.LENGTH_LONG).show();
                    }
                });
            }

        });

    }

    /**
     * Same position-to-list mapping as the anonymous state listener in onCreate, except that it
     * looks up the region spinner by id on each call instead of capturing it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int posicao, long l) {

        // The region spinner is looked up on every call rather than kept in a field, so this
        // method relies on setContentView having already run.
        Spinner spinner_regiaoDoEstado = findViewById(R.id.regiaoDoEstado);

        // Positions 0 to 26 follow the order of arrayList_pai; any other value matches no branch
        // and keeps whatever adapter arrayAdapter_filho already holds, which is null if no state
        // has been chosen yet.
        if (posicao == 0) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Acre);
        }
        if (posicao == 1) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Alagoas);
        }
        if (posicao == 2) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Amapa);
        }
        if (posicao == 3) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Amazonas);
        }
        if (posicao == 4) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Bahia);
        }
        if (posicao == 5) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Ceara);
        }
        if (posicao == 6) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_DistritoFederal);
        }
        if (posicao == 7) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_EspiritoSanto);
        }
        if (posicao == 8) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Goias);
        }
        if (posicao == 9) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Maranhao);
        }
        if (posicao == 10) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MatoGrosso);
        }
        if (posicao == 11) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MatoGrossoDoSul);
        }
        if (posicao == 12) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_MinasGerais);
        }
        if (posicao == 13) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Para);
        }
        if (posicao == 14) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Paraiba);
        }
        if (posicao == 15) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Parana);
        }
        if (posicao == 16) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Pernambuco);
        }
        if (posicao == 17) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Piaui);
        }
        if (posicao == 18) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioDeJaneiro);
        }
        if (posicao == 19) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioGrandeDoNorte);
        }
        if (posicao == 20) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_RioGrandeDoSul);
        }
        if (posicao == 21) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Rondonia);
        }
        if (posicao == 22) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Roraima);
        }
        if (posicao == 23) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_SantaCatarina);
        }
        if (posicao == 24) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_SaoPaulo);
        }
        if (posicao == 25) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Sergipe);
        }
        if (posicao == 26) {
            arrayAdapter_filho = new ArrayAdapter<String>(getApplicationContext() , android.R.layout.simple_spinner_item , arrayList_Tocantins);
        }
        // Setting the adapter replaces the region options and resets the region selection to the
        // first entry of the chosen list.
        spinner_regiaoDoEstado.setAdapter(arrayAdapter_filho);
    }

    /**
     * Does nothing, so the region spinner keeps its last adapter when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
