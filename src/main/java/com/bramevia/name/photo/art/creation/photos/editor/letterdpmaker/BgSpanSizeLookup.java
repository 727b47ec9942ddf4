/*
 * Sets column widths for the two-column grid that setupGrid builds with random native ads. View
 * type 0 of activity.mixedAdapter, an image, takes one column; type 1, an ad, takes both, so each
 * ad fills its own row.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import androidx.recyclerview.widget.GridLayoutManager;

class BgSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final  Letter_Bg_Selection activity;

    BgSpanSizeLookup(final  Letter_Bg_Selection activity)
    {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position)
    {
        switch (activity.mixedAdapter.getItemViewType(position))
        {
            case 0 :
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

}
