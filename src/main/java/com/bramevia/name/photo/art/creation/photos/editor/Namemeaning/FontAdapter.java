/*
 * Lists 25 typefaces loaded from the app's assets in a RecyclerView, each row labelled FontN and
 * drawn in its own face. Tapping a row first tells the registered StickerListener, then moves the
 * selection and redraws every row so only the selected one is highlighted. The typeface array is
 * static, so each new adapter replaces it for all users of FontAdapter.fonts, and getItemCount
 * reads its length.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class FontAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first font is highlighted before any tap.
     */
    int selectedPosition = 0;
    private StickerListener clickListener;
    /**
     * Stays -1 until the first tap and is updated after the listener runs, so the listener sees
     * the value from one tap earlier. Starting at selection 0, tapping 3 reports previous -1, then
     * tapping 5 reports previous 0.
     */
    private int previousPosition = -1;


    private LayoutInflater inflater;
    private Context context;

    public static Typeface[] fonts;

    public FontAdapter(Context context1) {
        inflater = LayoutInflater.from(context1);
        this.context = context1;
        // Each file from fonts/f1.ttf to fonts/f25.ttf is loaded at construction; a missing asset
        // makes createFromAsset throw, so the adapter is not created.
        fonts = new Typeface[]{
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f1.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f2.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f3.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f4.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f5.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f6.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f7.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f8.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f9.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f10.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f11.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f12.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f13.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f14.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f15.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f16.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f17.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f18.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f19.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f20.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f21.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f22.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f23.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f24.ttf")),
                (Typeface.createFromAsset(context1.getAssets(), "fonts/f25.ttf")),
        };
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.font_item_layout, parent, false);
        FontViewHolder holder = new FontViewHolder(view);
        return holder;
    }

    public void setOnFontClickListener(StickerListener stickerListener) {
        this.clickListener = stickerListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((FontViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public void bindFont(FontViewHolder holder, final int position) {
        Typeface mCurrentTypeface = fonts[position];
        // Labels are one-based, so position 0 reads "Font1".
        holder.fontName.setText("Font" + (position + 1));
        holder.fontName.setTypeface(fonts[position]);

        // A new listener is set on every bind so it captures the current position of a recycled
        // holder.
        holder.fontName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFontClick(v, position, previousPosition);
                }
                previousPosition = selectedPosition;
                selectedPosition = position;
                // Rebinding every row clears the highlight on the old selection as well as drawing
                // the new one.
                notifyDataSetChanged();
            }
        });
        // Both branches set background and text colour because holders are reused; dropping the
        // else would leave a recycled row looking selected.
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.black_rect));
            holder.fontName.setTextColor(context.getResources().getColor(ColorRes.highlight));
        } else {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.transition_share));
            holder.fontName.setTextColor(context.getResources().getColor(ColorRes.primary_text));
        }
    }

    public interface StickerListener {
        /**
         * p is the tapped position; previousSelectedPosition is the adapter's previousPosition at
         * the moment of the tap.
         */
        void onFontClick(View v, int p, int previousSelectedPosition);
    }

    /**
     * Inner class bound to one row; fontName is the clickable label and itemLayout is the
     * background that shows the selection.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView fontName;
        RelativeLayout itemLayout;

        public FontViewHolder(View fontItem) {
            super(fontItem);

            fontName = fontItem.findViewById(ViewIds.fontTxt);
            itemLayout = fontItem.findViewById(ViewIds.itemLayout);
        }
    }
}
