/*
 * Holds one bitmap and the matrix that places it on the view, and every picture setter goes
 * through setBitmap, which either fits and centres the new picture or keeps the present placement.
 * onDraw paints the bitmap through that matrix and, in edit, draws a frame from the mapped
 * corners. onTouchEvent reads the same corners to find the handles, then changes only the matrix,
 * so a gesture never alters the picture's pixels. The listener is called from touches without a
 * null check, so it must be set before the view gets touches. The image, matrix, text and font
 * fields are only stored and returned here, for the caller.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A picture laid over the final screen's canvas: the photo-letter word or a sticker. One finger
 * moves it, two fingers scale and turn it. While in edit it has a frame with a delete handle
 * (top left) and a flip handle (top right). The word sticker keeps its letters' photos and
 * matrices, and its text, style and layout, so it can be composed again in another style.
 */
public class EditableSticker extends View {

    public interface OperationListener {
        void onDelete();

        /** Touched off its picture while in edit. */
        void onSelected(EditableSticker sticker);

        void onFlip(Bitmap bitmap);

        /** Touched on its picture while not in edit. */
        void onFocused(EditableSticker sticker);
    }

    Bitmap bitmap;
    final Matrix matrix = new Matrix();
    private final int width, height;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit;
    private OperationListener listener;
    private ArrayList<Bitmap> images = new ArrayList<>();
    private ArrayList<Matrix> matrices = new ArrayList<>();
    private String textStickerId, finalPhotoText;
    private int fontPos, fontCount;
    private boolean fontStyle;
    private float lastX, lastY, lastDistance, lastAngle;

    public EditableSticker(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    /** A new picture is fitted into 80% of the sticker's size and centred; else its place stays. */
    private void setBitmap(Bitmap bitmap, boolean place) {
        this.bitmap = bitmap;
        if (place && bitmap != null) {
            // Example: a 400x200 sticker with a 1000x250 picture gives min(320/1000, 160/250) =
            // 0.32, so the picture is drawn 320x80 and moved by (40, 60) to sit centred.
            float scale = Math.min(width * 0.8f / bitmap.getWidth(), height * 0.8f / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        }
        postInvalidate(); // a new style is composed on a worker thread
    }

    public void setTextBitmap(Bitmap bitmap) {
        setBitmap(bitmap, true);
    }

    public void setFrameHandBitmap(Bitmap bitmap) {
        setBitmap(bitmap, true);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        setBitmap(bitmap, true);
    }

    public void setPhotoTextBitmap(Bitmap bitmap) {
        setBitmap(bitmap, true);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId), true);
    }

    /**
     * Composed and flipped pictures keep the current matrix, so a new style or a flip appears
     * where the user left the sticker, at the same scale and turn.
     */
    public void setComposedBitmap(Bitmap bitmap) {
        setBitmap(bitmap, false);
    }

    public void setFlipBitmap(Bitmap bitmap) {
        setBitmap(bitmap, false);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setTextStickerId(String id) {
        textStickerId = id;
    }

    public String getFinalPhotoText() {
        return finalPhotoText;
    }

    public void setFinalPhotoText(String text) {
        finalPhotoText = text;
    }

    public void setFontPos(int pos) {
        fontPos = pos;
    }

    public int getFontCount() {
        return fontCount;
    }

    public void setFontCount(int count) {
        fontCount = count;
    }

    public boolean getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(boolean horizontal) {
        fontStyle = horizontal;
    }

    public ArrayList<Bitmap> getImages() {
        return images;
    }

    public void setImages(ArrayList images) {
        this.images = images;
    }

    public ArrayList<Matrix> getMatrices() {
        return matrices;
    }

    public void setImageMatrixes(ArrayList matrices) {
        this.matrices = matrices;
    }

    /** The picture's corners on screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        // The corners are taken in bitmap pixels and then mapped by the matrix, so after a turn
        // they no longer line up with the axes; the array holds x,y pairs.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first, which closes the frame with
                // four lines.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            // The circles at corner 0 and corner 1 mark the delete and flip handles, which
            // onTouchEvent hit-tests with a 40-pixel radius.
            canvas.drawCircle(p[0], p[1], 18, framePaint);
            canvas.drawCircle(p[2], p[3], 18, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are checked before the picture's bounds, so a touch on a handle just
                // outside the picture still counts. When both handles are within 40 pixels, delete
                // wins.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) < 40) {
                    listener.onDelete();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[2], y - p[3]) < 40) {
                    listener.onFlip(bitmap);
                    return true;
                }
                // mapRect gives the axis-aligned box around the turned picture, so a touch in the
                // box's empty corners still counts as on the picture.
                RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(bounds);
                if (!bounds.contains(x, y)) {
                    if (inEdit) {
                        listener.onSelected(this);
                    }
                    // Returning false on a down lets the touch pass to the views below, and this
                    // view gets no further events of that gesture.
                    return false;
                }
                if (!inEdit) {
                    listener.onFocused(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Distance and angle are taken when the second finger lands, so the first
                // two-finger MOVE scales and turns from that pose and not from an old one.
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event), angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // Each MOVE applies only the change since the last event, about the fingers'
                    // midpoint. Example: fingers going from 100 to 150 pixels apart and from 10°
                    // to 25° scale by 1.5 and turn by 15°.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    // One finger moves the picture by the change since the last event; lastX and
                    // lastY are updated at the end of every handled event.
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the remaining one becomes the reference, so the next
                // one-finger MOVE doesn't jump by the gap between the two fingers. Only pointers 0
                // and 1 are considered.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(keep);
                y = event.getY(keep);
                break;
            default:
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float distance(MotionEvent event) {
        // Clamped to at least 1, so the scale ratio never divides by zero when both fingers are at
        // the same point.
        return Math.max(1, (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));
    }

    private static float angle(MotionEvent event) {
        // atan2 gives -180..180; crossing that line makes angle - lastAngle jump by about 360, and
        // postRotate treats that as the same turn modulo a full circle.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
