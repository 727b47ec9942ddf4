/*
 * Same mapping as BgSpanSizeLookup, used by setupGrid for the grid whose ad slots all hold
 * SplashScreenActivity.defaultNativeAd. Images take one of two columns and ads take the full row.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import androidx.recyclerview.widget.GridLayoutManager;

class BgSpanSizeLookupAlt extends GridLayoutManager.SpanSizeLookup
{
    final  Letter_Bg_Selection activity;

    BgSpanSizeLookupAlt(final  Letter_Bg_Selection activity)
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
