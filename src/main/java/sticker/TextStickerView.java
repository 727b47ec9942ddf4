/*
 * Shows a TextLayer as a text box and keeps the layer in step: each setter writes its value into
 * the layer, then reapplies it to the text view or the background child. setTextInfo swaps in a
 * layer and reapplies every look. reload and getTextInfo convert the box between the layer's
 * unscaled units and view pixels through the scale factors. A gradient is built in onLayout, where
 * the text's height is known.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.bramevia.name.photo.art.creation.photos.editor.stickerview.AutoResizeTextView;

/**
 * A text layer: child 0 shows the background colour or image, child 1 the text, sized to fit
 * its box, in a font from assets/fonts/. Every setter keeps its TextLayer up to date.
 */
public class TextStickerView extends LayerView {

    /** The same events as an image sticker's. */
    public interface StickerViewCallback extends StickerView.StickerTouchCallback {
    }

    private final AutoResizeTextView text;
    /**
     * Starts as a fresh layer so setters work before setTextInfo; afterwards it is the caller's
     * object, which the setters change in place.
     */
    private TextLayer layer = new TextLayer();
    private StickerViewCallback callback;
    private int shadowOpacity = 255;
    private int[] gradient;

    public TextStickerView(Context context) {
        super(context);
        text = new AutoResizeTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setIncludeFontPadding(false);
        addContent(text);
    }

    @Override
    View content() {
        return text;
    }

    public void setOnTouchCallbackListener(StickerViewCallback callback) {
        this.callback = callback;
    }

    public boolean getBorderVisibility() {
        return border;
    }

    /** Shows the layer; with keepBox the view keeps its current place and size. */
    public void setTextInfo(TextLayer layer, boolean keepBox) {
        this.layer = layer;
        text.setText(layer.getText());
        setTextFont(layer.getFontName());
        setTextColor(layer.getTextColor());
        setTextAlpha(layer.getTextAlpha());
        applyShadow();
        applyBackground();
        // With keepBox, the layer's stored box stays as it is until getTextInfo writes the view's
        // box back into it.
        if (!keepBox) reload();
    }

    /** The layer, with the place, size and turn the view has now. */
    public TextLayer getTextInfo() {
        // Example: getX() 288 with a 12 px pad gives boxX 300, and factorX 1.5 stores 200; reload
        // multiplies it back.
        layer.setPosX(boxX() / factorX);
        layer.setPosY(boxY() / factorY);
        layer.setWidth(boxWidth() / factorX);
        layer.setHeight(boxHeight() / factorY);
        layer.setRotation(getRotation());
        return layer;
    }

    @Override
    void reload() {
        place(layer.getPosX(), layer.getPosY(), layer.getWidth(), layer.getHeight(), layer.getRotation());
    }

    public void setTextFont(String fontName) {
        layer.setFontName(fontName);
        try {
            // A missing font throws from createFromAsset and falls back to the default typeface;
            // the layer keeps the requested name.
            text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        } catch (RuntimeException missing) {
            text.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setTextColor(int color) {
        layer.setTextColor(color);
        gradient = null;
        text.getPaint().setShader(null);
        text.setTextColor(color);
    }

    /** A top-to-bottom gradient over the text in place of its colour. */
    public void applyGradient(int top, int bottom) {
        gradient = new int[]{top, bottom};
        // The shader needs the text's laid-out height, so it is built in onLayout rather than
        // here; the gradient is not stored in the layer.
        requestLayout();
        text.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt on every layout so a resized box stretches the gradient to the new height;
        // Math.max keeps the two gradient points apart before the text has a height.
        if (gradient != null) text.getPaint().setShader(new LinearGradient(0, 0, 0, Math.max(1, text.getHeight()), gradient[0], gradient[1], Shader.TileMode.MIRROR));
    }

    /** Text opacity in percent (100 and above: opaque). */
    public void setTextAlpha(int alpha) {
        layer.setTextAlpha(alpha);
        // 150 gives full opacity, 40 gives 0.4 and -5 gives 0; the layer keeps the unclamped
        // value.
        text.setAlpha(Math.max(0, Math.min(100, alpha)) / 100f);
    }

    public void setTextShadowColor(int color) {
        layer.setShadowColor(color);
        applyShadow();
    }

    /** Shadow blur radius in pixels. */
    public void setTextShadowProg(int radius) {
        layer.setShadowProgress(radius);
        applyShadow();
    }

    /** Shadow opacity, 0..255. */
    public void setTextShadowOpacity(int opacity) {
        // Kept only in this view, not in the layer, so a layer passed to setTextInfo is drawn with
        // the current shadow opacity.
        shadowOpacity = opacity;
        applyShadow();
    }

    public void setLeftRightShadow(int dx) {
        layer.setLeftRightShadow(dx);
        applyShadow();
    }

    public void setTopBottomShadow(int dy) {
        layer.setTopBottomShadow(dy);
        applyShadow();
    }

    private void applyShadow() {
        // Example: a shadow colour with alpha 128 at shadowOpacity 128 gives 128 * 128 / 255 = 64
        // in integer maths.
        int c = layer.getShadowColor(), alpha = Color.alpha(c) * Math.max(0, Math.min(255, shadowOpacity)) / 255;
        // A radius of 0 would remove the shadow layer, so the radius is kept at a tiny positive
        // value.
        text.setShadowLayer(Math.max(0.01f, layer.getShadowProgress()), layer.getLeftRightShadow(), layer.getTopBottomShadow(),
                Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c)));
    }

    /** A background colour replaces a background image. */
    public void setBgColor(int color) {
        layer.setBgColor(color);
        layer.setImageName("0");
        applyBackground();
    }

    /** Background opacity, 0..255. */
    public void setBgAlpha(int alpha) {
        layer.setBgAlpha(alpha);
        applyBackground();
    }

    private void applyBackground() {
        String name = layer.getImageName();
        int id = name == null || name.equals("0") ? 0 : getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        int c = layer.getBackgroundColor();
        if (id != 0) {
            bg.setImageResource(id);
            bg.setImageAlpha(layer.getAlpha());
        } else {
            bg.setImageDrawable(null);
        }
        // With an image, bgAlpha goes to the image and the backdrop is transparent. With a colour,
        // bgAlpha scales that colour's alpha: alpha 255 at bgAlpha 128 gives 128.
        bg.setBackgroundColor(id != 0 ? 0 : Color.argb(Color.alpha(c) * layer.getAlpha() / 255, Color.red(c), Color.green(c), Color.blue(c)));
    }

    public void setRotationX(int value) {
        layer.setXRotateProgress(value);
        tilt(true, value);
    }

    public void setRotationY(int value) {
        layer.setYRotateProgress(value);
        tilt(false, value);
    }

    @Override
    void fire(int event) {
        StickerView.dispatch(callback, this, event);
    }
}
