/*
 * A seek bar used as a color picker. Its track is painted with an eight-stop gradient, and each
 * progress value is turned into an opaque RGB color that is passed to a ColorListener. The
 * constructor registers the bar as its own change listener, so callers attach a ColorListener
 * through setOnColorSeekbarChangeListener. Calling setOnSeekBarChangeListener would replace the
 * bar itself and stop the color callbacks. The gradient is rebuilt on each size change, because
 * its length depends on the measured width and on the thumb's width.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ColorPickerSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
   private  ColorListener colorListener;

   /**
    * Filled only by the setThumb override, so that applyGradient can read the thumb's intrinsic
    * width.
    */
   Drawable thumb;

   /**
    * Mirrors SeekBar.OnSeekBarChangeListener, but delivers a computed color instead of the raw
    * progress.
    */
   public  interface ColorListener{
       void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

       void onStartTrackingTouch(SeekBar seekBar);

       void onStopTrackingTouch(SeekBar seekBar);
   }

   public void applyGradient(){
      // The gradient spans the track width minus the thumb width. With null positions the eight
      // colors are spaced evenly.
      Shader shader = new LinearGradient(0,0,this.getMeasuredWidth() - getThn().getIntrinsicWidth(),0,
              new int[]{Color.BLACK, Color.BLUE, Color.GREEN,Color.CYAN, Color.RED,Color.MAGENTA, Color.YELLOW,Color.WHITE},
              null, Shader.TileMode.CLAMP );

      ShapeDrawable shapeDrawable = new ShapeDrawable( new RectShape());
      Paint paint = shapeDrawable.getPaint();
      paint.setShader(shader);
      setProgressDrawable(shapeDrawable);
      // With a maximum of 1791 every progress value falls into one of the seven branches below.
      // The top value gives 1791 % 256 = 255, which is white.
      setMax(7*256 - 1);// seven color bands of 256 steps each
   }

   public ColorPickerSeekBar(Context context, AttributeSet attributeSet){
       super(context, attributeSet);
       setOnSeekBarChangeListener(this);
   }

   public Drawable getThn(){
      return this.thumb;
   }

   public void setOnColorSeekbarChangeListener(ColorListener colorListener){
       this.colorListener = colorListener;
   }

    // Maps the progress across seven 256-step bands to an RGB color.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a listener no color is computed at all.
        if(colorListener == null){
            return;
        }
        int r,g,b;
        r=g=b=0;

        // Each band takes progress % 256 as its ramp. For example, progress 300 gives 44, so b =
        // 211, g = 44, r = 0.
        if(progress<256){
            b=progress;
        }

        else if(progress>=256 && progress<512) {
            b = 255 - progress % 256;
            g = progress % 256;
            r = 0;
        }
        else if(progress>=512 && progress<768){
            b=progress%256;
            g=255;
            r=0;
        }
        else if(progress>=768 && progress<1024) {
            b = 255 - progress % 256;
            g = 255 - progress % 256;
            r = progress % 256;
        }
        else if(progress>=1024 && progress<1280){
            b=progress%256;
            g=0;
            r=255;
         }
        else if(progress>=1280 && progress<1536){
            b = 255-progress % 256;
            g = progress % 256;
            r = 255;
        }
        else if(progress>=1536 && progress<1792){
            b=progress%256;
            g=255;
            r=255;
        }
        // Alpha is fixed at 0xFF, so the reported color is always opaque.
        colorListener.onColorChanged(seekBar, Color.argb(0xFF,r,g,b), fromUser);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
       super.onSizeChanged(w, h,oldw,oldh);
       // The gradient end point uses getMeasuredWidth, so it has to be rebuilt whenever the view
       // size changes.
       applyGradient();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
       if(colorListener == null){
           return ;
       }
       colorListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(colorListener == null){
            return ;
        }
        colorListener.onStopTrackingTouch(seekBar);
    }

    @Override
    public void setThumb(Drawable drawable) {
       super.setThumb(drawable);
       // Keeps its own copy of the drawable, which getThn returns to applyGradient.
       this.thumb = drawable;
    }
}
