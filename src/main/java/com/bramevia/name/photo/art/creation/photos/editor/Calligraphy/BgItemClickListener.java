/*
 * Starts the adapter's shared fade animation on the tapped card, then attaches a
 * BgItemAnimationListener that carries this row's adapter, holder and position, so the background
 * is opened or downloaded once the fade finishes.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.view.View;

class BgItemClickListener implements View.OnClickListener {
    final Calligraphy_Bg_Selection.BackgroundListAdapter adapter;
    final Calligraphy_Bg_Selection.BackgroundListAdapter.BackgroundItemHolder holder;
    final int position;

    BgItemClickListener(Calligraphy_Bg_Selection.BackgroundListAdapter adapter, 
            Calligraphy_Bg_Selection.BackgroundListAdapter.BackgroundItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.card.startAnimation(adapter.fadeAnimation);
        // The animation object is shared by all rows, so each tap replaces its listener and the
        // last tapped row is the one acted on.
        adapter.fadeAnimation.setAnimationListener(new BgItemAnimationListener(this));
    }
}
