/*
 * Keeps the chosen number in the value field. onSetInitialValue loads it from storage or the XML
 * default, and onCreateDialogView shows it on a new seek bar. onDialogClosed saves the bar's
 * progress only when the dialog was confirmed and the change listener accepts it.
 */
package com.bramevia.name.photo.art.creation.photos.editor.wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/** A number from 0 to android:max, chosen on a seek bar in a dialog and stored as an int. */
public class SeekBarDialogPreference extends DialogPreference {
    private final int max;
    private int value;
    private SeekBar seekBar;

    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the android namespace; the limit is 100 when the attribute is absent.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        seekBar.setPadding(padding, padding, padding, padding);
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancelling or a refused change leaves both value and storage as they were, so the next
        // dialog starts from the old value.
        if (positiveResult && callChangeListener(seekBar.getProgress())) {
            value = seekBar.getProgress();
            persistInt(value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value (0 at first) is the fallback if nothing is persisted.
        // A missing XML default also gives 0.
        value = restorePersistedValue ? getPersistedInt(value) : defaultValue == null ? 0 : (Integer) defaultValue;
    }
}
