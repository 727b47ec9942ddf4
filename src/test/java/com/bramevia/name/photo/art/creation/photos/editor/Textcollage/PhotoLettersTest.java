/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels, for the photo-letters flow.
 * The flow has four screens: a background selection screen, a screen where the name is typed and a
 * style chosen, a screen where one photo is picked per step, and a final editor that shows the
 * composed word as a sticker. compose drives that whole path against a local server and returns
 * the intent that opens the final editor. The tests then check the word bitmap's size and pixel
 * colours, the border and stamp tools, the undo history kept in statics, saving, and the refusal
 * of an empty name.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import app.resources.AppPaths;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.ViewIds;
import util.GlyphResources;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoLettersTest {
    /**
     * This stays null in emptyNameIsRefused, which never calls compose, so stop checks it before
     * using it.
     */
    private ArtTestServer server;

    @After
    public void stop() {
        if (server != null) server.server.stop(0);
    }

    private static void idle() {
        // Two seconds of main-looper time runs the tasks that clicks and setup have posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Picks a photo of one colour through the letter screen's picker and goes on to the next letter. */
    private static void pickAndNext(MySinglePhotoTextActivity single, int colour) throws Exception {
        // Each photo is a solid 200x200 picture of one colour, saved as a JPEG at quality 100. The
        // tests compare colour channels against thresholds, so small compression error does not
        // matter.
        File photo = new File(single.getCacheDir(), colour + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(photo));
        // Clicking the exitLayout view starts the picker activity. The test answers it with the
        // photo's file URI.
        single.findViewById(ViewIds.exitLayout).performClick();
        idle();
        Intent pick = shadowOf(single).getNextStartedActivity();
        shadowOf(single).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The handler is captured before next is clicked. The wait ends once the screen has
        // swapped in a new touchHandler for the next step, or has started an activity, which
        // happens after the last step.
        Object handler = single.touchHandler;
        single.findViewById(ViewIds.nextLayout).performClick();
        ArtTestServer.waitFor(() -> single.touchHandler != handler || shadowOf(single).peekNextStartedActivity() != null);
    }

    private static void touch(View view, int action) {
        // Every touch uses time 0 and the fixed point (60, 60), so a down and an up make a stroke
        // that does not move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 60, 60, 0));
    }

    /** From the home screen through the first two screens to the final editor, with a photo of its colour for each letter. */
    private Intent compose(String name, boolean vertical, int... colours) throws Exception {
        server = new ArtTestServer("Photo Art", 20);
        Path catalogue = Paths.get(AppPaths.dataFilePath);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(catalogue)));
        // The catalogue's "Photo Art" entry is copied under "Borders", so the border tool lists
        // the same served items. put returns the same JSONObject, so the whole file is rewritten.
        Files.write(catalogue, json.put("Borders", json.get("Photo Art")).toString().getBytes());
        Photo_Bg_Selection selection = Robolectric.buildActivity(Photo_Bg_Selection.class, ArtTestServer.tapHome(ViewIds.photoTextButton)).setup().get();
        ArtTestServer.tap(selection.findViewById(ResourceIds.grid), 0, ResourceIds.bgImg);
        MyFirstPhotoTextActivity first = Robolectric.buildActivity(MyFirstPhotoTextActivity.class, ArtTestServer.next(selection)).setup().get();
        // Choosing the secondary style card switches the layout to vertical before the name is
        // set.
        if (vertical) first.findViewById(ResourceIds2.secondaryStyleCard).performClick();
        MyFirstPhotoTextActivity.inputText.setText(name);
        first.findViewById(ResourceIds2.nextLayout).performClick();
        MySinglePhotoTextActivity single = Robolectric.buildActivity(MySinglePhotoTextActivity.class, ArtTestServer.next(first)).setup().get();
        // The colours are used in order, one per step of the letter screen. After the last step,
        // the intent that opens the final editor is returned.
        for (int colour : colours) pickAndNext(single, colour);
        return ArtTestServer.next(single);
    }

    private static Bitmap word(MyFinalPhotoTextActivity editor) {
        idle();
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_view);
        // The word is the last child added to the canvas view.
        return ((EditableSticker) canvas.getChildAt(canvas.getChildCount() - 1)).bitmap;
    }

    /** Each photo, larger than its letter, covers it; the stamps work in a later editor session too. */
    @Test
    public void nameInPhotoLettersIsComposedDecoratedSavedAndShared() throws Exception {
        Intent open = compose("Al", false, Color.RED, Color.BLUE);
        MyFinalPhotoTextActivity editor = Robolectric.buildActivity(MyFinalPhotoTextActivity.class, open).setup().get();
        Bitmap word = word(editor);
        Bitmap letter = BitmapFactory.decodeResource(editor.getResources(), GlyphResources.style0Letters[0]);
        // For "Al" the word is two glyph widths wide. With glyph width w and height h, red is
        // sampled at (w/2, h/2), the first letter's centre, and blue at (3w/2, h/2), the second
        // letter's centre.
        assertEquals(2 * letter.getWidth(), word.getWidth());
        assertTrue(Color.red(word.getPixel(letter.getWidth() / 2, letter.getHeight() / 2)) > 200);
        assertTrue(Color.blue(word.getPixel(letter.getWidth() * 3 / 2, letter.getHeight() / 2)) > 200);

        editor.findViewById(ViewIds.card_Borders).performClick();
        ArtTestServer.tap(editor.findViewById(ViewIds.borderRecycler), 0, ViewIds.iv_art);
        ImageView frame = editor.findViewById(ViewIds.overlay);
        ArtTestServer.waitFor(() -> frame.getDrawable() != null);
        // The overlay's bitmap is 20 pixels wide, the same number the server was started with.
        assertEquals(20, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
        // The remote border's thumbnail is its (black) picture, not the blue error tile.
        ImageView thumb = ((RecyclerView) editor.findViewById(ViewIds.borderRecycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.iv_art);
        ArtTestServer.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // A blue channel below 100 at the thumbnail's centre tells the served picture apart from a
        // mostly blue tile.
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) < 100);

        editor.findViewById(ViewIds.card_stickers).performClick();
        idle();
        // The stamp view is the first child of the drawing container once the stickers card has
        // been opened.
        View stamps = ((ViewGroup) editor.findViewById(ViewIds.drawingContainer)).getChildAt(0);
        touch(stamps, MotionEvent.ACTION_DOWN);
        touch(stamps, MotionEvent.ACTION_UP);
        // One down-up pair adds one entry after the starting one, and that entry is fully opaque
        // at the touched point (60, 60).
        assertEquals(2, MyFinalPhotoTextActivity.bitmapHistory.size());
        assertEquals(255, Color.alpha(((Bitmap) MyFinalPhotoTextActivity.bitmapHistory.get(1)).getPixel(60, 60)));
        assertTrue(MyFinalPhotoTextActivity.undoButton.isEnabled());

        // A stroke after an undo takes the undone one's place, so the next undo goes back to the first stroke.
        touch(stamps, MotionEvent.ACTION_DOWN);
        touch(stamps, MotionEvent.ACTION_UP);
        editor.findViewById(ViewIds.undo_btn).performClick();
        touch(stamps, MotionEvent.ACTION_DOWN);
        touch(stamps, MotionEvent.ACTION_UP);
        editor.findViewById(ViewIds.undo_btn).performClick();
        // Trace of the history: after the first stroke it is [h0, h1]. The second stroke makes
        // [h0, h1, h2], and undo steps back to h1. The third stroke replaces h2, so there are
        // still three entries, and the final undo shows h1 in the buffer view.
        assertEquals(3, MyFinalPhotoTextActivity.bitmapHistory.size());
        assertSame(MyFinalPhotoTextActivity.bitmapHistory.get(1), ((BitmapDrawable) ((ImageView) editor.findViewById(ViewIds.buffer)).getDrawable()).getBitmap());

        int saves = ArtTestServer.fillSaves();
        editor.findViewById(ViewIds.action_effects).performClick();
        Intent share = ArtTestServer.next(editor);
        // Saving must add exactly one file to the save directory, whatever fillSaves left there.
        assertEquals(saves + 1, new File(AppPaths.saveDirectory).list().length);
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        // The saved file must begin with the JPEG start bytes FF D8.
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);

        // A second editor is built from the same intent. Because bitmapHistory is static, the
        // count is read first, and one stroke must raise it by one.
        MyFinalPhotoTextActivity again = Robolectric.buildActivity(MyFinalPhotoTextActivity.class, open).setup().get();
        again.findViewById(ViewIds.card_stickers).performClick();
        idle();
        int strokes = MyFinalPhotoTextActivity.bitmapHistory.size();
        View stampsAgain = ((ViewGroup) again.findViewById(ViewIds.drawingContainer)).getChildAt(0);
        touch(stampsAgain, MotionEvent.ACTION_DOWN);
        touch(stampsAgain, MotionEvent.ACTION_UP);
        assertEquals(strokes + 1, MyFinalPhotoTextActivity.bitmapHistory.size());
    }

    /** A vertical name with a space is as tall as its letters and the space: the last letter is whole. A space typed first is dropped. */
    @Test
    public void verticalNameWithASpaceKeepsItsLastLetterWhole() throws Exception {
        // The leading space is dropped, leaving the characters A, space and B. Three colours are
        // passed, one per step, and blue is the last.
        MyFinalPhotoTextActivity editor = Robolectric.buildActivity(MyFinalPhotoTextActivity.class, compose(" A B", true, Color.RED, Color.GREEN, Color.BLUE)).setup().get();
        Bitmap word = word(editor);
        Bitmap letter = BitmapFactory.decodeResource(editor.getResources(), GlyphResources.style0Letters[0]);
        int space = BitmapFactory.decodeResource(editor.getResources(), DrawableIds.spc).getWidth();
        // The height is the sum of two glyph heights and the space image's width. For example,
        // glyphs 100 high and a space 30 wide give 230.
        assertEquals(2 * letter.getHeight() + space, word.getHeight());
        // A point a quarter of a glyph height above the bottom edge lies inside the last letter.
        // It is blue only if that letter was not cut off.
        assertTrue(Color.blue(word.getPixel(letter.getWidth() / 2, word.getHeight() - letter.getHeight() / 4)) > 200);
    }

    @Test
    public void emptyNameIsRefused() {
        // The home screen is set up first, as tapHome does in the other tests, and its
        // localizedResources supplies the expected message.
        Robolectric.buildActivity(LaunchPage.class).setup();
        // Only the text_type extra is given and no text is typed, so the name stays empty.
        MyFirstPhotoTextActivity first = Robolectric.buildActivity(MyFirstPhotoTextActivity.class, new Intent().putExtra("text_type", 0)).setup().get();
        first.findViewById(ResourceIds2.nextLayout).performClick();
        idle();
        assertEquals(LaunchPage.localizedResources.getString(StringIds.emptyTextMessage), ShadowToast.getTextOfLatestToast());
        // The refusal must also start no activity.
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
