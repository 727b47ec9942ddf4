/*
 * Builds each cell in code as a square FrameLayout holding the style image and a small white dot,
 * and keeps the chosen index in selected. Binding shows the dot only under the chosen cell, and
 * only when the style is DOTS. A tap on another cell moves the choice, rebinds both cells, and
 * reports first the old and then the new position to the listener. A tap on the chosen cell only
 * reports that position.
 */
package watermark;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of stamp styles, one image each; a tap chooses one and tells the listener. The chosen
 * style is marked as the WatermarkStyle says.
 */
public class WatermarkSticker extends RecyclerView.Adapter<WatermarkSticker.StyleHolder> {

    /** The chosen style changes: the old one is left, the new one chosen; or the chosen one is tapped again. */
    public interface WatermarkTouchListener {
        void onStrokeWidthChanged(int position);

        void onColorSelected(int position);

        void onSizeChanged(int position);

        default void onPanelBack() {
        }
    }

    private final WatermarkTouchListener listener;
    private final int[] images;
    private final WatermarkStyle style;
    private int selected;

    public WatermarkSticker(WatermarkTouchListener listener, int[] images, WatermarkStyle style, int selected) {
        this.listener = listener;
        this.images = images;
        this.style = style;
        this.selected = selected;
    }

    /**
     * Depends on the child order set in onCreateViewHolder: image first, dot second.
     */
    static class StyleHolder extends RecyclerView.ViewHolder {
        final ImageView image, mark;

        StyleHolder(FrameLayout view) {
            super(view);
            image = (ImageView) view.getChildAt(0);
            mark = (ImageView) view.getChildAt(1);
        }
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: at density 2 a cell is 112px square and the dot 14px.
        int size = Math.round(56 * parent.getResources().getDisplayMetrics().density), dot = size / 8;
        FrameLayout item = new FrameLayout(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        // Bottom padding of two dot heights leaves room for the dot below the image.
        image.setPadding(dot * 2, dot, dot * 2, dot * 2);
        item.addView(image, new FrameLayout.LayoutParams(size, size));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        ImageView mark = new ImageView(parent.getContext());
        mark.setImageDrawable(circle);
        item.addView(mark, new FrameLayout.LayoutParams(dot, dot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return new StyleHolder(item);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        holder.image.setImageResource(images[position]);
        holder.mark.setVisibility(style == WatermarkStyle.DOTS && position == selected ? ImageView.VISIBLE : ImageView.INVISIBLE);
        // The position is read at tap time, not at bind time, so the right index is used after
        // items shift.
        holder.itemView.setOnClickListener(view -> choose(holder.getAdapterPosition()));
    }

    private void choose(int position) {
        if (position == selected) {
            listener.onSizeChanged(position);
            return;
        }
        int old = selected;
        selected = position;
        // Both cells are rebound so the dot moves from the old cell to the new one.
        notifyItemChanged(old);
        notifyItemChanged(position);
        listener.onStrokeWidthChanged(old);
        listener.onColorSelected(position);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
