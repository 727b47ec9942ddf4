/*
 * Completes a smoke background download for Smoke_Bg_Selection. It closes the progress UI, derives
 * the extraction folder from the downloaded file's name and opens SmokeArtMainActivity with the
 * background and foreground files found in that folder. It reads and writes fields of the activity
 * (downloadedFile, extractDir, currentPath, bgPath, fgPath), so downloadedFile must be set before
 * run executes. A null downloadedFile shows the no-connection toast instead, and any exception is
 * only printed.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import java.io.File;

import app.resources.StringIds;

class DownloadExtractRunnable
    implements Runnable
{
    final Dialog progressDialog;
    final Smoke_Bg_Selection activity;

    // Opens the editor with the background and foreground files of the extracted download
    @Override
    public void run()
    {
        Intent intent;
        try
        {
            // The passed dialog and the activity's own progress display are closed first, before
            // any of the later outcomes.
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            activity.hideProgress();
            if(activity.downloadedFile != null)
            {
                String s = activity.downloadedFile.getName();
                // The directory name is the file name up to its first dot, e.g. "bg.v2.zip" gives
                // "bg". A name without a dot is used whole.
                int dot = s.indexOf(".");
                if(dot >= 0)
                    s = s.substring(0, dot);
                activity.downloadedFile.delete();
                // The folder is filesDir/Name Art photo editor/Downloads/Smoke Bgs/<name>. The
                // grid and list listeners build the same path from a folder name when they open an
                // earlier download.
                activity.extractDir = (new StringBuilder()).append(activity.getFilesDir().getAbsolutePath()).append(File.separator).append("Name Art photo editor").append(File.separator).append("Downloads").append(File.separator).append("Smoke Bgs").append(File.separator).append(s).toString();
                File file = new File(activity.extractDir);
                File files[] = file.listFiles();
                // listFiles returns null when the path is not a readable directory; that and an
                // empty directory fall through to the "Download Failed" toast.
                if(files != null && files.length > 0)
                {
                    if(file.isDirectory())
                    {
                        int count = files.length;
                        // Each file whose absolute path contains "_b" becomes bgPath, and each
                        // whose path contains "_f" becomes fgPath. A later match overwrites an
                        // earlier one, and with no match the fields keep the values they held
                        // before.
                        for(int j = 0; j < count; j++)
                        {
                            File child = files[j];
                            activity.currentPath = child.getAbsolutePath();
                            if(activity.currentPath.contains("_b"))
                                activity.bgPath = activity.currentPath;
                            if(activity.currentPath.contains("_f"))
                                activity.fgPath = activity.currentPath;
                        }

                        intent = new Intent(activity, com.bramevia.name.photo.art.creation.photos.editor.smokeart.SmokeArtMainActivity.class);
                        // The editor opens at position 0 here, while the grid and list listeners
                        // pass the position of the item that was tapped.
                        intent.putExtra("pos", 0);
                        intent.putExtra("path2", activity.bgPath);
                        intent.putExtra("path3", activity.fgPath);
                        activity.startActivity(intent);
                        activity.downloadedFile.delete();
                    }
                    // The method returns here whether or not the editor was started, so the
                    // failure toast appears only for a null or empty listing.
                    return;
                }
                try
                {
                    Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    Toast.makeText(activity, LaunchPage.localizedResources.getString(StringIds.noConnectionMessage), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    DownloadExtractRunnable(Smoke_Bg_Selection selection, Dialog dialog)
    {
        activity = selection;
        progressDialog = dialog;
    }
}
