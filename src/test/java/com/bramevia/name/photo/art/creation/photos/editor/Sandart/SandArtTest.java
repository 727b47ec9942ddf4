/*
 * Robolectric tests of the sand-art editor, reached from the home screen. A local art server is
 * started, a background cell is tapped, and the editor is built from the intent the selection
 * screen starts. The editor keeps its state in statics (DrawingView.bitmap and strokes,
 * SandDrawActivity.sandView, undoBitmaps, drawingPreview and drawLayer), so the tests read those
 * directly. The canvas is reset before each run so nothing carries over between tests. Strokes are
 * synthetic MotionEvent sequences sent to the canvas layout.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.resources.AppPaths;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SandArtTest {
    private ArtTestServer backgrounds;

    @Before
    public void serve() throws Exception {
        // A fresh server is started before each test and stopped after it, so no test reuses
        // another's server.
        backgrounds = new ArtTestServer("Sand Art", 40);
        DrawingView.bitmap = null; // the static canvas of an earlier test's run is gone
    }

    @After
    public void stop() {
        backgrounds.server.stop(0);
    }

    /** From the home screen, taps the served background and opens the editor, past its opening lock. */
    private static SandDrawActivity openEditor() throws Exception {
        SandSelection selection = Robolectric.buildActivity(SandSelection.class, ArtTestServer.tapHome(ViewIds.step5Button)).setup().get();
        ArtTestServer.tap(selection.findViewById(ResourceIds2.recyclerView), 0, ResourceIds2.itemImage);
        SandDrawActivity editor = Robolectric.buildActivity(SandDrawActivity.class, ArtTestServer.next(selection)).setup().get();
        // The main looper is paused under Robolectric, so tasks that setup posted with a delay run
        // only when its clock is moved on. Four seconds covers them all before the first touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return editor;
    }

    /** A finger going down in the canvas's middle, moving, and (if up) lifting. */
    private static void stroke(SandDrawActivity editor, int moves, boolean up) {
        View canvas = editor.findViewById(ResourceIds.canvasLayout);
        // Strokes start at the centre so every point lands inside the view. Each move steps one
        // pixel along both axes: with moves 5, the points run from (x+1, y+1) to (x+5, y+5), and
        // the up event is sent at the last of them.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Event time i keeps the events in increasing time order after the down event at time 0.
        for (int i = 1; i <= moves; i++) canvas.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x + i, y + i, 0));
        if (up) canvas.dispatchTouchEvent(MotionEvent.obtain(0, moves + 1, MotionEvent.ACTION_UP, x + moves, y + moves, 0));
    }

    private static Bitmap preview() {
        return ((BitmapDrawable) SandDrawActivity.drawingPreview.getDrawable()).getBitmap();
    }

    @Test
    public void fingerStrokeIsUndoneAndSaveOpensPhotoShareWithJpeg() throws Exception {
        SandDrawActivity editor = openEditor();
        stroke(editor, 5, true);
        // One down-move-up sequence counts as a single stroke, however many moves it has.
        assertEquals(1, DrawingView.strokes.size());
        editor.findViewById(ResourceIds.undoCard).performClick();
        assertEquals(0, DrawingView.strokes.size());

        // Whatever count fillSaves returns, the check below requires saving to add exactly one
        // file to the save directory.
        int saves = ArtTestServer.fillSaves();
        editor.findViewById(ResourceIds.shareLayout).performClick();
        Intent share = ArtTestServer.next(editor);
        assertEquals(saves + 1, new File(AppPaths.saveDirectory).list().length);
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        // The first two bytes are joined big-endian, and & 0xFF stops a negative byte from
        // sign-extending. A JPEG file starts with FF D8.
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);
    }

    @Test
    public void secondVisitAfterAFlattenStillSpraysTheSelectedIcon() throws Exception {
        // The loop runs the same visit twice in one process, so any static state left by the first
        // visit's flatten must not stop the second visit from spraying.
        for (int visit = 0; visit < 2; visit++) {
            SandDrawActivity editor = openEditor();
            editor.findViewById(ResourceIds.sizeCard).performClick();
            // This taps position 3 of the art list, which selects the item used for spraying.
            ArtTestServer.tap(editor.findViewById(ResourceIds.artRecycler), 3, ResourceIds.optionImage);
            stroke(editor, 10, false);
            // While the finger is still down, the sand view must be the first child of the draw
            // layer, and ten moves must leave exactly two particles.
            assertSame(SandDrawActivity.sandView, SandDrawActivity.drawLayer.getChildAt(0));
            assertEquals(2, SandDrawActivity.sandView.particles.size());
            // Passing zero moves with up set sends a down then an up at the centre, which lifts
            // the finger. After that there are two undo bitmaps and a preview image.
            stroke(editor, 0, true);
            assertEquals(2, SandDrawActivity.undoBitmaps.size());
            assertNotNull(preview());
            editor.onBackPressed();

            stroke(editor, 5, true);
            editor.findViewById(ResourceIds.sandCard).performClick();
            // Three seconds of looper time lets the flatten started by the sand card finish.
            // Afterwards the stroke list is empty and the preview has no bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(0, DrawingView.strokes.size());
            assertNull(preview());
            editor.onBackPressed();
        }
    }
}
