/*
 * When an animation on a smoke background list row ends, this listener opens the row's item in
 * SmokeArtMainActivity if its folder is among the activity's folderNames. Otherwise it starts the
 * download when the network is available, or shows a no-connection toast. It holds the list
 * adapter, the row position and the row's view holder. State is shared through adapter.activity,
 * the Smoke_Bg_Selection whose path fields are written during the folder scan and read when the
 * intent is built.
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

class SmokeBgListAnimationListener
    implements Animation.AnimationListener
{
    final Smoke_Bg_Selection.SmokeBgListAdapter adapter;
    final int position;
    final Smoke_Bg_Selection.SmokeBgListAdapter.SmokeBgListViewHolder holder;


    // Opens an already downloaded background, otherwise starts its download
    @Override
    public void onAnimationEnd(Animation animation)
    {
        ArtItem artitem = adapter.activity.artItems.get(position);
        adapter.activity.hideProgress();
        // An empty folderNames list skips the folder lookup and goes straight to the network
        // check.
        if(adapter.activity.folderNames.size() > 0)
        {
            if(adapter.activity.folderNames.contains(artitem.getFolder()))
            {
                // The first entry equal to the item's folder names the directory, giving the same
                // path DownloadExtractRunnable extracts into.
                for(int i = 0; i < adapter.activity.folderNames.size(); i++)
                    if(adapter.activity.folderNames.get(i).equals(artitem.getFolder()))
                    {
                        String s = adapter.activity.folderNames.get(i);
                        adapter.activity.extractDir = (new StringBuilder()).append(adapter.activity.getFilesDir().getAbsolutePath()).append(File.separator).append("Name Art photo editor").append(File.separator).append("Downloads").append(File.separator).append("Smoke Bgs").append(File.separator).append(s).toString();
                        File file = new File(adapter.activity.extractDir);
                        // A missing folder or a path that is not a directory opens nothing and
                        // shows no toast.
                        if(file.isDirectory())
                        {
                            adapter.activity.extractedFiles = file.listFiles();
                            // With a null listing the intent still goes out, carrying the bgPath
                            // and fgPath left from earlier.
                            if(adapter.activity.extractedFiles != null)
                            {
                                File files[] = adapter.activity.extractedFiles;
                                int count = files.length;
                                for(int j = 0; j < count; j++)
                                {
                                    File child = files[j];
                                    adapter.activity.currentPath = child.getAbsolutePath();
                                    // Paths containing "_b" become bgPath and paths containing
                                    // "_f" become fgPath; later matches overwrite earlier ones.
                                    if(adapter.activity.currentPath.contains("_b"))
                                        adapter.activity.bgPath = adapter.activity.currentPath;
                                    if(adapter.activity.currentPath.contains("_f"))
                                        adapter.activity.fgPath = adapter.activity.currentPath;
                                }

                            }
                            Intent intent = new Intent(adapter.activity, com.bramevia.name.photo.art.creation.photos.editor.smokeart.SmokeArtMainActivity.class);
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
                // The item's folder and URL go to startDownload along with this row's label and
                // count views.
                adapter.activity.startDownload(artitem.getFolder(), artitem.getUrl(), holder.labelView, holder.countView);
                return;
            }
        } else
        if(AppPaths.isNetworkAvailable(adapter.activity))
        {
            adapter.activity.startDownload(artitem.getFolder(), artitem.getUrl(), holder.labelView, holder.countView);
            return;
        }
        // This toast is reached with no network in two cases: when folderNames is empty, and when
        // folderNames is non-empty but lacks the item's folder, because the else-if above has no
        // offline branch of its own.
        Toast.makeText(adapter.activity, LaunchPage.localizedResources.getString(StringIds.noConnectionMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    SmokeBgListAnimationListener(Smoke_Bg_Selection.SmokeBgListAdapter listAdapter, int i, Smoke_Bg_Selection.SmokeBgListAdapter.SmokeBgListViewHolder viewHolder)
    {
        adapter = listAdapter;
        position = i;
        holder = viewHolder;
    }
}
