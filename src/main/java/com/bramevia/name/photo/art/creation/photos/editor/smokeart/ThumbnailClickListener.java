/*
 * Starts the adapter's shared click animation on a tapped thumbnail and attaches a
 * ThumbnailAnimationListener carrying this adapter and position, so the selection work runs when
 * the animation ends.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final SmokeArtMainActivity.BackgroundAdapter adapter;
    final SmokeArtMainActivity.BackgroundAdapter.BackgroundHolder holder;
    final int position;

    ThumbnailClickListener(SmokeArtMainActivity.BackgroundAdapter backgroundAdapter, SmokeArtMainActivity.BackgroundAdapter.BackgroundHolder backgroundHolder, int i) {
        this.adapter = backgroundAdapter;
        this.holder = backgroundHolder;
        this.position = i;
    }

    public void onClick(View v) {
        this.holder.image.startAnimation(this.adapter.clickAnimation);
        // The animation is shared across thumbnails, so each tap replaces the listener set by the
        // previous one.
        this.adapter.clickAnimation.setAnimationListener(new ThumbnailAnimationListener(this));
    }
}
