/*
 * Launches the system photo picker on first creation; its callback copies the chosen image into
 * the cache folder, sets the result and closes the screen.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image and returns RESULT_OK with "image-path", a file copy of it, since
 * the editors decode files. Picking nothing returns RESULT_CANCELED.
 */
public class Pick_Image extends AppCompatActivity {

    /**
     * The helper's callback hands back the picked Uri, which is null when the user picks nothing.
     */
    protected final ActivityResultHelper picker = ActivityResultHelper.createWithCallback(this, new PickVisualMedia(), result -> onPicked((Uri) result));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen already has the picker open.
        if (savedInstanceState == null) {
            picker.launch(new PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build(), null);
        }
    }

    private void onPicked(Uri uri) {
        if (uri != null) {
            // A fixed name, so each pick overwrites the previous copy.
            File copy = new File(getCacheDir(), "picked-image");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("image-path", copy.getAbsolutePath()));
            } catch (Exception e) {
                // No result is set here, so the caller gets the default RESULT_CANCELED.
                e.printStackTrace();
            }
        }
        // Closes the screen whether or not a copy was made.
        finish();
    }
}
