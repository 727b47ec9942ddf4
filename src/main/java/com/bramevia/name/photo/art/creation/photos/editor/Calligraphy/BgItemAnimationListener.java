/*
 * Runs when a background tile's fade animation ends and decides whether to open the chosen
 * background or fetch it first. It reads the tapped position and the row's text views from the
 * click listener that created it, and reads the item list and the downloaded-name and
 * downloaded-path lists from the adapter's owning screen. A name already in the downloaded list
 * opens CalligraphyMainActivity1 with the matching path. Otherwise the owner's downloadAndOpen
 * runs when the network is available, or a long toast shows the localized no-internet message.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

class BgItemAnimationListener implements Animation.AnimationListener {
    /**
     * The click listener that started the animation; its adapter, holder and position are read
     * only when the animation ends.
     */
    final BgItemClickListener clickListener;

    BgItemAnimationListener(BgItemClickListener listener) {
        this.clickListener = listener;
    }

    // Opens an already downloaded background, otherwise downloads it when online.
    @Override 
    public void onAnimationEnd(Animation animation) {
        try {
            // The owner's list is raw, so the item is cast; a wrong type or an out-of-range
            // position throws, and the outer catch only prints it.
            ArtItem item = (ArtItem) clickListener.adapter.owner.artItems.get(clickListener.position);
            // An empty downloaded-name list skips the lookup and goes straight to the network
            // check.
            if (clickListener.adapter.owner.downloadedNames.size() <= 0) {
                if (AppPaths.isNetworkAvailable(clickListener.adapter.owner)) {
                    clickListener.adapter.owner.downloadAndOpen(
                        item.getUrl(), item.getName(), clickListener.position,
                        clickListener.holder.countText, clickListener.holder.labelText
                    );
                } else {
                    Toast.makeText(clickListener.adapter.owner, 
                        LaunchPage.localizedResources.getString(StringIds.noInternetMessage), 
                        Toast.LENGTH_LONG).show();
                }
            } else if (clickListener.adapter.owner.downloadedNames.contains(item.getName())) {
                // Names and paths are read by the same index, so the path at index i is taken to
                // belong to the name at i.
                for (int i = 0; i < clickListener.adapter.owner.downloadedNames.size(); i++) {
                    if (clickListener.adapter.owner.downloadedNames.get(i).equals(item.getName())) {
                        try {
                            String path = (String) clickListener.adapter.owner.downloadedPaths.get(i);
                            Intent intent = new Intent(clickListener.adapter.owner, CalligraphyMainActivity1.class);
                            intent.putExtra("position", clickListener.position);
                            intent.putExtra("path", path);
                            clickListener.adapter.owner.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stops at the first matching name, so a duplicated name always opens the
                        // path of its first entry.
                        break;
                    }
                }
            } else if (AppPaths.isNetworkAvailable(clickListener.adapter.owner)) {
                clickListener.adapter.owner.downloadAndOpen(
                    item.getUrl(), item.getName(), clickListener.position,
                    clickListener.holder.countText, clickListener.holder.labelText
                );
            } else {
                Toast.makeText(clickListener.adapter.owner, 
                    LaunchPage.localizedResources.getString(StringIds.noInternetMessage), 
                    Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the end of the animation matters; start and repeat do nothing.
     */
    @Override 
    public void onAnimationRepeat(Animation animation) {}

    @Override 
    public void onAnimationStart(Animation animation) {}
}
