/*
 * Sets column spans for the two-column grid by reading the view type from activity.adapter when
 * each lookup runs, so a photo occupies one column while a native ad spans both.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import androidx.recyclerview.widget.GridLayoutManager;

class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NameArt_Bg_Selection activity;

    @Override
    public int getSpanSize(int n) {
        int type = activity.adapter.getItemViewType(n);
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

    PhotoSpanSizeLookup(NameArt_Bg_Selection activity) {
        this.activity = activity;
    }
}
