/*
 * Runs when the click animation on a SimpleBgAdapter cell ends, and opens that cell's background.
 * If a file with the item's id is in localNames, LetterMainActivity starts with the matching path
 * from localPaths. Otherwise, when online, downloadAndOpen fetches the file and updates the cell's
 * count views. When offline, a no-network toast is shown.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.ArtItem;
import app.resources.StringIds;

class BgAnimationEndListener implements Animation.AnimationListener {
    /**
     * The adapter gives access to the activity. The position is the adapter position, which in
     * SimpleBgAdapter equals the bgItems index. The holder supplies the count and label views that
     * downloadAndOpen updates.
     */
    final  Letter_Bg_Selection.SimpleBgAdapter adapter;
    final int position;
    final Letter_Bg_Selection.SimpleBgAdapter.SimpleBgViewHolder holder;

    BgAnimationEndListener(final  Letter_Bg_Selection.SimpleBgAdapter adapter, final int position, final Letter_Bg_Selection.SimpleBgAdapter.SimpleBgViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Letter_Bg_Selection activity = adapter.getActivity();
        final ArtItem item = activity.bgItems.get(position);

        if (activity.localNames.size()>0)
        {
            if (activity.localNames.contains(item.getId()))
            {

                    int i;
                    // contains has just returned true, so this loop stops at the first matching
                    // index, and that index also picks the file's entry in localPaths.
                    for (i = 0; i < activity.localNames.size(); i++)
                    {
                        if (((String) activity.localNames.get(i)).equals(item.getId()))
                        {
                            break;
                        }
                    }

                    String path = (String) activity.localPaths.get(i);
                    Intent intent = new Intent(activity,LetterMainActivity.class);
                    // LetterMainActivity gets the same pos and path extras here as it does after a
                    // fresh download.
                    intent.putExtra("pos",position);
                    intent.putExtra("path",path);
                    activity.startActivity(intent);
            }
            else if (activity.isNetworkAvailable())
                    activity.downloadAndOpen(item.getUrl(),item.getId(), position,holder.countView,holder.labelView);
            else
                    Toast.makeText(activity.getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), Toast.LENGTH_LONG).show();

        }
        else{
            // An empty localNames means nothing has been downloaded yet, so the local lookup is
            // skipped.
            if (activity.isNetworkAvailable())
                    activity.downloadAndOpen(item.getUrl(),item.getId(), position,holder.countView,holder.labelView);
            else
                    Toast.makeText(activity.getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
