/*
 * Binds each IdViewPair to a row with a thumbnail, a text preview and a flip toggle for the canvas
 * view it holds. StickerView rows get a snapshot of the sticker's image child, cropped to the
 * drawn image. TextStickerView rows show the text in its font and colour, over its background
 * colour, a drawable thumbnail or a no-background placeholder. The flip icon follows the view's
 * flipped field, and its click handler changes the live canvas view and the icon together. Row ids
 * come from each pair's id so the drag library can track rows while they move.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.stickerview.AutoResizeTextView;
import com.woxthebox.draglistview.DragItemAdapter;

import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextLayer;
import sticker.TextStickerView;

import java.util.ArrayList;

import app.resources.ResourceIds;
import app.resources.ViewIds;

import util.IdViewPair;

// Rows of the layer panel: one per sticker or text view on the canvas.
public class LayerListAdapter extends DragItemAdapter<IdViewPair, LayerListAdapter.BackgroundViewHolder> {
    /**
     * Id of the view inside each row that works as the drag handle; passed to every holder.
     */
    private final int dragHandleId;
    private final int layoutId;
    private final boolean dragOnLongPress;
    private final Activity activity;

    LayerListAdapter(Activity activity, ArrayList list, int layoutId, int dragHandleId, boolean dragOnLongPress) {
        this.layoutId = layoutId;
        this.dragHandleId = dragHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        // The list becomes the library's mItemList, which bindItem and getUniqueItemId read by
        // position.
        setItemList(list);
    }


    /**
     * Does the real binding; onBindViewHolder forwards here.
     */
    public void bindItem(BackgroundViewHolder holder, final int position) {
        // The library's own bind runs before the row's views are filled.
        super.onBindViewHolder(holder, position);
        final View item = this.mItemList.get(position).view;

        // Holders are recycled, so the image, tag, alpha and text are reset first; otherwise a row
        // whose view is neither type would keep the previous item's thumbnail.
        holder.thumbnail.setImageDrawable(null);
        holder.thumbnail.setTag(null);
        holder.thumbnail.setAlpha(1.0f);
        holder.nameText.setText(" ");

        try {
            if (item instanceof StickerView) {
                // Crop the drawn sticker to the visible image area for the thumbnail.
                View child = ((StickerView) item).getChildAt(1);
                // Child 1 is drawn at its laid-out size; a child with zero width or height makes
                // createBitmap throw, which the catch below absorbs, leaving the blank thumbnail.
                Bitmap createBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                child.draw(new Canvas(createBitmap));
                float[] values = new float[9];
                ImageView imageView = (ImageView) child;
                imageView.getImageMatrix().getValues(values);
                // Entries 0 and 4 of the image matrix are its x and y scale, so round and round2
                // are the drawable's drawn size. Example: 200×100 at scale 1.5 gives 300×150,
                // cropped from (50, 125) of a 400×400 snapshot.
                float f2 = values[0];
                float f3 = values[4];
                Drawable drawable3 = imageView.getDrawable();
                int intrinsicWidth = drawable3.getIntrinsicWidth();
                int intrinsicHeight = drawable3.getIntrinsicHeight();
                int round = Math.round(intrinsicWidth * f2);
                int round2 = Math.round(intrinsicHeight * f3);
                holder.thumbnail.setImageBitmap(Bitmap.createBitmap(createBitmap, (createBitmap.getWidth() - round) / 2,
                        (createBitmap.getHeight() - round2) / 2, round, round2));
                // Copies the child's Y rotation so a mirrored sticker also looks mirrored in its
                // row.
                holder.thumbnail.setRotationY(child.getRotationY());
                holder.thumbnail.setTag(this.mItemList.get(position));
                holder.thumbnail.setAlpha(1.0f);
                holder.nameText.setText(" ");
            }
            if (item instanceof TextStickerView) {
                TextLayer v = ((TextStickerView) item).getTextInfo();
                holder.nameText.setText(v.getText());
                // The font is loaded from the assets fonts folder by the layer's font name; a
                // missing file throws, and the rest of the text styling and the thumbnail are
                // skipped.
                holder.nameText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/" + v.getFontName()));
                holder.nameText.setTextColor(v.getTextColor());
                holder.nameText.setGravity(Gravity.CENTER);
                holder.nameText.setMinTextSize(10.0f);
                // The background is chosen in order: a non-zero colour is painted as a 149×149
                // square, an image name of "0" shows the placeholder, and any other name is looked
                // up as a drawable.
                if (((TextStickerView) item).getTextInfo().getBackgroundColor() != 0) {
                    Bitmap createBitmap2 = Bitmap.createBitmap(149, 149, Bitmap.Config.ARGB_8888);
                    new Canvas(createBitmap2).drawColor(((TextStickerView) item).getTextInfo().getBackgroundColor());
                    holder.thumbnail.setImageBitmap(createBitmap2);
                    // Layer alpha of 0–255 is mapped to view alpha 0–1; for example, 128 gives
                    // about 0.5.
                    holder.thumbnail.setAlpha(((TextStickerView) item).getTextInfo().getAlpha() / 255.0f);
                } else if (((TextStickerView) item).getTextInfo().getImageName().equals("0")) {
                    holder.thumbnail.setAlpha(1.0f);
                    holder.thumbnail.setImageResource(ResourceIds.noBackgroundThumb);
                } else {
                    holder.thumbnail.setImageBitmap(StickerUtils.createBitmapFromResource(this.activity,
                            this.activity.getResources().getIdentifier(((TextStickerView) item).getTextInfo().getImageName(), "drawable", this.activity.getPackageName()), 149, 149));
                    holder.thumbnail.setAlpha(((TextStickerView) item).getTextInfo().getAlpha() / 255.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the flip icon is set even when building the thumbnail failed.
        if (item instanceof StickerView) {
            if (((StickerView) item).flipped) {
                holder.selectIcon.setImageResource(ResourceIds.flippedIcon);
            } else {
                holder.selectIcon.setImageResource(ResourceIds.unflippedIcon);
            }
        }

        if (item instanceof TextStickerView) {
            if (((TextStickerView) item).flipped) {
                holder.selectIcon.setImageResource(ResourceIds.flippedIcon);
            } else {
                holder.selectIcon.setImageResource(ResourceIds.unflippedIcon);
            }
        }
        // A new listener is created on each bind and captures this row's view, replacing the one
        // left on a recycled holder.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item instanceof StickerView) {
                    if (((StickerView) item).flipped) {
                        ((StickerView) item).flipped = ((StickerView) item).setFlipped(false);
                        holder.selectIcon.setImageResource(ResourceIds.unflippedIcon);
                    } else {
                        ((StickerView) item).flipped = ((StickerView) item).setFlipped(true);
                        holder.selectIcon.setImageResource(ResourceIds.flippedIcon);
                    }
                }
                if (item instanceof TextStickerView) {
                    if (((TextStickerView) item).flipped) {
                        ((TextStickerView) item).flipped = ((TextStickerView) item).setFlipped(false);
                        holder.selectIcon.setImageResource(ResourceIds.unflippedIcon);
                    } else {
                        ((TextStickerView) item).flipped = ((TextStickerView) item).setFlipped(true);
                        holder.selectIcon.setImageResource(ResourceIds.flippedIcon);
                    }
                }
            }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches the row
        // itself.
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public long getUniqueItemId(int position) {
        // Returns the pair's id, which BgSelectionFragment sets to the child index at load time.
        return this.mItemList.get(position).id;
    }

    class BackgroundViewHolder extends DragItemAdapter.ViewHolder {
        AutoResizeTextView nameText;
        ImageView selectIcon;
        ImageView thumbnail;


        BackgroundViewHolder(View itemView) {
            // Passes the handle id and the long-press flag to the library holder.
            super(itemView, dragHandleId, dragOnLongPress);

            this.thumbnail = itemView.findViewById(ViewIds.thumbnail);
            this.selectIcon = itemView.findViewById(ViewIds.selectIcon);
            this.nameText = itemView.findViewById(ViewIds.nameText);
        }

        @Override
        public void onItemClicked(View itemView) {
        }

        @Override
        public boolean onItemLongClicked(View itemView) {
            // Returning true consumes long clicks.
            return true;
        }
    }
}
