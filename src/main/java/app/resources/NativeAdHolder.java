/*
 * Wraps one list row whose root is a NativeAdView and registers the row's seven asset views with
 * it once, when the holder is made. Binding code later fills those views through getNativeAdView.
 */
package app.resources;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A list row holding a native ad view (layout native_ad_item) with its asset views set. */
public class NativeAdHolder extends RecyclerView.ViewHolder {

	private final NativeAdView adView;

	public NativeAdHolder(View view) {
		super(view);
		// The cast throws ClassCastException unless the inflated row's root view is a
		// NativeAdView.
		adView = (NativeAdView) view;
		adView.setHeadlineView(view.findViewById(R.id.adHeadline));
		adView.setBodyView(view.findViewById(R.id.adBody));
		adView.setCallToActionView(view.findViewById(R.id.adCallToAction));
		adView.setIconView(view.findViewById(R.id.adIcon));
		adView.setPriceView(view.findViewById(R.id.adPrice));
		adView.setStoreView(view.findViewById(R.id.adStore));
		adView.setStarRatingView(view.findViewById(R.id.adStars));
	}

	public NativeAdView getNativeAdView() {
		return adView;
	}
}
