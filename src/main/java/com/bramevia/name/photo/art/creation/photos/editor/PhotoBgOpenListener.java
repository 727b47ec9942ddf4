/*
 * Starts the Photo_Bg_Selection activity once the watched animation ends, so the screen change
 * waits for the transition to finish.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.Textcollage.Photo_Bg_Selection;

class PhotoBgOpenListener implements Animation.AnimationListener
{
    final LaunchPage launchPage;


    PhotoBgOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

        // The intent carries no extras, and the launch page serves as the context, so the activity
        // opens in its task.
        Intent intent = new Intent(launchPage, Photo_Bg_Selection.class);
        launchPage.startActivity(intent);


    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
