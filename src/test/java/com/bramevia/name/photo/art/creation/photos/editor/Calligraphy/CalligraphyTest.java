/*
 * Robolectric tests of the calligraphy flow, run against a local ArtTestServer. The flow goes from
 * the home button to background selection, the name dialog and CalligraphyMainActivity1, whose
 * static containers and canvas image the tests read directly. Tests cover the background and name
 * layer, font and colour, stamp strokes with undo, saving under the media permission, sticker drag
 * and delete, and a blank name. Each test starts its server through nameBackground, and stop shuts
 * it down afterwards.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import app.resources.AppPaths;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.ViewIds;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class CalligraphyTest {
    private ArtTestServer backgrounds;

    @After
    public void stop() {
        // stop(0) closes the server without waiting for open exchanges, freeing it before the next
        // test.
        backgrounds.server.stop(0);
    }

    /** Taps the first background from the home screen and enters the name. */
    private Calligraphy_Bg_Selection1 nameBackground(String name) throws Exception {
        // One background 30 pixels wide under the Calligraphy key, so position 0 is the only tile.
        backgrounds = new ArtTestServer("Calligraphy", 30);
        // The selection screen is built from the intent the home button starts, not launched
        // directly.
        Calligraphy_Bg_Selection1 selection = Robolectric.buildActivity(Calligraphy_Bg_Selection1.class, ArtTestServer.tapHome(ViewIds.calligraphyButton)).setup().get();
        ArtTestServer.tap(selection.findViewById(ResourceIds2.bgRecyclerView), 0, ResourceIds2.thumbnail);
        // Waits for the dialog and its field, since they may appear only after later main-looper
        // work.
        ArtTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ResourceIds2.nameInput) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Typed key by key so the field's own key handling runs as with a hardware keyboard.
        ArtTestServer.type(dialog, ResourceIds2.nameInput, name);
        dialog.findViewById(ResourceIds2.okButton).performClick();
        return selection;
    }

    /** The editor on the first template of the name "Maya", its text layer loaded. */
    private CalligraphyMainActivity1 editor() throws Exception {
        Intent open = ArtTestServer.next(nameBackground("Maya"));
        CalligraphyMainActivity1 editor = Robolectric.buildActivity(CalligraphyMainActivity1.class, open).setup().visible().get();
        // The text layer and the background load asynchronously, and both must exist before a test
        // reads them.
        ArtTestServer.waitFor(() -> text() != null && CalligraphyMainActivity1.backgroundContainer.getChildCount() > 0);
        return editor;
    }

    /**
     * Returns the first TextStickerView in the sticker layer, or null while none has been added.
     */
    private static TextStickerView text() {
        for (int i = 0; i < CalligraphyMainActivity1.stickerContainer.getChildCount(); i++) {
            View child = CalligraphyMainActivity1.stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) return (TextStickerView) child;
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Coordinates are local to the view the event is sent to, with down and event times both
        // 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Idling after each event lets work the view posts run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameYieldsTemplatesAndTheEditorShowsTheBackgroundWithTheName() throws Exception {
        CalligraphyMainActivity1 editor = editor();
        Bitmap background = ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
        // The background fills the screen width and is square, so a 320px-wide screen gives a 320
        // by 320 bitmap.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, background.getWidth());
        assertEquals(background.getWidth(), background.getHeight());
        // Child 1 of a text layer is the TextView that shows the name.
        assertEquals("Maya", ((TextView) text().getChildAt(1)).getText().toString());
        // Within 1 pixel, since the width scaled from 620 may be rounded.
        assertEquals(AppPaths.scaledWidth(620), text().getTextInfo().getWidth(), 1);
        assertEquals(5, CalligraphyMainActivity1.stickerContainer.getChildCount());
    }

    @Test
    public void fontAndColourOfTheTextLayerShowOnIt() throws Exception {
        CalligraphyMainActivity1 editor = editor();
        TextStickerView name = text();
        TextView shown = (TextView) name.getChildAt(1);
        // A down and up at the centre select the layer, which must show the right-hand overlay.
        touch(name, MotionEvent.ACTION_DOWN, name.getWidth() / 2f, name.getHeight() / 2f);
        touch(name, MotionEvent.ACTION_UP, name.getWidth() / 2f, name.getHeight() / 2f);
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.rightOverlay).getVisibility());

        editor.findViewById(ViewIds.fontTabLayout).performClick();
        Typeface before = shown.getTypeface();
        ArtTestServer.tap(editor.findViewById(ResourceIds2.fontPickerRecycler), 0, ResourceIds2.itemText);
        // Font item 0 is f34.ttf; a different Typeface object shows the font reached the visible
        // text.
        assertEquals("f34.ttf", name.getTextInfo().getFontName());
        assertNotSame(before, shown.getTypeface());

        editor.findViewById(ViewIds.colorTabLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View colours = editor.findViewById(ViewIds.colorPicker2);
        // A touch one pixel in from the right end of the colour strip picks #cc0033.
        touch(colours, MotionEvent.ACTION_DOWN, colours.getWidth() - 1, 5);
        assertEquals(Color.parseColor("#cc0033"), shown.getCurrentTextColor());

        // New text takes the colour picked last.
        editor.findViewById(ViewIds.optionsLayout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(ResourceIds2.text_input)).setText("Lee");
        input.findViewById(ResourceIds2.text_dialog_submit).performClick();
        // The new text layer is the last child of the sticker layer.
        View added = CalligraphyMainActivity1.stickerContainer.getChildAt(CalligraphyMainActivity1.stickerContainer.getChildCount() - 1);
        assertEquals(Color.parseColor("#cc0033"), ((TextView) ((TextStickerView) added).getChildAt(1)).getCurrentTextColor());
    }

    /**
     * Draws a horizontal stroke at height y from x 50 to 110 on the brush view, the first child of
     * canvasContainer3.
     */
    private static void stroke(int y) {
        View brush = CalligraphyMainActivity1.canvasContainer3.getChildAt(0);
        touch(brush, MotionEvent.ACTION_DOWN, 50, y);
        touch(brush, MotionEvent.ACTION_MOVE, 80, y);
        touch(brush, MotionEvent.ACTION_UP, 110, y);
    }

    /** Undo after a new stroke goes back to the picture before that stroke, not to a stroke undone earlier. */
    @Test
    public void stampStrokeDrawsStamps() throws Exception {
        CalligraphyMainActivity1 editor = editor();
        // Cleared first so only this test's strokes are on the stamp layer.
        editor.findViewById(ViewIds.clearLayout).performClick();
        stroke(50);
        Bitmap stamps = ((BitmapDrawable) CalligraphyMainActivity1.canvasImage.getDrawable()).getBitmap();
        // A stroke at y 50 covers the pixel (60, 60), while (60, 200) stays transparent.
        assertEquals(255, Color.alpha(stamps.getPixel(60, 60)));
        assertEquals(0, Color.alpha(stamps.getPixel(60, 200)));

        stroke(150);
        editor.findViewById(ResourceIds2.lockButton).performClick();
        stroke(150);
        editor.findViewById(ResourceIds2.lockButton).performClick();
        // After a second stroke, an undo, another stroke and another undo, the same two pixels
        // must read as after the first stroke.
        stamps = ((BitmapDrawable) CalligraphyMainActivity1.canvasImage.getDrawable()).getBitmap();
        assertEquals(255, Color.alpha(stamps.getPixel(60, 60)));
        assertEquals(0, Color.alpha(stamps.getPixel(60, 200)));
    }

    /** On SDK 35 the user can grant only READ_MEDIA_IMAGES; the saved picture has the watermark without its delete handle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesJpegAndOpensPhotoShare() throws Exception {
        CalligraphyMainActivity1 editor = editor();
        // Only READ_MEDIA_IMAGES is granted, before the save button asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(ViewIds.toolButtonThree).performClick();
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        // The system's answer: a permission is granted only when the manifest declares it and the user granted it.
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        List<String> declared = Arrays.asList(editor.getPackageManager().getPackageInfo(editor.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            // READ_MEDIA_IMAGES, granted above, is answered granted here only if the manifest also
            // declares it.
            results[i] = declared.contains(permission) ? editor.checkSelfPermission(permission) : PackageManager.PERMISSION_DENIED;
        }
        // Ten thousand earlier saves are in place, so the new file needs a name outside Image-0 to
        // Image-9999.
        int saves = ArtTestServer.fillSaves();
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Intent share = ArtTestServer.next(editor);
        // Exactly one file was added to the save folder.
        assertEquals(saves + 1, new File(AppPaths.saveDirectory).list().length);
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("setdp", false));
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker.
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);

        Bitmap picture = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        View watermark = CalligraphyMainActivity1.backgroundContainer.getChildAt(0);
        int pad = StickerUtils.dpToPx(editor, 12);
        // Samples the point 12dp right of and 18dp below the watermark's corner, where its delete
        // handle sits.
        int x = Math.round(watermark.getX()) + pad, y = Math.round(watermark.getY() + pad * 1.5f);
        int handle = picture.getPixel(x, y);
        // A strongly red pixel there would mean the handle was drawn into the saved picture.
        assertFalse(Color.red(handle) > 180 && Color.green(handle) < 100 && Color.blue(handle) < 100);
    }

    @Test
    public void stickerMovesWhenDraggedAndItsDeleteHandleRemovesIt() throws Exception {
        CalligraphyMainActivity1 editor = editor();
        StickerView sticker = (StickerView) CalligraphyMainActivity1.stickerContainer.getChildAt(0);
        // x is the start position, and c serves as both coordinates of the touch.
        float x = sticker.getX(), c = sticker.getWidth() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, c, c);
        touch(sticker, MotionEvent.ACTION_MOVE, c + 20, c);
        touch(sticker, MotionEvent.ACTION_UP, c + 20, c);
        // Within half a pixel, the sticker moved exactly as far as the finger did.
        assertEquals(x + 20, sticker.getX(), 0.5f);
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.menuCardOne).getVisibility());
        float handle = StickerUtils.dpToPx(editor, 12);
        // A tap 12dp from the sticker's top-left corner hits its delete handle.
        touch(sticker, MotionEvent.ACTION_DOWN, handle, handle);
        touch(sticker, MotionEvent.ACTION_UP, handle, handle);
        // A null parent shows the sticker was removed from the layout.
        assertNull(sticker.getParent());
        assertEquals(View.GONE, editor.findViewById(ViewIds.menuCardOne).getVisibility());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Calligraphy_Bg_Selection1 selection = nameBackground(" ");
        // A name of one space counts as empty: the toast appears and no editor opens.
        assertEquals(LaunchPage.localizedResources.getString(StringIds.emptyNameMessage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivity());
        // The background is saved now: tapping it again asks for the name again.
        Dialog asked = ShadowDialog.getLatestDialog();
        ArtTestServer.tap(selection.findViewById(ResourceIds2.bgRecyclerView), 0, ResourceIds2.thumbnail);
        assertNull(shadowOf(selection).getNextStartedActivity());
        assertNotSame(asked, ShadowDialog.getLatestDialog());
    }
}
