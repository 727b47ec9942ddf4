/*
 * Runs when the creations button's animation finishes. It logs the click, marks creationsClicked
 * on the launch page, and then shows the saved creations. If Creations.photoPaths already holds
 * paths, in-page screen 3 opens; otherwise the Creations activity starts. On API 29 and older,
 * both storage permissions must be granted first; if they are not, a storage permission request of
 * type 0 is made instead.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.bramevia.name.photo.art.creation.photos.editor.creations.Creations;

class CreationsOpenListener implements Animation.AnimationListener
{
    final LaunchPage launchPage;


    CreationsOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

        LaunchPage.logEvent(launchPage.getApplicationContext(), "Launch page toolbar creation click", "Launch page toolbar creation button click", "Button");

        // This flag is set before the permission check, so it is already true whether the screen
        // opens now or a permission request is made.
        launchPage.creationsClicked = true;


        // Newer releases skip the storage permission check and go straight to the photoPaths test.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            if (ContextCompat.checkSelfPermission(launchPage.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(launchPage.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                if (Creations.photoPaths.size() > 0) {

                    launchPage.openScreen(3, null);

                } else {
                    launchPage.startActivity(new Intent(launchPage.getApplicationContext(), Creations.class));
                }


            } else {

                System.out.println("tgrfddsx33");

                launchPage.permissionRequestType = 0;
                launchPage.requestStoragePermission();

            }


        } else {
            if (Creations.photoPaths.size() > 0) {

                launchPage.openScreen(3, null);

            } else {

                launchPage.startActivity(new Intent(launchPage.getApplicationContext(), Creations.class));
            }


        }

    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
