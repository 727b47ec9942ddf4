/*
 * Handles a click on one poster grid cell. PosterItemAnimListener acts on the stored position once
 * the click animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final LaunchPage.PosterAdapter parent;
    final LaunchPage.PosterAdapter.ViewHolder holder;
    final int position;


    GridItemClickListener(LaunchPage.PosterAdapter h1, LaunchPage.PosterAdapter.ViewHolder h2, int p) {

        parent = h1;
        holder = h2;
        position = p;

    }


    @Override
    public void onClick(View v) {

        holder.itemLayout.startAnimation(parent.clickAnimation);
        // The adapter has a single animation that all cells share, so each click replaces the
        // previous cell's end listener.
        parent.clickAnimation.setAnimationListener(new PosterItemAnimListener(this));

    }
}
