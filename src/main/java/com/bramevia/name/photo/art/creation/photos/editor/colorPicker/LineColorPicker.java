/*
 * Keeps an array of colours and the index of the selected one. onDraw splits the width into equal
 * cells, and onTouchEvent maps the finger's x back to a cell with the same division, so drawing
 * and hit-testing agree. The listener hears only changes made by touch, not those made by
 * setColors or setSelectedColor.
 */
package com.bramevia.name.photo.art.creation.photos.editor.colorPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of colour cells; a touch selects the cell under the finger and reports its colour. */
public class LineColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.BLACK, Color.WHITE};
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // A new array resets the selection to the first cell, so selected never points past a
        // shorter array.
        selected = 0;
        invalidate();
    }

    /** Selects the first cell of that colour; a colour not in the row leaves the selection. */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    public int getColor() {
        return colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        int h = getHeight();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // The selected cell is drawn full height, the others with a margin.
            float inset = i == selected ? 0 : h / 6f;
            canvas.drawRect(i * cell, inset, (i + 1) * cell, h - inset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Example: with width 300 and five colours, x = 130 gives 130*5/300 = 2, the third
            // cell. A drag beyond the edges is clamped to 0 or 4, and max(1, width) avoids
            // dividing by zero before layout.
            int i = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / Math.max(1, getWidth()))));
            // Only a change notifies, so dragging within one cell doesn't repeat the callback.
            if (i != selected) {
                selected = i;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(colors[i]);
                }
            }
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events coming.
        return true;
    }
}
