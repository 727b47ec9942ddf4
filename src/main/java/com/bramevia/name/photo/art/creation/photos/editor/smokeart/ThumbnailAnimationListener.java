/*
 * Completes a tap on a smoke background thumbnail once its click animation ends. It records the
 * tapped position as selected, refreshes the adapter and clears the current background. It then
 * either loads a background that is already downloaded from local storage or starts a download. A
 * background counts as downloaded when its folder name is in the activity's downloadedBgNames
 * list. Otherwise the item's folder name and URL go to startDownload when AppPaths reports a
 * network, and a connection-error toast appears when it does not.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bumptech.glide.Glide;

import java.io.File;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

class ThumbnailAnimationListener implements Animation.AnimationListener {

    final ThumbnailClickListener listener;

    ThumbnailAnimationListener(ThumbnailClickListener thumbnailClickListener) {
        this.listener = thumbnailClickListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The position is the one captured when the click listener was built, not the holder's
        // current position.
        this.listener.adapter.mainActivity.selectedBgIndex = this.listener.position;
        this.listener.adapter.refresh();
        ArtItem bgItem = this.listener.adapter.mainActivity.bgItems.get(this.listener.position);
        this.listener.adapter.mainActivity.resetBackground();
        // An empty list goes straight to the download branch at the bottom. A non-empty list
        // without this item's name falls to the identical branch below.
        if (this.listener.adapter.mainActivity.downloadedBgNames.size() > 0) {
            if (this.listener.adapter.mainActivity.downloadedBgNames.contains(bgItem.getFolderName())) {
                // Finds the first entry equal to the item's folder name; the contains check above
                // means the loop finds a match.
                for (int i = 0; i < this.listener.adapter.mainActivity.downloadedBgNames.size(); i++) {
                    if (this.listener.adapter.mainActivity.downloadedBgNames.get(i).equals(bgItem.getFolderName())) {
                        String folderName = this.listener.adapter.mainActivity.downloadedBgNames.get(i);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(this.listener.adapter.mainActivity.getFilesDir().getAbsolutePath());
                        stringBuilder.append(File.separator);
                        stringBuilder.append("Name Art photo editor");
                        stringBuilder.append(File.separator);
                        stringBuilder.append("Downloads");
                        stringBuilder.append(File.separator);
                        stringBuilder.append("Smoke Bgs");
                        stringBuilder.append(File.separator);
                        // For folder name "smoke12" this gives <filesDir>/Name Art photo
                        // editor/Downloads/Smoke Bgs/smoke12, the same layout DownloadCompleteTask
                        // builds.
                        stringBuilder.append(folderName);
                        this.listener.adapter.mainActivity.bgFolderPath = stringBuilder.toString();
                        File file = new File(this.listener.adapter.mainActivity.bgFolderPath);
                        // If the folder is missing, nothing is loaded and the method still returns
                        // without starting a new download.
                        if (file.isDirectory()) {
                            this.listener.adapter.mainActivity.bgFiles = file.listFiles();
                            if (this.listener.adapter.mainActivity.bgFiles != null) {
                                // Uses the same "_b"/"_f" test as DownloadCompleteTask: the whole
                                // absolute path is checked, and the last matching file wins. The
                                // file array is kept on the activity as bgFiles.
                                for (File currentFile : this.listener.adapter.mainActivity.bgFiles) {
                                    this.listener.adapter.mainActivity.currentPath = currentFile.getAbsolutePath();
                                    if (this.listener.adapter.mainActivity.currentPath.contains("_b")) {
                                        this.listener.adapter.mainActivity.backgroundPath = this.listener.adapter.mainActivity.currentPath;
                                    }
                                    if (this.listener.adapter.mainActivity.currentPath.contains("_f")) {
                                        this.listener.adapter.mainActivity.foregroundPath = this.listener.adapter.mainActivity.currentPath;
                                    }
                                }
                            }

                            // Tint and background colour on the shared view are cleared before the
                            // new images load.
                            SmokeArtMainActivity.backgroundImage.setColorFilter(null);
                            SmokeArtMainActivity.backgroundImage.setColorFilter(Color.TRANSPARENT);
                            SmokeArtMainActivity.backgroundImage.setBackgroundColor(Color.TRANSPARENT);

                            // If no file matched, Glide gets whatever path the activity already
                            // held.
                            Glide.with(this.listener.adapter.mainActivity).load(this.listener.adapter.mainActivity.backgroundPath).into(SmokeArtMainActivity.backgroundImage);
                            Glide.with(this.listener.adapter.mainActivity).load(this.listener.adapter.mainActivity.foregroundPath).into(SmokeArtMainActivity.foregroundImage);
                        }
                        return;
                    }
                }
                return;
            }
            if (AppPaths.isNetworkAvailable(this.listener.adapter.mainActivity)) {
                // Not downloaded yet, so the item's folder name and URL are passed on to
                // startDownload.
                this.listener.adapter.mainActivity.startDownload(bgItem.getFolderName(), bgItem.getUrl());
            } else {
                // Without a network no download is attempted, yet the item stays selected after
                // the refresh above.
                Toast.makeText(this.listener.adapter.mainActivity, LaunchPage.localizedResources.getString(StringIds.connectionError), Toast.LENGTH_SHORT).show();
            }
        } else if (AppPaths.isNetworkAvailable(this.listener.adapter.mainActivity)) {
            // Same download-or-toast choice as above, for the case where no background has been
            // downloaded at all.
            this.listener.adapter.mainActivity.startDownload(bgItem.getFolderName(), bgItem.getUrl());
        } else {
            Toast.makeText(this.listener.adapter.mainActivity, LaunchPage.localizedResources.getString(StringIds.connectionError), Toast.LENGTH_SHORT).show();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
