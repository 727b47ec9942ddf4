package sprites;

import android.graphics.Bitmap;

/** A bubble rising from the bottom edge; style 0 gives bubbles of mixed sizes, others keep the image size. */
public class BubbleSprite extends Sprite {
    public BubbleSprite(Bitmap bitmap, int height, int width, int style) {
        super(style == 0 ? scaled(bitmap) : bitmap, width, height);
    }

    private static Bitmap scaled(Bitmap bitmap) {
        float scale = 0.5f + random.nextFloat();
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
