// Stand-in for the Google Maps SDK's map (a renderer, not rebuilt): no map is drawn. Each marker is
// a small view with its icon, its title as content description, in the fragment's view; once the
// camera is moved to bounds, the markers are placed linearly between the padded edges of the view.
// Tapping a marker shows the view the InfoWindowAdapter gives for it. Only the members the app calls.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {

        void onMapLoaded();
    }

    private final FrameLayout vista;
    private final Map<View, Marker> marcadores = new LinkedHashMap<>();
    private InfoWindowAdapter adaptador;
    private View janela;
    private CameraUpdate camera;

    GoogleMap(FrameLayout vista) {
        this.vista = vista;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marcador = new Marker(options);
        ImageView icone = new ImageView(vista.getContext());
        icone.setImageBitmap(options.getIcon() == null ? null : options.getIcon().getBitmap());
        icone.setContentDescription(options.getTitle());
        icone.setOnClickListener(v -> mostrarJanela(v, marcador));
        vista.addView(icone, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        marcadores.put(icone, marcador);
        posicionar(icone, marcador);
        return marcador;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        adaptador = adapter;
    }

    /** Called on the main looper once the fragment's view has been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (ViewCompat.isLaidOut(vista)) {
            vista.post(callback::onMapLoaded);
            return;
        }
        vista.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                v.post(callback::onMapLoaded);
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        for (Map.Entry<View, Marker> entrada : marcadores.entrySet()) {
            posicionar(entrada.getKey(), entrada.getValue());
        }
    }

    private void posicionar(View icone, Marker marcador) {
        if (camera == null) {
            return;
        }
        LatLngBounds limites = camera.bounds;
        LatLng ponto = marcador.getPosition();
        int p = camera.padding;
        double x = (ponto.longitude - limites.southwest.longitude) / (limites.northeast.longitude - limites.southwest.longitude);
        double y = (limites.northeast.latitude - ponto.latitude) / (limites.northeast.latitude - limites.southwest.latitude);
        icone.setTranslationX((float) (p + x * (vista.getWidth() - 2 * p)));
        icone.setTranslationY((float) (p + y * (vista.getHeight() - 2 * p)));
    }

    private void mostrarJanela(View icone, Marker marcador) {
        View nova = adaptador == null ? null : adaptador.getInfoWindow(marcador);
        if (nova == null && adaptador != null) {
            nova = adaptador.getInfoContents(marcador);
        }
        vista.removeView(janela);
        janela = nova;
        if (janela != null) {
            janela.setTranslationX(icone.getTranslationX());
            janela.setTranslationY(icone.getTranslationY());
            vista.addView(janela, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
