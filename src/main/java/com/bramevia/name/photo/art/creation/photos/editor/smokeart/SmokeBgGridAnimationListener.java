/*
 * When an animation on a smoke background grid cell ends, this listener opens that item in
 * SmokeArtMainActivity if its folder is already listed in the activity's folderNames. Otherwise it
 * starts the item's download when the network is available, or shows a no-connection toast. It
 * holds the grid adapter, the cell position and the cell's view holder. Through adapter.activity
 * it reaches the shared Smoke_Bg_Selection, whose artItems, folderNames, extractDir,
 * extractedFiles, currentPath, bgPath and fgPath it reads or writes before the intent is built.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import java.io.File;

import app.resources.ArtItem;
import app.resources.AppPaths;
import app.resources.StringIds;

class SmokeBgGridAnimationListener
    implements Animation.AnimationListener
{
    final Smoke_Bg_Selection.SmokeBgGridAdapter adapter;
    final int position;
    final Smoke_Bg_Selection.SmokeBgGridAdapter.SmokeBgGridViewHolder holder;


    // Opens an already downloaded background, otherwise starts its download
    @Override
    public void onAnimationEnd(Animation animation)
    {
        ArtItem artitem = adapter.activity.artItems.get(position);
        adapter.activity.hideProgress();
        // An empty folderNames list skips the lookup and goes straight to the network check at the
        // end of the method.
        if(adapter.activity.folderNames.size() > 0)
        {
            if(adapter.activity.folderNames.contains(artitem.getFolder()))
            {
                // The first entry equal to the item's folder is used, so s is that folder name and
                // the path matches the one DownloadExtractRunnable builds after a download.
                for(int i = 0; i < adapter.activity.folderNames.size(); i++)
                    if(adapter.activity.folderNames.get(i).equals(artitem.getFolder()))
                    {
                        String s = adapter.activity.folderNames.get(i);
                        adapter.activity.extractDir = (new StringBuilder()).append(adapter.activity.getFilesDir().getAbsolutePath()).append(File.separator).append("Name Art photo editor").append(File.separator).append("Downloads").append(File.separator).append("Smoke Bgs").append(File.separator).append(s).toString();
                        File file = new File(adapter.activity.extractDir);
                        // If the folder is missing or is not a directory, nothing opens and no
                        // toast is shown; the method just returns.
                        if(file.isDirectory())
                        {
                            adapter.activity.extractedFiles = file.listFiles();
                            // When listFiles returns null the intent is still sent, carrying
                            // whatever bgPath and fgPath the activity already held.
                            if(adapter.activity.extractedFiles != null)
                            {
                                File files[] = adapter.activity.extractedFiles;
                                int count = files.length;
                                for(int j = 0; j < count; j++)
                                {
                                    File child = files[j];
                                    adapter.activity.currentPath = child.getAbsolutePath();
                                    // Paths containing "_b" set bgPath and paths containing "_f"
                                    // set fgPath; the last match in listing order wins.
                                    if(adapter.activity.currentPath.contains("_b"))
                                        adapter.activity.bgPath = adapter.activity.currentPath;
                                    if(adapter.activity.currentPath.contains("_f"))
                                        adapter.activity.fgPath = adapter.activity.currentPath;
                                }

                            }
                            Intent intent = new Intent(adapter.activity, com.bramevia.name.photo.art.creation.photos.editor.smokeart.SmokeArtMainActivity.class);
                            // The tapped position goes in as "pos", with the background and
                            // foreground paths as "path2" and "path3".
                            intent.putExtra("pos", position);
                            intent.putExtra("path2", adapter.activity.bgPath);
                            intent.putExtra("path3", adapter.activity.fgPath);
                            adapter.activity.startActivity(intent);
                        }
                        return;
                    }
                return;

            } else
            if(AppPaths.isNetworkAvailable(adapter.activity))
            {
                // The item's folder name and URL are passed to startDownload together with this
                // cell's label and count views.
                adapter.activity.startDownload(artitem.getFolder(), artitem.getUrl(), holder.labelView, holder.countView);
                return;
            } else
            {
                Toast.makeText(adapter.activity, LaunchPage.localizedResources.getString(StringIds.noConnectionMessage), Toast.LENGTH_SHORT).show();
                return;
            }
        } else
        if(AppPaths.isNetworkAvailable(adapter.activity))
        {
            adapter.activity.startDownload(artitem.getFolder(), artitem.getUrl(), holder.labelView, holder.countView);
            return;
        }
        // This line is reached only with an empty folderNames list and no network. The toast here
        // uses the application context, while the offline toast in the other branch uses the
        // activity.
        Toast.makeText(adapter.activity.getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noConnectionMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    SmokeBgGridAnimationListener(Smoke_Bg_Selection.SmokeBgGridAdapter gridAdapter, int i, Smoke_Bg_Selection.SmokeBgGridAdapter.SmokeBgGridViewHolder viewHolder)
    {
        adapter = gridAdapter;
        position = i;
        holder = viewHolder;
    }
}
