/*
 * Starts the launcher activity and saves its rendered screen as a PNG. The launch intent is
 * resolved from the manifest, and its component class is loaded by name. Robolectric then builds
 * and sets up the activity, and the decor view is drawn into an ARGB_8888 bitmap at the configured
 * screen size.
 */
package com.caldelix.testedecovid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): Robolectric, as the host, resolves the launcher activity from the manifest,
 * starts it and saves its screen as target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Iniciar {

    @Test
    @SuppressWarnings("unchecked")
    public void iniciar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lancador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(lancador.getComponent().getClassName());
        // setup takes the activity through to resumed and visible, so the decor view has been laid
        // out; a zero size would make createBitmap throw.
        View tela = Robolectric.buildActivity(classe, lancador).setup().get().getWindow().getDecorView();
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream throw.
        try (FileOutputStream saida = new FileOutputStream("target/inicio.png")) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
    }
}
