/*
 * Gives a GridLayoutManager the span count for each position by asking the activity's
 * concatAdapter for that position's view type.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import androidx.recyclerview.widget.GridLayoutManager;

class ViewTypeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final Smoke_Bg_Selection activity;

    ViewTypeSpanSizeLookup(Smoke_Bg_Selection selection)
    {
        activity = selection;
    }

    // Span size by view type
    @Override
    public int getSpanSize(int i)
    {
        // View type 1 covers two spans, type 0 falls through to one span, and any other type
        // returns -1.
        switch(activity.concatAdapter.getItemViewType(i))
        {
        default:
            return -1;

        case 1:
            return 2;

        case 0:
            break;
        }
        return 1;
    }
}
