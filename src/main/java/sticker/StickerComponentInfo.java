/*
 * Holds one image sticker's box, look and source as plain fields with getters and setters, with no
 * checks or conversion. Several setters write the same field under different names (setX and
 * setPosX, setAlpha and setOpacity, setUrl and setStickerPath, setPosition and setOffset,
 * setLabel, setName and setComponentName). getImagePath reads the same field as getStickerPath, so
 * any of those names changes or shows one value.
 */
package sticker;

import android.graphics.Bitmap;

/**
 * One image sticker (ComponentInfo): its box on the canvas and what it shows, as the template
 * store keeps it. The editors call some setters under several names; each group below is one
 * value.
 */
public class StickerComponentInfo {
    /**
     * Unset ints start at 0 except opacity, which starts at 255; StickerView.setAlphaProg writes
     * the 0..255 image alpha into it.
     */
    private int templateId, order, color, opacity = 255, xRotateProgress, yRotateProgress, zRotateProgress, scaleProgress,
            fieldOne, fieldTwo;
    private float posX, posY, width, height, rotation, yRotation;
    /**
     * The no-argument path leaves every string but fieldFour non-null; fieldFour starts as null.
     */
    private String resourceName = "", type = "STICKER", stickerPath = "", colorType = "colored", offset = "0,0",
            componentName = "", fieldThree = "", fieldFour;
    /**
     * Only a reference is stored: the constructor and setBitmap keep the very Bitmap passed in.
     */
    private Bitmap bitmap;

    public StickerComponentInfo() {
    }

    /**
     * Arguments come in an order unlike the fields', and many neighbours share a type (runs of
     * ints and Strings), so a swapped pair still compiles; each value is stored as passed, nulls
     * included.
     */
    public StickerComponentInfo(int templateId, float posX, float posY, float width, float height, float rotation,
                                float yRotation, String resourceName, String type, int order, int color, int opacity,
                                int xRotateProgress, int yRotateProgress, int zRotateProgress, int scaleProgress,
                                String stickerPath, String colorType, int fieldOne, int fieldTwo, String offset,
                                String componentName, String fieldThree, Bitmap bitmap, String fieldFour) {
        this.templateId = templateId;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.yRotation = yRotation;
        this.resourceName = resourceName;
        this.type = type;
        this.order = order;
        this.color = color;
        this.opacity = opacity;
        this.xRotateProgress = xRotateProgress;
        this.yRotateProgress = yRotateProgress;
        this.zRotateProgress = zRotateProgress;
        this.scaleProgress = scaleProgress;
        this.stickerPath = stickerPath;
        this.colorType = colorType;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.offset = offset;
        this.componentName = componentName;
        this.fieldThree = fieldThree;
        this.bitmap = bitmap;
        this.fieldFour = fieldFour;
    }

    public int getTemplateId() { return templateId; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getRotation() { return rotation; }
    public float getYRotation() { return yRotation; }
    public String getResourceName() { return resourceName; }
    public String getType() { return type; }
    public int getOrder() { return order; }
    public int getColor() { return color; }
    public int getOpacity() { return opacity; }
    public int getXRotateProgress() { return xRotateProgress; }
    public int getYRotateProgress() { return yRotateProgress; }
    public int getZRotateProgress() { return zRotateProgress; }
    public int getScaleProgress() { return scaleProgress; }
    /** A downloaded sticker's file path, "" for a template sticker drawn from its resource name. */
    public String getStickerPath() { return stickerPath; }
    /**
     * Same field as getStickerPath, so an empty path reads back as empty here too.
     */
    public String getImagePath() { return stickerPath; }
    public String getColorType() { return colorType; }
    public int getFieldOne() { return fieldOne; }
    public int getFieldTwo() { return fieldTwo; }
    public String getOffset() { return offset; }
    public String getComponentName() { return componentName; }
    public String getFieldThree() { return fieldThree; }
    public Bitmap getBitmap() { return bitmap; }
    public String getFieldFour() { return fieldFour; }

    public void setPosX(float posX) { this.posX = posX; }
    /**
     * Writes posX like setPosX; this is a plain field, not a View position.
     */
    public void setX(float posX) { this.posX = posX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setY(float posY) { this.posY = posY; }
    public void setWidth(float width) { this.width = width; }
    public void setHeight(float height) { this.height = height; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setColorType(String colorType) { this.colorType = colorType; }
    public void setType(String type) { this.type = type; }

    public void setResourceName(String resourceName) { this.resourceName = resourceName; }

    public void setOpacity(int opacity) { this.opacity = opacity; }
    /**
     * Writes opacity like setOpacity; the value is stored without clamping.
     */
    public void setAlpha(int opacity) { this.opacity = opacity; }

    /** The tint, 0 for none. */
    public void setColor(int color) { this.color = color; }

    public void setStickerPath(String stickerPath) { this.stickerPath = stickerPath; }
    /**
     * Writes stickerPath, so whatever string is passed is what getStickerPath and getImagePath
     * return.
     */
    public void setUrl(String stickerPath) { this.stickerPath = stickerPath; }

    public void setOffset(String offset) { this.offset = offset; }
    /**
     * Writes the offset string, not posX or posY; the default is "0,0".
     */
    public void setPosition(String offset) { this.offset = offset; }

    public void setComponentName(String componentName) { this.componentName = componentName; }
    /**
     * setLabel and setName both write componentName, the same field as setComponentName.
     */
    public void setLabel(String componentName) { this.componentName = componentName; }
    public void setName(String componentName) { this.componentName = componentName; }
}
