/*
 * Makes the same choice as the grid listener, for cells of the ad-free PhotoListAdapter. Once the
 * click animation ends, it opens an already-saved photo in NameArtMainActivity, or downloads it
 * when online, or shows the no-internet toast. Here position is both the adapter position and the
 * index into photos. Any exception from the lookup or launch is caught and printed instead of
 * reaching the animation framework.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.ArtItem;
import app.resources.StringIds;

class ListAnimationEndListener implements Animation.AnimationListener {
    final NameArt_Bg_Selection.PhotoListAdapter adapter;
    final int position;
    final NameArt_Bg_Selection.PhotoListAdapter.PhotoListViewHolder holder;

    ListAnimationEndListener(NameArt_Bg_Selection.PhotoListAdapter photoListAdapter, int position, NameArt_Bg_Selection.PhotoListAdapter.PhotoListViewHolder holder) {
        this.adapter = photoListAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // position comes straight from bindPhoto's imageIndex, because the list adapter holds
            // one row per photo and no ad rows.
            ArtItem photoData = (ArtItem) adapter.activity.photos.get(position);
            if (adapter.activity.downloadedNames.size() > 0) {
                if (adapter.activity.downloadedNames.contains(photoData.getId())) {
                    // The matching index j picks the path from downloadedPaths, which
                    // scanDownloads fills in step with downloadedNames.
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
                    adapter.activity.startDownload(photoData.getUrl(), photoData.getId(), position, holder.titleView, holder.downloadsView);
                }else     Toast.makeText(adapter.activity.getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
            } else if (adapter.activity.isNetworkAvailable()) {
                // With no saved files at all, only network availability decides between
                // downloading and the toast.
                adapter.activity.startDownload(photoData.getUrl(), photoData.getId(), position, holder.titleView, holder.downloadsView);
            }else     Toast.makeText(adapter.activity.getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
