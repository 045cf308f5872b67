/*
 * Part of the in-memory replacement of the remote database (see FirebaseDatabase): a path in the
 * tree. Values are stored as Gson JSON trees and read back on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path = new ArrayList<String>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) this.path.add(name);
        }
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", path) + "/" + name);
    }

    /**
     * Stores the object's fields as a JSON tree at this path; null removes what is there.
     */
    public void setValue(Object value) {
        JsonElement element = value == null ? null : new Gson().toJsonTree(value);
        synchronized (database) {
            database.tree = put(database.tree, 0, element);
        }
    }

    private JsonElement put(JsonElement node, int depth, JsonElement value) {
        if (depth == path.size()) return value;
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(object.get(path.get(depth)), depth + 1, value);
        if (child == null) object.remove(path.get(depth));
        else object.add(path.get(depth), child);
        return object.size() == 0 ? null : object;
    }

    /**
     * Delivers the node at this path once, on the main thread, as the remote client does.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement node;
        synchronized (database) {
            node = database.tree;
            for (String name : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
            if (node != null) node = node.deepCopy();
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
