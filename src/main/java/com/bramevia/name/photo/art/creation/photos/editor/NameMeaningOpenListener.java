/*
 * Starts the NameMeaning_Selection activity after the watched animation ends. The start and repeat
 * callbacks do nothing.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.Namemeaning.NameMeaning_Selection;

class NameMeaningOpenListener implements Animation.AnimationListener {
    final LaunchPage launchPage;


    NameMeaningOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

        // No extras are set; the new activity gets only the launch page as its context.
        Intent intent = new Intent(launchPage, NameMeaning_Selection.class);
        launchPage.startActivity(intent);

    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
