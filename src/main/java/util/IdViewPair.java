package util;

import android.view.View;

/** A view of the canvas with the id its row keeps in the layer list. */
public class IdViewPair {
    public final Long id;
    public final View view;

    public IdViewPair(Long id, View view) {
        this.id = id;
        this.view = view;
    }
}
