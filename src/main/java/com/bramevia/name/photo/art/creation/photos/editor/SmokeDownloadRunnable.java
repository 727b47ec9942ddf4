/*
 * Runs after a smoke background download. It closes the progress dialog and the smoke panel, then
 * lists a folder named after the downloaded file under the app's files directory. It picks the
 * background and foreground paths by file name and starts SmokeArtMainActivity with them. It reads
 * launchPage.downloadedFile and writes smokeFolderPath, currentFilePath, smokeBgPath and
 * smokeFgPath on the launch page, so afterward those fields hold this run's values.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.smokeart.SmokeArtMainActivity;

import java.io.File;

class SmokeDownloadRunnable implements Runnable {
    final LaunchPage launchPage;
    final Dialog progressDialog;


    SmokeDownloadRunnable(LaunchPage launchPage, Dialog progressDialog) {

        this.launchPage = launchPage;
        this.progressDialog = progressDialog;
    }


    @Override
    public void run() {
        try {

            // The dialog may be null or already closed, so dismiss is called only while it is
            // showing.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            launchPage.dismissSmokePanel();


            try {
                // A null downloadedFile is treated as a network problem, and only a toast is
                // shown.
                if (null != launchPage.downloadedFile) {

                    String name = launchPage.downloadedFile.getName();
                    // The folder name is the file name up to its first dot, so "abc.zip" gives
                    // "abc". A name with no dot makes indexOf return -1 and substring throw; the
                    // surrounding catch absorbs that.
                    String fname = name.substring(0, name.indexOf("."));

                    launchPage.downloadedFile.delete();


                    launchPage.smokeFolderPath = launchPage.getFilesDir().getAbsolutePath() +
                            File.separator + "Name Art photo editor" +
                            File.separator + "Downloads" +
                            File.separator + "Smoke Bgs" +
                            File.separator + fname;

                    File file = new File(launchPage.smokeFolderPath);

                    File[] flist = file.listFiles();

                    // A missing folder gives a null listing and nothing further happens. An
                    // existing but empty folder shows "Download Failed".
                    if (flist != null) {
                        if (flist.length > 0) {

                            if (file.isDirectory()) {


                                for (File value : flist) {

                                    launchPage.currentFilePath = value.getAbsolutePath();

                                    // Every file is checked for both markers, so if several files
                                    // match, the last one listed wins. A path with neither marker
                                    // leaves the earlier value unchanged.
                                    if (launchPage.currentFilePath.contains("_b")) {

                                        launchPage.smokeBgPath = launchPage.currentFilePath;

                                    }

                                    if (launchPage.currentFilePath.contains("_f")) {

                                        launchPage.smokeFgPath = launchPage.currentFilePath;

                                    }

                                }


                                Intent intent = new Intent(launchPage, SmokeArtMainActivity.class);
                                // The activity gets a fixed position of 0, with the background
                                // under "path2" and the foreground under "path3".
                                intent.putExtra("pos", 0);
                                intent.putExtra("path2", launchPage.smokeBgPath);
                                intent.putExtra("path3", launchPage.smokeFgPath);


                                launchPage.startActivity(intent);

                                launchPage.downloadedFile.delete();


                            }
                        } else {
                            try {
                                Toast.makeText(launchPage, "Download Failed", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        Toast.makeText(launchPage, "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
