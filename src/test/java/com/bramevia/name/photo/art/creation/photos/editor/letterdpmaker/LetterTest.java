package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.bramevia.name.photo.art.creation.photos.editor.ArtTestServer;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        ArtTestServer.tap(selection.findViewById(ResourceIds.bgRecyclerView), 0, ViewIds.bgImage);
        return selection;
    }

    @Test
    public void backgroundOpensEditorWhoseLetterArtIsSavedAndShared() throws Exception {
        backgrounds = new ArtTestServer("Letter Art", 20);
        LetterMainActivity editor = Robolectric.buildActivity(LetterMainActivity.class, ArtTestServer.next(tapBackground())).setup().get();
        ImageView background = editor.findViewById(ViewIds.bgImage);
        assertEquals(20, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        editor.findViewById(ViewIds.save_layout).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        byte[] saved = Files.readAllBytes(Paths.get(share.getStringExtra("path")));
        assertEquals(0xFFD8, (saved[0] & 0xFF) << 8 | saved[1] & 0xFF);
    }

    @Test
    public void offlineBackgroundNotDownloadedShowsNetworkMessage() throws Exception {
        backgrounds = new ArtTestServer("Letter Art", 20);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapBackground();
        assertEquals(LaunchPage.localizedResources.getString(StringIds.noNetworkMessage), ShadowToast.getTextOfLatestToast());
    }
}
