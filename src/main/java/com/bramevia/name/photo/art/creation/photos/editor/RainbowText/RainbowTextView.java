/*
 * Animates text colour by painting the text through a mirrored horizontal LinearGradient whose
 * local matrix shifts on every draw. The constructor reads sizes from XML attributes and builds
 * the gradient. Each onDraw moves the gradient by colorSpeed and schedules the next draw 50 ms
 * later, so the animation keeps itself going.
 */
package com.bramevia.name.photo.art.creation.photos.editor.RainbowText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import textview.BaseTextView;
import textview.DisplayUtils;
import app.resources.Styleables;

/**
 * Text painted with a three-colour horizontal gradient that moves colorSpeed px every 50 ms.
 */
public class RainbowTextView extends BaseTextView {
    private int[] colors = {0xFF0FC3DB, 0xFF7700FF, 0xFFCC00FA};
    private float colorSpace;
    private float colorSpeed;

    private Matrix matrix;
    private LinearGradient gradient;

    public RainbowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.rainbowTextView);
        // Index 1 holds the gradient width and index 0 the per-frame shift; each falls back to a
        // dp default in pixels when the attribute is absent.
        colorSpace = typedArray.getDimension(1, DisplayUtils.dpToPx(150.0F));
        colorSpeed = typedArray.getDimension(0, DisplayUtils.dpToPx(5.0F));
        typedArray.recycle();

        matrix = new Matrix();
        updateGradient();
    }

    /**
     * MIRROR tiling reflects the colour run every colorSpace px, so the moving gradient shows no
     * hard seam where it repeats.
     */
    private void updateGradient() {
        gradient = new LinearGradient(
                0,
                0,

                colorSpace,
                0,

                colors,
                null,

                Shader.TileMode.MIRROR);

        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (matrix == null){
            matrix = new Matrix();
        }
        // The translation accumulates: with colorSpeed at 10 px and 20 frames per second, the
        // bands move 200 px per second.
        matrix.postTranslate(colorSpeed, 0);
        gradient.setLocalMatrix(matrix);


        super.onDraw(canvas);
        postInvalidateDelayed(50);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    public float getColorSpace() {
        return colorSpace;
    }

    public float getColorSpeed() {
        return colorSpeed;
    }

    /**
     * Only stored; the new width takes effect the next time updateGradient runs, for example
     * through setColors.
     */
    public void setColorSpace(float colorSpace) {
        this.colorSpace = colorSpace;
    }

    public void setColorSpeed(float colorSpeed) {
        this.colorSpeed = colorSpeed;
    }

    public void setColors(int... colors) {
        this.colors = colors;
        updateGradient();
    }

    /**
     * Progress is ignored; the animation runs on its own timer.
     */
    @Override
    public void setProgress(float progress) {}
}
