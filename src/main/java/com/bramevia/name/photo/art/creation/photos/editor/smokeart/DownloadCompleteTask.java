/*
 * Handles the end of a background download for SmokeArtMainActivity: it closes the progress
 * dialog, clears the current background and, if the activity holds a downloaded file, looks in a
 * folder under the app's files directory named after that file. In that folder it picks a
 * background and a foreground image and loads them with Glide into the activity's static image
 * views. A null downloaded file produces a connection-error toast, and a missing or empty folder
 * produces a "Download Failed" toast. Every exception is caught and printed, so the task never
 * throws.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bumptech.glide.Glide;

import java.io.File;

import app.resources.StringIds;

class DownloadCompleteTask implements Runnable {

    final SmokeArtMainActivity mainActivity;
    final Dialog progressDialog;

    DownloadCompleteTask(SmokeArtMainActivity smokeArtMainActivity, Dialog dialog) {
        this.mainActivity = smokeArtMainActivity;
        this.progressDialog = dialog;
    }

    public void run() {
        try {
            // Dismisses the dialog only if it exists and is still showing.
            if (!(this.progressDialog == null || !this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            this.mainActivity.resetBackground();
            if (this.mainActivity.downloadedFile != null) {
                String fileName = this.mainActivity.downloadedFile.getName();
                // The folder name is the file name up to its first dot, so "smoke12.zip" gives
                // "smoke12". A name with no dot is used whole.
                int dot = fileName.indexOf(".");
                if (dot >= 0) {
                    fileName = fileName.substring(0, dot);
                }
                // The file is deleted once its name has been taken, so everything after this point
                // reads only the folder.
                this.mainActivity.downloadedFile.delete();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.mainActivity.getFilesDir().getAbsolutePath());
                stringBuilder.append(File.separator);
                stringBuilder.append("Name Art photo editor");
                stringBuilder.append(File.separator);
                stringBuilder.append("Downloads");
                stringBuilder.append(File.separator);
                stringBuilder.append("Smoke Bgs");
                stringBuilder.append(File.separator);
                stringBuilder.append(fileName);
                // For "smoke12.zip" this gives <filesDir>/Name Art photo editor/Downloads/Smoke
                // Bgs/smoke12, stored in bgFolderPath on the activity.
                this.mainActivity.bgFolderPath = stringBuilder.toString();
                File folder = new File(this.mainActivity.bgFolderPath);
                // listFiles returns null when the path is not a readable directory; that and an
                // empty folder fall through to the "Download Failed" toast.
                File[] files = folder.listFiles();
                if (files != null && files.length > 0) {
                    if (folder.isDirectory()) {
                        // A file becomes the background when its absolute path contains "_b" and
                        // the foreground when it contains "_f". The whole path is tested, so a
                        // folder name holding either marker matches every file. When several files
                        // match, the last one listed wins, and listFiles gives no order.
                        for (File currentFile : files) {
                            this.mainActivity.currentPath = currentFile.getAbsolutePath();
                            if (this.mainActivity.currentPath.contains("_b")) {
                                this.mainActivity.backgroundPath = this.mainActivity.currentPath;
                            }
                            if (this.mainActivity.currentPath.contains("_f")) {
                                this.mainActivity.foregroundPath = this.mainActivity.currentPath;
                            }
                        }

                        // Clears any tint and background colour left on the shared background view
                        // before the new image is loaded.
                        SmokeArtMainActivity.backgroundImage.setColorFilter(null);
                        SmokeArtMainActivity.backgroundImage.setColorFilter(Color.TRANSPARENT);
                        SmokeArtMainActivity.backgroundImage.setBackgroundColor(Color.TRANSPARENT);

                        // If no file matched a marker, the path field keeps whatever value the
                        // activity already held, and Glide loads that value.
                        Glide.with(this.mainActivity).load(this.mainActivity.backgroundPath).into(SmokeArtMainActivity.backgroundImage);
                        Glide.with(this.mainActivity).load(this.mainActivity.foregroundPath).into(SmokeArtMainActivity.foregroundImage);
                        this.mainActivity.downloadedFile.delete();
                    }
                    // Returns once files were found, whether or not the path was a directory.
                    return;
                }
                try {
                    // A missing or empty folder is reported as a failed download.
                    Toast.makeText(this.mainActivity, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

            }
            // Reached only when downloadedFile is null; the message text comes from LaunchPage's
            // localized resources.
            try {
                Toast.makeText(this.mainActivity, LaunchPage.localizedResources.getString(StringIds.connectionError), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception from the steps above is printed and swallowed.
            e.printStackTrace();
        }
    }
}
