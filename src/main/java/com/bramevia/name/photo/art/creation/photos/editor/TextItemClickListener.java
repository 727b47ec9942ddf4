/*
 * Handles a click on one text cell. TextItemAnimListener acts on the stored position once the
 * click animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class TextItemClickListener implements View.OnClickListener {
    final LaunchPage.TextAdapter parent;
    final LaunchPage.TextAdapter.ViewHolder holder;
    final int position;


    TextItemClickListener(LaunchPage.TextAdapter h1, LaunchPage.TextAdapter.ViewHolder h2, int p) {

        parent = h1;
        holder = h2;
        position = p;

    }


    @Override
    public void onClick(View v) {

        holder.itemLayout.startAnimation(parent.clickAnimation);

        // clickAnimation belongs to the adapter and is shared by all cells, so this replaces the
        // listener left by the previous click.
        parent.clickAnimation.setAnimationListener(new TextItemAnimListener(this));
    }
}
