package com.bramevia.name.photo.art.creation.photos.editor;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the stored download count, adds one, hands the new value back to the reference and shows
 * it with a singular or plural label.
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
            // A missing value counts as 0, so the first download shows 1.
            long value = snapshot.exists() ? snapshot.getValue(Long.class) : 0;


            value = value + 1;
            ref.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData currentData) {
                    Long current = currentData.getValue(Long.class);
                    currentData.setValue((current == null ? 0 : current) + 1);
                    return Transaction.success(currentData);
                }

                @Override
                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                }
            });

            String valueString = launchPage.formatCount(value);


            if (value != 0) {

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
            // Any failure is only logged, and both labels keep their previous text.
            e.printStackTrace();
        }

    }


    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
