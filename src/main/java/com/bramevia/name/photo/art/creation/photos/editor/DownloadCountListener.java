package com.bramevia.name.photo.art.creation.photos.editor;

import android.widget.TextView;

import com.google.firebase.database.a_2;
import com.google.firebase.database.b_2;

import i6.h_2;

/**
 * Reads the stored download count, adds one, hands the new value back to the reference and shows
 * it with a singular or plural label.
 */
class DownloadCountListener implements h_2 {
    final LaunchPage launchPage;
    final b_2 ref;
    final TextView label;
    final TextView count;


    DownloadCountListener(LaunchPage launchPage, b_2 ref, TextView label, TextView count) {

        this.launchPage = launchPage;
        this.ref = ref;
        this.label = label;
        this.count = count;
    }


    @Override
    public void b(a_2 snapshot) {

        try {
            // A missing value counts as 0, so the first download shows 1.
            long value = snapshot.b() ? (long) snapshot.e(Long.class) : 0;


            value = value + 1;
            ref.k(value);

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
    public void a(i6.a_2 firebaseError) {

    }
}
