/*
 * Handles the first registration step. The user enters a CPF, birth date, pre-existing conditions
 * and gender, and the record is written to the Firebase Realtime Database under Usuarios, keyed by
 * the MD5 hex of the CPF text. Three buttons share the field referencia and the root raiz. One
 * reads an existing record and fills the form; one checks that the record exists and belongs to
 * the connected account before rewriting it; one writes using the name, e-mail, phone and CPF
 * taken from the starting intent. Both writing buttons then open SegundoCadastroDeUsuarios with
 * the same values in a Bundle, while a text watcher turns typed digits into a DD/MM/AAAA date.
 */
package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public class PrimeiroCadastroDeUsuarios extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText campoDataDeNascimento, editCampoDoencasPreExistentes, campoCPF1;
    Button lerDadosDoBancoDeDados, jaCadastrado;
    Button proximaPagina;
    /**
     * Read once when the activity object is built; the date watcher uses it as the upper bound for
     * the year.
     */
    int anoAtual = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Reassigned on every lookup to Usuarios/<hash of the typed CPF>; the callbacks only set it
     * again to the same path.
     */
    DatabaseReference referencia;
    FirebaseDatabase bancodedados = FirebaseDatabase.getInstance();
    /**
     * Root node for all writes; each user record sits at Usuarios/<MD5 hex of CPF>.
     */
    DatabaseReference raiz = bancodedados.getReference("Usuarios");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_primeiro_cadastro_de_usuarios);

        Spinner campoGenero = findViewById(R.id.spinnerGenero);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listadegenero , android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        campoGenero.setAdapter(adapter);

        // The activity is the listener, but its two callbacks are empty; the gender is read from
        // getSelectedItem when a button is tapped.
        campoGenero.setOnItemSelectedListener(this);

        campoCPF1 = findViewById(R.id.campoCPF1);

        //Formatação de mascara para o CPF, está sendo usada, uma biblioteca no gradle
        SimpleMaskFormatter formatadorMascaraParaCPF = new SimpleMaskFormatter("NNN.NNN.NNN-NN");
        // Because the mask inserts the dots and dash, the trimmed text hashed by the buttons is
        // normally in NNN.NNN.NNN-NN form, and the same digits without them would hash to a
        // different key.
        MaskTextWatcher formatadorDoCPF = new MaskTextWatcher(campoCPF1, formatadorMascaraParaCPF);
        campoCPF1.addTextChangedListener(formatadorDoCPF);

        editCampoDoencasPreExistentes = findViewById(R.id.campoDoencasPreExistentes);

        lerDadosDoBancoDeDados = findViewById(R.id.botaoLerDadosDoBancoDeDados);

        lerDadosDoBancoDeDados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cpfDigitado = campoCPF1.getText().toString().trim();
                // The hash is computed before the empty check; on empty input it is simply not
                // used.
                String cpfEmHash = criptografarEmMD5(cpfDigitado);

                if(TextUtils.isEmpty(cpfDigitado)){
                    campoCPF1.setError("Por favor, digite o CPF");
                    Toast.makeText(getApplicationContext(), "Por favor, digite o CPF", Toast.LENGTH_LONG).show();
                }
                else{
                    // Single-value read: the callback fires once with the node's current contents
                    // and does not keep listening.
                    referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                    referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                            if(!dataSnapshot.exists()){
                                Toast.makeText(getApplicationContext(), "O CPF digitado não existe ou não existe no Banco de Dados.", Toast.LENGTH_LONG).show();
                            }
                            else if(!Registro.pertenceAoUsuarioConectado(dataSnapshot)){
                                Toast.makeText(getApplicationContext(), "O CPF digitado não pertence à conta conectada.", Toast.LENGTH_LONG).show();
                            }
                            else{
                                // Um registro feito só pelo Registro ainda não tem estes dois campos
                                String doencasPreExistentes = Objects.toString(dataSnapshot.child("Doenças Pré Existentes").getValue(), "");
                                String dataDeNascimento = Objects.toString(dataSnapshot.child("Data de Nascimento").getValue(), "");

                                // campoDataDeNascimento is assigned later in onCreate, but this
                                // callback only runs after a click, once onCreate has finished.
                                // Setting the date text also fires the date watcher, which
                                // reformats it.
                                editCampoDoencasPreExistentes.setText(doencasPreExistentes);
                                campoDataDeNascimento.setText(dataDeNascimento);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            }
        });

        campoDataDeNascimento = findViewById(R.id.campoDataDeNascimento);
        campoDataDeNascimento.addTextChangedListener(new TextWatcher() {

            // Holds the last text this watcher wrote; comparing against it stops the setText below
            // from re-entering the formatting.
            private String atual = "";
            // Placeholder used to pad a partial date to eight characters.
            private String DDMMAAAA = "DDMMAAAA";
            // Reused only to find the number of days in the chosen month and year.
            private Calendar calendario = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int removed, int adicionado) {
                if (!s.toString().equals(atual)) {
                    // Keeps digits and dots, dropping the slashes this watcher inserted.
                    String digitos = s.toString().replaceAll("[^\\d.]", "");
                    String digitosAnteriores = atual.replaceAll("[^\\d.]", "");

                    // Posição do cursor: quantidade de dígitos mais as barras já inseridas
                    int quantidadeDeDigitos = digitos.length();
                    int posicaoDoCursor = quantidadeDeDigitos;
                    // Adds one for each slash already passed, at most two, after the 2nd and 4th
                    // digits. With 3 digits the loop runs only for position 2, so the cursor goes
                    // to index 4, just after the 3 in 12/3.
                    for (int posicaoDaBarra = 2; posicaoDaBarra <= quantidadeDeDigitos && posicaoDaBarra < 6; posicaoDaBarra += 2) {
                        posicaoDoCursor++;
                    }
                    // Unchanged digits mean the edit only touched slashes or placeholder letters,
                    // so the cursor steps back by one.
                    if (digitos.equals(digitosAnteriores)) {
                        posicaoDoCursor = posicaoDoCursor - 1;
                    }

                    if (digitos.length() < 8) {
                        // Pads with the unused tail of the placeholder: 123 becomes 123 plus
                        // MAAAA, shown below as 12/3M/AAAA.
                        digitos = digitos + DDMMAAAA.substring(digitos.length());
                    } else {
                        // With eight or more digits, only the first eight are parsed, as day,
                        // month and four-digit year; any extra digits are dropped.
                        int dia = Integer.parseInt(digitos.substring(0, 2));
                        int mes = Integer.parseInt(digitos.substring(2, 4));
                        int ano = Integer.parseInt(digitos.substring(4, 8));
                        // A zero day or month becomes 1, and a month above 12 becomes 12.
                        if (dia == 0) {
                            dia = 1;
                        }
                        if (mes == 0) {
                            mes = 1;
                        }
                        if (mes > 12) {
                            mes = 12;
                        }
                        // The day is set to 1 before the month and year, so a leftover day such as
                        // 31 cannot roll the date into the next month before getActualMaximum is
                        // read.
                        calendario.set(Calendar.DAY_OF_MONTH, 1);
                        calendario.set(Calendar.MONTH, mes - 1);
                        // Years below 1900 become 1900, and years after anoAtual become 1980.
                        if (ano < 1900) { ano = 1900; }
                        else if (ano > anoAtual) { ano = 1980; }
                        calendario.set(Calendar.YEAR, ano);
                        // Clamps the day to the month's length: 31022001 gives 31, 2, 2001;
                        // February 2001 has 28 days, so the text becomes 28/02/2001.
                        dia = (dia > calendario.getActualMaximum(Calendar.DATE)) ? calendario.getActualMaximum(Calendar.DATE) : dia;
                        // The year is at least 1900, so it prints with four digits and the string
                        // is again exactly eight characters, which the substrings below rely on.
                        digitos = String.format("%02d%02d%02d", dia, mes, ano);
                    }
                    digitos = String.format("%s/%s/%s", digitos.substring(0, 2),
                            digitos.substring(2, 4),
                            digitos.substring(4, 8));
                    // The cursor is kept between 0 and the text length, since setSelection rejects
                    // positions outside the text.
                    posicaoDoCursor = posicaoDoCursor < 0 ? 0 : posicaoDoCursor;
                    // atual is updated before setText, so the onTextChanged call that setText
                    // triggers sees equal text and returns.
                    atual = digitos;
                    campoDataDeNascimento.setText(atual);
                    campoDataDeNascimento.setSelection(posicaoDoCursor < atual.length() ? posicaoDoCursor : atual.length());
                }
            }
        });

        jaCadastrado = findViewById(R.id.botaoJaCadastrado);
        jaCadastrado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Form values are read at tap time, before the asynchronous lookup, and the
                // callback uses these copies.
                String doencasPreExistentes = editCampoDoencasPreExistentes.getText().toString();
                String dataDeNascimento = campoDataDeNascimento.getText().toString();
                String generoEmString = campoGenero.getSelectedItem().toString();
                String cpf = campoCPF1.getText().toString().trim();
                String cpfEmHash = criptografarEmMD5(cpf);

                referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                if(cpfEmHash.equals(null)){
                    Toast.makeText(getApplicationContext(), "O CPF não existe", Toast.LENGTH_LONG).show();
                }
                else {
                    // Leitura única, para que as gravações abaixo não abram a próxima tela novamente
                    referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                            if (!dataSnapshot.exists()) {
                                Toast.makeText(getApplicationContext(), "O CPF digitado não existe ou não existe no Banco de Dados.", Toast.LENGTH_LONG).show();
                            } else if (!Registro.pertenceAoUsuarioConectado(dataSnapshot)) {
                                Toast.makeText(getApplicationContext(), "O CPF digitado não pertence à conta conectada.", Toast.LENGTH_LONG).show();
                            } else {

                                // The empty-CPF check only runs after a record has been found and
                                // accepted.
                                if (TextUtils.isEmpty(cpf)) {
                                    campoCPF1.setError("Por favor, preencha o campo do CPF");
                                    Toast.makeText(getApplicationContext(), "O campo do CPF não pode ficar vazio", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // These two single-field writes are followed by the full-record
                                // write to the same node, which sets the same two children again.
                                if (!TextUtils.isEmpty(doencasPreExistentes)) {
                                    raiz.child(cpfEmHash).child("Doenças Pré Existentes").setValue(doencasPreExistentes);
                                }

                                if (!TextUtils.isEmpty(dataDeNascimento)) {
                                    raiz.child(cpfEmHash).child("Data de Nascimento").setValue(dataDeNascimento);
                                }

                                // O registro inteiro vai para o CPF digitado, com os dados já salvos dele
                                String nomecompleto = (String) dataSnapshot.child("Nome Completo").getValue();
                                // Name, phone and e-mail come from the stored record, so the
                                // rewritten record keeps them; a missing child gives null.
                                String telefone = (String) dataSnapshot.child("Telefone").getValue();
                                String email = (String) dataSnapshot.child("E-mail").getValue();

                                // setValue with this map replaces the whole node, so any child not
                                // among these seven keys is removed; gender always comes from the
                                // spinner.
                                HashMap<String, String> enviarParaoBancoDeDados = new HashMap<>();
                                enviarParaoBancoDeDados.put("Nome Completo", nomecompleto);
                                enviarParaoBancoDeDados.put("E-mail", email);
                                enviarParaoBancoDeDados.put("CPF", cpf);
                                enviarParaoBancoDeDados.put("Telefone", telefone);
                                enviarParaoBancoDeDados.put("Doenças Pré Existentes", doencasPreExistentes);
                                enviarParaoBancoDeDados.put("Data de Nascimento", dataDeNascimento);
                                enviarParaoBancoDeDados.put("Gênero", generoEmString);

                                // The catch only covers exceptions thrown while setValue is
                                // called; the write completes asynchronously and is not awaited
                                // before the success message and the next screen.
                                try {
                                    raiz.child(cpfEmHash).setValue(enviarParaoBancoDeDados);
                                    Toast.makeText(getApplicationContext(), "Primeira parte do Cadastro realizada com sucesso!", Toast.LENGTH_LONG).show();
                                }
                                catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Erro! Os dados não foram salvos", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The next screen gets the same values as the written record, plus
                                // the hash under the key cpfEmHash.
                                Intent intentEnviadora = new Intent(getApplicationContext(), SegundoCadastroDeUsuarios.class);
                                Bundle parametros = new Bundle();

                                parametros.putString("nomecompleto", nomecompleto);
                                parametros.putString("email", email);
                                parametros.putString("doencasPreExistentes",doencasPreExistentes);
                                parametros.putString("dataDeNascimento", dataDeNascimento);
                                parametros.putString("genero", generoEmString);
                                parametros.putString("cpfEmString", cpf);
                                parametros.putString("cpfEmHash", cpfEmHash);
                                parametros.putString("telefone", telefone);

                                intentEnviadora.putExtras(parametros);
                                startActivity(intentEnviadora);
                                Toast.makeText(getApplication(), "Segunda parte do cadastro preenchida!" , Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(getApplicationContext(), "Não foi possível acessar o Banco de Dados.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        proximaPagina = findViewById(R.id.botaoProximaPagina);

        proximaPagina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other buttons, identity data here comes from the intent that opened
                // this screen, not from the CPF field or the database; a missing extra reads as
                // null.
                Intent intentRecebedora = getIntent();

                String nomecompleto = intentRecebedora.getStringExtra("nomecompleto");
                String cpfEmString = intentRecebedora.getStringExtra("cpfEmString");
                String telefone = intentRecebedora.getStringExtra("telefone");
                String email = intentRecebedora.getStringExtra("email");
                String cpfEmHash = intentRecebedora.getStringExtra("cpfEmHash");

                String doencasPreExistentes = editCampoDoencasPreExistentes.getText().toString();
                String dataDeNascimento = campoDataDeNascimento.getText().toString();
                String generoEmString = campoGenero.getSelectedItem().toString();

                // Birth date is the only field required here; conditions may be empty and are
                // still written as an empty string.
                if(dataDeNascimento.isEmpty()) {
                    campoDataDeNascimento.setError("Por favor, preencha o campo da data de nascimento");

                    Toast.makeText(getApplicationContext(), "O campo da data de nascimento não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent intentEnviadora = new Intent(getApplicationContext(), SegundoCadastroDeUsuarios.class);

                Bundle parametros = new Bundle();

                parametros.putString("nomecompleto", nomecompleto);
                parametros.putString("email", email);
                parametros.putString("doencasPreExistentes", doencasPreExistentes);
                parametros.putString("dataDeNascimento", dataDeNascimento);
                parametros.putString("genero", generoEmString);
                parametros.putString("cpfEmString", cpfEmString);
                parametros.putString("cpfEmHash", cpfEmHash);
                parametros.putString("telefone", telefone);

                // Uses the same seven keys as the jaCadastrado write, again replacing the whole
                // node at Usuarios/<cpfEmHash from the intent>, without reading it first.
                HashMap<String, String> enviarParaoBancoDeDados = new HashMap<>();
                enviarParaoBancoDeDados.put("Nome Completo", nomecompleto);
                enviarParaoBancoDeDados.put("E-mail", email);
                enviarParaoBancoDeDados.put("Doenças Pré Existentes", doencasPreExistentes);
                enviarParaoBancoDeDados.put("Data de Nascimento", dataDeNascimento);
                enviarParaoBancoDeDados.put("Gênero", generoEmString);
                enviarParaoBancoDeDados.put("CPF", cpfEmString);
                enviarParaoBancoDeDados.put("Telefone", telefone);

                try {
                    raiz.child(cpfEmHash).setValue(enviarParaoBancoDeDados);
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Erro! Os dados não foram salvos", Toast.LENGTH_LONG).show();
                    return;
                }

                intentEnviadora.putExtras(parametros);
                startActivity(intentEnviadora);
                Toast.makeText(getApplication(), "Segunda parte do cadastro preenchida!" , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the MD5 digest of palavra's bytes, in the platform default charset, as lowercase hex
     * with two characters per byte, 32 in all. If MD5 is unavailable, it prints the stack trace
     * and returns an empty string.
     */
    public static String criptografarEmMD5(String palavra){
        String cripmd5 = "MD5";
        try{
            MessageDigest digest = MessageDigest.getInstance(cripmd5);
            digest.update(palavra.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for(byte aMessageDigest : messageDigest){
                // 0xFF & widens the signed byte to 0..255, so a byte of -1 becomes ff instead of
                // ffffffff.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Single-digit values get a leading zero, so 0x0a gives a and then 0a, keeping
                // every byte two characters wide.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
