// Stand-in for the Google Maps SDK's map fragment (a renderer, not rebuilt): no map is drawn and
// no tiles are fetched. Its view holds the markers as small views; see GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap mapa;
    private final List<OnMapReadyCallback> esperando = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout vista = new FrameLayout(inflater.getContext());
        mapa = new GoogleMap(vista);
        for (OnMapReadyCallback callback : esperando) {
            entregar(callback);
        }
        esperando.clear();
        return vista;
    }

    /** The map is handed over on the main looper, once this fragment has its view. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapa == null) {
            esperando.add(callback);
        } else {
            entregar(callback);
        }
    }

    private void entregar(OnMapReadyCallback callback) {
        GoogleMap pronto = mapa;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(pronto));
    }
}
