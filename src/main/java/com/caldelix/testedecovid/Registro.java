package com.caldelix.testedecovid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.InputMismatchException;

public class Registro extends AppCompatActivity {

    EditText nomeCompletoEditText, emailEditText, senhaEditText, senhaNovamenteEditText, telefoneEditText, cpfEditText;
    Button botaoRegistrarButton, botaoLoginButton, lerDadosDoBancoDeDados, acessarASUAConta;
    FirebaseAuth autenticacaoNoFirebase;
    FirebaseFirestore objetoFireStore;
    FirebaseDatabase noRaiz;

    FirebaseDatabase bancoDeDados = FirebaseDatabase.getInstance();
    DatabaseReference raiz = bancoDeDados.getReference().child("Usuarios");

    DatabaseReference referencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        nomeCompletoEditText = findViewById(R.id.nome_completo_EditText);
        emailEditText = findViewById(R.id.email_EditText);
        senhaEditText = findViewById(R.id.senha_EditText);
        senhaNovamenteEditText = findViewById(R.id.confirmar_senha_EditText);
        lerDadosDoBancoDeDados = findViewById(R.id.buscar_dados_do_cpf_no_servidor);
        cpfEditText = findViewById(R.id.cpf_EditText);
        telefoneEditText = findViewById(R.id.telefone_EditText);
        SimpleMaskFormatter formatadorMascaraParaTelefone = new SimpleMaskFormatter("(NN)NNNNN-NNNN");
        MaskTextWatcher formatadorDoTelefone = new MaskTextWatcher(telefoneEditText, formatadorMascaraParaTelefone);
        SimpleMaskFormatter formatadorMascaraParaCPF = new SimpleMaskFormatter("NNN.NNN.NNN-NN");
        MaskTextWatcher formatadorDoCPF = new MaskTextWatcher(cpfEditText, formatadorMascaraParaCPF);
        cpfEditText.addTextChangedListener(formatadorDoCPF);
        telefoneEditText.addTextChangedListener(formatadorDoTelefone);

        botaoLoginButton = findViewById(R.id.fazer_login_botao);

        autenticacaoNoFirebase = FirebaseAuth.getInstance();
        objetoFireStore = FirebaseFirestore.getInstance();
        noRaiz = FirebaseDatabase.getInstance();

        acessarASUAConta = findViewById(R.id.acessar_sua_conta_Botao);

        // Chamando o botão, para ler os dados do banco de dados do "CPF"
        lerDadosDoBancoDeDados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String cpf =  cpfEditText.getText().toString().trim();
                final String cpfEmHash;
                cpfEmHash = criptografarEmMD5(cpf);
                // Se o usuário tentar ler o banco de dados, mas o "CPF" não estiver correto, ou seja, estiver vazio, exibir uma mensagem
                if(TextUtils.isEmpty(cpf)){
                    cpfEditText.setError("Por favor, digite o seu CPF");
                    Toast.makeText(getApplicationContext(), "Por favor, digite o seu CPF", Toast.LENGTH_LONG).show();

                    // Caso o CPF tenha sido digitado
                }else {
                    // Mantém apenas os dígitos do "CPF"
                    String cpfEmInteiro = cpf.replaceAll("[^0-9]", "");
                    // Chamando este método lá de baixo
                    boolean resultadoDoCPF = verificarCPF(cpfEmInteiro); // Se esta variável for "true", então o CPF é VÁLIDO, se ela for "false" o CPF é INVÁLIDO.
                    //Fazendo o processo se o CPF estiver INVÁLIDO, os dados não serão buscados no Banco de Dados.
                    if(!(resultadoDoCPF)){
                        Toast.makeText(getApplicationContext(), "O CPF digitado não é válido", Toast.LENGTH_LONG).show();
                        // Caso o CPF esteja correto e escrito.
                    }else{
                        // Ler o CPF do banco de dados para preencher os campos com os dados salvos.
                        referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                        referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);
                                if(!dataSnapshot.exists()){
                                    Toast.makeText(getApplicationContext(), "O CPF digitado não existe.", Toast.LENGTH_LONG).show();
                                }else if(!pertenceAoUsuarioConectado(dataSnapshot)){
                                    Toast.makeText(getApplicationContext(), "O CPF digitado não pertence à conta conectada.", Toast.LENGTH_LONG).show();
                                }else {
                                    // Capturando os dados do banco de dados
                                    String nomeNoBancoDeDados = dataSnapshot.child("Nome Completo").getValue().toString();
                                    String emailNoBancoDeDados = dataSnapshot.child("E-mail").getValue().toString();
                                    String telefoneNoBancoDeDados = String.valueOf(dataSnapshot.child("Telefone").getValue());

                                    // Setando-os nos campos de texto
                                    nomeCompletoEditText.setText(nomeNoBancoDeDados);
                                    emailEditText.setText(emailNoBancoDeDados);
                                    telefoneEditText.setText(telefoneNoBancoDeDados);
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    }
                }
            }

        });

        botaoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Login.class));
            }
        });

        botaoRegistrarButton = findViewById(R.id.fazer_cadastro_botao);
        botaoRegistrarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String cpfEmString = cpfEditText.getText().toString().trim();
                final String nomecompleto = nomeCompletoEditText.getText().toString();
                final String email = emailEditText.getText().toString().trim();
                final String senha = senhaEditText.getText().toString().trim();
                final String senhaNovamente = senhaNovamenteEditText.getText().toString().trim();
                final String telefone = telefoneEditText.getText().toString();

                // Verificando se o nome completo está vazio
                if(nomecompleto.isEmpty()){
                    nomeCompletoEditText.setError("Por favor, preencha o campo de nome");
                    Toast.makeText(getApplicationContext(), "O campo do nome não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return; // Se o nome completo estiver vazio, então o programa nunca vai executar as linhas abaixo. Isso por que o return vai terminar o processo.
                }
                // Verificando se o telefone está vazio
                if(TextUtils.isEmpty(telefone)){
                    telefoneEditText.setError("Por favor, preencha o campo de telefone");
                    Toast.makeText(getApplicationContext(), "O campo do telefone não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return; // Se o telefone estiver vazio, então o programa nunca vai executar as linhas abaixo. Isso por que o return vai terminar o processo.
                }

                // Verificando se o e-mail está vazio
                if(TextUtils.isEmpty(email)){
                    emailEditText.setError("Por favor, preencha o campo de e-mail");
                    Toast.makeText(getApplicationContext(), "O campo de e-mail não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return; // Se o email estiver vazio, então o programa nunca vai executar as linhas abaixo. Isso por que o return vai terminar o processo.
                }
                // Verificando se a senha está vazia
                if(TextUtils.isEmpty(senha)){
                    senhaEditText.setError("Por favor, preencha o campo da senha");
                    Toast.makeText(getApplicationContext(), "O campo da senha não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return; // Se a senha estiver vazia, então o programa nunca vai executar as linhas abaixo. Isso por que o return vai terminar o processo.
                }
                // Verificando se a confirmação da senha está vazia
                if(TextUtils.isEmpty(senhaNovamente)){
                    senhaNovamenteEditText.setError("Por favor, preencha o campo para reescrever a senha");
                    Toast.makeText(getApplicationContext(), "O campo de preencher a senha novamente não pode ficar vazio", Toast.LENGTH_LONG).show();
                    return; // Se a confirmação da senha estiver vazia, então o programa nunca vai executar as linhas abaixo. Isso por que o return vai terminar o processo.
                }

                // Verificando se a senha é menor que 6 caracteres
                if(senha.length() < 6){
                    senhaEditText.setError("A senha deve ser maior do que seis caracteres");
                    Toast.makeText(getApplicationContext(), "A senha deve ser maior do que seis caracteres", Toast.LENGTH_LONG).show();
                    return; // Se a senha for menor que 6 caracteres, então o processo de cadastro terminará.
                }

                // Verificando se a senha é igual à confirmação da senha
                if(!(senha.equals(senhaNovamente))){
                    senhaEditText.setError("A senha digitada e o campo de confirmar senha não podem ser diferentes.");
                    Toast.makeText(getApplicationContext(), "A senha deve ser exatamente igual a confirmação da senha", Toast.LENGTH_LONG).show();
                    return; // Se a senha digitada não for igual, então o processo de cadastro do usuário terminará.
                }

                if (TextUtils.isEmpty(cpfEmString)){
                    cpfEditText.setError("Por favor, digite o seu CPF, para identificar a sua conta");
                    Toast.makeText(getApplicationContext(), "Por favor, digite o seu CPF, para identificar a sua conta", Toast.LENGTH_LONG).show();
                    return;
                }

                // Mantém apenas os dígitos do "CPF"
                String cpfEmInteiro = cpfEmString.replaceAll("[^0-9]", "");
                // Chamando este método lá de baixo
                boolean resultadoDoCPF = verificarCPF(cpfEmInteiro); // Se esta variável for "true", então o CPF é VÁLIDO, se ela for "false" o CPF é INVÁLIDO.
                //Fazendo o processo se o CPF estiver INVÁLIDO, o mesmo não poderá ser cadastrado no Banco de Dados.
                if(!(resultadoDoCPF)){
                    Toast.makeText(getApplicationContext(), "O CPF digitado não é válido", Toast.LENGTH_LONG).show();
                    // Caso o CPF esteja VÁLIDO, então todos os dados que o usuário escreveu serão inclusos no banco de dados
                }else{
                    // Criptografando o CPF em MD5

                    final String cpfEmHash;
                    cpfEmHash = criptografarEmMD5(cpfEmString);

                    // Para fazer o teste, se o CPF existe, ou não no banco de dados... Criando este objeto
                    referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);

                    // Leitura única, para que a gravação do cadastro não dispare a verificação novamente
                    referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(getApplicationContext(), "Não foi possível acessar o Banco de Dados.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);
                            // Verificando se já existe este CPF para ser cadastrado no banco de dados
                            if(dataSnapshot.exists()){
                                Toast.makeText(getApplicationContext(), "O CPF digitado já existe", Toast.LENGTH_LONG).show();
                            }else {
                                // Caso o CPF ser válido e ser inédito no Banco de Dados do Firebase, então o usuário será registrado
                                autenticacaoNoFirebase.createUserWithEmailAndPassword(email,senha).addOnCompleteListener(new OnCompleteListener<AuthResult>() {

                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if(task.isSuccessful()){
                                            Toast.makeText(getApplicationContext(),"O usuário foi registrado no Banco de Dados", Toast.LENGTH_LONG).show();

                                            // Enviando os dados do usuário para o banco de dados
                                            HashMap<String, String> enviarParaoBancoDeDados = new HashMap<String, String>();
                                            enviarParaoBancoDeDados.put("Nome Completo", nomecompleto);
                                            enviarParaoBancoDeDados.put("E-mail", email);
                                            enviarParaoBancoDeDados.put("CPF", cpfEmString);
                                            enviarParaoBancoDeDados.put("Telefone", telefone);

                                            // Enviando os dados para o Banco de Dados do Firebase
                                            try {
                                                raiz.child(cpfEmHash).setValue(enviarParaoBancoDeDados);
                                                Toast.makeText(getApplicationContext(), "Primeira parte do Cadastro realizada com sucesso!", Toast.LENGTH_LONG).show();
                                            }catch(Exception e){
                                                e.getMessage();
                                            }

                                            // Passando os dados do usuário ao outro Activity
                                            Intent intentEnviadora = new Intent(getApplicationContext(), PrimeiroCadastroDeUsuarios.class);
                                            intentEnviadora.putExtra("nomecompleto", nomecompleto);
                                            intentEnviadora.putExtra("email", email);
                                            intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                                            intentEnviadora.putExtra("telefone", telefone);
                                            intentEnviadora.putExtra("cpfEmString", cpfEmString);
                                            startActivity(intentEnviadora);
                                            Toast.makeText(getApplication(), "Primeira parte do cadastro preenchida!", Toast.LENGTH_LONG).show();

                                        }else{
                                            String erro = String.valueOf(task.getException());
                                            Toast.makeText(Registro.this, erro, Toast.LENGTH_LONG).show();
                                            switch(erro) {
                                                case "com.google.firebase.FirebaseNetworkException: A network error (such as timeout, interrupted connection or unreachable host) has occurred.":
                                                    Toast.makeText(Registro.this, "Ocorreu um erro na conexão com a rede.", Toast.LENGTH_LONG).show();
                                                    break;
                                                case "com.google.firebase.auth.FirebaseAuthUserCollisionException: The email address is already in use by another account.":
                                                    Toast.makeText(Registro.this, "O endereço de e-mail escrito já está sendo utilizado em outra conta. Por favor, escreva outro endereço de e-mail", Toast.LENGTH_LONG).show();
                                                    break;
                                                case "com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: The email address is badly formatted.":
                                                    Toast.makeText(Registro.this, "O endereço de e-mail não está bem formatado", Toast.LENGTH_LONG).show();
                                                    emailEditText.setError("O endereço de e-mail não está bem formatado");
                                                    emailEditText.requestFocus();
                                                    break;
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        acessarASUAConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String nome = nomeCompletoEditText.getText().toString().trim();
                final String email = emailEditText.getText().toString().trim();
                final String telefone = telefoneEditText.getText().toString();

                final String cpf = cpfEditText.getText().toString().trim();
                final String cpfEmHash = criptografarEmMD5(cpf);

                // Verificar se o CPF existe ou não
                if(cpfEmHash.equals(null)){
                    Toast.makeText(getApplicationContext(), "O CPF não existe", Toast.LENGTH_LONG).show();
                }else{
                    referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);
                    // Leitura única, para que as atualizações abaixo não abram a próxima tela novamente
                    referencia.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            referencia = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(cpfEmHash);
                            // Verificar se o campo do CPF não está vazio
                            if(TextUtils.isEmpty(cpf)){
                                cpfEditText.setError("Por favor, preencha o campo do CPF");
                                Toast.makeText(getApplicationContext(), "O campo do CPF não pode ficar vazio", Toast.LENGTH_LONG).show();
                            }else{
                                // Verificar se o CPF digitado existe, ou não, no Banco de Dados
                                if(!(dataSnapshot.exists())){
                                    Toast.makeText(getApplicationContext(), "O CPF digitado não existe.", Toast.LENGTH_LONG).show();
                                }else if(!pertenceAoUsuarioConectado(dataSnapshot)){
                                    Toast.makeText(getApplicationContext(), "O CPF digitado não pertence à conta conectada.", Toast.LENGTH_LONG).show();
                                }else {
                                    // Verificar se o nome do usuário não está vazio, para não modificar no banco de dados
                                    if (!(TextUtils.isEmpty(nome))) {
                                        raiz.child(cpfEmHash).child("Nome Completo").setValue(nome);
                                    }
                                    // Verificar se o e-mail do usuário não está vazio, para não modificar no banco de dados
                                    if (!(TextUtils.isEmpty(email))) {
                                        raiz.child(cpfEmHash).child("E-mail").setValue(email);
                                    }
                                    // Verificar se o telefone do usuário não está vazio, para não modificar no banco de dados
                                    if (!(TextUtils.isEmpty(telefone))) {
                                        raiz.child(cpfEmHash).child("Telefone").setValue(telefone);
                                    }

                                    // Um campo vazio leva adiante o valor salvo, para que a próxima tela não grave o vazio sobre ele
                                    final String cpfEmString = cpfEditText.getText().toString().trim();
                                    Intent intentEnviadora = new Intent(getApplicationContext(), PrimeiroCadastroDeUsuarios.class);
                                    intentEnviadora.putExtra("nomecompleto", TextUtils.isEmpty(nome) ? (String) dataSnapshot.child("Nome Completo").getValue() : nome);
                                    intentEnviadora.putExtra("email", TextUtils.isEmpty(email) ? (String) dataSnapshot.child("E-mail").getValue() : email);
                                    intentEnviadora.putExtra("cpfEmString", cpfEmString);
                                    intentEnviadora.putExtra("cpfEmHash", cpfEmHash);
                                    intentEnviadora.putExtra("telefone", TextUtils.isEmpty(telefone) ? (String) dataSnapshot.child("Telefone").getValue() : telefone);
                                    startActivity(intentEnviadora);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Toast.makeText(getApplicationContext(), "Não foi possível acessar o Banco de Dados.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    // Um registro pertence à conta conectada quando guarda o e-mail dela
    public static boolean pertenceAoUsuarioConectado(DataSnapshot dataSnapshot){
        FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
        return usuario != null && String.valueOf(dataSnapshot.child("E-mail").getValue()).equalsIgnoreCase(usuario.getEmail());
    }

    public static String criptografarEmMD5(String palavra){
        MessageDigest criptografia;
        final String MD5 = "MD5";
        try{
            // Usando o algoritimo de hash da classe "MessageDigest" sobre a palavra recebida
            criptografia = MessageDigest.getInstance(MD5);

            // Atualizando este algoritimo com os bytes da palavra
            criptografia.update(palavra.getBytes());

            // Finalmente, completa a computação HASH e retorna o array de bytes resultante
            byte[] arrayDeBytes = criptografia.digest();

            // Criando um objeto "StringBuilder" para realizar as atualizações
            StringBuilder stringHexadecimal = new StringBuilder();

            // Percorrendo o array de bytes
            for (byte byteDoArray: arrayDeBytes){
                // Trasnformando os bytes em números em base hexadecimais
                String stringCriptografada = Integer.toHexString(0xFF & byteDoArray);

                // Garantindo que cada byte tenha sempre dois dígitos hexadecimais
                while(stringCriptografada.length()<2){
                    stringCriptografada = "0" + stringCriptografada;
                }

                // Concatendando os dados da String
                stringHexadecimal.append(stringCriptografada);
            }
            // Retornando a String hexadecimal
            return stringHexadecimal.toString();

            // Captura Algumas Exceptions
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        // Retorna uma String vazia
        return "";
    }
    // A partir deste método, o programa irá verificar se o CPF digitado é válido ou não
    public static boolean verificarCPF(String CPF) {
        // Verifica se a String tem 11 caracteres, e não só um dígito repetido,
        // Ou seja, se ela não tiver exatamente 11 caracteres, ou se todos forem iguais, o CPF é inválido.
        if (CPF.length() != 11 || CPF.matches("(\\d)\\1{10}"))
            return false;

        try {
            // Calcula o 10º dígito verificador a partir dos 9 primeiros dígitos do CPF
            int soma = 0, peso = 10;
            for (int i = 0; i < 9; i++)
                soma += (CPF.charAt(i) - 48) * peso--;

            int resultado = 11 - (soma % 11);
            char digito10 = ((resultado == 10) || (resultado == 11)) ? '0' : (char) (resultado + 48);

            // Calcula o 11º digíto verificador
            soma = 0;
            peso = 11;
            for (int i = 0; i < 10; i++)
                soma += (CPF.charAt(i) - 48) * peso--;

            resultado = 11 - (soma % 11);
            char digito11 = ((resultado == 10) || (resultado == 11)) ? '0' : (char) (resultado + 48);

            // Se os 2 dígitos verificadores calculados são iguais aos informados, o CPF é válido
            return ((digito10 == CPF.charAt(9)) && (digito11 == CPF.charAt(10)));
        } catch (InputMismatchException erro) {
            return false;
        }
    }
}
