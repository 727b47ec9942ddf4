/*
 * Tests the name meaning flow. enterName serves backgrounds, opens the selection from the home
 * screen, taps the first background and submits a name in its dialog; openPage builds the meaning
 * page from the resulting intent. lines reads the page's first text layer as one line per
 * character. The tests cover those lines, a word changed in the edit screen, the save button
 * around the text and colour tabs, and the refusal of a digits-only name.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.AppPaths;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.ViewIds;
import words.NameWordLists;

@RunWith(RobolectricTestRunner.class)
public class NameMeaningTest {
    /**
     * Created in enterName; stop() closes its server after each test.
     */
    private ArtTestServer backgrounds;

    @After
    public void stop() {
        backgrounds.server.stop(0);
    }

    /** From the home screen: downloads the first background and enters the name in its dialog. */
    private Intent enterName(String name) throws Exception {
        backgrounds = new ArtTestServer("Name Meaning", 20);
        NameMeaning_Selection selection = Robolectric.buildActivity(NameMeaning_Selection.class, ArtTestServer.tapHome(ViewIds.nameMeaningButton)).setup().get();
        ArtTestServer.tap(selection.findViewById(ResourceIds2.recyclerView), 0, ResourceIds2.imageView);
        ArtTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ResourceIds2.nameInput) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArtTestServer.type(dialog, ResourceIds2.nameInput, name);
        dialog.findViewById(ResourceIds2.okButton).performClick();
        // Null when the name is refused, as the digits test expects.
        return shadowOf(selection).getNextStartedActivity();
    }

    private NameMeaningPage openPage(String name) throws Exception {
        NameMeaningPage page = Robolectric.buildActivity(NameMeaningPage.class, enterName(name)).setup().get();
        // Lets layout and posted work finish before lines are read.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String[] lines(Activity page) {
        // The first child of canvas_layer holds the text, with one line per character of the name.
        return ((TextView) ((ViewGroup) page.findViewById(ViewIds.canvas_layer)).getChildAt(0)).getText().toString().split("\n");
    }

    @Test
    public void nameGetsOneLinePerLetterWithAWordOfThatLetter() throws Exception {
        String[] lines = lines(openPage("Ann Lee"));
        // "Ann Lee" has 7 characters counting the space, so there are 7 lines.
        assertEquals(7, lines.length);
        for (int i = 0; i < 7; i++) {
            char letter = "ANN LEE".charAt(i);
            // Letters are upper-cased, and each line is the letter, " - " and a word starting with
            // that letter, for example "A - A…". The line for the space only has to start with "
            // - ".
            assertTrue(lines[i], lines[i].startsWith(letter + " - " + (letter == ' ' ? "" : letter)));
        }
    }

    @Test
    public void wordPickedInEditShowsOnPage() throws Exception {
        NameMeaningPage page = openPage("Ann");
        String[] before = lines(page);
        page.findViewById(ViewIds.card_six).performClick();
        // card_six opens the edit screen; the intent is kept so its result can be passed back.
        Intent open = shadowOf(page).getNextStartedActivity();
        EditNameMeaning edit = Robolectric.buildActivity(EditNameMeaning.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The view with id 1 is the spinner for the second letter, N.
        Spinner second = edit.findViewById(1);
        // Moving one step and wrapping at 10 always picks a different position; from 9 it goes to
        // 0.
        int pick = (second.getSelectedItemPosition() + 1) % 10;
        second.setSelection(pick);
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the edit screen's result code and intent to the page as if that screen had
        // finished.
        shadowOf(page).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        String[] after = lines(page);
        // Only the second line changes; the lines for A and the last N keep their words.
        assertEquals(before[0], after[0]);
        assertEquals("N - " + NameWordLists.wordsN[pick], after[1]);
        assertEquals(before[2], after[2]);
    }

    @Test
    public void saveComesBackAfterTextOrColourTabClosesAndSavesJpeg() throws Exception {
        NameMeaningPage page = openPage("Ann");
        // Each tab's first click hides save_layout, and its second click closes the tab and shows
        // it again.
        for (int tab : new int[] {ViewIds.card_four, ViewIds.card_three}) {
            page.findViewById(tab).performClick();
            assertEquals(View.GONE, page.findViewById(ViewIds.save_layout).getVisibility());
            page.findViewById(tab).performClick();
            assertEquals(View.VISIBLE, page.findViewById(ViewIds.save_layout).getVisibility());
        }
        page.findViewById(ViewIds.save_layout).performClick();
        // The capture runs on a background thread, before the main thread lays out again.
        for (int i = 0; i < 100 && !new File(AppPaths.saveDirectory).isDirectory(); i++) Thread.sleep(20);
        Intent share = ArtTestServer.next(page);
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        // The share screen receives the path of a file inside the save directory.
        assertTrue(share.getStringExtra("path").startsWith(AppPaths.saveDirectory));
        byte[] jpeg = Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        // %02x on a Byte adds 256 to negative values, so the bytes 0xFF and 0xD8 print as "ffd8".
        assertEquals("ffd8", String.format("%02x%02x", jpeg[0], jpeg[1]));
    }

    @Test
    public void nameWithDigitsIsRefusedWithItsMessage() throws Exception {
        // A name made only of digits starts no activity.
        assertNull(enterName("123"));
        assertEquals(LaunchPage.localizedResources.getString(StringIds.digitsOnlyName), ShadowToast.getTextOfLatestToast());
    }
}
