/*
 * Sets the column span of each cell in the two-column photo grid. It asks the activity's
 * photoAdapter for the view type at a position: content (0) takes one column, and an ad (1) takes
 * both, so each ad fills a whole row.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import androidx.recyclerview.widget.GridLayoutManager;

final class FirstSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final NameMeaning_Selection activity;

    @Override
    public int getSpanSize(int position) {
        switch(this.activity.photoAdapter.getItemViewType(position)) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

    FirstSpanLookup(NameMeaning_Selection activity) {
        super();
        this.activity = activity;
    }
}
