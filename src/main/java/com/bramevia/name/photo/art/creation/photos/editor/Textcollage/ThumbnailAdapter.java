/*
 * Shows a list of thumbnails loaded with Glide from the paths of tempPath.ResourceItem entries,
 * and draws a border around the selected one. The starting selection comes from the constructor.
 * Each click forwards the view and position to the optional listener, stores the new selection and
 * rebinds all rows. Cell size comes from display metrics read once in the constructor, so the
 * context has to be an Activity.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.LayoutIds;
import app.resources.ResourceIds2;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private ThumbnailClickListener listener;
    /**
     * Index of the bordered thumbnail. No range check is made, so a value outside the list simply
     * highlights nothing.
     */
    private int selectedPosition ;
    /**
     * Untyped list. Each element has to be a tempPath.ResourceItem, or the cast in bindItem throws
     * ClassCastException.
     */
    private final ArrayList items;
    private final DisplayMetrics metrics;

    public ThumbnailAdapter(Context context, ArrayList list, int initializePos) {
        this.items = list;
        this.selectedPosition = initializePos;
        this.context = context;
        // The system inflater service gives the same inflater that LayoutInflater.from would
        // return.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.thumbnail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ThumbnailViewHolder holder, final int item){
        // Cells are a fifth of the screen width wide and a sixth tall, e.g. 216 x 180 px on a 1080
        // px wide screen. The border gets the same size so that it covers the image.
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels / 5, this.metrics.widthPixels / 6));
        holder.selectedBorder.setLayoutParams(new RelativeLayout.LayoutParams(this.metrics.widthPixels / 5, this.metrics.widthPixels / 6));
        // Glide loads from the item's path and replaces whatever a recycled holder showed.
        Glide.with(this.context).load(((tempPath.ResourceItem) this.items.get(item)).getPath()).into(holder.image);
        // The captured position stays valid because every click triggers a full rebind.
        holder.image.setOnClickListener(v -> selectItem(item, v));
        // INVISIBLE keeps the border's space, so the layout does not shift when the selection
        // moves.
        holder.selectedBorder.setVisibility(this.selectedPosition == item ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView image;
        ImageView selectedBorder;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ResourceIds2.item_image);
            this.selectedBorder = itemView.findViewById(ResourceIds2.item_selected_border);
            this.container = itemView.findViewById(ResourceIds2.item_container);
        }
    }

    /**
     * The listener sees the old selectedPosition, because the field is updated only after the
     * callback. notifyDataSetChanged then redraws every border.
     */
    private void selectItem(int position, View view){
        if (this.listener != null) {
            this.listener.onItemClick(view, position);
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    public void setListener(ThumbnailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped image view and its adapter position.
     */
    public interface ThumbnailClickListener {
        void onItemClick(View view, int position);
    }
}
