/*
 * Drives the home screen under Robolectric against a loopback HTTP server and the Firebase
 * Realtime Database. The main test serves a catalogue, a JPEG and a zip, and points the database
 * at the catalogue. It then taps the first item of each panel and checks the started screen, its
 * extras and the stored download count. Other tests cover the offline toast and both outcomes of
 * the rating dialog. The helpers share one pattern: waitFor sleeps in real time so background
 * threads can run, and advances the main looper so downloads and database callbacks finish before
 * assertions read their results.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.Calligraphy.CalligraphyMainActivity1;
import com.bramevia.name.photo.art.creation.photos.editor.Calligraphy.Calligraphy_Bg_Selection1;
import com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArtMainActivity;
import com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity;
import com.bramevia.name.photo.art.creation.photos.editor.Textcollage.MyFirstPhotoTextActivity;
import com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker.LetterMainActivity;
import com.bramevia.name.photo.art.creation.photos.editor.smokeart.SmokeArtMainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
import rating.BaseRatingBar;
import sticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest {

    @Test
    public void panelItemsDownloadCountAndOpenTheirScreens() throws Exception {
        // Port 0 lets the system pick a free port. The url is built from the port actually bound,
        // so every link in the catalogue points back at this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // Two one-byte entries; the smoke item unpacks them, and the paths checked later end
            // in these names.
            for (String name : new String[]{"x_b.png", "x_f.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
            }
        }
        String catalogue = "{'Name Art':[{'id':'list0','url':'%1$simg'}],'Letter Art':[{'id':'letter0','url':'%1$simg'}],"
                + "'Calligraphy':[{'id':'poster0','url':'%1$simg'}],'Sand Art':[{'id':'shape0','url':'%1$simg'}],"
                + "'Photo Art':[{'id':'text0','url':'%1$simg'}],'Smoke Art':[{'id':'smoke0','url':'%1$ssmoke.zip'}]}";
        serve(server, "/catalogue", String.format(catalogue, url).getBytes());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 30 by 30 JPEG, so the app has a decodable image to download for every non-smoke
        // item.
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        serve(server, "/img", jpeg.toByteArray());
        serve(server, "/smoke.zip", zip.toByteArray());
        server.start();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The launch page reads the catalogue address from this key.
        root.child("nameartlinksnewafter48").setValue(url + "catalogue");
        // Clearing likes makes every count start absent, which count reports as 0. list0 is then
        // seeded at 1499, so one tap should give 1500.
        root.child("likes").setValue(null);
        root.child("likes").child("list0").child("totaldownloads").setValue(1499);
        // Reset so the launch page downloads the catalogue again; waitFor then blocks until it
        // has.
        AppPaths.linksDownloaded = false;
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class).setup().get();
        waitFor(() -> AppPaths.linksDownloaded);

        Intent list = tapFirstItem(page, ViewIds.listPanelButton);
        assertEquals(NameArtMainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("pos", -1));
        assertTrue(new File(list.getStringExtra("path")).isFile());
        // The 1499 seeded above plus the one tap.
        assertEquals(1500, count("list0"));
        page.findViewById(ViewIds.listPanelButton).performClick();
        RecyclerView reopened = ShadowDialog.getLatestDialog().findViewById(ViewIds.recycler);
        waitFor(() -> reopened.findViewHolderForAdapterPosition(0) != null);
        // The cell exists once laid out, but its count arrives through a database callback, so the
        // looper runs once more before the cell is read.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = reopened.findViewHolderForAdapterPosition(0).itemView;
        // The count text and the label text are joined: 1500 shows abbreviated as 1.5k, followed
        // by the label.
        assertEquals("1.5k Downloads", ((TextView) cell.findViewById(ViewIds.downloadCount)).getText() + "" + ((TextView) cell.findViewById(ViewIds.downloadLabel)).getText());
        // The panel spans the screen, so each of its three cells is over a quarter of the screen wide.
        assertTrue(cell.getWidth() > page.getResources().getDisplayMetrics().widthPixels / 4);
        // Closes the panel so the next button's dialog becomes the latest one that tap looks up.
        page.dismissListPanel();

        Intent letter = tapFirstItem(page, ViewIds.letterPanelButton);
        assertEquals(LetterMainActivity.class.getName(), letter.getComponent().getClassName());
        assertTrue(letter.getStringExtra("path").endsWith("Letter Bgs/letter0.jpg"));
        // letter0 had no count, so the single tap makes it 1.
        assertEquals(1, count("letter0"));

        Intent smoke = tapFirstItem(page, ViewIds.smokePanelButton);
        assertEquals(SmokeArtMainActivity.class.getName(), smoke.getComponent().getClassName());
        // The zip is unpacked into a folder named after the item id, keeping each entry's name.
        assertTrue(smoke.getStringExtra("path2").endsWith("Smoke Bgs/smoke0/x_b.png"));
        assertTrue(smoke.getStringExtra("path3").endsWith("Smoke Bgs/smoke0/x_f.png"));

        // On a fresh install the name step writes the templates that the Calligraphy editor reads.
        Intent poster = tapFirstItem(page, ViewIds.posterPanelButton);
        assertEquals(Calligraphy_Bg_Selection1.class.getName(), poster.getComponent().getClassName());
        assertTrue(poster.getStringExtra("path").endsWith("Calligraphy Bgs/poster0.jpg"));
        assertEquals(1, count("poster0"));
        // Robolectric records started activities without launching them, so the next screen is
        // built by hand from the captured intent.
        Calligraphy_Bg_Selection1 nameStep = Robolectric.buildActivity(Calligraphy_Bg_Selection1.class, poster).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ResourceIds2.nameInput) != null);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        // OK with an empty field is refused with a toast. The dialog stays open, so the same one
        // is reused for the real name.
        nameDialog.findViewById(ResourceIds2.okButton).performClick();
        assertEquals(LaunchPage.localizedResources.getString(StringIds.emptyNameMessage), ShadowToast.getTextOfLatestToast());
        ((EditText) nameDialog.findViewById(ResourceIds2.nameInput)).setText("Maya");
        nameDialog.findViewById(ResourceIds2.okButton).performClick();
        Intent edit = ArtTestServer.next(nameStep);
        // The chosen background path passes through the name step unchanged.
        assertEquals(poster.getStringExtra("path"), edit.getStringExtra("path"));
        CalligraphyMainActivity1 editor = Robolectric.buildActivity(CalligraphyMainActivity1.class, edit).setup().get();
        // stickerContainer is static and so is read through the class. The wait needs both a child
        // layer and a bitmap background before layers are inspected.
        ArtTestServer.waitFor(() -> CalligraphyMainActivity1.stickerContainer.getChildCount() > 0 && editor.mainImage.getDrawable() instanceof BitmapDrawable);
        boolean named = false;
        // The check passes if any text sticker's second child shows the entered name; other layers
        // are ignored.
        for (int i = 0; i < CalligraphyMainActivity1.stickerContainer.getChildCount(); i++) {
            View layer = CalligraphyMainActivity1.stickerContainer.getChildAt(i);
            named |= layer instanceof TextStickerView && "Maya".equals(((TextView) ((TextStickerView) layer).getChildAt(1)).getText().toString());
        }
        assertTrue(named);

        Intent shape = tapFirstItem(page, ViewIds.shapePanelButton);
        assertEquals(SandDrawActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals(0, shape.getIntExtra("position", -1));
        assertEquals(1, count("shape0"));

        Intent text = tapFirstItem(page, ViewIds.textPanelButton);
        assertEquals(MyFirstPhotoTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(0, text.getIntExtra("text_type", -1));
        assertEquals(1, count("text0"));
        server.stop(0);
    }

    @Test
    public void offlineAnItemShowsTheNetworkMessage() throws Exception {
        // True skips the catalogue download, so the page uses the file written next instead of
        // fetching.
        AppPaths.linksDownloaded = true;
        new File(AppPaths.dataFilePath).getParentFile().mkdirs();
        // One Name Art item whose url points at a loopback port where this test runs no server.
        Files.write(new File(AppPaths.dataFilePath).toPath(), "{'Name Art':[{'id':'off0','url':'http://127.0.0.1:9/'}]}".getBytes());
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class).setup().get();
        // With no active network the tap should only show the network error toast.
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(page, ViewIds.listPanelButton);
        // Two seconds of looper time let delayed work post the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page.getString(StringIds.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateWithFiveStarsOpensTheStorePage() {
        Intent store = shadowOf(rate(5)).getNextStartedActivity();
        // Five stars lead to the store page of the app's own package.
        assertEquals("market://details?id=com.bramevia.name.photo.art.creation.photos.editor", store.getDataString());
    }

    @Test
    public void rateWithTwoStarsShowsTheFeedbackForm() {
        rate(2);
        Dialog form = ShadowDialog.getLatestDialog();
        // Two stars lead to an AlertDialog on screen rather than a store link.
        assertTrue(form instanceof AlertDialog && form.isShowing());
    }

    /** Leaving the home screen asks for a rating; the stars are given and the rate button pressed. */
    private static LaunchPage rate(float stars) {
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class).setup().get();
        page.onBackPressed();
        // A second of looper time lets the rating dialog appear before its views are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BaseRatingBar) ShadowDialog.getLatestDialog().findViewById(ResourceIds2.ratingBar)).setRating(stars);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.rateButton).performClick();
        // Runs the work the rate button posts, so the caller sees the started activity or the new
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    private static void serve(HttpServer server, String path, byte[] body) {
        // Each request on the path gets status 200 with the full body length, then the same bytes.
        // The exchange is closed so the client sees the end of the response.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Opens the panel of the button and taps its first item. */
    private static void tap(LaunchPage page, int button) throws InterruptedException {
        page.findViewById(button).performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(ViewIds.recycler);
        // The first cell exists only after the dialog's list has been laid out and bound.
        waitFor(() -> items.findViewHolderForAdapterPosition(0) != null);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Opens a panel through tap and returns the intent the tap started.
     */
    private static Intent tapFirstItem(LaunchPage page, int button) throws InterruptedException {
        tap(page, button);
        // A one-element array, because the lambda can only write into an effectively final holder.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Checking started[0] first stops
        // further polling once an intent is held, so the final check in waitFor does not poll
        // again and lose it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Reads likes/<id>/totaldownloads once. It returns 0 when the node is absent, and -1 when no
     * data callback arrives, for example after onCancelled.
     */
    private static long count(String id) {
        long[] value = {-1};
        FirebaseDatabase.getInstance().getReference().child("likes").child(id).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.exists() ? snapshot.getValue(Long.class) : 0;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the main looper so the listener fires before the value is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /**
     * Makes up to 200 rounds, each sleeping 20 ms of real time and advancing the main looper by
     * 100 ms, so about 4 s real and 20 s looper time at most. It fails the test if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
