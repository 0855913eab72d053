/*
 * Opens GoogleMapas from the second profile page with NATIVE graphics and checks what the map
 * fragment draws. There is a marker for each state in the spinner, each icon is black at its
 * centre, and the info window for Bahia is shown. The test also checks that the camera bounds
 * touch the padded edges and that the way back keeps the values. Markers are found by content
 * description and shown text by view text, both through the fragment's view tree.
 */
package com.caldelix.testedecovid;

import static com.caldelix.testedecovid.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 12: the vaccination map, opened from the second profile page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapaTest {

    /**
     * The eight values the map must hand back unchanged to the second profile page.
     */
    private static final String[] OITO = {"nomecompleto", "email", "doencasPreExistentes", "dataDeNascimento",
            "genero", "cpfEmHash", "telefone", "cpfEmString"};

    /**
     * Fails with the state's name when no view carries it as content description; with several
     * matches, the first is used.
     */
    private static View marcador(ViewGroup mapa, String estado) {
        ArrayList<View> achados = new ArrayList<>();
        mapa.findViewsWithText(achados, estado, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(estado, achados.isEmpty());
        return achados.get(0);
    }

    private static boolean mostra(ViewGroup mapa, String texto) {
        ArrayList<View> achados = new ArrayList<>();
        mapa.findViewsWithText(achados, texto, View.FIND_VIEWS_WITH_TEXT);
        return !achados.isEmpty();
    }

    @Test
    public void mapaMostraOsEstadosEVolta() throws Exception {
        // The page is opened with the eleven values, so each extra is the text "valor de" followed
        // by its key.
        SegundoCadastroDeUsuarios segundo = abrir(SegundoCadastroDeUsuarios.class, comOnze(SegundoCadastroDeUsuarios.class));
        Intent paraOMapa = clicar(segundo, R.id.button11);
        GoogleMapas mapas = (GoogleMapas) seguir(paraOMapa);
        // esperar runs before the fragment's view is searched for markers.
        esperar();
        ViewGroup mapa = (ViewGroup) mapas.getSupportFragmentManager().findFragmentById(R.id.map).getView();

        Spinner estados = segundo.findViewById(R.id.estado);
        // Every state in the spinner needs a marker, and the centre pixel of its icon bitmap must
        // be exactly opaque black.
        for (int i = 0; i < estados.getCount(); i++) {
            ImageView icone = (ImageView) marcador(mapa, (String) estados.getItemAtPosition(i));
            Bitmap imagem = ((BitmapDrawable) icone.getDrawable()).getBitmap();
            assertEquals(Color.BLACK, imagem.getPixel(imagem.getWidth() / 2, imagem.getHeight() / 2));
        }

        // Clicking a marker shows its info window: the name, the capital line and three dose
        // lines, as text views under the map.
        marcador(mapa, "Bahia").performClick();
        assertTrue(mostra(mapa, "Bahia"));
        assertTrue(mostra(mapa, "Capital: Salvador"));
        assertTrue(mostra(mapa, "Porcentagem da população do Estado que tomou a primeira dose: 84,09%"));
        assertTrue(mostra(mapa, "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 74,78%"));
        assertTrue(mostra(mapa, "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 32,54%"));

        // The camera fits every state with 300 px of padding: the outermost markers touch the padded edges.
        assertEquals(300f, marcador(mapa, "Roraima").getTranslationY(), 0.01f);
        assertEquals(mapa.getHeight() - 300f, marcador(mapa, "Rio Grande do Sul").getTranslationY(), 0.01f);
        assertEquals(300f, marcador(mapa, "Acre").getTranslationX(), 0.01f);
        assertEquals(mapa.getWidth() - 300f, marcador(mapa, "Paraíba").getTranslationX(), 0.01f);

        // buttonmapa explains the map in a toast, and only the opening of that text is checked.
        clicar(mapas, R.id.buttonmapa);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Esse é o Mapa Virtual Brasileiro da Vacinação."));

        // button20 goes back to the second page, carrying each of the eight values exactly as they
        // came in.
        Intent volta = clicar(mapas, R.id.button20);
        assertEquals("SegundoCadastroDeUsuarios", classe(volta));
        for (String chave : OITO) {
            assertEquals(chave, paraOMapa.getStringExtra(chave), volta.getStringExtra(chave));
            assertEquals(chave, "valor de " + chave, volta.getStringExtra(chave));
        }
    }
}
