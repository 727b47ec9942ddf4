/*
 * Runs the smoke art flow under Robolectric against a local HTTP server. Before each test, serve
 * starts a server that hands out two zip packs, x and y, and points the catalogue's Smoke Art
 * entries at them; stop shuts the server afterwards. The tests open the picker with openSelection,
 * tap list items with tap, and poll with waitFor, which also advances the main looper so downloads
 * and posted work can finish.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.resources.AppPaths;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SmokeArtTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back from getAddress when
        // the catalogue URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String pack : new String[]{"x", "y"}) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // Closing the stream finishes the zip before any handler can send its bytes.
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (String layer : new String[]{"_b.png", "_f.png"}) {
                    // Entries are named pack plus suffix, such as x_b.png and x_f.png. These are
                    // the files the first test expects as path2 and path3.
                    out.putNextEntry(new ZipEntry(pack + layer));
                    out.write(png());
                }
            }
            server.createContext("/" + pack + ".zip", ex -> {
                ex.sendResponseHeaders(200, zip.size());
                ex.getResponseBody().write(zip.toByteArray());
                ex.close();
            });
        }
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The parent folders are created first so that writing the catalogue cannot fail on a
        // missing directory.
        File catalogue = new File(AppPaths.dataFilePath);
        catalogue.getParentFile().mkdirs();
        // Each entry gives a pack id and its zip URL, which is the server base plus x.zip or
        // y.zip.
        Files.write(catalogue.toPath(), ("{\"Smoke Art\":[{\"id\":\"x\",\"url\":\"" + url + "x.zip\",\"thumbnail\":\"\"},"
                + "{\"id\":\"y\",\"url\":\"" + url + "y.zip\",\"thumbnail\":\"\"}]}").getBytes());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4 by 4 bitmap compressed to PNG gives real image bytes that the app can decode
        // as both layers.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // The condition is checked before each round, and the loop stops as soon as it holds.
        // Otherwise it runs up to 300 rounds of a 20 ms sleep for background threads plus 50 ms of
        // main looper time, which is about 6 s of wall time.
        for (int i = 0; i < 300 && !(met = done.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails here if the condition never held, instead of letting later asserts fail on stale
        // state.
        assertTrue(met);
    }

    /** Taps the item at the position and lets its click animation end. */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only once the list has laid out that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(ResourceIds2.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Smoke_Bg_Selection openSelection() throws InterruptedException {
        LaunchPage home = Robolectric.buildActivity(LaunchPage.class).setup().get();
        home.findViewById(ViewIds.smokeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The picker is built from the intent that the home screen's smoke button started.
        return Robolectric.buildActivity(Smoke_Bg_Selection.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void packOpensInEditorAndStripDownloadsAnother() throws Exception {
        Smoke_Bg_Selection selection = openSelection();
        tap(selection.findViewById(ResourceIds2.bgRecyclerView), 0);
        // A one-element array lets the lambda keep the intent it sees.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(selection).getNextStartedActivity()) != null);
        // Tapping item 0 must unpack pack x into its own folder under packsDir before the editor
        // starts.
        String folder = Smoke_Bg_Selection.packsDir(selection) + File.separator + "x" + File.separator;
        assertEquals(folder + "x_b.png", started[0].getStringExtra("path2"));
        assertEquals(folder + "x_f.png", started[0].getStringExtra("path3"));

        SmokeArtMainActivity editor = Robolectric.buildActivity(SmokeArtMainActivity.class, started[0]).setup().get();
        waitFor(() -> SmokeArtMainActivity.backgroundImage.getDrawable() != null && SmokeArtMainActivity.foregroundImage.getDrawable() != null);
        // Clearing the background means the next wait passes only when the tap on strip item 1
        // loads a new image.
        SmokeArtMainActivity.backgroundImage.setImageDrawable(null);
        tap(editor.findViewById(ViewIds.smokeStrip), 1);
        waitFor(() -> SmokeArtMainActivity.backgroundImage.getDrawable() != null);
        assertTrue(editor.backgroundPath.endsWith(File.separator + "y" + File.separator + "y_b.png"));
        // Pack y had not been fetched before this tap, so it must now be recorded as downloaded.
        assertTrue(editor.downloadedBgNames.contains("y"));
    }

    @Test
    public void saveWritesJpegAndOpensPhotoShare() throws Exception {
        SmokeArtMainActivity editor = Robolectric.buildActivity(SmokeArtMainActivity.class, new Intent()).setup().get();
        editor.setName("Sam");
        editor.findViewById(ViewIds.smokeSaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("setdp", false));
        byte[] jpeg = Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void offlinePackNotOnDeviceShowsConnectionMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the device looks offline. Pack x is not on the device yet, so the
        // tap should give only the no-connection toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Smoke_Bg_Selection selection = openSelection();
        tap(selection.findViewById(ResourceIds2.bgRecyclerView), 0);
        assertEquals(context.getString(StringIds.noConnectionMessage), ShadowToast.getTextOfLatestToast());
    }
}
