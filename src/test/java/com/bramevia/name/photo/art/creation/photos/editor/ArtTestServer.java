package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.resources.AppPaths;

/**
 * Serves backgrounds from 127.0.0.1 as /0.jpg, /1.jpg ..., a JPEG of the given width each (0:
 * not found), and lists them with ids bg0, bg1 ... under the given array of the catalogue.
 */
public class ArtTestServer {
    public final HttpServer server;

    public ArtTestServer(String array, int... widths) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < widths.length; i++) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            if (widths[i] > 0) Bitmap.createBitmap(widths[i], 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            server.createContext("/" + i + ".jpg", ex -> {
                ex.sendResponseHeaders(jpeg.size() > 0 ? 200 : 404, jpeg.size() > 0 ? jpeg.size() : -1);
                ex.getResponseBody().write(jpeg.toByteArray());
                ex.close();
            });
            items.append(i > 0 ? "," : "").append("{\"id\":\"bg").append(i).append("\",\"url\":\"").append(url).append(i)
                    .append(".jpg\",\"thumbnail\":\"").append(url).append(i).append(".jpg\"}");
        }
        server.start();
        File catalogue = new File(AppPaths.dataFilePath);
        catalogue.getParentFile().mkdirs();
        Files.write(catalogue.toPath(), ("{\"" + array + "\":[" + items + "]}").getBytes());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 300 && !ok; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The next screen the activity starts, once it starts one. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the home screen's button and returns the screen it opens. */
    public static Intent tapHome(int buttonId) throws InterruptedException {
        LaunchPage home = Robolectric.buildActivity(LaunchPage.class).setup().get();
        home.findViewById(buttonId).performClick();
        return next(home);
    }

    /** Taps the view of the list's item at the position and lets the click animation end. */
    public static void tap(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Fills the save folder with Image-0.jpg to Image-9999.jpg, as earlier saves leave it, and returns its file count. */
    public static int fillSaves() throws IOException {
        File dir = new File(AppPaths.saveDirectory);
        dir.mkdirs();
        for (int i = 0; i < 10000; i++) new File(dir, "Image-" + i + ".jpg").createNewFile();
        return dir.list().length;
    }

    /** Types the text into the dialog's field key by key, as a hardware keyboard does. */
    public static void type(Dialog dialog, int fieldId, String text) {
        dialog.findViewById(fieldId).requestFocus();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            dialog.dispatchKeyEvent(key);
        }
    }
}
