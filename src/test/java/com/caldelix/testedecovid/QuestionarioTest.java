/*
 * Tests the pages after the profile: the information pages, the symptom and risk questionnaire,
 * Resultado, and the prevention and treatment pages. Each page is built with seguir from the
 * intent the previous click started. Every click's intent is checked for the class it opens and
 * the extras it passes on: the eleven profile values, the six answers and the symptom result.
 * comTudo fills all of these in advance, so Resultado and the pages after it can be tested without
 * going through the questionnaire.
 */
package com.caldelix.testedecovid;

import static com.caldelix.testedecovid.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Jobs 13 to 17: the information pages, the questionnaire, its result, prevention and treatment. */
@RunWith(RobolectricTestRunner.class)
public class QuestionarioTest {

    /**
     * Keys of the six answers. comTudo sets each one to "resposta" followed by the key.
     */
    private static final String[] RESPOSTAS = {"emQuarentena", "estaTotalmenteVacinado", "contatoFisicoComCovid",
            "foiTestado", "estaAguardandoTeste", "temViajado"};

    /**
     * Each profile value must arrive as "valor de" followed by its key, unchanged.
     */
    private static void temOsOnze(Intent intent) {
        for (String chave : ONZE) {
            assertEquals(chave, "valor de " + chave, intent.getStringExtra(chave));
        }
    }

    /** An intent to the screen with the eleven values, every answer and the symptom result. */
    private static Intent comTudo(Class<?> classe, String resultadoDosSintomas) {
        Intent intent = comOnze(classe);
        for (String chave : RESPOSTAS) {
            intent.putExtra(chave, "resposta " + chave);
        }
        return intent.putExtra("resultadoDosSintomas", resultadoDosSintomas);
    }

    private static void temTudo(Intent intent) {
        temOsOnze(intent);
        for (String chave : RESPOSTAS) {
            assertEquals(chave, "resposta " + chave, intent.getStringExtra(chave));
        }
        // Fixed to Teve sintomas, the only result given to comTudo where temTudo is used.
        assertEquals("Teve sintomas", intent.getStringExtra("resultadoDosSintomas"));
    }

    @Test
    public void paginasDeInformacaoLevamAosSintomas() throws Exception {
        AtividadePrincipal0 zero = abrir(AtividadePrincipal0.class, comOnze(AtividadePrincipal0.class));
        // botaoInicial1 leads through four information pages, each built from the intent before
        // it, to the first symptom page.
        Intent aberta = clicar(zero, R.id.botaoInicial1);
        int[] botoes = {R.id.botaoPrincipal1, R.id.botaoPrincipal2, R.id.botaoPrincipal3, R.id.botaoPrincipal4};
        for (int botao : botoes) {
            aberta = clicar(seguir(aberta), botao);
        }
        assertEquals("SintomasLeves1", classe(aberta));
        temOsOnze(aberta);

        // botaoInicial2 goes straight to the first symptom page.
        Intent direto = clicar(zero, R.id.botaoInicial2);
        assertEquals("SintomasLeves1", classe(direto));
        temOsOnze(direto);
    }

    /** Ticks the box (if any), checks that the back button opens the page before, then goes on. */
    private static Intent passo(Intent chegada, int marcar, int voltar, String anterior, int proximo) throws Exception {
        // Back is clicked before any box is ticked, so the back check sees the page as it opened.
        Activity tela = seguir(chegada);
        assertEquals(anterior, classe(clicar(tela, voltar)));
        // A value of 0 means the page has no box to tick.
        if (marcar != 0) {
            marcar(tela, marcar);
        }
        return clicar(tela, proximo);
    }

    @Test
    public void questionarioRegistraCadaRespostaAteOResultado() throws Exception {
        // Cough is ticked on the first symptom page and nothing on the next two, yet the third
        // page's result is still Teve sintomas.
        Intent i = passo(comOnze(SintomasLeves1.class), R.id.tosse, R.id.botaoPaginaAnterior1, "AtividadePrincipal4", R.id.botaoProximo1);
        i = passo(i, 0, R.id.botaoPaginaAnterior2, "SintomasLeves1", R.id.botaoProximo2);
        Intent terceira = i;
        i = passo(i, 0, R.id.botaoAnterior3, "SintomasLeves2", R.id.botaoProximo3);
        assertEquals("Teve sintomas", i.getStringExtra("resultadoDosSintomas"));
        // Back from the third page and on again with no box ticked: the cough still counts
        Intent volta = clicar(seguir(terceira), R.id.botaoAnterior3);
        Intent denovo = clicar(seguir(clicar(seguir(volta), R.id.botaoProximo2)), R.id.botaoProximo3);
        assertEquals("Teve sintomas", denovo.getStringExtra("resultadoDosSintomas"));
        // Each later step ticks one radio button and checks the text stored under that answer's
        // key.
        i = passo(i, R.id.esta_em_quarentena_sim_Radiobutton, R.id.pagina_anterior_BotaoVoltar, "SintomasMediosEGraves", R.id.botao_proximo_pagina);
        assertEquals("Está em quarentena", i.getStringExtra("emQuarentena"));
        i = passo(i, R.id.radioButtonVacinadoNao, R.id.botaoPaginaAnteriorVacinado, "Quarentena", R.id.botaoProximaPaginaVacinado);
        assertEquals("Não está totalmente vacinado", i.getStringExtra("estaTotalmenteVacinado"));
        i = passo(i, R.id.radioButtonContatoFisicoSim, R.id.botaoPaginaAnteriorContatoFisicoCovid, "Vacinado", R.id.botaoProximaPaginaContatoFisicoCovid);
        assertEquals("Teve sim contato com Covid", i.getStringExtra("contatoFisicoComCovid"));

        // The contact page's next button opens the waiting page. Its back button is the way to
        // reach the tested page.
        Intent teste = clicar(seguir(i), R.id.botaoPaginaAnteriorAguardando);
        // The tested page's back button leads to Vacinado, not to the contact page.
        i = passo(teste, R.id.testado_SIM, R.id.botaoAnteriorTestado, "Vacinado", R.id.botaoProximoTestado);
        assertEquals("Foi testado", i.getStringExtra("foiTestado"));
        i = passo(i, R.id.radioButtonNaoAguardando, R.id.botaoPaginaAnteriorAguardando, "Teste5A7Dias", R.id.botaoProximaPaginaAguardando);
        assertEquals("Não está aguardando resultado do teste", i.getStringExtra("estaAguardandoTeste"));
        i = passo(i, R.id.radioButtonViajadoSim, R.id.botaoPaginaAnteriorViajado, "AguardandoTeste", R.id.botaoProximaPaginaViajado);

        // The last page opens Resultado with every answer collected along the way, plus the eleven
        // values.
        assertEquals("Resultado", classe(i));
        assertEquals("Tem viajado", i.getStringExtra("temViajado"));
        assertEquals("Foi testado", i.getStringExtra("foiTestado"));
        assertEquals("Está em quarentena", i.getStringExtra("emQuarentena"));
        assertEquals("Teve sim contato com Covid", i.getStringExtra("contatoFisicoComCovid"));
        temOsOnze(i);
    }

    @Test
    public void resultadoMostraSalvaERecomeca() throws Exception {
        // The text on screen follows resultadoDosSintomas: Teve sintomas gives the positive text,
        // and Não teve sintomas the negative one.
        Resultado resultado = abrir(Resultado.class, comTudo(Resultado.class, "Teve sintomas"));
        assertTrue(texto(resultado, R.id.resultadoNaTela).startsWith("Você tem sintomas"));
        Resultado semSintomas = abrir(Resultado.class, comTudo(Resultado.class, "Não teve sintomas"));
        assertTrue(texto(semSintomas, R.id.resultadoNaTela).startsWith("Você não tem sintomas"));

        // The record is stored under Usuarios/ plus the cpfEmHash extra exactly as given, here
        // "valor de cpfEmHash". It has 17 fields, each under a Portuguese label rather than the
        // extra's name.
        clicar(resultado, R.id.botaoSalvar);
        Map<?, ?> salvo = (Map<?, ?>) ler("Usuarios/valor de cpfEmHash");
        assertEquals(17, salvo.size());
        assertEquals("valor de nomecompleto", salvo.get("Nome Completo"));
        assertEquals("valor de regiaoDoEstado", salvo.get("Região do Estado em que mora"));
        assertEquals("resposta temViajado", salvo.get("Tem Viajado?"));
        assertEquals("resposta contatoFisicoComCovid", salvo.get("Teve Contato Físico com Covid?"));
        assertEquals("Teve sintomas", salvo.get("Resultado dos Sintomas"));

        // Starting again opens the first symptom page with the eleven values.
        Intent recomeco = clicar(resultado, R.id.botaoPaginaInicial);
        assertEquals("SintomasLeves1", classe(recomeco));
        temOsOnze(recomeco);
    }

    /** Opens the two pages from Resultado and comes back to it, every answer kept. */
    private static void paginasVoltamAoResultado(int botao, String primeira, int botaoDaPrimeira,
                                                 String segunda, int botaoDaSegunda) throws Exception {
        // Both pages are built from intents, and temTudo checks on return that every value, answer
        // and result came back.
        Intent i = clicar(abrir(Resultado.class, comTudo(Resultado.class, "Teve sintomas")), botao);
        assertEquals(primeira, classe(i));
        i = clicar(seguir(i), botaoDaPrimeira);
        assertEquals(segunda, classe(i));
        i = clicar(seguir(i), botaoDaSegunda);
        assertEquals("Resultado", classe(i));
        temTudo(i);
    }

    @Test
    public void prevencaoVoltaAoResultadoComTudo() throws Exception {
        // Prevencao1 and Prevencao2 lead back to Resultado.
        paginasVoltamAoResultado(R.id.botaoPrevencao, "Prevencao1", R.id.botaoPrevencao1, "Prevencao2", R.id.botaoPrevencao2);
    }

    @Test
    public void tratamentoVoltaAoResultadoComTudo() throws Exception {
        // Tratamentos1 and Tratamentos2 lead back to Resultado.
        paginasVoltamAoResultado(R.id.botaoTratamento, "Tratamentos1", R.id.buttonTratamentos1, "Tratamentos2", R.id.buttonVoltarTratamentos2);
    }
}
