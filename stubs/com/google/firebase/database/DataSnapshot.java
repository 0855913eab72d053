// Stand-in for the Firebase Realtime Database client's snapshot: the data at a path as it was
// when the event was raised. Only the members the app calls.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object valor;

    DataSnapshot(Object valor) {
        this.valor = valor;
    }

    public boolean exists() {
        return valor != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.ler(valor, FirebaseDatabase.partes(path)));
    }

    /** The String of a leaf, a Map of a node, null where nothing is. */
    public Object getValue() {
        return valor;
    }
}
