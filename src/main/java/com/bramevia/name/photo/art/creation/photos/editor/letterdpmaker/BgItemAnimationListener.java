/*
 * Does for the ad-mixed grid what BgAnimationEndListener does for the plain one. When the click
 * animation ends, it opens a downloaded copy of the item, downloads the item when online, or shows
 * a no-network toast. The adapter, position and holder all come from the BgItemClickListener that
 * created it.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.ArtItem;
import app.resources.StringIds;

class BgItemAnimationListener implements Animation.AnimationListener
{
    final BgItemClickListener clickListener;

    BgItemAnimationListener(final BgItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

        // clickListener.position is already a bgItems index taken from itemIds, so ad slots do not
        // shift it here.
        final ArtItem item = clickListener.adapter.getActivity().bgItems.get(clickListener.position);
        Letter_Bg_Selection activity = clickListener.adapter.getActivity();
        if (activity.localNames.size()>0)
        {

            if (activity.localNames.contains(item.getId()))
            {

                int i;
                // Finds the index of the id that contains just found; localPaths holds that file's
                // path at the same index.
                for (i = 0; i < activity.localNames.size(); i++)
                {

                    if (((String) activity.localNames.get(i)).equals(item.getId()))
                    {
                        break;
                    }
                }

                String path = (String) activity.localPaths.get(i);
                Intent intent = new Intent(activity,LetterMainActivity.class);
                // The bgItems index is sent as pos, matching what the plain grid sends.
                intent.putExtra("pos",clickListener.position);
                intent.putExtra("path",path);
                activity.startActivity(intent);
            }
            else
            {
                // The network check comes first here, but each case ends the same way as in
                // BgAnimationEndListener.
                if (!activity.isNetworkAvailable())
                    Toast.makeText(activity, LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), Toast.LENGTH_LONG).show();
                else
                    activity.downloadAndOpen(item.getUrl(),item.getId(), clickListener.position,clickListener.holder.countView,clickListener.holder.labelView);
            }

        }
        else
        {
            // With no downloads yet, the local lookup is skipped.
            if (!activity.isNetworkAvailable())
                Toast.makeText(activity, LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), Toast.LENGTH_LONG).show();
            else
                activity.downloadAndOpen(item.getUrl(),item.getId(), clickListener.position,clickListener.holder.countView,clickListener.holder.labelView);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
