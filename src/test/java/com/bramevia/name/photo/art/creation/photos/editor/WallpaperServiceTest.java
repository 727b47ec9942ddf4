/*
 * Drives the live wallpaper engine in Robolectric's legacy graphics mode, where a canvas records
 * its draw calls as a text description instead of pixels. The test stores an image path under
 * "wallimage" in the default preferences, then creates the engine and calls its surface callbacks
 * by hand. It reads the surface's shadow canvas to check that the image and the star sprites are
 * drawn. It then changes "Heart_direction" through the settings screen and checks that bubbles
 * replace stars. Finally it touches a bubble.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import sprites.BubbleSprite;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WallpaperServiceTest {

    @Test
    public void engineDrawsTheChosenImageAndSymbolsAndMarksTouchedOnes() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wall.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 30x40 JPEG is enough, because only the path shows up in the drawn
            // description.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // commit writes synchronously, so the engine sees the path as soon as it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("wallimage", image.getPath()).commit();

        WallpaperService.Engine engine = Robolectric.buildService(Wallpaper_Service.class).create().get().onCreateEngine();
        // The private field is set through reflection before the surface callbacks are called by
        // hand.
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The callbacks are called in the order the platform uses: engine creation first, then the
        // surface.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // 100 ms of looper time runs the engine's first posted draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The canvas is read from a private field of the surface's shadow, so all later draws land
        // in the same recorded history.
        Canvas canvas = ReflectionHelpers.getField(Shadow.extract(holder.getSurface()), "canvas");
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertTrue(drawn.getDescription().contains(image.getPath()));
        assertTrue(drawn.getDescription().contains("star_image"));

        Wallpaper_Settings_Activity settings = Robolectric.buildActivity(Wallpaper_Settings_Activity.class).setup().get();
        ((ListPreference) settings.findPreference("Heart_direction")).setValue("1");
        // Clearing the history means the next checks see only frames drawn after the preference
        // change.
        drawn.resetCanvasHistory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(drawn.getDescription().contains("bubble_image"));
        assertFalse(drawn.getDescription().contains("star_image"));

        BubbleSprite bubble = ((List<BubbleSprite>) ReflectionHelpers.getField(engine, "bubbles")).get(0);
        // The touch point is 5 pixels right of the bubble bitmap's centre, which is still inside
        // it if the bitmap is more than 10 pixels wide.
        float x = bubble.getX() + bubble.getBitmap().getWidth() / 2f + 5, y = bubble.getY() + bubble.getBitmap().getHeight() / 2f;
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(bubble.isTouched());
    }
}
