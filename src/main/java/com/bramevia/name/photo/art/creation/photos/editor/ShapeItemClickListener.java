/*
 * Handles a click on one shape cell. ShapeItemAnimListener acts on the stored position once the
 * click animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class ShapeItemClickListener implements View.OnClickListener {
    final LaunchPage.ShapeAdapter parent;
    final LaunchPage.ShapeAdapter.ViewHolder holder;
    final int position;


    ShapeItemClickListener(LaunchPage.ShapeAdapter h1, LaunchPage.ShapeAdapter.ViewHolder h2, int p) {

        parent = h1;
        holder = h2;
        position = p;

    }


    @Override
    public void onClick(View v) {

        holder.itemLayout.startAnimation(parent.clickAnimation);

        // The listener is set on the adapter's shared animation, replacing the one left by any
        // earlier click.
        parent.clickAnimation.setAnimationListener(new ShapeItemAnimListener(this));
    }
}
