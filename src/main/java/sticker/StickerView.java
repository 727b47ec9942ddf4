/*
 * An image sticker view that hands every touch event to its StickerTouchCallback. The static
 * dispatch that maps event numbers to callback methods is shared with TextStickerView, so both
 * report through the same ten methods.
 */
package sticker;

import android.content.Context;
import android.view.View;

/** An image sticker on an editor's canvas (BaseStickerView): child 1 is its ImageView. */
public class StickerView extends ImageLayer {

    /** Events of a sticker; TextStickerView reports the same ones. */
    public interface StickerTouchCallback {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        /** The delete handle was tapped; the sticker is already off its parent. */
        void onDelete(View view);
    }

    private StickerTouchCallback callback;

    public StickerView(Context context) {
        super(context);
    }

    public void setOnTouchCallbackListener(StickerTouchCallback callback) {
        this.callback = callback;
    }

    public boolean getBorderVisbilty() {
        return border;
    }

    /** Image opacity, 0..255. */
    public void setAlphaProg(int alpha) {
        // Changes the view first, then mirrors the value into the attached info; with no info,
        // only the view changes.
        image.setImageAlpha(alpha);
        if (info != null) info.setOpacity(alpha);
    }

    public void setRatationx(int value) {
        // Tilts by half the value in degrees: 40 gives 20 degrees about the X axis. Nothing is
        // recorded in the info here.
        tilt(true, value);
    }

    public void setRatationy(int value) {
        tilt(false, value);
    }

    @Override
    void fire(int event) {
        dispatch(callback, this, event);
    }

    /**
     * Example: SCALE + MOVE is 6 + 1 = 7, so onScaleMove. DELETE (9) and any unmapped number reach
     * onDelete, and a null callback drops the event.
     */
    static void dispatch(StickerTouchCallback c, View v, int event) {
        if (c == null) return;
        switch (event) {
            case TOUCH + DOWN: c.onTouchDown(v); break;
            case TOUCH + MOVE: c.onTouchMove(v); break;
            case TOUCH + UP: c.onTouchUp(v); break;
            case ROTATE + DOWN: c.onRotateDown(v); break;
            case ROTATE + MOVE: c.onRotateMove(v); break;
            case ROTATE + UP: c.onRotateUp(v); break;
            case SCALE + DOWN: c.onScaleDown(v); break;
            case SCALE + MOVE: c.onScaleMove(v); break;
            case SCALE + UP: c.onScaleUp(v); break;
            default: c.onDelete(v);
        }
    }
}
