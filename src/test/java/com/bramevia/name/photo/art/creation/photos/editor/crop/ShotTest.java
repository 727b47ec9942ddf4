package com.bramevia.name.photo.art.creation.photos.editor.crop;
import android.content.Intent;
import android.graphics.*;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;
@RunWith(RobolectricTestRunner.class)
public class ShotTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void t() throws Exception {
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s.png");
        try (FileOutputStream out = new FileOutputStream(file)) { source.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class).putExtra("image-path", file.getPath()).putExtra("aspectX", 2).putExtra("aspectY", 2);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        shot(crop.findViewById(com.bramevia.name.photo.art.creation.photos.editor.R.id.cropView), "crop"); shot(crop.findViewById(android.R.id.content), "cropc"); System.out.println("DBG " + crop.findViewById(com.bramevia.name.photo.art.creation.photos.editor.R.id.cropSave).getWidth()+" "+crop.findViewById(com.bramevia.name.photo.art.creation.photos.editor.R.id.cropSave).getHeight());
        Intent s = new Intent(RuntimeEnvironment.getApplication(), com.bramevia.name.photo.art.creation.photos.editor.PhotoShare.class).putExtra("setdp", true).putExtra("path", file.getPath());
        com.bramevia.name.photo.art.creation.photos.editor.PhotoShare p = Robolectric.buildActivity(com.bramevia.name.photo.art.creation.photos.editor.PhotoShare.class, s).setup().get();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        shot(p.getWindow().getDecorView(), "share");
    }
}
