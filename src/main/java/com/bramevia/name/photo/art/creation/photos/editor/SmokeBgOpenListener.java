/*
 * Starts the Smoke_Bg_Selection activity when the watched animation ends, so the screen change
 * waits for the transition.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.smokeart.Smoke_Bg_Selection;

class SmokeBgOpenListener implements Animation.AnimationListener {
    final LaunchPage launchPage;


    SmokeBgOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

        // The intent has no extras, and the launch page is its context.
        Intent intent = new Intent(launchPage, Smoke_Bg_Selection.class);
        launchPage.startActivity(intent);


    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
