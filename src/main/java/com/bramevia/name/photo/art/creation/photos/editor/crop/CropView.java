/*
 * image is the bitmap's fitted rect in view coordinates, and frame is the crop rect in the same
 * coordinates. layoutImage sets both whenever the image or the view size changes. Touches move or
 * resize frame within image, and getCropRect converts frame back to bitmap pixels by the fit
 * scale. setImage may run before layout, while the size is 0; layoutImage then waits for
 * onSizeChanged.
 */
package com.bramevia.name.photo.art.creation.photos.editor.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted to the view with a crop frame over it. Dragging inside the frame moves
 * it; dragging a corner resizes it about the opposite corner, keeping its aspect. The frame
 * always stays on the image.
 */
public class CropView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF image = new RectF(), frame = new RectF();
    /**
     * 24 dp in pixels, used as the corner grab distance; twice it is the smallest frame side and
     * an eighth of it the border width.
     */
    private final float touchSlop = 24 * getResources().getDisplayMetrics().density;
    private Bitmap bitmap;
    /** Width over height of the frame; 0 for any. */
    private float aspect;
    private float lastX, lastY, anchorX, anchorY;
    private boolean resizing;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        this.bitmap = bitmap;
        // Example: 4:3 gives 1.333. A zero or negative part gives a frame of any shape.
        aspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0;
        layoutImage(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutImage(w, h);
    }

    /** Fits the image in the view and starts with the largest centred frame. */
    private void layoutImage(int w, int h) {
        if (bitmap == null || w == 0 || h == 0) return;
        // Example: a 1080x1080 view and a 2000x1000 bitmap give s = 0.54 and an image rect
        // 1080x540 starting at y = 270. With aspect 1 the frame is min(1080, 540) = 540 square,
        // centred.
        float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * s, ih = bitmap.getHeight() * s;
        image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        float fw = iw, fh = ih;
        if (aspect > 0) {
            fw = Math.min(iw, ih * aspect);
            fh = fw / aspect;
        }
        frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        invalidate();
    }

    /** The frame in the bitmap's pixels. */
    public Rect getCropRect() {
        // In the same example s = 2000/1080, so a 540-wide frame maps to 1000 bitmap pixels.
        // Rounding can push an edge one pixel out, which the intersect trims.
        float s = bitmap.getWidth() / image.width();
        Rect r = new Rect(Math.round((frame.left - image.left) * s), Math.round((frame.top - image.top) * s),
                Math.round((frame.right - image.left) * s), Math.round((frame.bottom - image.top) * s));
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, image, paint);
        Paint p = new Paint();
        p.setColor(0x99000000);
        // Four dark strips cover the image outside the frame: full width above and below it, and
        // frame height to its left and right.
        canvas.drawRect(image.left, image.top, image.right, frame.top, p);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, p);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, p);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, p);
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(touchSlop / 8);
        canvas.drawRect(frame, p);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner grab needs both an x edge and a y edge within reach; any other touch
                // drags the whole frame. The anchor is the corner opposite the grabbed one.
                boolean left = Math.abs(x - frame.left) < touchSlop, right = Math.abs(x - frame.right) < touchSlop;
                boolean top = Math.abs(y - frame.top) < touchSlop, bottom = Math.abs(y - frame.bottom) < touchSlop;
                resizing = (left || right) && (top || bottom);
                anchorX = left ? frame.right : frame.left;
                anchorY = top ? frame.bottom : frame.top;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) resize(x, y);
                else move(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void move(float dx, float dy) {
        // The delta is clamped so no edge passes the image's edge; with 10 pixels left on the
        // right, a drag of +30 moves the frame only 10.
        dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx));
        dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resize(float x, float y) {
        // The room runs from the anchor to the image edge on whichever side the finger is, so the
        // frame can flip across the anchor.
        float maxW = x < anchorX ? anchorX - image.left : image.right - anchorX;
        float maxH = y < anchorY ? anchorY - image.top : image.bottom - anchorY;
        // Each side is held between twice touchSlop and that room.
        float w = Math.max(touchSlop * 2, Math.min(maxW, Math.abs(x - anchorX)));
        float h = Math.max(touchSlop * 2, Math.min(maxH, Math.abs(y - anchorY)));
        if (aspect > 0) {
            // Fits the aspect to the tighter of width and height, then clamps again to the room,
            // so h = w / aspect stays within maxH because w is at most maxH * aspect.
            w = Math.min(w, h * aspect);
            w = Math.min(Math.max(w, touchSlop * 2), Math.min(maxW, maxH * aspect));
            h = w / aspect;
        }
        // The frame grows from the anchor toward the finger: with the finger left of the anchor
        // the frame ends at the anchor, with it to the right the frame starts there.
        float l = x < anchorX ? anchorX - w : anchorX, t = y < anchorY ? anchorY - h : anchorY;
        frame.set(l, t, l + w, t + h);
    }
}
