/*
 * Robolectric test of app start. Once the main looper runs, the splash activity starts LaunchPage,
 * which must show all nine home buttons, and a click on step4Button must start
 * NameArt_Bg_Selection.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArt_Bg_Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHomeWhoseButtonOpensItsScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs any work the splash posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), home.getComponent().getClassName());

        // The home page is built from the intent the splash started, as the system would launch
        // it.
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class, home).setup().get();
        for (int id : new int[]{ViewIds.nameArtButton, ViewIds.calligraphyButton, ViewIds.nameMeaningButton,
                ViewIds.letterButton, ViewIds.smokeButton, ViewIds.photoTextButton, ViewIds.step4Button,
                ViewIds.step5Button, ViewIds.creationsButton}) {
            assertNotNull(page.findViewById(id));
        }
        page.findViewById(ViewIds.step4Button).performClick();
        // next polls until the page starts an activity, since the click may start it only after a
        // delay.
        Intent next = ArtTestServer.next(page);
        assertEquals(NameArt_Bg_Selection.class.getName(), next.getComponent().getClassName());
    }
}
