// Stand-in for the Firebase Realtime Database server and client: one in-memory tree per process,
// shared by every reference. Values are Strings (or other plain values) at the leaves and Maps at
// the nodes; an empty node does not exist. Listeners are called on the main looper, with the data
// at their path as it was when the event was raised. Only the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree. Nodes are never changed in place: a write copies the nodes on its path. */
    private Object raiz;
    private final List<List<String>> caminhosOuvidos = new ArrayList<>();
    private final List<ValueEventListener> ouvintes = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Writes the value at the path, then raises an event for each value listener whose data changed. */
    void gravar(List<String> caminho, Object valor) {
        List<Object> antes = new ArrayList<>();
        for (List<String> ouvido : caminhosOuvidos) {
            antes.add(ler(raiz, ouvido));
        }
        raiz = colocar(raiz, caminho, 0, guardavel(valor));
        for (int i = 0; i < ouvintes.size(); i++) {
            Object depois = ler(raiz, caminhosOuvidos.get(i));
            if (!Objects.equals(antes.get(i), depois)) {
                avisar(ouvintes.get(i), depois);
            }
        }
    }

    /** Raises one event with the data at the path now; a value listener also hears later changes. */
    void ouvir(List<String> caminho, ValueEventListener ouvinte, boolean continuo) {
        if (continuo) {
            caminhosOuvidos.add(caminho);
            ouvintes.add(ouvinte);
        }
        avisar(ouvinte, ler(raiz, caminho));
    }

    private static void avisar(ValueEventListener ouvinte, Object valor) {
        DataSnapshot instantaneo = new DataSnapshot(valor);
        new Handler(Looper.getMainLooper()).post(() -> ouvinte.onDataChange(instantaneo));
    }

    static List<String> partes(String caminho) {
        List<String> partes = new ArrayList<>();
        for (String parte : caminho.split("/")) {
            if (!parte.isEmpty()) {
                partes.add(parte);
            }
        }
        return partes;
    }

    @SuppressWarnings("unchecked")
    static Object ler(Object no, List<String> caminho) {
        for (String parte : caminho) {
            if (!(no instanceof Map)) {
                return null;
            }
            no = ((Map<String, Object>) no).get(parte);
        }
        return no;
    }

    @SuppressWarnings("unchecked")
    private static Object colocar(Object no, List<String> caminho, int i, Object valor) {
        if (i == caminho.size()) {
            return valor;
        }
        Map<String, Object> filhos = no instanceof Map ? new HashMap<>((Map<String, Object>) no) : new HashMap<>();
        Object filho = colocar(filhos.get(caminho.get(i)), caminho, i + 1, valor);
        if (filho == null) {
            filhos.remove(caminho.get(i));
        } else {
            filhos.put(caminho.get(i), filho);
        }
        return filhos.isEmpty() ? null : Collections.unmodifiableMap(filhos);
    }

    /** A Map becomes a node of its non-null entries (none: no node); any other value is a leaf. */
    private static Object guardavel(Object valor) {
        if (!(valor instanceof Map)) {
            return valor;
        }
        Map<String, Object> filhos = new HashMap<>();
        for (Map.Entry<?, ?> entrada : ((Map<?, ?>) valor).entrySet()) {
            Object filho = guardavel(entrada.getValue());
            if (filho != null) {
                filhos.put(String.valueOf(entrada.getKey()), filho);
            }
        }
        return filhos.isEmpty() ? null : Collections.unmodifiableMap(filhos);
    }
}
