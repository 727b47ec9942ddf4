package sprites;

import android.graphics.Bitmap;

/** A star rising from the bottom edge. */
public class StarSprite extends Sprite {
    public StarSprite(Bitmap bitmap, int height, int width) {
        super(bitmap, width, height);
    }
}
