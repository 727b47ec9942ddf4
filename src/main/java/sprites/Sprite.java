package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * A wallpaper image that drifts up or down across the surface, swaying a little, and starts over
 * from its edge when it leaves. A touched one heads for the touch point, then starts over.
 */
abstract class Sprite {
    static final Random random = new Random();
    final Bitmap bitmap;
    final int width, height;
    final float speed = 2 + random.nextFloat() * 4;
    float x, y;
    private boolean touched;

    Sprite(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        reset();
    }

    /** Puts the sprite back at its starting edge, untouched. */
    public void reset() {
        touched = false;
        x = random.nextFloat() * Math.max(0, width - bitmap.getWidth());
        y = startsAtTop() ? -bitmap.getHeight() : height;
    }

    boolean startsAtTop() {
        return false;
    }

    /** One frame: up when rising, else down; a sprite out of sight starts over. */
    public void animate(boolean rising) {
        y += rising ? -speed : speed;
        x += (float) Math.sin(y / 40f);
        if (y < -bitmap.getHeight() || y > height) {
            reset();
        }
    }

    /** One frame towards the touch point; on reaching it the sprite starts over. */
    public void animateTouched(float touchX, float touchY) {
        float dx = touchX - (x + bitmap.getWidth() / 2f), dy = touchY - (y + bitmap.getHeight() / 2f);
        float distance = (float) Math.hypot(dx, dy), step = speed * 2;
        if (distance <= step) {
            reset();
            return;
        }
        x += dx / distance * step;
        y += dy / distance * step;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
