/*
 * Tests that the cropper saves the region where the frame was dragged to, scaled to the requested
 * size. The source picture is red on the left and blue on the right. The frame is square because
 * aspectX equals aspectY, and the output is 720x720. After a drag far to the right, every sample
 * along the middle row of the result must come out blue.
 */
package com.bramevia.name.photo.art.creation.photos.editor.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.name.photo.art.creation.photos.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    private static void touch(View view, int action, float x, float y) {
        // The down and move events share one uptime-based time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void savesTheRegionTheFrameWasMovedToAt720() throws Exception {
        // Left half red, right half blue; the square frame starts in the middle over both.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // This paints the right half of the 400x200 picture blue, columns 200 to 399.
        for (int x = 200; x < 400; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".temp.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture is written as lossless PNG, even though the file is named .jpg, so the
            // source colours are exact.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class).putExtra("image-path", file.getPath())
                .putExtra("scale", true).putExtra("aspectX", 2).putExtra("aspectY", 2).putExtra("outputX", 720).putExtra("outputY", 720);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();

        View frame = crop.findViewById(R.id.cropView);
        // The drag starts at the frame view's centre and moves right by a full view width, further
        // than a frame could travel. An all-blue result shows that the frame ended over the right
        // half.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frame, MotionEvent.ACTION_MOVE, cx + frame.getWidth(), cy);
        touch(frame, MotionEvent.ACTION_UP, cx + frame.getWidth(), cy);
        crop.findViewById(R.id.cropSave).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        assertEquals(720, saved.getWidth());
        assertEquals(720, saved.getHeight());
        // The samples are at the left edge, the centre and the right edge of the middle row.
        for (int x : new int[]{5, 360, 714}) {
            int pixel = saved.getPixel(x, 360);
            // Each channel is snapped to 0 or 255, with red and green cut at 40 and blue at 215,
            // to absorb compression and scaling error. For example, a pixel (10, 5, 230) becomes
            // (0, 0, 255), which is Color.BLUE.
            assertEquals(Color.BLUE, Color.rgb(Color.red(pixel) < 40 ? 0 : 255, Color.green(pixel) < 40 ? 0 : 255, Color.blue(pixel) < 215 ? 0 : 255));
        }
    }
}
