/*
 * Binds an array of drawable resource ids into RecyclerView cells that are sized from the screen
 * width, and adjusts the inner card or image size by the editor action passed in. The constructor
 * reads display metrics once from the hosting Activity, so the context has to be an Activity. Each
 * bind loads the image with Glide and wires a click handler. A click reports the position to the
 * optional listener, stores it as the selection and rebinds every row, so the border shows only on
 * the selected cell.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.resources.LayoutIds;
import app.resources.ResourceIds2;

public class EditModeAdapter extends RecyclerView.Adapter<EditModeAdapter.EditModeViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Drawable ids, one per row. Its length is the item count. The constructor stores the caller's
     * array reference.
     */
    int[] resourceIds = new int[]{};
    private final Context context;
    private EditModeClickListener listener;
    private final TextConstants.EditorAction mode;
    private final DisplayMetrics metrics;
    /**
     * Index of the highlighted row, or -1 for none. In CHANGE_MASK mode the first bind turns -1
     * into 0.
     */
    private int selectedPosition = -1;
    public EditModeAdapter(Context context, int[] resourceIds, TextConstants.EditorAction mode, int selectPos) {
        this.inflater = LayoutInflater.from(context);
        this.resourceIds = resourceIds;
        this.context = context;
        this.mode = mode;
        this.selectedPosition = selectPos;
        // The metrics are filled once here. The cast below throws ClassCastException if the
        // context is not an Activity.
        this.metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    }

    @Override
    public EditModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.text_edit_mode_item, parent, false);
        return new EditModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditModeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(EditModeViewHolder holder, final int item){
        final int resId = this.resourceIds[item];

        // Container and border are squares a quarter of the screen width on each side, e.g. 270 x
        // 270 px on a 1080 px wide screen.
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels / 4, this.metrics.widthPixels / 4));
        holder.selectedBorder.setLayoutParams(new RelativeLayout.LayoutParams(this.metrics.widthPixels / 4, this.metrics.widthPixels / 4));

        // FRAME_CROP and FONT_SELECTION give the card half the width (540 x 540 at 1080 px).
        // CHANGE_BG gives the image and border half the width with zero margins. CHANGE_FONT gives
        // a 270 x 135 card. Any other mode keeps the layout's own card size.
        if (this.mode == TextConstants.EditorAction.FRAME_CROP) {
            holder.card.setLayoutParams(new RelativeLayout.LayoutParams(this.metrics.widthPixels / 2, this.metrics.widthPixels / 2));
        } else if (this.mode == TextConstants.EditorAction.CHANGE_BG) {
            FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(this.metrics.widthPixels / 2, this.metrics.widthPixels / 2);
            layoutParams.setMargins(0,0,0,0);
            holder.image.setLayoutParams(layoutParams);
            holder.selectedBorder.setLayoutParams(layoutParams);
        } else if (this.mode == TextConstants.EditorAction.FONT_SELECTION) {
            holder.card.setLayoutParams(new RelativeLayout.LayoutParams(this.metrics.widthPixels / 2, this.metrics.widthPixels / 2));
        } else if (this.mode == TextConstants.EditorAction.CHANGE_FONT) {
            holder.card.setLayoutParams(new RelativeLayout.LayoutParams(this.metrics.widthPixels / 4, this.metrics.widthPixels / 8));
        }
        // Glide loads the id into the image view, replacing whatever a recycled holder showed
        // before.
        Glide.with(this.context).load(this.resourceIds[item]).into(holder.image);
        // The position is captured at bind time. Because a click rebinds every row, the captured
        // values are refreshed after each selection.
        holder.image.setOnClickListener(v -> selectItem(item, v));


        // With no selection in CHANGE_MASK mode, the first item is selected, so its border appears
        // by default.
        if (this.mode == TextConstants.EditorAction.CHANGE_MASK && selectedPosition == -1) {
            selectedPosition = 0;
        }
        // INVISIBLE rather than GONE keeps the border's space, so the cell size does not change
        // with selection.
        holder.selectedBorder.setVisibility(this.selectedPosition == item ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.resourceIds.length;
    }

    /**
     * Looks up the item views by id once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class EditModeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CardView card;
        LinearLayout container;
        ImageView selectedBorder;

        public EditModeViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ResourceIds2.item_image);
            this.selectedBorder = itemView.findViewById(ResourceIds2.item_selected_border);
            this.card = itemView.findViewById(ResourceIds2.item_card);
            this.container = itemView.findViewById(ResourceIds2.item_container);
        }
    }

    /**
     * The listener runs before the selection changes, so during the callback the adapter still
     * holds the previous selected position. Then the whole list is redrawn to move the border.
     */
    private void selectItem(int position, View view){
        if (this.listener != null) {
            this.listener.onEditModeClick(view, position);
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    public void setListener(EditModeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped image view and its adapter position.
     */
    public interface EditModeClickListener {
        void onEditModeClick(View view, int position);
    }
}
