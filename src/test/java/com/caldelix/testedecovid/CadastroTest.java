/*
 * Robolectric tests that run the registration screens through the static helpers of Telas. Each
 * test registers users with registrar, builds activities, types into fields and clicks, then
 * checks the intent started, its extras, toasts, field errors and the stored record. Records are
 * read with ler under Usuarios/ plus criptografarEmMD5 of the masked CPF, which is the value the
 * intents carry as cpfEmHash. Several tests register two accounts in a row, and the second one
 * becomes the connected account.
 */
package com.caldelix.testedecovid;

import static com.caldelix.testedecovid.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Jobs 5 to 11: registration, the CPF look-up and access, and the two profile pages. */
@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    /**
     * Returns the newest intent of the list; an empty list makes get throw.
     */
    private static Intent ultima(List<Intent> abertas) {
        return abertas.get(abertas.size() - 1);
    }

    /** The one intent started since the last call to abertas: the action started no other. */
    private static Intent unica() {
        // Fails the test when the action started no intent or more than one, before the first is
        // read.
        List<Intent> abertas = abertas();
        assertEquals(1, abertas.size());
        return abertas.get(0);
    }

    /**
     * Takes the masked CPF, since the stored key is the hash of that form: the bare digits would
     * miss the record. A CPF without a record gives null.
     */
    private static Map<?, ?> registro(String cpfComMascara) {
        return (Map<?, ?>) ler("Usuarios/" + Registro.criptografarEmMD5(cpfComMascara));
    }

    @Test
    public void cadastrarSalvaORegistroEAbreOPrimeiroCadastro() {
        // Empties the list of started intents, so unica counts only the intent from this
        // registration.
        abertas();
        // CPF and phone go in as bare digits and are checked below in masked form, for example
        // 52998224725 as 529.982.247-25.
        registrar("Ana Souza", "11987654321", "ana@exemplo.com", "segredo1", "52998224725");
        Intent aberta = unica();
        assertEquals("PrimeiroCadastroDeUsuarios", classe(aberta));
        assertEquals("Ana Souza", aberta.getStringExtra("nomecompleto"));
        assertEquals("529.982.247-25", aberta.getStringExtra("cpfEmString"));
        // The hash is taken of the masked CPF, the same value that keys the stored record.
        assertEquals(Registro.criptografarEmMD5("529.982.247-25"), aberta.getStringExtra("cpfEmHash"));
        assertEquals("(11)98765-4321", aberta.getStringExtra("telefone"));
        // Map.equals fails on any extra or missing key, so the record holds exactly these four
        // fields and no password.
        assertEquals(Map.of("Nome Completo", "Ana Souza", "E-mail", "ana@exemplo.com",
                "CPF", "529.982.247-25", "Telefone", "(11)98765-4321"), registro("529.982.247-25"));

        // Same CPF with another e-mail is refused by the CPF check.
        registrar("Ana Souza", "11987654321", "ana.outra@exemplo.com", "segredo1", "52998224725");
        assertEquals("O CPF digitado já existe", ShadowToast.getTextOfLatestToast());
        // A new CPF with an e-mail already in use is refused with the e-mail message, and no
        // record is created for that CPF.
        registrar("Ana Souza", "11987654321", "ana@exemplo.com", "segredo1", "25804613960");
        assertTrue(ShadowToast.showedToast("O endereço de e-mail escrito já está sendo utilizado em outra conta. Por favor, escreva outro endereço de e-mail"));
        assertNull(registro("258.046.139-60"));
    }

    @Test
    public void buscarDadosDoCpfPreencheOsCampos() {
        // This registration leaves its own account connected, so the CPF looked up belongs to it.
        registrar("Elisa Prado", "51912345678", "elisa@exemplo.com", "segredo5", "34671349043");
        Registro registro = abrir(Registro.class);
        escrever(registro, R.id.cpf_EditText, "34671349043");
        // The look-up fills name, e-mail and phone from the record, and the phone comes back
        // masked.
        clicar(registro, R.id.buscar_dados_do_cpf_no_servidor);
        assertEquals("Elisa Prado", texto(registro, R.id.nome_completo_EditText));
        assertEquals("elisa@exemplo.com", texto(registro, R.id.email_EditText));
        assertEquals("(51)91234-5678", texto(registro, R.id.telefone_EditText));
    }

    @Test
    public void acessarSuaContaAtualizaEAbreOPrimeiroCadastro() {
        registrar("Fabio Melo", "61912345678", "fabio@exemplo.com", "segredo6", "71682543757");
        Registro registro = abrir(Registro.class);
        escrever(registro, R.id.cpf_EditText, "71682543757");
        // A changed name is saved over the stored one when the account is accessed, while the
        // stored e-mail is kept.
        escrever(registro, R.id.nome_completo_EditText, "Fábio Melo");
        Intent aberta = clicar(registro, R.id.acessar_sua_conta_Botao);
        assertEquals("PrimeiroCadastroDeUsuarios", classe(aberta));
        assertEquals("Fábio Melo", aberta.getStringExtra("nomecompleto"));
        assertEquals("716.825.437-57", aberta.getStringExtra("cpfEmString"));
        Map<?, ?> salvo = registro("716.825.437-57");
        assertEquals("Fábio Melo", salvo.get("Nome Completo"));
        assertEquals("fabio@exemplo.com", salvo.get("E-mail"));

        // Only the CPF typed: the next page gets the stored values, so it can't save empty ones over them
        escrever(registro, R.id.nome_completo_EditText, "");
        // The intent still carries the name saved by the first click, not the empty field.
        aberta = clicar(registro, R.id.acessar_sua_conta_Botao);
        assertEquals("Fábio Melo", aberta.getStringExtra("nomecompleto"));
        assertEquals("fabio@exemplo.com", aberta.getStringExtra("email"));
        assertEquals("(61)91234-5678", aberta.getStringExtra("telefone"));
    }

    @Test
    public void outraContaNaoLeNemAlteraORegistroDeUmCpf() {
        registrar("Lia Rocha", "81912345678", "lia@exemplo.com", "segredo9", "52601815906");
        // The second registration leaves its account connected, so the first CPF now belongs to
        // another account.
        registrar("Caio Reis", "81912345678", "caio@exemplo.com", "segredo9", "08301661305");
        Registro registro = abrir(Registro.class);
        escrever(registro, R.id.cpf_EditText, "52601815906");
        clicar(registro, R.id.buscar_dados_do_cpf_no_servidor);
        assertEquals("O CPF digitado não pertence à conta conectada.", ShadowToast.getTextOfLatestToast());
        // A refused look-up writes nothing into the fields.
        assertEquals("", texto(registro, R.id.email_EditText));
        escrever(registro, R.id.nome_completo_EditText, "Caio Reis");
        // Access with another account's CPF yields no intent, and the stored name stays as
        // registered.
        assertNull(clicar(registro, R.id.acessar_sua_conta_Botao));
        assertEquals("Lia Rocha", registro("526.018.159-06").get("Nome Completo"));

        // The first profile page applies the same ownership rule to both of its buttons.
        PrimeiroCadastroDeUsuarios primeiro = abrir(PrimeiroCadastroDeUsuarios.class);
        escrever(primeiro, R.id.campoCPF1, "52601815906");
        escrever(primeiro, R.id.campoDoencasPreExistentes, "Nenhuma");
        assertNull(clicar(primeiro, R.id.botaoJaCadastrado));
        clicar(primeiro, R.id.botaoLerDadosDoBancoDeDados);
        assertEquals("O CPF digitado não pertence à conta conectada.", ShadowToast.getTextOfLatestToast());
        // The key is absent, so get gives null: the refused click wrote nothing.
        assertEquals(null, registro("526.018.159-06").get("Doenças Pré Existentes"));
    }

    @Test
    public void buscarEAcessarRecusamCpfVazioInvalidoOuDesconhecido() {
        // With an empty CPF, each button sets its own error text on the CPF field.
        Registro registro = abrir(Registro.class);
        clicar(registro, R.id.buscar_dados_do_cpf_no_servidor);
        assertEquals("Por favor, digite o seu CPF", ((EditText) registro.findViewById(R.id.cpf_EditText)).getError().toString());
        assertNull(clicar(registro, R.id.acessar_sua_conta_Botao));
        assertEquals("Por favor, preencha o campo do CPF", ((EditText) registro.findViewById(R.id.cpf_EditText)).getError().toString());

        // Only the last digit differs from the valid 52998224725, so the check digits fail and the
        // CPF is reported as invalid.
        escrever(registro, R.id.cpf_EditText, "52998224726");
        clicar(registro, R.id.buscar_dados_do_cpf_no_servidor);
        assertEquals("O CPF digitado não é válido", ShadowToast.getTextOfLatestToast());

        // A valid CPF that has no record is reported as not existing by both buttons.
        escrever(registro, R.id.cpf_EditText, "47290311809");
        clicar(registro, R.id.buscar_dados_do_cpf_no_servidor);
        assertEquals("O CPF digitado não existe.", ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toasts, so the next assertion sees the toast from the access
        // click and not the look-up's.
        ShadowToast.reset();
        assertNull(clicar(registro, R.id.acessar_sua_conta_Botao));
        assertEquals("O CPF digitado não existe.", ShadowToast.getTextOfLatestToast());
        // The unknown CPF fills nothing in.
        assertEquals("", texto(registro, R.id.nome_completo_EditText));
    }

    /** Registers the user, then fills the first profile page opened by that registration. */
    private static PrimeiroCadastroDeUsuarios primeiroCadastro(String nome, String email, String cpf) throws Exception {
        // Empties the started intents, so ultima returns the page started by this registration.
        abertas();
        registrar(nome, "71912345678", email, "segredo8", cpf);
        // The page is built from the intent the registration started, so it has that
        // registration's extras.
        PrimeiroCadastroDeUsuarios primeiro = (PrimeiroCadastroDeUsuarios) seguir(ultima(abertas()));
        // CPF and birth date are typed as bare digits; the page shows them masked, with dots and a
        // dash, and with slashes.
        escrever(primeiro, R.id.campoCPF1, cpf);
        escrever(primeiro, R.id.campoDataDeNascimento, "05101990");
        escrever(primeiro, R.id.campoDoencasPreExistentes, "Asma");
        return primeiro;
    }

    @Test
    public void primeiroCadastroSalvaEAbreOSegundo() throws Exception {
        PrimeiroCadastroDeUsuarios primeiro = primeiroCadastro("Gina Alves", "gina@exemplo.com", "02848157054");
        Spinner genero = primeiro.findViewById(R.id.spinnerGenero);
        // The gender spinner offers every entry of listadegenero.
        assertEquals(primeiro.getResources().getStringArray(R.array.listadegenero).length, genero.getCount());
        assertEquals("028.481.570-54", texto(primeiro, R.id.campoCPF1));
        assertEquals("05/10/1990", texto(primeiro, R.id.campoDataDeNascimento));

        // Gender is whatever the spinner holds by default, so the checks compare with
        // getSelectedItem and not a fixed text.
        Intent aberta = clicar(primeiro, R.id.botaoProximaPagina);
        assertEquals("SegundoCadastroDeUsuarios", classe(aberta));
        assertEquals("05/10/1990", aberta.getStringExtra("dataDeNascimento"));
        assertEquals("Asma", aberta.getStringExtra("doencasPreExistentes"));
        assertEquals(genero.getSelectedItem(), aberta.getStringExtra("genero"));
        // The e-mail was never typed on this page, so it arrives from the registration's extras.
        assertEquals("gina@exemplo.com", aberta.getStringExtra("email"));
        Map<?, ?> salvo = registro("028.481.570-54");
        assertEquals("Gina Alves", salvo.get("Nome Completo"));
        assertEquals("05/10/1990", salvo.get("Data de Nascimento"));
        assertEquals("Asma", salvo.get("Doenças Pré Existentes"));
        assertEquals(genero.getSelectedItem(), salvo.get("Gênero"));
    }

    @Test
    public void lerDadosSalvosPreencheDoencasEData() throws Exception {
        PrimeiroCadastroDeUsuarios primeiro = primeiroCadastro("Hugo Nunes", "hugo@exemplo.com", "64310823203");
        // A second page with no extras reads the record of the CPF typed into it.
        PrimeiroCadastroDeUsuarios outro = abrir(PrimeiroCadastroDeUsuarios.class);
        escrever(outro, R.id.campoCPF1, "64310823203");
        // Nothing saved on this page yet
        clicar(outro, R.id.botaoLerDadosDoBancoDeDados);
        // The record has no Doenças Pré Existentes yet, so the field stays empty.
        assertEquals("", texto(outro, R.id.campoDoencasPreExistentes));

        // Going to the next page saves the first page's fields, so reading again fills both
        // fields, with the date masked.
        clicar(primeiro, R.id.botaoProximaPagina);
        clicar(outro, R.id.botaoLerDadosDoBancoDeDados);
        assertEquals("Asma", texto(outro, R.id.campoDoencasPreExistentes));
        assertEquals("05/10/1990", texto(outro, R.id.campoDataDeNascimento));
    }

    @Test
    public void jaCadastradoAtualizaEAbreOSegundo() throws Exception {
        PrimeiroCadastroDeUsuarios primeiro = primeiroCadastro("Iara Costa", "iara@exemplo.com", "81520166400");
        // Empties the registration's intent so that unica sees only the one from the click.
        abertas();
        primeiro.findViewById(R.id.botaoJaCadastrado).performClick();
        esperar();
        Intent aberta = unica();
        assertEquals("SegundoCadastroDeUsuarios", classe(aberta));
        assertEquals("Iara Costa", aberta.getStringExtra("nomecompleto"));
        assertEquals("05/10/1990", aberta.getStringExtra("dataDeNascimento"));
        // Saving merges this page's fields into the record and keeps the e-mail from the
        // registration.
        Map<?, ?> salvo = registro("815.201.664-00");
        assertEquals("05/10/1990", salvo.get("Data de Nascimento"));
        assertEquals("Asma", salvo.get("Doenças Pré Existentes"));
        assertEquals("iara@exemplo.com", salvo.get("E-mail"));

        // Opened without the registration's extras: the record of the CPF typed is updated, nothing lost
        PrimeiroCadastroDeUsuarios semExtras = abrir(PrimeiroCadastroDeUsuarios.class);
        escrever(semExtras, R.id.campoCPF1, "81520166400");
        escrever(semExtras, R.id.campoDataDeNascimento, "07081985");
        // This page has no extras, so the name and cpfEmHash in the intent come from the stored
        // record of the typed CPF.
        aberta = clicar(semExtras, R.id.botaoJaCadastrado);
        assertEquals("Iara Costa", aberta.getStringExtra("nomecompleto"));
        assertEquals(Registro.criptografarEmMD5("815.201.664-00"), aberta.getStringExtra("cpfEmHash"));
        salvo = registro("815.201.664-00");
        // Only the date changed; the name and phone from the registration are still there.
        assertEquals("07/08/1985", salvo.get("Data de Nascimento"));
        assertEquals("Iara Costa", salvo.get("Nome Completo"));
        assertEquals("(71)91234-5678", salvo.get("Telefone"));
    }

    @Test
    public void primeiroCadastroRecusaDataVaziaECpfVazioOuDesconhecido() {
        // On a bare page, the date check blocks the next page first and marks the date field.
        PrimeiroCadastroDeUsuarios primeiro = abrir(PrimeiroCadastroDeUsuarios.class);
        assertNull(clicar(primeiro, R.id.botaoProximaPagina));
        assertEquals("Por favor, preencha o campo da data de nascimento",
                ((EditText) primeiro.findViewById(R.id.campoDataDeNascimento)).getError().toString());
        // Reading with an empty CPF sets an error on the CPF field.
        clicar(primeiro, R.id.botaoLerDadosDoBancoDeDados);
        assertEquals("Por favor, digite o CPF", ((EditText) primeiro.findViewById(R.id.campoCPF1)).getError().toString());

        // A CPF the page can't find gets the same toast from both buttons, and reset separates the
        // two.
        escrever(primeiro, R.id.campoCPF1, "11144477700");
        clicar(primeiro, R.id.botaoLerDadosDoBancoDeDados);
        assertEquals("O CPF digitado não existe ou não existe no Banco de Dados.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(clicar(primeiro, R.id.botaoJaCadastrado));
        assertEquals("O CPF digitado não existe ou não existe no Banco de Dados.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void segundoCadastroSalvaEAbreAInformacaoComOsOnzeValores() throws Exception {
        PrimeiroCadastroDeUsuarios primeiro = primeiroCadastro("Joana Luz", "joana@exemplo.com", "39053344705");
        // The second page is built from the first page's intent, so it carries the values gathered
        // so far.
        SegundoCadastroDeUsuarios segundo = (SegundoCadastroDeUsuarios) seguir(clicar(primeiro, R.id.botaoProximaPagina));
        Spinner raca = segundo.findViewById(R.id.raca);
        Spinner estado = segundo.findViewById(R.id.estado);
        Spinner regiao = segundo.findViewById(R.id.regiaoDoEstado);
        assertEquals(segundo.getResources().getStringArray(R.array.raça).length, raca.getCount());
        // The state spinner holds 27 entries.
        assertEquals(27, estado.getCount());

        // esperar follows each selection before the next read. Selecting position 24 (São Paulo,
        // as the extras below show) reloads the region list, whose entry 0 is then Araçatuba and
        // entry 3 Campinas.
        estado.setSelection(24);
        esperar();
        raca.setSelection(1);
        esperar();
        assertEquals("Araçatuba", regiao.getItemAtPosition(0));
        regiao.setSelection(3);
        esperar();

        // button7 saves the record and opens AtividadePrincipal0 with every key in ONZE set.
        Intent aberta = clicar(segundo, R.id.button7);
        assertEquals("AtividadePrincipal0", classe(aberta));
        for (String chave : ONZE) {
            assertTrue(chave, aberta.getStringExtra(chave) != null);
        }
        assertEquals("São Paulo", aberta.getStringExtra("estado"));
        assertEquals("Campinas", aberta.getStringExtra("regiaoDoEstado"));
        assertEquals(raca.getItemAtPosition(1), aberta.getStringExtra("raça"));
        Map<?, ?> salvo = registro("390.533.447-05");
        assertEquals("Campinas", salvo.get("Região do Estado"));
        assertEquals("São Paulo", salvo.get("Estado"));
        assertEquals(raca.getItemAtPosition(1), salvo.get("Raça"));
        // The opened activity doesn't finish at start, so the extras it received are enough for
        // it.
        assertFalse(seguir(aberta).isFinishing());

        // Position 6 gives Distrito Federal, whose region is checked to be Distrito Federal too.
        // button6 goes on without saving, so the stored state stays São Paulo.
        estado.setSelection(6);
        esperar();
        Intent semSalvar = clicar(segundo, R.id.button6);
        assertEquals("AtividadePrincipal0", classe(semSalvar));
        assertEquals("Distrito Federal", semSalvar.getStringExtra("regiaoDoEstado"));
        assertEquals("São Paulo", registro("390.533.447-05").get("Estado"));
        assertFalse(seguir(semSalvar).isFinishing());
    }
}
