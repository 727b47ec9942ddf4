/*
 * Tests the sticker picker under Robolectric, with the stickers served by ArtTestServer. serve
 * adds an empty Love category and a Stickers list naming Love and Party to the catalogue file, so
 * the picker shows two tabs. tapSecondTabSticker opens the Party tab and taps its second sticker.
 * One test checks that the downloaded file comes back as the result; the other checks that
 * offline, only a toast appears and the picker stays open.
 */
package com.bramevia.name.photo.art.creation.photos.editor.stickers_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import app.resources.AppPaths;
import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class StickerSelectionTest {
    private ArtTestServer stickers;

    /** Two categories, Love (empty) and Party, whose two stickers are served here. */
    @Before
    public void serve() throws Exception {
        stickers = new ArtTestServer("Party", 20, 30);
        File catalogue = new File(AppPaths.dataFilePath);
        // The catalogue file must already exist, because serve only adds keys to its JSON and
        // writes it back.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(catalogue.toPath())));
        json.put("Love", new org.json.JSONArray()).put("Stickers", new org.json.JSONArray("[{\"name\":\"Love\"},{\"name\":\"Party\"}]"));
        Files.write(catalogue.toPath(), json.toString().getBytes());
    }

    @After
    public void stop() {
        // Stopping the server here lets each test start its own.
        stickers.server.stop(0);
    }

    /** Opens the picker as an editor does, shows the second tab and taps its second sticker. */
    private static Sticker_Selection tapSecondTabSticker() throws InterruptedException {
        Sticker_Selection selection = Robolectric.buildActivity(Sticker_Selection.class).setup().get();
        assertEquals(2, ((TabLayout) selection.findViewById(R.id.tabLayout)).getTabCount());
        ViewPager pager = selection.findViewById(R.id.viewPager);
        // Selecting page 1 and idling lets the pager create the Party fragment, whose view is
        // needed next.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((Sticker_Selection.StickerPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.stickerGrid);
        assertEquals(2, grid.getAdapter().getItemCount());
        ArtTestServer.tap(grid, 1, R.id.sticker_image);
        return selection;
    }

    @Test
    public void tapOnSecondTabReturnsTheDownloadedSticker() throws Exception {
        Sticker_Selection selection = tapSecondTabSticker();
        // Waits until the picker finishes, which the asserts below expect to happen after the
        // download.
        ArtTestServer.waitFor(selection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        File sticker = new File(shadowOf(selection).getResultIntent().getStringExtra("path"));
        String url = "http://127.0.0.1:" + stickers.server.getAddress().getPort() + "/1.jpg";
        // The sticker is fetched from the server again, so the file at the returned path must
        // match the served bytes exactly.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(sticker.toPath()));
    }

    @Test
    public void offlineTapShowsTheNetworkMessage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Sticker_Selection selection = tapSecondTabSticker();
        assertEquals(LaunchPage.localizedResources.getString(StringIds.noInternetMessage), ShadowToast.getTextOfLatestToast());
        // Offline, the tap must stop at the message, without finishing the picker or returning a
        // result.
        assertFalse(selection.isFinishing());
    }
}
