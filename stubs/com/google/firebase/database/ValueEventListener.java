/*
 * Part of the in-memory replacement of the remote database (see FirebaseDatabase): the answer to
 * a read.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
