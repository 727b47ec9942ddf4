/*
 * Handles a click on an image cell of MixedBgAdapter. It plays the adapter's shared click
 * animation on the card and attaches a BgItemAnimationListener, which does the open-or-download
 * work when the animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import android.view.View;

class BgItemClickListener implements View.OnClickListener
{
    final Letter_Bg_Selection.MixedBgAdapter adapter;
    final Letter_Bg_Selection.MixedBgAdapter.MixedBgViewHolder holder;
    /**
     * This is a bgItems index, not an adapter position.
     */
    final int position;

    BgItemClickListener(final Letter_Bg_Selection.MixedBgAdapter adapter, final Letter_Bg_Selection.MixedBgAdapter.MixedBgViewHolder holder, final int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {

        holder.cardView.startAnimation(adapter.animation);
        adapter.animation.setAnimationListener(new BgItemAnimationListener(this));

    }
}
