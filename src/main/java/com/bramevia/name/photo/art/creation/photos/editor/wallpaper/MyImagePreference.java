/*
 * Builds its row in code rather than from a layout: a LinearLayout with an ImageView at child 0
 * and a TextView at child 1. onBindView fills them from the public title and imageResId fields,
 * which must be set before the row is bound.
 */
package com.bramevia.name.photo.art.creation.photos.editor.wallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row of an image and a title, both set by the screen after inflation. */
public class MyImagePreference extends Preference {
    public String title;
    public int imageResId;

    public MyImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        // This is 16dp in pixels. The icon is three times that (48dp square), and the text sits
        // 16dp from it.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(padding * 3, padding * 3));
        TextView text = new TextView(getContext());
        text.setPadding(padding, 0, 0, 0);
        row.addView(text);
        return row;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Children are found by position, so the order in which onCreateView adds them must stay
        // as it is.
        ViewGroup row = (ViewGroup) view;
        ((ImageView) row.getChildAt(0)).setImageResource(imageResId);
        ((TextView) row.getChildAt(1)).setText(title);
    }
}
