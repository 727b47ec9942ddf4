/*
 * Opens in-page screen 4, with no arguments, when the watched animation ends, so the screen change
 * follows the animation.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.animation.Animation;

class NameArtBgOpenListener implements Animation.AnimationListener
{
    final LaunchPage launchPage;


    NameArtBgOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {
        launchPage.openScreen(4, null);


    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
