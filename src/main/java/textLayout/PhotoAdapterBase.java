package textLayout;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

/** A photo grid adapter that keeps which photo positions are selected. */
public abstract class PhotoAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }
}
