/*
 * Shows an interactive map of Brazil with a hospital-icon marker for each of the 27 federative
 * units, using hard-coded coordinates and vaccination text. onCreate reads the user's registration
 * data from the launching Intent, wires two buttons and requests the map asynchronously. When the
 * map is ready, addMarkers places markers from the estados list and tags each marker with its
 * Estado so the custom info window adapter can reach the full record. After the map finishes
 * loading, the camera is fitted to the bounding box of the same coordinates. One button shows a
 * help toast, and the other forwards the registration data to SegundoCadastroDeUsuarios.
 */
package com.caldelix.testedecovid

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMapas : AppCompatActivity() {

        /**
         * One map entry per state. Every field except latitudeElongitude is display-ready text
         * that already includes its Portuguese label, such as "Capital: Rio Branco". The
         * percentages are free text with comma decimals, not numbers, so they cannot be sorted or
         * computed on without parsing. It is nested inside the activity so the info window adapter
         * and the marker tags can share the type.
         */
        data class Estado(
            val nome: String,
            val latitudeElongitude: LatLng,
            val capital: String,
            val porcentagemDaPopulacaoQueTomouAPrimeiraDose: String,
            val porcentagemDaPopulacaoQueTomouASegundaDoseOuDoseUnica: String,
            val porcentagemDaPopulacaoQueTomouATerceiraDose: String,
        )

    /**
     * Fixed in-memory data set of 27 entries in alphabetical order, read both by addMarkers and by
     * the bounds calculation in onMapLoaded. Adding or removing an entry changes both the markers
     * and the camera fit, and no other code has to change. Its extremes set the fitted area: Rio
     * Grande do Sul at latitude -30.03 is southernmost, Roraima at 2.82 is northernmost, Acre at
     * -67.81 is westernmost and Paraíba at -34.861 is easternmost.
     */
    private val estados = arrayListOf(
        Estado(
            "Acre",
            LatLng(-9.974,-67.8076),
            "Capital: Rio Branco",
            "Porcentagem da população do Estado que tomou a primeira dose: 68,62%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 56,1%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 17,4%",
        ),
        Estado(
            "Alagoas",
            LatLng(-9.66625,-35.7351),
            "Capital: Maceió",
            "Porcentagem da população do Estado que tomou a primeira dose: 74,82%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 63,02%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 21,23%",
        ),
        Estado(
            "Amapá",
            LatLng(0.0344566,-51.0666),
            "Capital: Macapá",
            "Porcentagem da população do Estado que tomou a primeira dose: 60,78%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 45,35%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 9,6%",
        ),
        Estado(
            "Amazonas",
            LatLng(-3.10719,-60.0261),
            "Capital: Manaus",
            "Porcentagem da população do Estado que tomou a primeira dose: 71,22%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 58,82%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 21,4%",
        ),
        Estado(
            "Bahia",
            LatLng(-12.9704,-38.5124),
            "Capital: Salvador",
            "Porcentagem da população do Estado que tomou a primeira dose: 84,09%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 74,78%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 32,54%",
        ),
        Estado(
            "Ceará",
            LatLng(-3.71839,-38.5434),
            "Capital: Fortaleza",
            "Porcentagem da população do Estado que tomou a primeira dose: 81,38%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 73,14%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 26,74%",
        ),
        Estado(
            "Distrito Federal",
            LatLng(-15.793889,-47.882778),
            "Capital: Brasília",
            "Porcentagem da população do Estado que tomou a primeira dose: 80,13%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 73,76%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 31,28%",
        ),
        Estado(
            "Espírito Santo",
            LatLng(-20.31944,-40.33778),
            "Capital: Vitória",
            "Porcentagem da população do Estado que tomou a primeira dose: 80,42%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 72,19%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 32,5%",
        ),
        Estado(
            "Goiás",
            LatLng(-16.67861,-49.25389),
            "Capital: Goiânia",
            "Porcentagem da população do Estado que tomou a primeira dose: 77,87%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 66,97%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 23%",
        ),
        Estado(
            "Maranhão",
            LatLng(-2.5604588, -44.3281631),
            "Capital: São Luís",
            "Porcentagem da população do Estado que tomou a primeira dose: 73,33%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 56,42%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 16,59%",
        ),
        Estado(
            "Mato Grosso",
            LatLng(-15.59611,-56.09667),
            "Capital: Cuiabá",
            "Porcentagem da população do Estado que tomou a primeira dose: 75,67%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 64,67%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 18,86%",
        ),
        Estado(
            "Mato Grosso do Sul",
            LatLng(-20.4435,-54.6478),
            "Capital: Campo Grande",
            "Porcentagem da população do Estado que tomou a primeira dose: 77,6%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 74,56%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 35,9%",
        ),
        Estado(
            "Minas Gerais",
            LatLng(-19.8157, -43.9542),
            "Capital: Belo Horizonte",
            "Porcentagem da população do Estado que tomou a primeira dose: 80,39%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 75,69%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 33,7%",
        ),
        Estado(
            "Pará",
            LatLng(-1.45502, -48.5024),
            "Capital: Belém",
            "Porcentagem da população do Estado que tomou a primeira dose: 69,85%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 63,45%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 13,95%",
        ),
        Estado(
            "Paraíba",
            LatLng(-7.11532, -34.861),
            "Capital: João Pessoa",
            "Porcentagem da população do Estado que tomou a primeira dose: 83,74%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 76,77%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 36,08%",
        ),
        Estado(
            "Paraná",
            LatLng(-25.4284, -49.2733),
            "Capital: Curitiba",
            "Porcentagem da população do Estado que tomou a primeira dose: 83,36%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 75,72%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 33,55%",
        ),
        Estado(
            "Pernambuco",
            LatLng(-8.05428, -34.8813),
            "Capital: Recife",
            "Porcentagem da população do Estado que tomou a primeira dose: 82,33%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 70,16%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 26,11%",
        ),
        Estado(
            "Piauí",
            LatLng(-5.08921,-42.8016),
            "Capital: Teresina",
            "Porcentagem da população do Estado que tomou a primeira dose: 91,33%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 79,4%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 31,19%",
        ),
        Estado(
            "Rio de Janeiro",
            LatLng(-22.9035, -43.2096),
            "Capital: Rio de Janeiro",
            "Porcentagem da população do Estado que tomou a primeira dose: 78,95%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 70,09%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 28,53%",
        ),
        Estado(
            "Rio Grande do Norte",
            LatLng(-5.812757, -35.255127),
            "Capital: Natal",
            "Porcentagem da população do Estado que tomou a primeira dose: 79,72%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 71,03%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 33,46%",
        ),
        Estado(
            "Rio Grande do Sul",
            LatLng(-30.033056, -51.23),
            "Capital: Porto Alegre",
            "Porcentagem da população do Estado que tomou a primeira dose: 82,94%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 75,18%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 35,75%",
        ),
        Estado(
            "Rondônia",
            LatLng(-8.76194, -63.90389),
            "Capital: Porto Velho",
            "Porcentagem da população do Estado que tomou a primeira dose: 70,95%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 62,49%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 17,97%",
        ),
        Estado(
            "Roraima",
            LatLng(2.81972,-60.67333),
            "Capital: Boa Vista",
            "Porcentagem da população do Estado que tomou a primeira dose: 63,35%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 48,82%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 10,25%",
        ),
        Estado(
            "Santa Catarina",
            LatLng(-27.5707056, -48.7504755),
            "Capital: Florianópolis",
            "Porcentagem da população do Estado que tomou a primeira dose: 83,27%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 75,63%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 26,29%",
        ),
        Estado(
            "São Paulo",
            LatLng(-23.533773, -46.62529),
            "Capital: São Paulo",
            "Porcentagem da população do Estado que tomou a primeira dose: 89,03%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 82,61%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 44,99%",
        ),
        Estado(
            "Sergipe",
            LatLng(-10.91111,-37.07167),
            "Capital: Aracaju",
            "Porcentagem da população do Estado que tomou a primeira dose: 81,4%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 71,15%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 29,38%",
        ),
        Estado(
            "Tocantins",
            LatLng(-10.1689, -48.3317),
            "Capital: Palmas",
            "Porcentagem da população do Estado que tomou a primeira dose: 69,92%",
            "Porcentagem da população do Estado que tomou a segunda dose ou dose única: 59,2%",
            "Porcentagem da população do Estado que tomou a terceira dose ou dose de reforço: 17,55%",
        ),

        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide buttonmapa, button20 and a SupportMapFragment with id map,
        // because the lookups below cast and dereference them without checks.
        setContentView(R.layout.mapa_google)

        // getStringExtra returns null for any key the caller did not set, so every value here is
        // nullable. The values are captured by the button lambda below and passed on unchanged, so
        // the null travels with them.
        val nomecompleto: String? = intent.getStringExtra("nomecompleto")
        val email: String? = intent.getStringExtra("email")
        val doencasPreExistentes: String? = intent.getStringExtra("doencasPreExistentes")
        val dataDeNascimento: String? = intent.getStringExtra("dataDeNascimento")
        val genero: String? = intent.getStringExtra("genero")
        val cpfEmHash: String? = intent.getStringExtra("cpfEmHash")
        val telefone: String? = intent.getStringExtra("telefone")
        val cpfEmString: String ? = intent.getStringExtra("cpfEmString")

        // Only shows the explanatory toast and does not change the map.
        val botaoMapa: Button = findViewById(R.id.buttonmapa)
        botaoMapa.setOnClickListener {
            textoDoMapa()
        }

        // Continues the registration flow by sending the same eight extras, under the same keys,
        // to the next screen. Renaming a key here without renaming it in SegundoCadastroDeUsuarios
        // would make that screen read null for the field.
        val botao: Button = findViewById(R.id.button20)
        botao.setOnClickListener {
            // The inner val named intent shadows the activity's intent property inside this
            // lambda. The putExtra calls therefore write to the new Intent, while the captured
            // locals still hold the values from the original.
            val intent = Intent(this, SegundoCadastroDeUsuarios::class.java)
            intent.putExtra("nomecompleto", nomecompleto)
            intent.putExtra("email", email)
            intent.putExtra("doencasPreExistentes", doencasPreExistentes)
            intent.putExtra("dataDeNascimento", dataDeNascimento)
            intent.putExtra("genero", genero)
            intent.putExtra("cpfEmHash", cpfEmHash)
            intent.putExtra("telefone", telefone)
            intent.putExtra("cpfEmString", cpfEmString)
            startActivity(intent)

        }

        // The cast throws if the fragment with id map is missing or is not a SupportMapFragment,
        // which crashes onCreate.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The lambda runs later, once the GoogleMap instance is ready, so no marker or camera work
        // can happen before onCreate returns. Any other code that needs googleMap has to run from
        // inside this callback.
        mapFragment.getMapAsync { googleMap ->
            addMarkers(googleMap)

            // Replaces the default info window with MarkerInfoAdapter, built with the activity as
            // its context. The adapter receives the markers whose tag was set to an Estado in
            // addMarkers.
            googleMap.setInfoWindowAdapter(MarkerInfoAdapter(this))

            addMarkers(googleMap)

            // Fit the camera to all state markers once the map has loaded.
            googleMap.setOnMapLoadedCallback {
                // newLatLngBounds needs the map view to have a size, which is why the bounds are
                // built only inside onMapLoaded rather than right after getMapAsync. The builder
                // grows a rectangle to cover every included point. With the current data it spans
                // about latitude -30.03 to 2.82 and longitude -67.81 to -34.86.
                val bounds = LatLngBounds.builder()
                for (estado in estados) {
                    bounds.include(estado.latitudeElongitude)
                }
                // moveCamera jumps without animation. The value 300 is padding in pixels kept
                // clear on every side, so markers at the edges of the rectangle stay visible. On a
                // small screen, that much padding leaves less room for the map itself and shows it
                // further zoomed out.
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds.build(), 300
                    )
                )
            }
        }


    }

    /**
     * Uses the activity as its context. LENGTH_SHORT shows the message only briefly, even though
     * the text is long.
     */
    private fun textoDoMapa() {
        Toast.makeText(this,
            "Esse é o Mapa Virtual Brasileiro da Vacinação. Mova o mapa virtual com os seus dedos. Clique sobre cada marcador vermelho para ver o Mapa da Vacinação em cada Estado do Brasil. Estes dados são de 08 de março de 2022.",
            Toast.LENGTH_SHORT).show()
    }

    /**
     * Adds a marker to the given map for every Estado in the order of the list. The state name
     * becomes the title, the capital text becomes the snippet, and the position comes from
     * latitudeElongitude. Each call adds a fresh set of markers and does not remove any that were
     * added before.
     */
    private fun addMarkers(googleMap: GoogleMap) {
        estados.forEach { place ->
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .title(place.nome)
                    .snippet(place.capital)
                    .position(place.latitudeElongitude)
                    .icon(
                        ContextCompat.getColor(this, R.color.black)?.let {
                            // Turns the vector drawable into a bitmap icon tinted with the color
                            // resolved just above, because MarkerOptions.icon takes a bitmap
                            // descriptor and not a vector resource.
                            BitMapHelper.vectorToBitmap(
                                this,
                                R.drawable.ic_baseline_local_hospital_24, it
                            )
                        }
                    )
            )
            // addMarker can return null, so the tag is set only when a marker was created. Storing
            // the whole Estado here lets code that handles the marker, such as the info window
            // adapter, read every field back from it, not only the title and snippet.
            marker?.tag = place
        }
    }

}
