/*
 * Works with ShapeItemClickListener, which plays the adapter's click animation and hands itself to
 * this class. Through it, this class reads the adapter, the tapped cell's views and the cell's
 * position. downloadedShapeNames and downloadedShapePaths on the launch page are read as parallel
 * lists matched by index.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Toast;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.StringIds;

/**
 * After the click animation, opens screen 11 for a shape item that is already downloaded,
 * or otherwise starts its download.
 */
class ShapeItemAnimListener implements Animation.AnimationListener {

    final ShapeItemClickListener click;


    ShapeItemAnimListener(ShapeItemClickListener click) {
        this.click = click;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {


        // The shape panel closes before any branch runs, so it is gone whether a screen opens, a
        // download starts or a toast is shown.
        click.parent.launchPage.dismissShapePanel();


        ArtItem artItem = click.parent.launchPage.shapeItems.get(click.position);


        if (click.parent.launchPage.downloadedShapeNames.size() > 0) {

            // For example, with names [a, b] and paths [p0, p1], tapping item b finds index 1 and
            // passes p1.
            if (click.parent.launchPage.downloadedShapeNames.contains(artItem.getName())) {
                for (int i = 0; i < click.parent.launchPage.downloadedShapeNames.size(); i++) {

                    if (click.parent.launchPage.downloadedShapeNames.get(i).equals(artItem.getName())) {

                        String savePath = click.parent.launchPage.downloadedShapePaths.get(i);


                        Bundle args = new Bundle();
                        // Screen 11 receives the position under "position" and the saved file
                        // under "path".
                        args.putInt("position", click.position);
                        args.putString("path", savePath);
                        click.parent.launchPage.openScreen(11, args);


                        break;
                    }


                }


            } else {

                // The download starts only when a network is reachable, and it is given the cell's
                // progress and status views.
                if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {


                    click.parent.launchPage.downloadShapeItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);

                } else {
                    Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
                }
            }


        } else {
            if (AppPaths.isNetworkAvailable(click.parent.launchPage)) {


                click.parent.launchPage.downloadShapeItem(artItem.getUrl(), artItem.getName(), click.position, click.holder.progressView, click.holder.statusView);
            } else {
                Toast.makeText(click.parent.launchPage, LaunchPage.localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
