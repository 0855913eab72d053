// Stand-in for Cloud Firestore: the app only holds the instance.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
