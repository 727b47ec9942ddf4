package sprites;

import android.graphics.Bitmap;

/** A fish swimming from the left edge to the right at a random height. */
public class FishSprite extends Sprite {
    public FishSprite(Bitmap bitmap, int width, int height) {
        super(bitmap, width, height);
    }

    @Override
    public void reset() {
        super.reset();
        x = -bitmap.getWidth();
        y = random.nextFloat() * Math.max(0, height - bitmap.getHeight());
    }

    @Override
    public void animate(boolean swimming) {
        if (swimming) {
            x += speed;
            y += (float) Math.sin(x / 40f);
        }
        if (x > width) {
            reset();
        }
    }
}
