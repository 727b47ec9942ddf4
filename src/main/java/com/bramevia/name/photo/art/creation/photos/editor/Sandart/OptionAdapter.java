/*
 * Binds an array of image resources into a RecyclerView of cards whose size and highlight depend
 * on one EditMode fixed at construction. onBindViewHolder loads each image with Glide and attaches
 * a click handler that stores the tapped position and reports it to the hosting Context. That
 * Context must implement OptionListener, because every click casts it to that interface. In SIZE
 * and ART modes the click also refreshes the whole list, so the highlight moves from the old item
 * to the new one.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import drawing.EditMode;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {


    /**
     * Images are handed to Glide as Integer values, one card per entry, so getItemCount is the
     * array length and an empty array shows no cards.
     */
    private final  Integer[] items;

    private final LayoutInflater inflater;

    private final Context context;

    /**
     * Index of the highlighted card. It starts from the constructor argument and is overwritten on
     * every click in every mode.
     */
    private int selectedPosition;

    private  final EditMode mode;

    /**
     * The callback has one method per mode, and onItemClicked picks the method that matches the
     * adapter's mode.
     */
    public interface  OptionListener{

        public void onSizeSelected(int selectedPosition);
        public void onArtSelected(int selectedPosition);
        public void onStickerSelected(int selectedPosition);
        public void onFrameSelected(int selectedPosition);
    }

    public OptionAdapter(Context context, Integer[] items,EditMode mode, int selectedPosition){
        this.items = items;
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }
    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view. The card's width and height are then set in code by
        // OptionViewHolder rather than taken from the parent.
        View view = inflater.inflate(LayoutIds.optionItem,null);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The highlight is reapplied on every bind, because recycled holders keep the scale or
     * visibility from their previous position. In SIZE mode the selected card is scaled to 1.2 and
     * all others to 0.9. In ART mode only the selected card shows its overlay. STICKERS and FRAMES
     * show no highlight.
     */
    public void bindItem(OptionViewHolder holder, int position){
        switch (mode){

            case SIZE:
                if(selectedPosition == position){
                    holder.card.setScaleX(1.2f);
                    holder.card.setScaleY(1.2f);
                }
                else{
                    holder.card.setScaleX(0.9f);
                    holder.card.setScaleY(0.9f);
                }

                break;

            case ART:

                if(selectedPosition == position){
                    holder.container.setVisibility(View.VISIBLE);
                }
                else{
                    holder.container.setVisibility(View.GONE);
                }

                break;
        }

        Glide.with(context).load(items[position]).into(holder.image);

        // The position is captured when the row is bound, and a later bind replaces this listener
        // with one for the new position.
        holder.image.setOnClickListener(view -> {
            onItemClicked(position, view);
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }


    /**
     * Stores the position before notifying the listener, so a rebind triggered afterwards already
     * highlights the new item.
     */
    private void onItemClicked(int position, View view){

        selectedPosition = position;

        switch (mode){

            case SIZE:
                ((OptionListener) context).onSizeSelected(position);
                // Only SIZE and ART refresh the list, the two modes whose binding reads selectedPosition.
                notifyDataSetChanged();
                break;

            case ART:
                ((OptionListener) context).onArtSelected(position);
                notifyDataSetChanged();
                break;
            case STICKERS:

                ((OptionListener) context).onStickerSelected(position);
                break;

            case FRAMES:

                ((OptionListener) context).onFrameSelected(position);
                break;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder{

        private final ImageView image;
        private final CardView card;
        private final RelativeLayout container;

        OptionViewHolder(View view){
            super(view);
            this.image = view.findViewById(ResourceIds.optionImage);
            this.card = view.findViewById(ResourceIds.optionCard);
            this.container = view.findViewById(ResourceIds.selectedOverlay);

            // Card sides are fractions of the screen width. On a 1080-pixel-wide screen SIZE gets
            // 154 pixels, ART 180, STICKERS 360 and FRAMES 540.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            if(mode == EditMode.SIZE) {
                card.getLayoutParams().height = displayMetrics.widthPixels / 7;
                card.getLayoutParams().width = displayMetrics.widthPixels / 7;
                card.setRadius(5.0f);
            }

            if(mode == EditMode.STICKERS || mode == EditMode.FRAMES) {
                card.getLayoutParams().height = displayMetrics.widthPixels / 3;
                card.getLayoutParams().width = displayMetrics.widthPixels / 3;
            }

            if(mode == EditMode.ART) {
                card.getLayoutParams().height = displayMetrics.widthPixels / 6;
                card.getLayoutParams().width = displayMetrics.widthPixels / 6;
            }


            // This block runs after the STICKERS or FRAMES block, so FRAMES ends at half the width
            // instead of a third. Moving it earlier would leave frames at a third.
            if(mode == EditMode.FRAMES){
                card.getLayoutParams().height = displayMetrics.widthPixels / 2;
                card.getLayoutParams().width = displayMetrics.widthPixels / 2;
            }
        }
    }
}
