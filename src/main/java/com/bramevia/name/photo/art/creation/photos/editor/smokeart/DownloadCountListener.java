/*
 * Reads a download counter from a Firebase Realtime Database node, increases the stored value on
 * the server and shows the locally incremented count beside a singular or plural label. It holds
 * the node reference, two text views and the owning Smoke_Bg_Selection, whose formatCount turns
 * the number into display text.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

class DownloadCountListener implements ValueEventListener
{
    final DatabaseReference ref;
    final TextView label;
    final TextView countView;
    final Smoke_Bg_Selection activity;

    // Increments the stored download count and shows the new value
    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        // A missing node is read as zero, so the first download shows 1.
        long l = 0L;
        if(snapshot.exists())
            l = snapshot.getValue(Long.class).longValue();
        l++;
        // Increments the stored value atomically before anything is displayed.
        ref.setValue(ServerValue.increment(1));
        // Example: a stored value of 4 gives l = 5, which is shown through formatCount with the
        // label " Downloads".
        String s = activity.formatCount(l);
        if(l==0L)
        {
            countView.setText("");
        } else
        {
            String s1;
            if(l==1L)
                    s1 = " Download";
            else
                    s1 = " Downloads";
            label.setText(s1);
            countView.setText(s);
        }
    }

    /**
     * A failed read leaves both views unchanged.
     */
    @Override
    public void onCancelled(DatabaseError error)
    {
    }

    DownloadCountListener(Smoke_Bg_Selection selection, DatabaseReference reference, TextView labelView, TextView countTextView)
    {
        activity = selection;
        ref = reference;
        label = labelView;
        countView = countTextView;
    }
}
