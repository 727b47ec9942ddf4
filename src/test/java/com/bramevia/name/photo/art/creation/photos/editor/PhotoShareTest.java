/*
 * Robolectric tests for the share screen, which is started with an intent carrying a "path" string
 * and a "setdp" boolean. Before each test, FileProvider's static cache is cleared so that content
 * URIs resolve against this run's folders. The helper open builds the screen from those two
 * extras. The helper chosen clicks a button, checks that a chooser was started, and returns the
 * intent wrapped inside it. This lets the tests check the real action and data, not the chooser.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.resources.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class PhotoShareTest {

    /** FileProvider keeps each authority's folders in a static, which outlives a test's folders. */
    @Before
    public void forgetProviderFolders() throws Exception {
        // The field is private, so reflection is the only way to reach it, and get(null) reads it
        // as a static. Without the clear, an earlier test's entry for the same authority would
        // stay in the map.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static PhotoShare open(String path, boolean setdp) {
        // setup() runs create, start and resume, so the buttons exist and their listeners are set
        // before any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShare.class).putExtra("setdp", setdp).putExtra("path", path);
        return Robolectric.buildActivity(PhotoShare.class, intent).setup().get();
    }

    private static Intent chosen(PhotoShare share, int button) {
        share.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue. A later call sees only
        // intents started after it, or null.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesContentUriOfTheFileOffersProfileAndGoesHome() throws Exception {
        // Writing exactly three bytes gives a known length, which is checked later through the
        // provider's SIZE column.
        File image = new File(AppPaths.saveDirectory, "Image-7.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        PhotoShare share = open(image.getPath(), true);

        Intent send = chosen(share, R.id.shareButton);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the scheme and authority are compared, because the path part of the URI depends on
        // the provider's path configuration.
        assertEquals("content://" + share.getPackageName() + ".provider", uri.getScheme() + "://" + uri.getAuthority());
        // A null projection asks for the provider's default columns, which for FileProvider
        // include DISPLAY_NAME and SIZE.
        try (Cursor file = share.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals("Image-7.jpg", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        assertEquals(View.VISIBLE, share.findViewById(R.id.setDpButton).getVisibility());
        Intent setAs = chosen(share, R.id.setDpButton);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The set-as intent must carry the same content URI as the send intent, as its data rather
        // than as an extra.
        assertEquals(uri, setAs.getData());

        share.findViewById(R.id.homeButton).performClick();
        // The home button starts the home screen directly, not through a chooser.
        assertEquals(LaunchPage.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPathSharesNothingAndNoProfileWithoutSetdp() {
        PhotoShare share = open("", false);
        // With setdp false the button is GONE, so it takes no room in the layout.
        assertEquals(View.GONE, share.findViewById(R.id.setDpButton).getVisibility());
        share.findViewById(R.id.shareButton).performClick();
        // With an empty path, clicking share starts nothing at all, not even a chooser.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
