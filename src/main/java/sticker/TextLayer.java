/*
 * Holds one text layer's content, font, colours, shadow, background and box as plain fields with
 * no checks. Defaults give white text at textAlpha 100, background alpha 255, no background image
 * ("0") and type "TEXT". The background's colour and alpha are read through getBackgroundColor and
 * getAlpha but written through setBgColor and setBgAlpha. templateId, type, order, curve, fieldTwo
 * and fieldThree have no setter, so only the full constructor sets them.
 */
package sticker;

import android.graphics.Color;

/**
 * One text layer of a template, as the template store keeps it and a TextStickerView shows it.
 * imageName is the background drawable ("0": none).
 */
public class TextLayer {
    /**
     * textAlpha is a percent, which TextStickerView clamps to 0..100 when it applies it but stores
     * raw; bgAlpha is 0..255. xRotateProgress and yRotateProgress hold tilt values that
     * LayerView.tilt halves into degrees, so 60 means 30 degrees.
     */
    private int templateId, textColor = Color.WHITE, textAlpha = 100, shadowColor, shadowProgress, leftRightShadow,
            topBottomShadow, bgColor, bgAlpha = 255, order, xRotateProgress, yRotateProgress, styleValue, styleIndex, curve;
    private String text = "", fontName = "", imageName = "0", type = "TEXT", fieldText = "", fieldTwo = "", fieldThree = "";
    /**
     * TextStickerView stores the box in unscaled units, the view's pixels divided by its scale
     * factors: a box 300 px from the left with factorX 1.5 is saved as posX 200.
     */
    private float posX, posY, width, height, rotation;

    public TextLayer() {
    }

    /**
     * Arguments follow neither the field order nor the getter names, and long runs share a type,
     * so swapped ints or Strings still compile; each is stored as passed, nulls included.
     */
    public TextLayer(int templateId, String text, String fontName, int textColor, int textAlpha, int shadowColor,
                     int shadowProgress, int leftRightShadow, int topBottomShadow, String imageName, int bgColor, int bgAlpha,
                     float posX, float posY, float width, float height, float rotation, String type, int order,
                     int xRotateProgress, int yRotateProgress, int styleValue, int styleIndex, int curve,
                     String fieldText, String fieldTwo, String fieldThree) {
        this.templateId = templateId;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.shadowColor = shadowColor;
        this.shadowProgress = shadowProgress;
        this.leftRightShadow = leftRightShadow;
        this.topBottomShadow = topBottomShadow;
        this.imageName = imageName;
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.type = type;
        this.order = order;
        this.xRotateProgress = xRotateProgress;
        this.yRotateProgress = yRotateProgress;
        this.styleValue = styleValue;
        this.styleIndex = styleIndex;
        this.curve = curve;
        this.fieldText = fieldText;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
    }

    public int getTemplateId() { return templateId; }
    public String getText() { return text; }
    public String getFontName() { return fontName; }
    public int getTextColor() { return textColor; }
    public int getTextAlpha() { return textAlpha; }
    public int getShadowColor() { return shadowColor; }
    /**
     * The shadow's blur radius in pixels; TextStickerView raises 0 to 0.01 when it draws.
     */
    public int getShadowProgress() { return shadowProgress; }
    /**
     * Shadow x offset in pixels; getTopBottomShadow is the y offset, and both go straight to
     * setShadowLayer.
     */
    public int getLeftRightShadow() { return leftRightShadow; }
    public int getTopBottomShadow() { return topBottomShadow; }
    public String getImageName() { return imageName; }
    public int getBackgroundColor() { return bgColor; }
    /** Background opacity, 0..255. */
    public int getAlpha() { return bgAlpha; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getRotation() { return rotation; }
    public String getType() { return type; }
    public int getOrder() { return order; }
    public int getXRotateProgress() { return xRotateProgress; }
    public int getYRotateProgress() { return yRotateProgress; }
    public int getStyleValue() { return styleValue; }
    public int getStyleIndex() { return styleIndex; }
    public int getCurve() { return curve; }
    public String getFieldText() { return fieldText; }
    public String getFieldTwo() { return fieldTwo; }
    public String getFieldThree() { return fieldThree; }

    /**
     * Setters store values as given; any range limits are applied by TextStickerView when drawing.
     */
    public void setText(String text) { this.text = text; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public void setShadowProgress(int shadowProgress) { this.shadowProgress = shadowProgress; }
    public void setLeftRightShadow(int leftRightShadow) { this.leftRightShadow = leftRightShadow; }
    public void setTopBottomShadow(int topBottomShadow) { this.topBottomShadow = topBottomShadow; }
    /** The background image name, "0" for none. */
    public void setImageName(String imageName) { this.imageName = imageName; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    /**
     * Written here, read back through getAlpha.
     */
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
    public void setPosX(float posX) { this.posX = posX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setWidth(float width) { this.width = width; }
    public void setHeight(float height) { this.height = height; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setXRotateProgress(int xRotateProgress) { this.xRotateProgress = xRotateProgress; }
    public void setYRotateProgress(int yRotateProgress) { this.yRotateProgress = yRotateProgress; }
    public void setStyleValue(int styleValue) { this.styleValue = styleValue; }
    public void setStyleIndex(int styleIndex) { this.styleIndex = styleIndex; }
    public void setFieldText(String fieldText) { this.fieldText = fieldText; }
}
