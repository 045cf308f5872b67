/*
 * Small working replacement of the remote database's client, which is not served here: one JSON
 * tree per process, kept in memory, addressed by slash-separated paths.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * The whole tree; null while nothing is stored.
     */
    JsonElement tree;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
