// Stand-in for the Firebase Realtime Database client's error: the in-memory tree never cancels a
// listener, so the app only uses it as a type.
package com.google.firebase.database;

public class DatabaseError {
}
