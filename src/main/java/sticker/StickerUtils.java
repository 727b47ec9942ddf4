package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Sizes and bitmaps for the sticker layers and the editors that place them. */
public final class StickerUtils {
    private StickerUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The largest power of two that keeps both sides at least reqSize after sampling. */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int sample = 1;
        while (width / (sample * 2) >= reqSize && height / (sample * 2) >= reqSize) sample *= 2;
        return sample;
    }

    /** The bitmap scaled, keeping its shape, to the largest size that fits maxWidth x maxHeight. */
    public static Bitmap resizeToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The drawable resource decoded near width x height and fitted into it. */
    public static Bitmap createBitmapFromResource(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, Math.max(width, height));
        options.inJustDecodeBounds = false;
        return resizeToFit(BitmapFactory.decodeResource(context.getResources(), resId, options), width, height);
    }
}
