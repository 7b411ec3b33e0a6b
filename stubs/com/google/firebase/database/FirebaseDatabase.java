// Stand-in for the Firebase Realtime Database SDK (a cloud service that cannot be had here): it
// reads nodes over HTTP from the database document at the URL in the system property
// firebase.database.url (the API server stand-in serves one).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.url") + "/" + path + ".json");
    }
}
