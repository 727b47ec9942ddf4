package sprites;

import android.graphics.Bitmap;

/** A heart falling from the top edge. */
public class HeartSprite extends Sprite {
    public HeartSprite(Bitmap bitmap, int height, int width) {
        super(bitmap, width, height);
    }

    @Override
    boolean startsAtTop() {
        return true;
    }
}
