package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

/**
 * An image layer (a sticker or the watermark): child 1 is the ImageView showing the info's
 * bitmap, else the drawable named by its resource name, else the file at its sticker path.
 */
abstract class ImageLayer extends LayerView {
    final ImageView image;
    StickerComponentInfo info;

    ImageLayer(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addContent(image);
    }

    @Override
    View content() {
        return image;
    }

    /** The size the callers lay stickers out for: a sticker is scaled no larger. */
    public void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** The size of the parent: a moved sticker keeps its centre inside it. */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setComponentInfo(StickerComponentInfo info) {
        this.info = info;
        if (info.getBitmap() != null) {
            image.setImageBitmap(info.getBitmap());
        } else {
            int id = getResources().getIdentifier(info.getResourceName(), "drawable", getContext().getPackageName());
            if (id != 0) image.setImageResource(id);
            else if (info.getStickerPath() != null && !info.getStickerPath().isEmpty()) image.setImageBitmap(BitmapFactory.decodeFile(info.getStickerPath()));
        }
        image.setImageAlpha(info.getOpacity());
        if (info.getColor() != 0) setColor(info.getColor());
        reload();
    }

    @Override
    void reload() {
        if (info != null) place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    /** Tints the image with the colour; 0 takes the tint off. */
    public void setColor(int color) {
        if (info != null) info.setColor(color);
        if (color == 0) image.clearColorFilter();
        else image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
