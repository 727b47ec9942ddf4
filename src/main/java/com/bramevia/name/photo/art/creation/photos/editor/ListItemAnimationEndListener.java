/*
 * Runs after a LaunchPage list item's click animation ends and decides how to open the tapped
 * item. It resets the page state and looks up the ArtItem at the clicked position. If the item's
 * id is in artIds, it starts the selection screen with the matching artPaths entry and needs no
 * network. Otherwise it calls openArt when a network is available, or shows the no-network toast
 * and stops.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Toast;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

class ListItemAnimationEndListener implements Animation.AnimationListener {
    final ListItemClickListener clickListener;

    ListItemAnimationEndListener(ListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.adapter.page.resetState();
        ArtItem item = clickListener.adapter.page.artItems.get(clickListener.position);
        if (clickListener.adapter.page.artIds.size() > 0) {
            // An id already listed in artIds is opened from its stored path, not through openArt.
            if (clickListener.adapter.page.artIds.contains(item.getId())) {
                for (int i = 0; i < clickListener.adapter.page.artIds.size(); i++) {
                    if (clickListener.adapter.page.artIds.get(i).equals(item.getId())) {
                        // artPaths is indexed with the same i as artIds, so the two lists must
                        // stay aligned; an id found at artIds index 2 opens artPaths.get(2).
                        String artNamePath = clickListener.adapter.page.artPaths.get(i);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", clickListener.position);
                        bundle.putString("path", artNamePath);

                        // Request code 11 hands over the bundle with the clicked position and the
                        // stored path.
                        clickListener.adapter.page.startSelection(11, bundle);
                        return;
                    }
                }
                return;
            } else if (!AppPaths.isNetworkAvailable(clickListener.adapter.page)) {
                Toast.makeText(clickListener.adapter.page,
                        LaunchPage.localizedResources.getString(StringIds.NO_NETWORK),
                        Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!AppPaths.isNetworkAvailable(clickListener.adapter.page)) {
            Toast.makeText(clickListener.adapter.page,
                    LaunchPage.localizedResources.getString(StringIds.NO_NETWORK),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only online with an id not in artIds; the row's thumbnail and title views are
        // passed along.
        clickListener.adapter.page.openArt(item.getName(), item.getId(), clickListener.position,
                clickListener.holder.thumbView, clickListener.holder.titleView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
