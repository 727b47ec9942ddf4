/*
 * Tests the Letter DP background screen against a local art server. A good download opens the
 * editor, and the editor's save starts the share screen with a JPEG. The screen and the Name Art
 * screen both handle a 404 after a good download by showing their own message and writing nothing.
 * An offline tap gets the network message. Every test assigns backgrounds before it can fail, so
 * the after-test stop can use it.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArt_Bg_Selection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    private ArtTestServer backgrounds;

    @After
    public void stop() {
        backgrounds.server.stop(0);
    }

    private static Letter_Bg_Selection tapBackground() throws InterruptedException {
        Letter_Bg_Selection selection = Robolectric.buildActivity(Letter_Bg_Selection.class, ArtTestServer.tapHome(ViewIds.letterButton)).setup().get();
        // Position 0 of the grid is tapped, which starts the download of the first background.
        ArtTestServer.tap(selection.findViewById(ResourceIds.bgRecyclerView), 0, ViewIds.bgImage);
        return selection;
    }

    @Test
    public void backgroundOpensEditorWhoseLetterArtIsSavedAndShared() throws Exception {
        backgrounds = new ArtTestServer("Letter Art", 20);
        LetterMainActivity editor = Robolectric.buildActivity(LetterMainActivity.class, ArtTestServer.next(tapBackground())).setup().get();
        ImageView background = editor.findViewById(ViewIds.bgImage);
        // The editor's background bitmap is 20 pixels wide, the same number the server was started
        // with.
        assertEquals(20, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        editor.findViewById(ViewIds.save_layout).performClick();
        // The share screen is read right after the click without waiting, so saving starts it
        // synchronously.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        // The file must start with the JPEG marker bytes FF D8.
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);
    }

    /**
     * On the Letter DP and Name Art screens, a background whose URL answers 404, tapped right after a
     * good one, gets the screen's failure message; nothing is saved or opened. The failing cell shows
     * the placeholder.
     */
    @Test
    public void notFoundAfterAGoodDownloadFailsAndSavesOrOpensNothing() throws Exception {
        backgrounds = new ArtTestServer("Letter Art", 20, 0);
        Letter_Bg_Selection letter = tapBackground();
        // Waiting for the editor to open shows that the first, good download has finished before
        // the failing cell is tapped.
        ArtTestServer.next(letter);
        RecyclerView letterGrid = letter.findViewById(ResourceIds.bgRecyclerView);
        // Tapping cell 1 is delayed until its image has a drawable, so the check also covers the
        // placeholder being shown.
        ArtTestServer.waitFor(() -> ((ImageView) letterGrid.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.bgImage)).getDrawable() != null);
        assertFailed(letter, letterGrid, ViewIds.bgImage, StringIds.downloadFailedMessage, Letter_Bg_Selection.downloadDir);

        // The Letter server is stopped before the Name Art one starts, and the field then holds
        // the new server for the after-test stop.
        backgrounds.server.stop(0);
        backgrounds = new ArtTestServer("Name Art", 20, 0);
        NameArt_Bg_Selection nameArt = Robolectric.buildActivity(NameArt_Bg_Selection.class, ArtTestServer.tapHome(ViewIds.step4Button)).setup().get();
        ArtTestServer.tap(nameArt.findViewById(ViewIds.bgRecycler), 0, ViewIds.bgImage);
        ArtTestServer.next(nameArt);
        assertFailed(nameArt, nameArt.findViewById(ViewIds.bgRecycler), ViewIds.bgImage, StringIds.downloadFailed, NameArt_Bg_Selection.downloadDir);
    }

    private static void assertFailed(Activity selection, RecyclerView grid, int imageId, int message, String downloadDir) throws Exception {
        // bg0.jpg comes from the good download. Its presence is checked before the failing tap.
        assertTrue(new File(downloadDir, "bg0.jpg").isFile());
        // The toast count is taken before the tap, so the wait ends only on a toast shown after
        // it.
        int toasts = ShadowToast.shownToastCount();
        ArtTestServer.tap(grid, 1, imageId);
        ArtTestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(LaunchPage.localizedResources.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivity());
        // A failed download must not leave a bg1.jpg file in the screen's download folder.
        assertFalse(new File(downloadDir, "bg1.jpg").exists());
    }

    @Test
    public void offlineBackgroundNotDownloadedShowsNetworkMessage() throws Exception {
        backgrounds = new ArtTestServer("Letter Art", 20);
        // A null active network makes the app find no connection, so tapping the background shows
        // the network message instead of downloading.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapBackground();
        // The message is checked right after the tap, without waiting.
        assertEquals(LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), ShadowToast.getTextOfLatestToast());
    }
}
