/*
 * Handles a click on one letter cell. LetterItemAnimListener acts on the stored position once the
 * click animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final LaunchPage.LetterAdapter parent;
    final LaunchPage.LetterAdapter.ViewHolder holder;
    final int position;


    ItemClickListener(LaunchPage.LetterAdapter h1, LaunchPage.LetterAdapter.ViewHolder h2, int p) {

        parent = h1;
        holder = h2;
        position = p;

    }


    @Override
    public void onClick(View v) {

        holder.itemLayout.startAnimation(parent.clickAnimation);

        // clickAnimation belongs to the adapter, so setting the listener here replaces the one
        // left by the last clicked cell.
        parent.clickAnimation.setAnimationListener(new LetterItemAnimListener(this));


    }
}
