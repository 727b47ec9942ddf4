/*
 * Feeds a RecyclerView grid of saved images whose paths come from the static list
 * Creations.photoPaths, one square cell per path. The constructor stores the context, the click
 * listener, and the static resources and display metrics. The view holder reads those statics when
 * it sizes each cell, so an adapter must be built before any holder is created. Binding loads the
 * thumbnail with Glide, labels it with the file's last-modified month and time, and highlights it
 * when the base class reports the position as selected. Taps and long presses on a thumbnail go to
 * the listener with the holder's adapter position.
 */
package com.bramevia.name.photo.art.creation.photos.editor.creations;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import textLayout.PhotoAdapterBase;

public class CreationsAdapter extends PhotoAdapterBase {
    /**
     * Static so the nested holder can reach them; each new adapter overwrites them.
     */
    public static Resources resources;
    public static DisplayMetrics displayMetrics;
    CreationViewHolder.ItemClickListener listener;
    public Context context;

    @Override
    public int getItemCount() {
        return Creations.photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationViewHolder creationholder = (CreationViewHolder) holder;
        File imgFile = new File(Creations.photoPaths.get(position));

        Glide.with(context).load(imgFile).into(creationholder.thumbnail);

        File file = new File(
                Creations.photoPaths.get(position));

        Date lastModDate = new Date(file.lastModified());
        // The label holds only the abbreviated month and a 12-hour time: a file last modified at
        // 14:05 in March shows as "Mar 02:05 PM" in an English locale.
        String date = (String) DateFormat.format("MMM", lastModDate);

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String timeString = sdf.format(lastModDate);
        creationholder.label.setText(date + " " + timeString);

        boolean selected = isSelected(position);
        // Zero clears the background, so a recycled cell that was selected loses its highlight
        // when it is rebound to an unselected path.
        creationholder.container.setBackgroundResource(selected ? ResourceIds.selectedBackground : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.creationItem, parent, false);
        return new CreationViewHolder(view, listener);
    }

    public CreationsAdapter(CreationViewHolder.ItemClickListener clicklistener, Context ctx) {
        context = ctx;
        listener = clicklistener;
        displayMetrics = context.getResources().getDisplayMetrics();
        resources = context.getResources();
    }

    public static class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout container;
        ImageView thumbnail;
        TextView label;
        CreationViewHolder.ItemClickListener listener;

        CreationViewHolder(View itemView, CreationViewHolder.ItemClickListener listener) {
            super(itemView);
            thumbnail = itemView.findViewById(ResourceIds2.thumbnail);
            label = itemView.findViewById(ResourceIds2.itemLabel);
            container = itemView.findViewById(ResourceIds2.itemContainer);
            if (container != null) {
                // Ten dp in pixels, subtracted so two cells fit across the screen: at a width of
                // 1080 px and density 3 the margin is 30 px, so each cell is 1080/2 - 30 = 510 px
                // square.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = displayMetrics.widthPixels/2 - margin;
                params.height = displayMetrics.widthPixels/2 - margin;
                container.setLayoutParams(params);
            }
            this.listener = listener;
            thumbnail.setOnClickListener(this);
            thumbnail.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION, which is
            // filtered out here before the listener sees it.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                return listener.onItemLongClick(getAdapterPosition());
            }
            return false;
        }

        public interface ItemClickListener {
            void onItemClick(int i);

            boolean onItemLongClick(int i);
        }
    }
}
