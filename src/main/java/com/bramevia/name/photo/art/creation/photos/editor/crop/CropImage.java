/*
 * Decodes the image, hands it to CropView with the requested aspect, and on save asks CropView for
 * the frame in bitmap pixels, cuts that region, optionally scales it, and writes a JPEG into the
 * cache folder. If the path can't be decoded, the screen closes at once without setting a result,
 * which the caller receives as RESULT_CANCELED.
 */
package com.bramevia.name.photo.art.creation.photos.editor.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.name.photo.art.creation.photos.editor.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image at "image-path": the user places a frame of aspect aspectX:aspectY on it (any
 * aspect when either is 0). Save writes the framed region, scaled to outputX x outputY when
 * "scale" is set, and returns RESULT_OK with its "image-path"; cancel returns RESULT_CANCELED.
 */
public class CropImage extends AppCompatActivity {

    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.crop_image);
        cropView = findViewById(R.id.cropView);
        cropView.setImage(bitmap, getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        findViewById(R.id.cropSave).setOnClickListener(v -> save());
        findViewById(R.id.cropCancel).setOnClickListener(v -> finish());
    }

    void save() {
        Intent in = getIntent();
        Rect r = cropView.getCropRect();
        // The rect from CropView is already intersected with the bitmap's bounds, so createBitmap
        // gets a region inside the picture.
        Bitmap crop = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        int outputX = in.getIntExtra("outputX", 0), outputY = in.getIntExtra("outputY", 0);
        // Scaling needs the flag and both sizes above zero; otherwise the crop keeps its own size,
        // so a 600x400 crop stays 600x400.
        if (in.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            crop = Bitmap.createScaledBitmap(crop, outputX, outputY, true);
        }
        // The file name is fixed, so each save overwrites the previous crop.
        File out = new File(getCacheDir(), "cropped.jpg");
        boolean saved;
        try (FileOutputStream fos = new FileOutputStream(out)) {
            saved = crop.compress(Bitmap.CompressFormat.JPEG, 95, fos);
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        // A false from compress or any exception leaves the result unset and the screen open for
        // another try.
        if (!saved) {
            Toast.makeText(this, "Could not save the cropped image", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", out.getAbsolutePath()));
        finish();
    }
}
