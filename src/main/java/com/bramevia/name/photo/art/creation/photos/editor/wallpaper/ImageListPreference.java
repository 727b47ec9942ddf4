/*
 * Shows the preference's entries in a single-choice dialog, each row with an icon from the images
 * array. A tap stores the matching entry value only if the change listener accepts it, and closes
 * the dialog either way.
 */
package com.bramevia.name.photo.art.creation.photos.editor.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.resources.ResourceIds;

/** The list of wallpaper symbols (stars, bubbles, hearts, fish), each entry shown with its image. */
public class ImageListPreference extends ListPreference {
    private static final int[] images = {ResourceIds.starImage, ResourceIds.bubbleImage, ResourceIds.heartImage, ResourceIds.fishImage};

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.select_dialog_singlechoice, getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Icons wrap round past four entries, so entry index 4 shows the star again.
                view.setCompoundDrawablesWithIntrinsicBounds(images[position % images.length], 0, 0, 0);
                return view;
            }
        };
        // findIndexOfValue gives -1 when the stored value matches no entry, so no row starts
        // checked.
        builder.setSingleChoiceItems(adapter, findIndexOfValue(getValue()), (dialog, which) -> {
            String value = getEntryValues()[which].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
            dialog.dismiss();
        });
        // With no OK button, tapping a row is the confirmation.
        builder.setPositiveButton(null, null);
    }
}
