/*
 * Starts the Letter_Bg_Selection activity only after the watched animation has finished, so the
 * transition plays before the screen changes.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker.Letter_Bg_Selection;

class LetterBgOpenListener implements Animation.AnimationListener {
    final LaunchPage launchPage;


    LetterBgOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

        // The launch page itself is the context, so the new activity opens in its task.
        Intent intent = new Intent(launchPage, Letter_Bg_Selection.class);
        launchPage.startActivity(intent);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
