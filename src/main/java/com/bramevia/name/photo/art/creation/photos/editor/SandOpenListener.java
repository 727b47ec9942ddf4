/*
 * Opens in-page screen 5, with no arguments, once the watched animation ends. The start and repeat
 * callbacks do nothing.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.animation.Animation;

class SandOpenListener implements Animation.AnimationListener {
    final LaunchPage launchPage;


    SandOpenListener(LaunchPage launchPage) {
        this.launchPage = launchPage;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {
        launchPage.openScreen(5, null);


    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
