/*
 * Handles a click on one list cell. ListItemAnimListener acts on the stored position once the
 * click animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final LaunchPage.ItemListAdapter parent;
    final LaunchPage.ItemListAdapter.ViewHolder holder;
    final int position;


    ListItemClickListener(LaunchPage.ItemListAdapter h1, LaunchPage.ItemListAdapter.ViewHolder h2, int p) {

        parent = h1;
        holder = h2;
        position = p;

    }


    @Override
    public void onClick(View v) {

        holder.itemLayout.startAnimation(parent.clickAnimation);
        // The adapter shares one animation object across cells, so this call replaces the end
        // listener of any earlier click.
        parent.clickAnimation.setAnimationListener(new ListItemAnimListener(this));

    }
}
