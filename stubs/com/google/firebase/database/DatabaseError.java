/*
 * Part of the in-memory replacement of the remote database (see FirebaseDatabase): a failed read.
 * The in-memory tree never fails, so nothing makes one here.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
