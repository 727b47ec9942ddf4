/*
 * Lists drawable resources as image rows and marks the tapped row with a check mark. A click
 * reports the position to the optional listener, records the previous and new selection, then
 * redraws every row. bindItem shows the check only on the selected row. When the static
 * MyFinalPhotoTextActivity.spareIndex equals 88, that bind hides the check instead and resets the
 * field to 0.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds2;

public class ResourceImageAdapter extends RecyclerView.Adapter<ResourceImageAdapter.ResourceViewHolder> {

    private final LayoutInflater inflater;
    int[] resourceIds = new int[]{};
    private final Context context;
    private ItemClickListener listener;
    /**
     * -1 means no row is checked. The constructor never sets a starting selection.
     */
    private int selectedPosition = -1;
    /**
     * Selection replaced by the latest click. It stays -1 until a second click.
     */
    private int previousPosition = -1;
    public ResourceImageAdapter(Context context, int[] resourceIds) {
        this.inflater = LayoutInflater.from(context);
        this.resourceIds = resourceIds;
        this.context = context;
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.resource_list_item, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public void bindItem(ResourceViewHolder holder, final int position){
        final int resId = resourceIds[position];
        holder.image.setImageResource(resId);
        holder.image.setOnClickListener(v -> selectItem(position, v));
        // Rows that are not selected, and every row while nothing is selected, hide the check with
        // GONE, which frees its space.
        if (selectedPosition == -1 || selectedPosition != position){
            holder.checkMark.setVisibility(View.GONE);
        }else{
            // spareIndex is reset to 0 on the first matching bind, so the check is hidden for that
            // one bind only. Later binds of the selected row show it again.
            if(MyFinalPhotoTextActivity.spareIndex==88){
                holder.checkMark.setVisibility(View.GONE);
                MyFinalPhotoTextActivity.spareIndex =0;
            }else{
                holder.checkMark.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return this.resourceIds.length;
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageButton checkMark;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ResourceIds2.resource_image);
            this.checkMark = itemView.findViewById(ResourceIds2.resource_check);
        }
    }
    /**
     * The listener runs first. Then the old selection moves to previousPosition, and a full rebind
     * moves the check mark.
     */
    private void selectItem(int position, View view){
        if (this.listener != null) {
            this.listener.onItemClick(view, position);
        }
        previousPosition = selectedPosition;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped image view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
