/*
 * A SeekBar that acts as a colour picker: its progress, from 0 to 1791, is mapped to an opaque RGB
 * colour and reported to an optional ColorChangeListener. Touch start and stop are reported
 * through onColorSelectionStart and onColorSelectionStop, and each user drag step through
 * onColorChanged. The bar's track is redrawn on every size change as a rounded horizontal gradient
 * through eight colours, from black to white.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class SeekBarColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {


    private void initSeekBar() {
        // Seven bands of 256 steps give the range 0 to 1791, and progressToColor relies on each
        // band starting at a multiple of 256.
        this.setMax(1791);
        setOnSeekBarChangeListener(this);
    }

    /**
     * The if-chain picks a 256-wide band, and progress % 256 is the position within it. For
     * example, 600 falls in band 512 to 767 with offset 88, giving red 0, green 255, blue 88; 300
     * gives green 44 and blue 211.
     */
    private int progressToColor(int progress) {

        Log.d("progress","progress: "+progress);

        int red, green, blue;
        if (progress < 256) {
            red = 0;
            green = 0;
            blue = progress;
        } else if (progress < 512) {
            red = 0;
            green = progress % 256;
            blue = 255 - progress % 256;
        } else if (progress < 768) {
            red = 0;
            green = 255;
            blue = progress % 256;
        } else if (progress < 1024) {
            red = progress % 256;
            green = 255 - progress % 256;
            blue = 255 - progress % 256;
        } else if (progress < 1280) {
            red = 255;
            green = 0;
            blue = progress % 256;
        } else if (progress < 1536) {
            red = 255;
            green = progress % 256;
            blue = 255 - progress % 256;
        } else if (progress < 1792) {
            red = 255;
            green = 255;
            blue = progress % 256;
        } else {
            red = 0;
            green = 0;
            blue = 0;
        }
        // Alpha is fixed at 255, so every reported colour is fully opaque.
        return Color.argb(255, red, green, blue);
    }

    /**
     * Each callback receives both the colour and the raw progress it came from.
     */
    public interface ColorChangeListener {
        void onColorSelectionStart(int color,int progress);
        void onColorChanged(int color,int progress);
        void onColorSelectionStop(int color,int progress);
    }

    private ColorChangeListener listener;
    private int currentColor;


    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar();
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported. Calling setProgress from code moves the thumb without
        // notifying the listener.
        if (fromUser) {
            this.currentColor = progressToColor(progress);
            if (listener != null) {
                listener.onColorChanged(currentColor,progress);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point and corner radius depend on the view size, so the background is
        // rebuilt here rather than once in the constructor.
        updateGradientBackground(w, h);
    }

    private void updateGradientBackground(int w, int h) {
        final int[] colors = new int[]{
                Color.BLACK,   //0
                Color.BLUE,    //255
                Color.GREEN,   //511
                Color.CYAN,    //767
                Color.RED,     //1023
                Color.MAGENTA, //1279
                Color.YELLOW,  //1535
                Color.WHITE,   //1791
        };

        // h / 2 is integer division done before the conversion to float, so h 41 gives r 20. With
        // all eight radii at half the height, the ends are fully rounded.
        float r = h / 2;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r},
                null, null));
        // With no positions array, the eight colours are spaced evenly across width w, and CLAMP
        // holds the end colours beyond it.
        LinearGradient shader = new LinearGradient(0f, 0f, w, 0f, colors, null, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(shader);
        this.setProgressDrawable(shapeDrawable);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress is read at touch start, before any movement, so the start colour is the one
        // under the thumb at that moment.
        this.currentColor = progressToColor(seekBar.getProgress());
        if (listener != null) {
            listener.onColorSelectionStart(currentColor,seekBar.getProgress());
        }
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.currentColor = progressToColor(seekBar.getProgress());
        if (listener != null) {
            listener.onColorSelectionStop(currentColor,seekBar.getProgress());
        }
    }

    int progress;

    /**
     * Passing null stops all callbacks, since each handler checks for null first.
     */
    public void setOnSeekBarColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }
}
