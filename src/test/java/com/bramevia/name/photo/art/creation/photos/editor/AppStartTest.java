package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHomeWithItsButtons() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), home.getComponent().getClassName());

        LaunchPage page = Robolectric.buildActivity(LaunchPage.class, home).setup().get();
        View button = page.findViewById(ViewIds.step5Button);
        assertNotNull(button);
        final boolean[] ended = {false};
        button.setOnClickListener(v -> {
            Animation a = android.view.animation.AnimationUtils.loadAnimation(page, app.resources.AnimIds.clickAnimation);
            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationEnd(Animation animation) { ended[0] = true; }
                public void onAnimationRepeat(Animation animation) {}
            });
            v.startAnimation(a);
        });
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, ended[0]);
    }
}
