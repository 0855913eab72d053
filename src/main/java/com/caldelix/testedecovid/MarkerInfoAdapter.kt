package com.caldelix.testedecovid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Shows the Estado kept as a marker's tag: its name, its capital text and the three dose texts, as
 * they are. The map keeps its own frame around the contents.
 */
class MarkerInfoAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val estado = marker.tag as? GoogleMapas.Estado ?: return null
        val view = LayoutInflater.from(context).inflate(R.layout.janela_do_marcador, null)
        view.findViewById<TextView>(R.id.nomeDoEstado).text = estado.nome
        view.findViewById<TextView>(R.id.capitalDoEstado).text = estado.capital
        view.findViewById<TextView>(R.id.primeiraDose).text = estado.porcentagemDaPopulacaoQueTomouAPrimeiraDose
        view.findViewById<TextView>(R.id.segundaDose).text = estado.porcentagemDaPopulacaoQueTomouASegundaDoseOuDoseUnica
        view.findViewById<TextView>(R.id.terceiraDose).text = estado.porcentagemDaPopulacaoQueTomouATerceiraDose
        return view
    }
}
