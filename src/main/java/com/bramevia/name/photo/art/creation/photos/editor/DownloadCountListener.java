/*
 * A Firebase Realtime Database callback that turns one read of a counter into a formatted download
 * total on screen. As a side effect, it adds one to the stored counter.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the stored download count, has the store add one, and shows the read count plus one
 * with a singular or plural label.
 */
class DownloadCountListener implements ValueEventListener {
    final LaunchPage launchPage;
    final DatabaseReference ref;
    final TextView label;
    final TextView count;


    DownloadCountListener(LaunchPage launchPage, DatabaseReference ref, TextView label, TextView count) {

        this.launchPage = launchPage;
        this.ref = ref;
        this.label = label;
        this.count = count;
    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {

        try {
            // A missing node counts as 0, so the first reader sees 1.
            long value = snapshot.exists() ? snapshot.getValue(Long.class) : 0;


            value = value + 1;
            // The increment is applied on the server, so concurrent readers each add one. The
            // displayed value comes from the local read plus one, not from this write.
            ref.setValue(ServerValue.increment(1));

            String valueString = launchPage.formatCount(value);


            if (value != 0) {

                // For example, a read of 0 gives value 1 and the label " Download", while a read
                // of 4 gives 5 and " Downloads".
                if (value == 1) {
                    label.setText(" Download");
                } else {
                    label.setText(" Downloads");
                }


                count.setText(valueString);

            } else {
                count.setText("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
