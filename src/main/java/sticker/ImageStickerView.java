/*
 * The watermark layer view. Two overrides turn off moving and removal-on-delete. Each gesture
 * event, numbered as gesture plus phase, goes to one of ten listener calls, and with no listener
 * set events are dropped.
 */
package sticker;

import android.content.Context;
import android.view.View;

/**
 * The watermark layer. It stays where it is put (the editors move it through their position
 * dialog) and its delete handle only tells the listener, which offers the paid removal.
 */
public class ImageStickerView extends ImageLayer {

    public interface StickerViewListener {
        void onTouchDownWatermark(View view);

        void onTouchMoveWatermark(View view);

        void onTouchUpWatermark(View view);

        void onRotateDown(View view);

        void onRotateMoveWatermark(View view);

        void onRotateUpWatermark(View view);

        void onScaleDownWatermark(View view);

        void onScaleMoveWatermark(View view);

        void onScaleUpWatermark(View view);

        void onDeleteWatermark(View view);
    }

    private StickerViewListener listener;

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setOnTouchCallbackListener(StickerViewListener listener) {
        this.listener = listener;
    }

    @Override
    boolean movable() {
        // With false, LayerView skips moveTo on drags, never enters the scale, rotate or pinch
        // modes, and draws only the border and the delete handle.
        return false;
    }

    @Override
    boolean removeOnDelete() {
        // With false, delete() leaves the view on its parent and only fires DELETE, which reaches
        // the default branch of fire.
        return false;
    }

    @Override
    void fire(int event) {
        StickerViewListener l = listener;
        if (l == null) return;
        switch (event) {
            // Example: ROTATE + UP is 3 + 2 = 5; DELETE is 9 and falls to the default branch.
            case TOUCH + DOWN: l.onTouchDownWatermark(this); break;
            case TOUCH + MOVE: l.onTouchMoveWatermark(this); break;
            case TOUCH + UP: l.onTouchUpWatermark(this); break;
            case ROTATE + DOWN: l.onRotateDown(this); break;
            case ROTATE + MOVE: l.onRotateMoveWatermark(this); break;
            case ROTATE + UP: l.onRotateUpWatermark(this); break;
            case SCALE + DOWN: l.onScaleDownWatermark(this); break;
            case SCALE + MOVE: l.onScaleMoveWatermark(this); break;
            case SCALE + UP: l.onScaleUpWatermark(this); break;
            default: l.onDeleteWatermark(this);
        }
    }
}
