/*
 * Handles a tap on a LaunchPage list row by playing the adapter's click animation on the row
 * layout. It then attaches a ListItemAnimationEndListener, which reads this listener's adapter,
 * holder and position.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final LaunchPage.ListAdapter adapter;
    final LaunchPage.ListAdapter.ListViewHolder holder;
    final int position;

    ListItemClickListener(LaunchPage.ListAdapter adapter, LaunchPage.ListAdapter.ListViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.holder.itemLayout.startAnimation(this.adapter.clickAnimation);
        // Each tap resets the listener on the adapter's single animation object, so the most
        // recently tapped row decides what opens.
        this.adapter.clickAnimation.setAnimationListener(new ListItemAnimationEndListener(this));
    }
}
