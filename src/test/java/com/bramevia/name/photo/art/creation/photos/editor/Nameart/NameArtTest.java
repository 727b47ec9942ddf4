/*
 * Walks the Name Art flow. It opens the background selection from the home screen and taps the
 * second background served by a test server. Then it builds the editor from the started intent,
 * enters a name and saves, checking the share intent and the saved JPEG. The test starts its
 * server into the backgrounds field, and stop() shuts it down afterwards.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.resources.AppPaths;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class NameArtTest {
    /**
     * Set inside the test; stop() relies on it having been set.
     */
    private ArtTestServer backgrounds;

    @After
    public void stop() {
        backgrounds.server.stop(0);
    }

    private static NameArt_Bg_Selection tapBackground(int position) throws InterruptedException {
        // Opens the selection with the intent started by the home screen's step4 button, then taps
        // the background image in the cell at position.
        NameArt_Bg_Selection selection = Robolectric.buildActivity(NameArt_Bg_Selection.class, ArtTestServer.tapHome(ViewIds.step4Button)).setup().get();
        ArtTestServer.tap(selection.findViewById(ViewIds.bgRecycler), position, ViewIds.bgImage);
        return selection;
    }

    @Test
    public void secondBackgroundOpensEditorWhoseNameArtIsSavedAndShared() throws Exception {
        backgrounds = new ArtTestServer("Name Art", 20, 30);
        Intent open = ArtTestServer.next(tapBackground(1));
        assertEquals(1, open.getIntExtra("pos", -1));
        NameArtMainActivity editor = Robolectric.buildActivity(NameArtMainActivity.class, open).setup().get();
        ImageView background = editor.findViewById(ViewIds.bgImage);
        // A decoded bitmap 30 pixels wide is now the editor's background.
        assertEquals(30, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Ravi");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming attaches the name sticker to the canvas, with the entered text in its second
        // child.
        assertEquals(editor.canvasRoot, editor.nameSticker.getParent());
        assertEquals("Ravi", ((TextView) editor.nameSticker.getChildAt(1)).getText().toString());

        editor.findViewById(ViewIds.save_layout).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("setdp", false));
        // The first save into the save directory is named Image-1.jpg.
        assertEquals(new File(AppPaths.saveDirectory, "Image-1.jpg").getAbsolutePath(), share.getStringExtra("path"));
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        // Masking with 0xFF undoes the sign extension of Java bytes. The byte -1 becomes 255, so
        // 255<<8 | 216 gives 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);
    }
}
