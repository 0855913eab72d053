/*
 * Checks the app's rules and branches on Robolectric, each screen alone. CPF and MD5 checks call
 * static methods directly. Screen checks open an activity through the Telas helpers, type or tick,
 * click, and then read the latest toast, a field's text or error, or the extras of the intent the
 * click started. Symptom pages are fed an intent from comOnze plus the count an earlier page would
 * pass, so no page depends on another having run.
 */
package com.caldelix.testedecovid;

import static com.caldelix.testedecovid.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rules and branches the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Test
    public void cpfValidoEHashMd5() {
        // A CPF whose check digits match passes; changing either check digit or the length by one
        // digit fails.
        assertTrue(Registro.verificarCPF("52998224725"));
        assertFalse(Registro.verificarCPF("52998224715"));
        assertFalse(Registro.verificarCPF("52998224724"));
        assertFalse(Registro.verificarCPF("5299822472"));
        assertFalse(Registro.verificarCPF("529982247250"));

        // Both classes are held to the same digest, for an empty input and for a punctuated CPF.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Registro.criptografarEmMD5(""));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", PrimeiroCadastroDeUsuarios.criptografarEmMD5(""));
        assertEquals(Registro.criptografarEmMD5("529.982.247-25"), PrimeiroCadastroDeUsuarios.criptografarEmMD5("529.982.247-25"));
    }

    @Test
    public void mascaraDaDataDeNascimento() {
        PrimeiroCadastroDeUsuarios primeiro = abrir(PrimeiroCadastroDeUsuarios.class);
        // Each pair is typed input and the text the date mask must show: "2" keeps the DD/MM/AAAA
        // placeholder for unfilled places; day 00 and month 13 become 01 and 12, year 1899 becomes
        // 1900; a year after the current one becomes 1980; 31/02 falls to 28/02 in 2001, while
        // 29/02 stays in the leap year 2000.
        String[][] casos = {
                {"2", "2D/MM/AAAA"},
                {"00131899", "01/12/1900"},
                {"1506" + (Calendar.getInstance().get(Calendar.YEAR) + 1), "15/06/1980"},
                {"31022001", "28/02/2001"},
                {"29022000", "29/02/2000"},
        };
        for (String[] caso : casos) {
            escrever(primeiro, R.id.campoDataDeNascimento, caso[0]);
            // The typed input is the failure message, so a failing case names itself.
            assertEquals(caso[0], caso[1], texto(primeiro, R.id.campoDataDeNascimento));
        }
    }

    /** Opens the page, ticks the boxes and returns the intent its next button starts. */
    private static Intent marcarEAvancar(Intent intent, int proximo, int... caixas) throws Exception {
        // The activity opened is the one the intent's component names, so any page can be started
        // from a built intent.
        Activity tela = seguir(intent);
        for (int caixa : caixas) {
            marcar(tela, caixa);
        }
        // Returns the last intent the click started, or null when none was started.
        return clicar(tela, proximo);
    }

    private static int soma(Intent intent, int proximo, String chave, int... caixas) throws Exception {
        // A missing key reads as -1, so a page that forgets to pass its count fails the equality
        // rather than passing as 0.
        return marcarEAvancar(intent, proximo, caixas).getIntExtra(chave, -1);
    }

    @Test
    public void somaDosSintomasLeves() throws Exception {
        // The first page gives 1 whether one box or two are ticked, and 0 with none.
        assertEquals(1, soma(comOnze(SintomasLeves1.class), R.id.botaoProximo1, "sintomasDoUsuario1", R.id.tosse, R.id.fadiga));
        assertEquals(1, soma(comOnze(SintomasLeves1.class), R.id.botaoProximo1, "sintomasDoUsuario1", R.id.febreOuCalafrios));
        assertEquals(0, soma(comOnze(SintomasLeves1.class), R.id.botaoProximo1, "sintomasDoUsuario1"));

        Intent comUm = comOnze(SintomasLeves2.class).putExtra("sintomasDoUsuario1", 1);
        // The second page adds one per ticked box to the carried count: 1 + 2 = 3; with no box the
        // carried 1 passes through.
        assertEquals(3, soma(comUm, R.id.botaoProximo2, "sintomasLevesTotal", R.id.dorDeCabeca, R.id.diarreia));
        assertEquals(1, soma(comUm, R.id.botaoProximo2, "sintomasLevesTotal"));
        // With no sintomasDoUsuario1 extra the carried count starts at 0, so four boxes give 4.
        assertEquals(4, soma(comOnze(SintomasLeves2.class), R.id.botaoProximo2, "sintomasLevesTotal",
                R.id.doresNoCorpo, R.id.perdaDePaladarOuOlfato, R.id.dorDeCabeca, R.id.diarreia));
    }

    private static String resultado(int sintomasLevesTotal, int... caixas) throws Exception {
        // The total from the mild pages is passed in directly, as SintomasLeves2 would pass it.
        Intent intent = comOnze(SintomasMediosEGraves.class).putExtra("sintomasLevesTotal", sintomasLevesTotal);
        return marcarEAvancar(intent, R.id.botaoProximo3, caixas).getStringExtra("resultadoDosSintomas");
    }

    @Test
    public void resultadoDosSintomas() throws Exception {
        // Only a zero mild total with no box ticked gives "Não teve sintomas"; a single box here
        // or a nonzero total gives "Teve sintomas".
        assertEquals("Não teve sintomas", resultado(0));
        assertEquals("Teve sintomas", resultado(0, R.id.dificuldades_para_respirar));
        assertEquals("Teve sintomas", resultado(2));
        assertEquals("Teve sintomas", resultado(0, R.id.dor_de_garganta, R.id.congestao_nasal, R.id.nausea_ou_vomito));
    }

    @Test
    public void loginVerificaNaOrdemEMostraAFalha() {
        Login login = abrir(Login.class);
        // Email is checked before the password, so an empty form reports the email.
        clicar(login, R.id.botaoDeLogin);
        assertEquals("Por favor, preencha o campo do e-mail", ShadowToast.getTextOfLatestToast());
        // A password of spaces counts as empty, and " 12345 " is judged by its five characters,
        // not seven.
        escrever(login, R.id.editTextLoginSenha, "   ");
        escrever(login, R.id.editTextLoginEmail, "alguem@exemplo.com");
        clicar(login, R.id.botaoDeLogin);
        assertEquals("Por favor, preencha o campo da senha", ShadowToast.getTextOfLatestToast());
        escrever(login, R.id.editTextLoginSenha, " 12345 ");
        clicar(login, R.id.botaoDeLogin);
        assertEquals("A senha deve ser maior ou igual a 6 caracteres", ShadowToast.getTextOfLatestToast());

        escrever(login, R.id.editTextLoginEmail, "sem-arroba");
        escrever(login, R.id.editTextLoginSenha, "123456");
        clicar(login, R.id.botaoDeLogin);
        assertEquals("O endereço de e-mail não está bem formatado", ShadowToast.getTextOfLatestToast());
        // A malformed address with a valid password shows the same text as a toast and as the
        // email field's error.
        assertEquals("O endereço de e-mail não está bem formatado", ((EditText) login.findViewById(R.id.editTextLoginEmail)).getError().toString());
    }

    @Test
    public void registroVerificaNaOrdem() {
        Registro registro = abrir(Registro.class);
        // Each step fills one field, clicks, and expects the message for the next check in order;
        // a zero id means click without typing. The length message comes before the mismatch
        // message, and the CPF is asked for only once both passwords agree.
        Object[][] passos = {
                {0, "", "O campo do nome não pode ficar vazio"},
                {R.id.nome_completo_EditText, "Lia Rocha", "O campo do telefone não pode ficar vazio"},
                {R.id.telefone_EditText, "81912345678", "O campo de e-mail não pode ficar vazio"},
                {R.id.email_EditText, "lia@exemplo.com", "O campo da senha não pode ficar vazio"},
                {R.id.senha_EditText, "abc", "O campo de preencher a senha novamente não pode ficar vazio"},
                {R.id.confirmar_senha_EditText, "abd", "A senha deve ser maior do que seis caracteres"},
                {R.id.senha_EditText, "segredo9", "A senha deve ser exatamente igual a confirmação da senha"},
                {R.id.confirmar_senha_EditText, "segredo9", "Por favor, digite o seu CPF, para identificar a sua conta"},
                {R.id.cpf_EditText, "30591724635", "O CPF digitado não é válido"},
        };
        for (Object[] passo : passos) {
            if ((int) passo[0] != 0) {
                escrever(registro, (int) passo[0], (String) passo[1]);
            }
            clicar(registro, R.id.fazer_cadastro_botao);
            assertEquals(passo[2], ShadowToast.getTextOfLatestToast());
        }

        // With a valid CPF the malformed email is reported, so the email format check comes after
        // the CPF check.
        escrever(registro, R.id.email_EditText, "lia@");
        escrever(registro, R.id.cpf_EditText, "30591724634");
        clicar(registro, R.id.fazer_cadastro_botao);
        assertEquals("O endereço de e-mail não está bem formatado", ShadowToast.getTextOfLatestToast());
    }

    private static List<Object> regioes(Spinner regiao) {
        List<Object> lista = new ArrayList<>();
        // Items are collected in adapter order, so the assertions also check the order of regions.
        for (int i = 0; i < regiao.getCount(); i++) {
            lista.add(regiao.getItemAtPosition(i));
        }
        return lista;
    }

    @Test
    public void regioesSeguemOEstado() {
        SegundoCadastroDeUsuarios segundo = abrir(SegundoCadastroDeUsuarios.class, comOnze(SegundoCadastroDeUsuarios.class));
        Spinner estado = segundo.findViewById(R.id.estado);
        Spinner regiao = segundo.findViewById(R.id.regiaoDoEstado);
        // The first state's regions are loaded when the screen opens, before any selection.
        assertEquals(Arrays.asList("Cruzeiro do Sul", "Rio Branco"), regioes(regiao));
        estado.setSelection(6);
        // Selection callbacks run on the main looper, so the looper is idled before reading the
        // regions.
        esperar();
        assertEquals(Arrays.asList("Distrito Federal"), regioes(regiao));
        estado.setSelection(26);
        esperar();
        assertEquals("Tocantins", estado.getSelectedItem());
        assertEquals(Arrays.asList("Araguaína", "Gurupi", "Palmas"), regioes(regiao));
        ((Spinner) segundo.findViewById(R.id.raca)).setSelection(4);
        esperar();
        // Changing another spinner leaves the regions as they were; only the state drives them.
        assertEquals(Arrays.asList("Araguaína", "Gurupi", "Palmas"), regioes(regiao));
    }

    @Test
    public void semRespostaRegistraNaoRespondeu() throws Exception {
        Object[][] paginas = {
                {Quarentena.class, R.id.botao_proximo_pagina, "emQuarentena"},
                {Vacinado.class, R.id.botaoProximaPaginaVacinado, "estaTotalmenteVacinado"},
                {ContatoFisicoComCovid.class, R.id.botaoProximaPaginaContatoFisicoCovid, "contatoFisicoComCovid"},
                {Teste5A7Dias.class, R.id.botaoProximoTestado, "foiTestado"},
                {AguardandoTeste.class, R.id.botaoProximaPaginaAguardando, "estaAguardandoTeste"},
                {PerguntaSeTemViajado.class, R.id.botaoProximaPaginaViajado, "temViajado"},
        };
        for (Object[] pagina : paginas) {
            // Each page is clicked with nothing chosen, and the intent it starts must carry "Não
            // respondeu" under that page's key.
            Intent proxima = clicar(seguir(comOnze((Class<?>) pagina[0])), (int) pagina[1]);
            // The key is the failure message, naming the page that broke.
            assertEquals(pagina[2].toString(), "Não respondeu", proxima.getStringExtra((String) pagina[2]));
        }
    }
}
