// Stand-in for the Firebase Realtime Database client's reference: a path into the in-memory tree
// that FirebaseDatabase keeps. Only the members the app calls.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase banco;
    private final List<String> caminho;

    DatabaseReference(FirebaseDatabase banco, List<String> caminho) {
        this.banco = banco;
        this.caminho = caminho;
    }

    public DatabaseReference child(String pathString) {
        List<String> filho = new ArrayList<>(caminho);
        filho.addAll(FirebaseDatabase.partes(pathString));
        return new DatabaseReference(banco, filho);
    }

    /** A String sets the leaf here; a Map replaces the whole node with its entries; null removes it. */
    public Task<Void> setValue(Object value) {
        banco.gravar(caminho, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        banco.ouvir(caminho, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        banco.ouvir(caminho, listener, false);
    }
}
