/*
 * Shows the children of the editor's shared sticker container as a draggable layer list and
 * restacks the canvas when a row is moved. loadItems snapshots the children from topmost to bottom
 * into itemPairs, each tagged with its child index, and passes that list to a LayerListAdapter;
 * onCreateView must have run first because loadItems uses emptyView and the drag list. After a
 * drop, the list is walked from the last row to the first and each view is brought to the front,
 * so the first row ends up on top. The close button slides the editor's drawer away and shows the
 * bottom bar.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import util.IdViewPair;

public class BgSelectionFragment extends Fragment {
    private final ArrayList childViews = new ArrayList();
    /**
     * Row data for the drag list; the drag listener reads the new layer order from this list after
     * a drop.
     */
    private final ArrayList itemPairs = new ArrayList();
    private DragListView dragListView;

    private RelativeLayout emptyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
    }

    class BgDragListener extends DragListView.DragListListenerAdapter {

        // Restack the canvas views in the new list order.
        @Override
        public void onItemDragEnded(int itemPosition, int fromPosition) {
            // A row dropped back where it started changes nothing, so the restack is skipped.
            if (fromPosition != itemPosition) {
                // bringToFront moves a view to the top of its parent's drawing order, so going
                // from the last row up to row 0 leaves row 0 topmost. Example: rows A, B, C are
                // brought forward as C, then B, then A, giving A on top.
                for (int i = itemPairs.size() - 1; i >= 0; i--) {
                    ((IdViewPair) itemPairs.get(i)).view.bringToFront();
                }
                // Layout and redraw are requested so the container shows the new stacking order.
                CalligraphyMainActivity1.stickerContainer.requestLayout();
                CalligraphyMainActivity1.stickerContainer.postInvalidate();
            }
        }

        @Override
        public void onItemDragStarted(int whichList) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentLayout, container, false);
        this.dragListView = view.findViewById(ViewIds.dragList);
        this.dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        this.dragListView.setDragListListener(new BgDragListener());
        emptyView = view.findViewById(ViewIds.emptyLayout);
        view.findViewById(ViewIds.closeButton).setOnClickListener(new PanelCloseClickListener());
        return view;
    }

    static class PanelCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Acts only while the drawer is visible; a translation of minus its right edge slides
            // it fully off to the left over 200 ms.
            if (CalligraphyMainActivity1.drawerLayout.getVisibility() == View.VISIBLE) {
                CalligraphyMainActivity1.drawerLayout.animate().translationX(-CalligraphyMainActivity1.drawerLayout.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                // The 200 ms delay matches the slide, so the drawer is hidden and the bottom bar
                // shown only after the slide has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CalligraphyMainActivity1.drawerLayout.setVisibility(View.GONE);
                        CalligraphyMainActivity1.bottomLayout.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }
    }

    void loadItems() {
        // Both lists are cleared so each call rebuilds from the current canvas instead of
        // appending.
        childViews.clear();
        itemPairs.clear();
        // With no children the empty view is shown, and setupList still runs with an empty list.
        if (CalligraphyMainActivity1.stickerContainer.getChildCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Topmost view first.
            for (int i = CalligraphyMainActivity1.stickerContainer.getChildCount() - 1; i >= 0; i--) {

                // The id is the child's index at load time; with three children the rows get ids
                // 2, 1, 0, which getUniqueItemId returns to the drag list.
                itemPairs.add(new IdViewPair(Long.valueOf(i), CalligraphyMainActivity1.stickerContainer.getChildAt(i)));
                View view = CalligraphyMainActivity1.stickerContainer.getChildAt(i);
                childViews.add(view);
            }
        }
        setupList();
    }

    private void setupList() {
        this.dragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The false flag means rows start dragging from the handle view rather than on a long
        // press.
        this.dragListView.setAdapter(new LayerListAdapter(this.getActivity(), this.itemPairs, LayoutIds.itemLayout, ViewIds.dragHandle, false), true);
        this.dragListView.setCanDragHorizontally(false);
    }
}
