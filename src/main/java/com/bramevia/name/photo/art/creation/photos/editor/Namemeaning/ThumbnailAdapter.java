/*
 * Binds a row of image thumbnails loaded through Glide and frames the one tapped last. The caller
 * supplies drawable ids and an optional ThumbClickListener. A tap reports the position, stores it
 * in selectedPosition and rebinds all items. Each bind then picks the selected or unselected frame
 * and card colour from that field.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    private LayoutInflater inflater;
    int[] imageIds = {};
    private ThumbClickListener clickListener;
    /**
     * Not initialised, so it starts at 0 and the first thumbnail is drawn as selected before any
     * tap.
     */
    int selectedPosition;
    private Context context;

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.thumbnailItem, parent, false);
        ThumbHolder holder = new ThumbHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, final int position) {
        bindThumbnail(holder, position);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public void setClickListener(ThumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ThumbnailAdapter(Context context, int[] resIds) {
        this.inflater = LayoutInflater.from(context);
        this.imageIds = resIds;
        this.context = context;
    }

    public void bindThumbnail(ThumbHolder holder, final int position) {
        int id = imageIds[position];

        // Glide loads the resource into the thumb view asynchronously, so the frame and card
        // colour below may be applied before the image appears.
        Glide.with(context).load(imageIds[position]).into(holder.thumb);

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onThumbClick(v, position);
                selectedPosition = position;
                // The previous position is not kept, so rebinding the whole data set is what
                // clears the frame on the thumbnail that was selected before.
                notifyDataSetChanged();
            }
        });

        // Both branches set the frame and the card colour, so a recycled holder never carries the
        // highlight from another position.
        if (selectedPosition == position) {
            holder.background.setBackgroundDrawable(context.getResources().getDrawable(ResourceIds.selectedFrame));
            holder.card.setBackgroundColor(context.getResources().getColor(ColorRes.selectedCard));
        } else {
            holder.background.setBackgroundDrawable(context.getResources().getDrawable(ResourceIds.unselectedFrame));
            // This hides the card colour.
            holder.card.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ImageView background;
        CardView card;

        public ThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(ViewIds.thumbImage);
            background = (ImageView) itemView.findViewById(ViewIds.thumbBackground);
            card = (CardView)itemView.findViewById(ViewIds.thumbCard);
        }
    }

    public interface ThumbClickListener {
        public void onThumbClick(View view, int position);
    }
}
