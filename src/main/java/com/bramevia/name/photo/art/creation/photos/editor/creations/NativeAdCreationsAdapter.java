/*
 * Feeds the same saved-image grid as CreationsAdapter, with native ads mixed in. The static list
 * items holds one entry per row: NativeAd objects for ads and anything else for images. The static
 * list positions maps each row to its index in Creations.photoPaths. Each new adapter replaces
 * both lists, and the view holders' click handlers read them. Ad rows inflate the native ad layout
 * and are filled by bindNativeAd. Image rows are bound like CreationsAdapter's, but selection and
 * click callbacks use the photo index rather than the row index.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import textLayout.PhotoAdapterBase;

public class NativeAdCreationsAdapter extends PhotoAdapterBase {
    public static Resources resources;
    public static DisplayMetrics displayMetrics;
    CreationViewHolder.MixedItemCallback listener;
    public Context context;
    /**
     * Must line up with items, since positions.get(row) is read for every image row. For items
     * [photo, photo, ad, photo] and positions [0, 1, x, 2], row 3 shows photoPaths.get(2) and the
     * ad row's entry is never read.
     */
    public static List items;
    public static List positions;

    /**
     * Headline, body and call-to-action are always filled. Icon, price, store and rating are
     * hidden as INVISIBLE when absent, which keeps their space in the layout. setNativeAd comes
     * last, after every asset view is populated.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // A null items list yields no rows, so RecyclerView never asks for a view type or a
        // binding.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a NativeAd and 0 any other entry; onCreateViewHolder and onBindViewHolder
        // switch on these same values.
        return items.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            // The row index is translated before photoPaths is touched, since ad rows shift the
            // images down the list.
            int photoPosition = (Integer) positions.get(position);

            CreationViewHolder creationholder = (CreationViewHolder) holder;
            File imgFile = new File(Creations.photoPaths.get(photoPosition));

            Glide.with(context).load(imgFile).into(creationholder.thumbnail);

            File file = new File(Creations.photoPaths.get(photoPosition));

            Date lastModDate = new Date(file.lastModified());
            String date = (String) DateFormat.format("MMM", lastModDate);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String timeString = sdf.format(lastModDate);
            creationholder.label.setText(date + " " + timeString);

            // Selection is looked up by photo index, not row index, so an ad above an image does
            // not shift its highlight.
            boolean selected = isSelected(photoPosition);
            creationholder.container.setBackgroundResource(selected ? ResourceIds.selectedBackground : 0);
        } else {
            bindNativeAd((NativeAd) items.get(position), ((NativeAdHolder) holder).getNativeAdView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.creationItem, parent, false);
            return new CreationViewHolder(view, listener);
        }

        // Only type 1 reaches here; NativeAdHolder supplies the NativeAdView that bindNativeAd
        // fills.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItem, parent, false);
        return new NativeAdHolder(view);
    }

    /**
     * Overwrites the static lists and metrics shared by every instance, so building a second
     * adapter changes what the first one and its holders read.
     */
    public NativeAdCreationsAdapter(CreationViewHolder.MixedItemCallback clicklistener, Context context, List<Object> items, List<Integer> positions) {
        this.context = context;
        listener = clicklistener;
        NativeAdCreationsAdapter.items = items;
        displayMetrics = this.context.getResources().getDisplayMetrics();
        NativeAdCreationsAdapter.positions = positions;
        resources = this.context.getResources();
    }

    public static class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout container;
        ImageView thumbnail;
        CreationViewHolder.MixedItemCallback listener;
        TextView label;

        CreationViewHolder(View itemView, CreationViewHolder.MixedItemCallback listener) {
            super(itemView);
            thumbnail = itemView.findViewById(ResourceIds2.thumbnail);
            container = itemView.findViewById(ResourceIds2.itemContainer);
            label = itemView.findViewById(ResourceIds2.itemLabel);
            if (container != null) {
                // Same sizing as CreationsAdapter: a ten dp margin, so at a width of 1080 px and
                // density 3 each cell is 510 px square.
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
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The listener receives the photo index from positions, not the adapter row.
                listener.onItemClick((Integer) NativeAdCreationsAdapter.positions.get(getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                return listener.onItemLongClick((Integer) NativeAdCreationsAdapter.positions.get(getAdapterPosition()));
            }
            return false;
        }

        public interface MixedItemCallback {
            void onItemClick(int i);

            boolean onItemLongClick(int i);
        }
    }
}
