/*
 * Handles a tap on a LaunchPage grid cell by playing the adapter's click animation on the cell
 * layout. It then attaches a PosterItemAnimListener, which gets this listener's adapter, holder
 * and position.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final LaunchPage.GridAdapter adapter;
    final LaunchPage.GridAdapter.GridViewHolder holder;
    final int position;

    GridItemClickListener(LaunchPage.GridAdapter adapter, LaunchPage.GridAdapter.GridViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.holder.itemLayout.startAnimation(this.adapter.clickAnimation);
        // The listener is set after startAnimation on the single clickAnimation object the adapter
        // holds, so each tap on any cell replaces the previous listener.
        this.adapter.clickAnimation.setAnimationListener(new PosterItemAnimListener(this));
    }
}
