/*
 * Acts once the click animation on a grid photo cell finishes. If the photo's id is among the
 * activity's saved downloads, it opens the saved file in NameArtMainActivity; otherwise it starts
 * a download when a network is available, and failing that it shows the localized no-internet
 * toast. Saved files are found through the activity's parallel downloadedNames and downloadedPaths
 * lists, matched by index.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.ArtItem;
import app.resources.StringIds;

class GridAnimationEndListener implements Animation.AnimationListener {
    final NameArt_Bg_Selection.PhotoGridAdapter adapter;
    /**
     * Index into the activity's photos list, taken from the adapter's itemIds mapping rather than
     * the adapter position, which also counts ad rows.
     */
    final int position;
    final NameArt_Bg_Selection.PhotoGridAdapter.PhotoGridViewHolder holder;

    GridAnimationEndListener(NameArt_Bg_Selection.PhotoGridAdapter photoGridAdapter, int position, NameArt_Bg_Selection.PhotoGridAdapter.PhotoGridViewHolder holder) {
        this.adapter = photoGridAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ArtItem photoData = (ArtItem) adapter.activity.photos.get(position);
        if (adapter.activity.downloadedNames.size() > 0) {
            if (adapter.activity.downloadedNames.contains(photoData.getId())) {
                // scanDownloads fills both lists together, so the index j of the matching name is
                // also the index of that file's path.
                for (int j = 0; j < adapter.activity.downloadedNames.size(); j++) {
                    if (adapter.activity.downloadedNames.get(j).equals(photoData.getId())) {
                        String filePath = (String) adapter.activity.downloadedPaths.get(j);
                        Intent intent = new Intent(adapter.activity, NameArtMainActivity.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("path", filePath);
                        adapter.activity.startActivity(intent);
                        return;
                    }
                }
                return;
            } else if (adapter.activity.isNetworkAvailable()) {
                // The holder's count and label views go along so the download callback can update
                // the tapped cell's figures.
                adapter.activity.startDownload(photoData.getUrl(), photoData.getId(), position, holder.titleView, holder.downloadsView);
                return;
            }
        } else if (adapter.activity.isNetworkAvailable()) {
            adapter.activity.startDownload(photoData.getUrl(), photoData.getId(), position, holder.titleView, holder.downloadsView);
            return;
        }
        // Reached only when the photo is not saved and no network is active.
        Toast.makeText(adapter.activity, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
