/*
 * Keeps the text at the largest size that fits the content box. Each layout pass measures the box
 * inside the compound padding and binary-searches a size between the minimum and the box height.
 * It then posts the found size when it differs from the current one by half a pixel or more. The
 * posted change starts another layout, which settles once the found size matches the current one.
 */
package com.bramevia.name.photo.art.creation.photos.editor.stickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView whose text size shrinks or grows to the largest that fits its box, down to a minimum. */
public class AutoResizeTextView extends TextView {
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default minimum is 8sp, stored in pixels like every size the search compares.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    /** The smallest size, in sp, the text is shrunk to. */
    public void setMinTextSize(float sp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    private void fit(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) return;
        TextPaint paint = new TextPaint(getPaint());
        // The upper bound is the box height in pixels, never below the minimum. If even the
        // minimum does not fit, every step lowers high and low stays at the minimum.
        float low = minTextSize, high = Math.max(minTextSize, height);
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            paint.setTextSize(mid);
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, getIncludeFontPadding());
            // A size fits when the wrapped text is no taller than the box and no line is wider
            // than it.
            if (layout.getHeight() <= height && fitsWidth(layout, width)) low = mid; else high = mid;
        }
        // The half-pixel tolerance keeps a size that differs only by search rounding from starting
        // another layout pass.
        if (Math.abs(getTextSize() - low) >= 0.5f) {
            // Posted: a size change inside layout would be dropped until the next pass.
            final float size = low;
            post(() -> setTextSize(TypedValue.COMPLEX_UNIT_PX, size));
        }
    }

    private static boolean fitsWidth(StaticLayout layout, int width) {
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) return false;
        }
        return true;
    }
}
