/*
 * Tests the creations gallery: it opens from the home screen, tapping a cell opens a viewer, the
 * viewer's delete asks for confirmation, and set-as-wallpaper sends the path on. Before each test,
 * two JPEGs are saved with different modification times. Cell 0 is expected to show the newer file
 * and cell 1 the older one. The local next helper polls the main looper and real time until an
 * activity is started. The grid helper measures and lays out the RecyclerView by hand so that its
 * children exist to be read.
 */
package com.bramevia.name.photo.art.creation.photos.editor.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.resources.AppPaths;
import app.resources.ResourceIds2;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    File older, newer;

    @Before
    public void saveTwoImages() throws Exception {
        new File(AppPaths.saveDirectory).mkdirs();
        // The times are 1000 and 2000 ms after the epoch, so Image-2 is the newer file. The grid
        // lists the newest first, putting the newer file in cell 0.
        older = save("Image-1.jpg", 1000);
        newer = save("Image-2.jpg", 2000);
    }

    private File save(String name, long time) throws Exception {
        File file = new File(AppPaths.saveDirectory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // There are at most 100 rounds, each with 50 ms of looper time and a 10 ms real sleep for
        // work off the main thread. The helper fails with an AssertionError after about one real
        // second.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
        }
        throw new AssertionError("nothing started");
    }

    private static RecyclerView grid(Intent intent) throws InterruptedException {
        Creations creations = Robolectric.buildActivity(Creations.class, intent).setup().get();
        RecyclerView grid = creations.findViewById(ViewIds.recycler);
        // Plain ints passed as measure specs have no mode bits, so they mean UNSPECIFIED with
        // sizes 1000 and 2000. layout then fixes the grid's bounds so its child views are created.
        grid.measure(1000, 2000);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    private static ImageViewer tapCell(RecyclerView grid, int cell) throws InterruptedException {
        grid.getChildAt(cell).findViewById(ResourceIds2.thumbnail).performClick();
        // The grid's context is the Creations activity, whose started intent opens the viewer.
        return Robolectric.buildActivity(ImageViewer.class, next((Activity) grid.getContext())).setup().get();
    }

    @Test
    public void homeOpensTheGridAndDeleteRemovesTheTappedImage() throws InterruptedException {
        LaunchPage home = Robolectric.buildActivity(LaunchPage.class).setup().get();
        home.findViewById(ViewIds.creationsButton).performClick();
        RecyclerView grid = grid(next(home));
        assertEquals(2, grid.getChildCount());
        TextView label = grid.getChildAt(1).findViewById(ResourceIds2.itemLabel);
        // The label shows the file's modification time in the format "MMM hh:mm a", in the default
        // time zone.
        assertEquals(new SimpleDateFormat("MMM hh:mm a").format(new Date(older.lastModified())), label.getText().toString());

        ImageViewer viewer = tapCell(grid, 1);
        assertEquals(older.getAbsolutePath(), viewer.filePath);

        viewer.findViewById(ResourceIds2.deleteButton).performClick();
        // Cancelling the dialog must leave the file in place.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.dialogCancelButton).performClick();
        assertTrue(older.exists());
        viewer.findViewById(ResourceIds2.deleteButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceIds2.dialogDeleteButton).performClick();
        assertFalse(older.exists());
        // After deleting, the viewer starts an activity. A grid built from that intent shows only
        // the one remaining file.
        assertEquals(1, grid(next(viewer)).getChildCount());
    }

    @Test
    public void setAsWallpaperStoresThePathAndOpensTheChooser() throws InterruptedException {
        // No extras are needed here; cell 0 is the newer file.
        ImageViewer viewer = tapCell(grid(new Intent()), 0);
        viewer.findViewById(ResourceIds2.wallpaperButton).performClick();
        Intent chooser = next(viewer);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        // The path is stored under "wallimage", the same key the wallpaper engine reads.
        assertEquals(newer.getPath(), PreferenceManager.getDefaultSharedPreferences(viewer).getString("wallimage", null));
    }
}
