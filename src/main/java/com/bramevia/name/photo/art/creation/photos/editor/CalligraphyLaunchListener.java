/*
 * Opens the Calligraphy_Bg_Selection1 screen from LaunchPage when the animation this listener is
 * attached to ends. Start and repeat events do nothing, so navigation happens only once the
 * animation finishes.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.Calligraphy.Calligraphy_Bg_Selection1;

class CalligraphyLaunchListener implements Animation.AnimationListener {
    final LaunchPage page;

    CalligraphyLaunchListener(LaunchPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The LaunchPage itself is the Intent's context, and the new activity is started from it.
        Intent intent = new Intent(page, Calligraphy_Bg_Selection1.class);
        page.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
