package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * What the three sticker layers share: a box placed on its parent at (x, y) with a size and a
 * rotation, its content inset by the handle radius so that the border and handles drawn while
 * selected fit in the view. Child 0 is the layer's background; the content is child 1.
 * Touch: drag moves; the top-left handle deletes, the top-right handle rotates, the bottom-right
 * handle and a two-finger pinch scale (the pinch also rotates). Each gesture reports Down, Move
 * and Up through {@link #fire}.
 */
abstract class LayerView extends FrameLayout {
    static final int TOUCH = 0, ROTATE = 3, SCALE = 6, DELETE = 9, PINCH = 10;
    static final int DOWN = 0, MOVE = 1, UP = 2;

    final int pad;
    final ImageView bg;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean border, editable = true, locked;
    public boolean flipped;
    float factorX = 1, factorY = 1, screenWidth, screenHeight;
    int parentWidth, parentHeight;
    private int mode = -1;
    private boolean resync;
    private float lastX, lastY, centerX, centerY, midX, midY, startDist, startAngle, startRot, startW, startH;

    LayerView(Context context) {
        super(context);
        pad = StickerUtils.dpToPx(context, 12);
        bg = new ImageView(context);
        bg.setScaleType(ImageView.ScaleType.FIT_XY);
        addContent(bg);
    }

    final void addContent(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(pad, pad, pad, pad);
        addView(view, lp);
    }

    /** The child that flips. */
    abstract View content();

    /** Tells the listener of the event (gesture + phase). */
    abstract void fire(int event);

    /** Places the layer again from its info, after the scale factors changed. */
    abstract void reload();

    /** Whether drag, scale and rotate move the layer (the watermark stays where it is put). */
    boolean movable() {
        return true;
    }

    /** Whether the delete handle removes the layer before telling the listener. */
    boolean removeOnDelete() {
        return true;
    }

    /** Puts the content box (parent pixels, times the scale factors) at x, y. */
    final void place(float x, float y, float w, float h, float rotation) {
        setBox(w * factorX, h * factorY);
        setX(x * factorX - pad);
        setY(y * factorY - pad);
        setRotation(rotation);
    }

    private void setBox(float w, float h) {
        int width = Math.round(w) + 2 * pad, height = Math.round(h) + 2 * pad;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    float boxX() {
        return getX() + pad;
    }

    float boxY() {
        return getY() + pad;
    }

    float boxWidth() {
        return getLayoutParams() == null ? 0 : getLayoutParams().width - 2 * pad;
    }

    float boxHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height - 2 * pad;
    }

    public void setScaleFactors(float x, float y) {
        factorX = x;
        factorY = y;
        reload();
    }

    public void setBorderVisibility(boolean visible) {
        border = visible;
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean setFlipped(boolean flip) {
        flipped = flip;
        content().setRotationY(flip ? 180 : 0);
        return flip;
    }

    public void incrX() {
        moveTo(getX() + 1, getY());
    }

    public void decX() {
        moveTo(getX() - 1, getY());
    }

    public void incrY() {
        moveTo(getX(), getY() + 1);
    }

    public void decY() {
        moveTo(getX(), getY() - 1);
    }

    /** Moves the view, keeping the box centre inside the parent once its size is known. */
    private void moveTo(float x, float y) {
        float w = getWidth() / 2f, h = getHeight() / 2f;
        if (parentWidth > 0) x = Math.max(-w, Math.min(parentWidth - w, x));
        if (parentHeight > 0) y = Math.max(-h, Math.min(parentHeight - h, y));
        setX(x);
        setY(y);
    }

    /** Tilt of -100..100 (from a seek bar centred at 0), half a degree a step. */
    void tilt(boolean aroundX, int value) {
        if (aroundX) super.setRotationX(value / 2f); else super.setRotationY(value / 2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!border || !editable) return;
        float w = getWidth() - pad, h = getHeight() - pad, r = pad * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pad / 6f);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(pad, pad, w, h, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(pad, pad, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(pad - r / 2, pad - r / 2, pad + r / 2, pad + r / 2, paint);
        canvas.drawLine(pad - r / 2, pad + r / 2, pad + r / 2, pad - r / 2, paint);
        if (!movable()) return;
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(w, h, r, paint);
        canvas.drawCircle(w, pad, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(w - r / 2, h - r / 2, w + r / 2, h + r / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(w, pad, r / 2, paint);
    }

    private boolean near(MotionEvent e, float x, float y) {
        return Math.hypot(e.getX() - x, e.getY() - y) <= pad * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!editable || locked) return false;
        float rx = e.getRawX(), ry = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = TOUCH;
                resync = false;
                if (border && near(e, pad, pad)) mode = DELETE;
                else if (border && movable() && near(e, getWidth() - pad, getHeight() - pad)) mode = SCALE;
                else if (border && movable() && near(e, getWidth() - pad, pad)) mode = ROTATE;
                if (mode == SCALE || mode == ROTATE) startHandle(e);
                if (mode != DELETE) fire(mode + DOWN);
                // Set after the callback, whose handler may first clear every border.
                if (mode == TOUCH) setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == TOUCH && movable() && e.getPointerCount() == 2) {
                    mode = PINCH;
                    startPinch(e);
                    fire(SCALE + DOWN);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (resync) {
                    resync = false;
                } else if (mode == TOUCH) {
                    if (movable()) moveTo(getX() + rx - lastX, getY() + ry - lastY);
                    fire(TOUCH + MOVE);
                } else if (mode == SCALE || mode == ROTATE) {
                    float dx = rx - centerX, dy = ry - centerY;
                    if (mode == SCALE) resize((float) Math.hypot(dx, dy) / startDist);
                    else setRotation(startRot + angle(dx, dy) - startAngle);
                    fire(mode + MOVE);
                } else if (mode == PINCH && e.getPointerCount() > 1) {
                    float dx = e.getX(1) - e.getX(0), dy = e.getY(1) - e.getY(0);
                    resize((float) Math.hypot(dx, dy) / startDist);
                    setRotation(startRot + angle(dx, dy) + getRotation() - startAngle);
                    fire(SCALE + MOVE);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    fire(SCALE + UP);
                    mode = TOUCH;
                    resync = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == DELETE) {
                    if (near(e, pad, pad) && e.getActionMasked() == MotionEvent.ACTION_UP) delete();
                } else if (mode >= 0) {
                    fire((mode == PINCH ? SCALE : mode) + UP);
                }
                mode = -1;
                break;
        }
        lastX = rx;
        lastY = ry;
        return true;
    }

    private static float angle(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private void startResize() {
        startRot = getRotation();
        startW = boxWidth();
        startH = boxHeight();
        midX = getX() + getWidth() / 2f;
        midY = getY() + getHeight() / 2f;
    }

    /** A handle turns or scales about the box centre, found on screen from the touch point. */
    private void startHandle(MotionEvent e) {
        startResize();
        double a = Math.toRadians(startRot), vx = e.getX() - getWidth() / 2f, vy = e.getY() - getHeight() / 2f;
        float px = (float) (vx * Math.cos(a) - vy * Math.sin(a)), py = (float) (vx * Math.sin(a) + vy * Math.cos(a));
        centerX = e.getRawX() - px;
        centerY = e.getRawY() - py;
        startDist = Math.max(1, (float) Math.hypot(px, py));
        startAngle = angle(px, py);
    }

    private void startPinch(MotionEvent e) {
        startResize();
        float dx = e.getX(1) - e.getX(0), dy = e.getY(1) - e.getY(0);
        startDist = Math.max(1, (float) Math.hypot(dx, dy));
        startAngle = angle(dx, dy) + startRot;
    }

    /** Scales the box about its centre, at least two handles wide and at most the screen size. */
    private void resize(float factor) {
        float min = 2 * pad, w = Math.max(min, startW * factor), h = Math.max(min, startH * factor);
        if (screenWidth > 0 && screenHeight > 0) {
            float cap = Math.min(1, Math.min(screenWidth / w, screenHeight / h));
            w *= cap;
            h *= cap;
        }
        setBox(w, h);
        setX(midX - w / 2 - pad);
        setY(midY - h / 2 - pad);
    }

    private void delete() {
        if (removeOnDelete() && getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        fire(DELETE);
    }
}
