/*
 * When a letter cell's click animation ends, this closes the letter panel. It then either opens
 * LetterMainActivity for an item that is already downloaded, or downloads the item.
 * downloadedLetterNames and downloadedLetterPaths are read as parallel lists: the name at index i
 * was saved to the path at the same index. The download call receives the tapped cell's progress
 * and status views.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker.LetterMainActivity;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

class LetterItemAnimListener implements Animation.AnimationListener {

    final ItemClickListener click;


    LetterItemAnimListener(ItemClickListener click) {
        this.click = click;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {


        // The panel closes first, on every path, including when the network check fails.
        click.parent.launchPage.dismissLetterPanel();


        ArtItem artItem = click.parent.launchPage.letterItems.get(click.position);


        // An empty list skips the lookup and goes straight to the download-or-toast logic, the
        // same as when the name is not found.
        if (click.parent.launchPage.downloadedLetterNames.size() > 0) {

            if (click.parent.launchPage.downloadedLetterNames.contains(artItem.getName())) {
                // contains() only says the name is present. This loop finds its index so the
                // matching path can be read, and it stops at the first match.
                for (int i = 0; i < click.parent.launchPage.downloadedLetterNames.size(); i++) {

                    if (click.parent.launchPage.downloadedLetterNames.get(i).equals(artItem.getName())) {

                        String savePath = click.parent.launchPage.downloadedLetterPaths.get(i);


                        Intent intent = new Intent(click.parent.launchPage, LetterMainActivity.class);
                        // LetterMainActivity receives the position under "pos" and the saved file
                        // under "path".
                        intent.putExtra("pos", click.position);
                        intent.putExtra("path", savePath);

                        click.parent.launchPage.startActivity(intent);


                        break;
                    }


                }


            } else {

                // With no network, no download is attempted and the user sees the localized
                // network error instead.
                if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {

                    click.parent.launchPage.downloadLetterItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);
                } else {
                    Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
                }
            }


        } else {
            if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {

                click.parent.launchPage.downloadLetterItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);
            } else {
                Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
