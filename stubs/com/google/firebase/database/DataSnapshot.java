/*
 * Part of the in-memory replacement of the remote database (see FirebaseDatabase): the node read
 * at a path, converted back to the caller's type with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * Null where nothing is stored.
     */
    public <T> T getValue(Class<T> type) {
        return node == null ? null : new Gson().fromJson(node, type);
    }
}
