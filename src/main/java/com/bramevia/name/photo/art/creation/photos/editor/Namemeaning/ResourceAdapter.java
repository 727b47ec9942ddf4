/*
 * Shows drawable resources as square images, each with an overlay button that is visible only on
 * the item the user tapped last. The caller passes resource ids to the constructor and may
 * register a ResourceClickListener. A tap tells the listener first, then records the new selection
 * and rebinds every item so the button moves. A static flag on NameMeaningPage can suppress the
 * button once for the selected item.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceHolder> {

    private final DisplayMetrics metrics;
    private LayoutInflater inflater;
    int[] imageIds = {};
    private ResourceClickListener clickListener;
    private Context context;
    /**
     * -1 means nothing is selected yet, so every button starts hidden; it becomes a real index
     * after the first tap.
     */
    private int selectedIndex = -1;
    private int previousIndex = -1;

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.resourceItem, parent, false);
        ResourceHolder holder = new ResourceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ResourceHolder holder, final int position) {
        bindImage(holder, position);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public void setClickListener(ResourceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ResourceAdapter(Context context, int[] ids) {
        this.inflater = LayoutInflater.from(context);
        this.imageIds = ids;
        this.context = context;

        metrics = context.getResources().getDisplayMetrics();
    }


    /**
     * Runs for each visible item, including the rebinds that notifyDataSetChanged triggers after a
     * tap, so the click handler is replaced and the button state is recomputed from selectedIndex
     * every time.
     */
    public void bindImage(ResourceHolder holder, final int position) {
        int id = imageIds[position];
        holder.image.setImageResource(id);

        holder.image.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onResourceClick(v, position);
                previousIndex = selectedIndex;
                selectedIndex = position;
                notifyDataSetChanged();
            }});

        // Only the item whose position equals selectedIndex can show its button; every other item
        // is forced to GONE, so a recycled holder does not keep an old button visible.
        if (selectedIndex != -1) {
            if (selectedIndex == position)
                // 88 hides the button once and resets the page flag
                if(NameMeaningPage.selectedIndex == 88) {
                    holder.button.setVisibility(View.GONE);
                    NameMeaningPage.selectedIndex = 0;
                }
                else
                    holder.button.setVisibility(View.VISIBLE);
            else
                holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.GONE);
        }
    }

    public class ResourceHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageButton button;

        public ResourceHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(ViewIds.resourceImage);
            button = (ImageButton) itemView.findViewById(ViewIds.resourceButton);
            // Each image is a square one eighth of the screen width, e.g. 1080 px gives 135 x 135
            // px. The size is set once when the holder is created, not on each bind.
            image.getLayoutParams().width = metrics.widthPixels / 8;
            image.getLayoutParams().height = metrics.widthPixels / 8;
        }
    }

    public interface ResourceClickListener {
        public void onResourceClick(View view, int position);
    }
}
