/*
 * Tests the image picker screen end to end. On setup it starts a picker for a result. The test
 * answers with a file URI, and the screen must then finish with RESULT_OK and an "image-path"
 * extra. That path must name a different file holding the same bytes.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickImageTest {

    @Test
    public void returnsReadableCopyOfThePickedImage() throws Exception {
        Pick_Image pick = Robolectric.buildActivity(Pick_Image.class).setup().get();
        ShadowActivity shadow = shadowOf(pick);
        // The request is taken from the for-result queue so that receiveResult can hand the answer
        // back with the matching request code.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), new byte[]{9, 8, 7});
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String copy = shadow.getResultIntent().getStringExtra("image-path");
        // A path different from the source, together with equal bytes, shows that the screen made
        // its own copy instead of passing the picked path back.
        assertTrue(!copy.equals(picked.getPath()));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(copy).toPath()));
    }
}
