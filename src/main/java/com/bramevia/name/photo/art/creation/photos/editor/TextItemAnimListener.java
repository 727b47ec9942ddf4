/*
 * After a text cell's click animation, this closes the text panel. It then either starts
 * MyFirstPhotoTextActivity for an item that is already downloaded, or starts its download. Unlike
 * the poster, list, shape and letter flows, no saved path is read: the activity receives only the
 * position, under "text_type".
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.Textcollage.MyFirstPhotoTextActivity;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

class TextItemAnimListener implements Animation.AnimationListener {

    final TextItemClickListener click;


    TextItemAnimListener(TextItemClickListener click) {
        this.click = click;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {


        click.parent.launchPage.dismissTextPanel();

        // position is the adapter position captured at click time, and it indexes textItems.
        ArtItem artItem = click.parent.launchPage.textItems.get(click.position);


        // An empty downloaded list skips the lookup and takes the same download-or-toast path as a
        // name that is not found.
        if (click.parent.launchPage.downloadedTextNames.size() > 0) {

            if (click.parent.launchPage.downloadedTextNames.contains(artItem.getName())) {
                // The loop only confirms a match and starts the activity once; the found index is
                // not used for anything else.
                for (int i = 0; i < click.parent.launchPage.downloadedTextNames.size(); i++) {

                    if (click.parent.launchPage.downloadedTextNames.get(i).equals(artItem.getName())) {


                        // This activity is started from the application context, while the poster,
                        // list, shape and letter flows start theirs from the launch page.
                        Intent intent = new Intent(click.parent.launchPage.getApplicationContext(), MyFirstPhotoTextActivity.class);
                        intent.putExtra("text_type", click.position);
                        click.parent.launchPage.startActivity(intent);


                        break;
                    }


                }


            } else {

                // The download receives the tapped cell's progress and status views. When offline,
                // the localized network error is shown instead.
                if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {


                    click.parent.launchPage.downloadTextItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);

                } else {
                    Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
                }
            }


        } else {
            if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {


                click.parent.launchPage.downloadTextItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);
            } else {
                Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
