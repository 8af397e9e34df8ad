// Stand-in for Firebase's FirebaseDatabase: references into the JSON document named by "firebase.database".
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // The path is not validated in this stub, whereas Firebase throws DatabaseException for
        // characters such as '.', '#' or '$'.
        return new DatabaseReference(path);
    }
}
