/*
 * A Firebase Realtime Database value listener that, when data for its reference arrives, writes an
 * increment back to that same reference.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

/**
 * Increments the stored count by one on the server.
 */
class CounterIncrementListener implements ValueEventListener {

    final SmokeArtMainActivity mainActivity;
    final DatabaseReference ref;

    CounterIncrementListener(SmokeArtMainActivity smokeArtMainActivity, DatabaseReference databaseReference) {
        this.mainActivity = smokeArtMainActivity;
        this.ref = databaseReference;
    }

    public void onDataChange(DataSnapshot dataSnapshot) {
        // ServerValue.increment applies the addition on the server, so concurrent writers add to
        // the count instead of overwriting it; the snapshot itself is never read.
        this.ref.setValue(ServerValue.increment(1));
    }

    /**
     * A cancelled read is ignored and no increment is written.
     */
    public void onCancelled(DatabaseError databaseError) {
    }
}
