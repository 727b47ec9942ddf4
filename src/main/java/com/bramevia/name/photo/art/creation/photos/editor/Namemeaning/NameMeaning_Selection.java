/*
 * Shows a two-column grid of background photos listed in a JSON file in app storage, and opens a
 * name-entry dialog when a photo is tapped. onCreate sets the storage paths and lists the
 * already-saved files. It then calls loadPhotosAsync, which parses the JSON on a worker thread and
 * posts setupRecycler back to the main thread. setupRecycler chooses PhotoAdapter, which places
 * native ads between photos, or FallbackAdapter, which shows photos only. Tapping a photo either
 * reuses a saved file or downloads and saves it, adds one to a Firebase download counter, and
 * opens the dialog. The dialog forwards the entered name to NameMeaningPage.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.ImageResIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.StyleResIds;

import org.json.JSONArray;
import org.json.JSONObject;

public class NameMeaning_Selection extends AppCompatActivity {
    /**
     * Set in onCreate before any use; both saveBitmap and scanDownloads read it, so it must not be
     * used while still null.
     */
    public static String downloadDir = null;

    /**
     * PhotoAdapter lists get an ad slot at every index divisible by this value while they are
     * filled; after the leading slot is removed, an ad lands at positions 6, 13, 20 and so on.
     */
    public static int adInterval = 7;
    /**
     * Number of preloaded native ads, copied in setupRecycler; it bounds the random pick in
     * fillWithRandomImages, which only runs when it is above zero.
     */
    public int bgCount = 0;
    /**
     * Read by both span lookups, so it must be assigned before the lookup is attached; it stays
     * null when FallbackAdapter is chosen.
     */
    PhotoAdapter photoAdapter;

    /**
     * savedNames and savedPaths are parallel lists rebuilt by scanDownloads: index i in both
     * refers to the same saved file, with the name cut at its first dot.
     */
    ArrayList savedNames;
    ArrayList savedPaths;
    /**
     * ArtItem entries parsed from JSON; loadJsonList replaces this list on a worker thread before
     * setupRecycler runs on the main thread.
     */
    ArrayList photos = new ArrayList();
    MyApplication app = MyApplication.getInstance();
    /**
     * Holds Integer placeholders for photos and NativeAd objects for ad slots; itemIds keeps, at
     * the same index, the photos index of each entry (0 for ads).
     */
    private final List items = new ArrayList();
    private final List itemIds = new ArrayList();
    private JSONObject jsonRoot;
    /**
     * Written by downloadBitmap on an io thread and read in downloadPhoto's onComplete on the main
     * thread; null means the fetch or decode failed.
     */
    private Bitmap downloadedBitmap;
    /**
     * Points at the field of the most recently shown dialog; hideKeyboard reads its window token,
     * so a dialog must have been shown first.
     */
    private EditText nameInput;

    /**
     * Media scan callback; the result is ignored.
     */
    private static void onScanCompleted(String path, Uri uri) {
    }

    /**
     * Back cancels only once, on release, and not
     * after a cancelled press. Other keys return false, so they reach the dialog's views.
     */
    private static boolean onDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
            dialogInterface.cancel();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismiss listener that does nothing.
     */
    private static void onDialogDismissed(DialogInterface dialogInterface) {
    }

    /**
     * nameInput still belongs to this dialog, so hideKeyboard can get its window token after the
     * dismiss.
     */
    private void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
        hideKeyboard();
    }


    /**
     * Binds the mixed items list: ad entries get a native ad view, and photo entries are mapped
     * through itemIds to the photos list.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * These values are the view types the span lookups map: CONTENT_TYPE to one column and
         * AD_TYPE to two.
         */
        private final static int AD_TYPE = 1;
        private final static int CONTENT_TYPE = 0;
        private final List items;

        private final List itemIds;

        /**
         * Each child of the "likes" node is keyed by photo id and holds a "totaldownloads" count.
         */
        private final com.google.firebase.database.DatabaseReference likesRef;
        DisplayMetrics metrics;

        private final Context context;

        /**
         * position is an index into photos, not an adapter position. A photo whose id matches a
         * saved file name opens the dialog with that file; otherwise it is downloaded when online,
         * and a no-internet toast is shown when offline. The empty-list branch and the not-found
         * branch behave the same.
         */
        private void onItemClick(int position, final PhotoViewHolder holder, final View v) {
            try {
                final ArtItem pb = (ArtItem) photos.get(position);
                if (savedNames.size() > 0) {
                    if (savedNames.contains(pb.getId())) {
                        // Finds the first matching index so the path can be read from the parallel
                        // savedPaths list.
                        for (int i = 0; i < savedNames.size(); i++) {
                            if (savedNames.get(i).equals(pb.getId())) {
                                String savedPath = (String) savedPaths.get(i);

                                // The bundle carries the photos index and file path through
                                // showPreviewDialog and onSaveClicked to NameMeaningPage.
                                Bundle passBundle = new Bundle();
                                passBundle.putInt("position", position);
                                passBundle.putString("path", savedPath);

                                showPreviewDialog(passBundle);
                                break;
                            }
                        }
                    } else {
                        if (isOnline()) {
                            downloadPhoto(pb.getUrl(), pb.getId(), position, holder.countText, holder.labelText);
                        } else {
                            Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (isOnline()) {
                        downloadPhoto(pb.getUrl(), pb.getId(), position, holder.countText, holder.labelText);
                    } else {
                        Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills the headline, body and button text, then each optional asset. A missing icon,
         * price, store or rating is made INVISIBLE, which keeps its space in the layout.
         * setNativeAd then registers the ad with the filled view.
         */
        private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
        }

        @Override
        public int getItemCount() {

            // Null check so an adapter without a list reports no rows.
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only NativeAd entries are ads; the Integer placeholders are all content.
            return items.get(position) instanceof NativeAd ? AD_TYPE : CONTENT_TYPE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Photo cells read their photos index from itemIds; with ads at 6 and 13, adapter
            // position 7 gives itemIds 6, so photos.get(6) is shown.
            if (getItemViewType(position) != AD_TYPE) {
                int td = (int) itemIds.get(position);
                final PhotoViewHolder photoVH = (PhotoViewHolder) holder;
                final ArtItem pItem = (ArtItem) photos.get(td);

                // The placeholder request is the Glide thumbnail, so it shows until the real
                // thumbnail loads.
                com.bumptech.glide.Glide.with(getApplicationContext()).load(pItem.thumbnail)
                        .thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(ImageResIds.placeholder))
                        .into(photoVH.imageView);

                // The tag records which photo this cell is bound to, for the check in
                // onDataChange.
                photoVH.countText.setTag(pItem.getId());
                // A single read of the current count; later changes do not update the cell.
                likesRef.child(pItem.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                        // A recycled cell now shows another photo, so this result is dropped.
                        if (!pItem.getId().equals(photoVH.countText.getTag())) {
                            return;
                        }
                        try {
                            long count = 0;
                            if (dataSnapshot.exists()) {
                                // The stored value is read as a Long; a missing node leaves the
                                // count at 0.
                                count = dataSnapshot.getValue(Long.class);
                            }
                            String countStr = formatCount(count);

                            // Zero shows "0" with the plural label; one is singular;
                            // anything higher is plural.
                            if (count != 0) {
                                if (count == 1) {
                                    photoVH.labelText.setText(" Download");
                                } else {
                                    photoVH.labelText.setText(" Downloads");
                                }
                                photoVH.countText.setText(countStr);
                            } else {
                                photoVH.labelText.setText(" Downloads");
                                photoVH.countText.setText("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // The listener captures td, so onItemClick receives the photos index rather than
                // the adapter position.
                photoVH.imageView.setOnClickListener(v -> onItemClick(td, photoVH, v));
            } else {
                // onCreateViewHolder builds a NativeAdHolder for AD_TYPE, so this cast matches the
                // view type.
                bindNativeAd((NativeAd) items.get(position), ((NativeAdHolder) holder).getNativeAdView());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Picks the layout by view type: the photo card for content and the native ad layout
            // for ads.
            if (viewType != AD_TYPE) {

                View viewItem = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photoItem, parent, false);
                return new PhotoViewHolder(viewItem);
            } else {
                View viewItem = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.nativeAdItem, parent, false);
                return new NativeAdHolder(viewItem);
            }
        }

        public PhotoAdapter(Context context, List items, List itemIds) {
            this.context = context;
            this.items = items;
            this.itemIds = itemIds;
            // The screen metrics are kept so each view holder can size its card.
            metrics = context.getResources().getDisplayMetrics();
            likesRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("likes");
        }


        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private final TextView countText;
            private final TextView labelText;
            private final CardView cardView;
            private final ImageView imageView;

            PhotoViewHolder(View itemView) {
                super(itemView);
                countText = itemView.findViewById(ResourceIds2.countText);
                labelText = itemView.findViewById(ResourceIds2.labelText);
                cardView = itemView.findViewById(ResourceIds2.cardView);
                imageView = itemView.findViewById(ResourceIds2.imageView);

                try {
                    // Width is half the screen and height is the width divided by 1.2; on a 1080
                    // px wide screen the card is 540 x 900 px.
                    cardView.getLayoutParams().width = metrics.widthPixels / 2;
                    cardView.getLayoutParams().height = (int) (metrics.widthPixels / 1.2f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plain grid with no ads: adapter positions are photos indices directly, so no itemIds mapping
     * is needed.
     */
    public class FallbackAdapter extends RecyclerView.Adapter {

        private final Context context;

        private final LayoutInflater inflater;

        private final com.google.firebase.database.DatabaseReference likesRef;
        DisplayMetrics metrics;

        /**
         * Same tap handling as PhotoAdapter.onItemClick, but without the surrounding try.
         */
        private void onItemClick(int position, final FallbackViewHolder holder, final View v) {
            final ArtItem pb = (ArtItem) photos.get(position);
            if (savedNames.size() > 0) {
                if (savedNames.contains(pb.getId())) {
                    for (int i = 0; i < savedNames.size(); i++) {
                        if (savedNames.get(i).equals(pb.getId())) {
                            String savedPath = (String) savedPaths.get(i);

                            Bundle passBundle = new Bundle();
                            passBundle.putInt("position", position);
                            passBundle.putString("path", savedPath);

                            showPreviewDialog(passBundle);
                            break;
                        }
                    }
                } else {
                    if (isOnline()) {
                        downloadPhoto(pb.getUrl(), pb.getId(), position, holder.countText, holder.labelText);
                    } else {
                        Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (isOnline()) {
                    downloadPhoto(pb.getUrl(), pb.getId(), position, holder.countText, holder.labelText);
                } else {
                    Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Null check so a missing photos list shows no rows.
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        public FallbackAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            metrics = context.getResources().getDisplayMetrics();
            likesRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindView((FallbackViewHolder) holder, position);
        }

        /**
         * Loads the thumbnail with a placeholder, tags the count view with the photo id, and reads
         * the download count once. The click listener captures position, which here equals the
         * photos index.
         */
        public void bindView(final FallbackViewHolder holder, final int position) {

            final ArtItem pb = (ArtItem) photos.get(position);
            com.bumptech.glide.Glide.with(getApplicationContext()).load(pb.thumbnail)
                    .thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(ImageResIds.placeholder))
                    .into(holder.imageView);

            // The tag lets the count callback recognise whether the cell still shows this photo.
            holder.countText.setTag(pb.getId());
            likesRef.child(pb.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // A recycled cell now shows another photo, so this result is dropped.
                    if (!pb.getId().equals(holder.countText.getTag())) {
                        return;
                    }
                    long count = 0;
                    // A missing node leaves the count at 0, which is shown as "0".
                    if (dataSnapshot.exists()) {
                        count = dataSnapshot.getValue(Long.class);
                    }
                    String countStr = formatCount(count);

                    if (count != 0) {
                        if (count == 1) {
                            holder.labelText.setText(" Download");
                        } else {
                            holder.labelText.setText(" Downloads");
                        }
                        holder.countText.setText(countStr);
                    } else {
                        holder.labelText.setText(" Downloads");
                        holder.countText.setText("0");
                    }
                }
            });

            holder.imageView.setOnClickListener(v -> onItemClick(position, holder, v));
        }

        @Override
        public FallbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(LayoutIds.photoItem, null);
            return new FallbackViewHolder(v);
        }

        class FallbackViewHolder extends RecyclerView.ViewHolder {

            private final TextView countText;
            private final TextView labelText;
            private final CardView cardView;
            private final ImageView imageView;

            FallbackViewHolder(View itemView) {
                super(itemView);
                countText = itemView.findViewById(ResourceIds2.countText);
                labelText = itemView.findViewById(ResourceIds2.labelText);
                cardView = itemView.findViewById(ResourceIds2.cardView);
                imageView = itemView.findViewById(ResourceIds2.imageView);

                try {
                    cardView.getLayoutParams().width = metrics.widthPixels / 2;
                    cardView.getLayoutParams().height = (int) (metrics.widthPixels / 1.2f);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds items and itemIds for PhotoAdapter. Both lists start as 0..length-1. The loop walks
     * the growing list and inserts an ad at every index divisible by adInterval, then removes the
     * leading ad. For length 7 this gives [ad,0..5,ad,6] and then [0..5,ad,6]. With length 0 the
     * remove throws, the exception is caught, and both lists stay empty.
     */
    private void fillWithRandomImages(final int length) {
        try {
            for (int i = 0; i < length; i++) {
                items.add(i);
                itemIds.add(i, i);
            }

            Random mRandom = new Random();

            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    // Each slot takes a random preloaded ad, so the same ad can appear in several
                    // slots; bgCount must be above zero.
                    items.add(i, SplashScreenActivity.nativeAds.get(mRandom.nextInt(bgCount)));
                    itemIds.add(i, 0);
                }
            }
            // Drops the ad inserted at index 0, so the grid starts with a photo.
            items.remove(0);
            itemIds.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same layout as fillWithRandomImages, but every ad slot holds the single default native ad.
     */
    private void fillWithDefaultImage(final int length) {
        try {
            for (int i = 0; i < length; i++) {
                items.add(i);
                itemIds.add(i, i);
            }

            Random mRandom = new Random();

            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    items.add(i, SplashScreenActivity.defaultNativeAd);
                    itemIds.add(i, 0);
                }
            }
            items.remove(0);
            itemIds.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the background scheduler. A failed fetch or decode leaves downloadedBitmap null
     * instead of signalling an error.
     */
    private void downloadBitmap(final String urlStr, final ObservableEmitter<Object> emitter) {
        // Reset first so a failed download cannot leave an earlier bitmap to be saved under this
        // name.
        downloadedBitmap = null;

        try {
            URL url = new URL(urlStr);
            // try-with-resources closes the stream whether or not decoding succeeds.
            try (InputStream in = url.openStream()) {
                downloadedBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Always completes and never emits an item, so the observer's onComplete handles both
        // outcomes by checking downloadedBitmap.
        emitter.onComplete();
    }

    /**
     * A blank or all-space name shows a toast and leaves the dialog open. Otherwise the untrimmed
     * name is stored as "result". A name of only letters and spaces opens NameMeaningPage. A name
     * of only digits, or a longer-than-20 name that failed the earlier tests, shows a toast. Any
     * other name, such as "ab1", only closes the dialog.
     */
    private void onSaveClicked(final Bundle passBundle, final Dialog dialog, final View v) {


        if (nameInput.getText().toString().trim().equals("")) {
            Toast.makeText(this, LaunchPage.localizedResources.getString(StringIds.emptyName), Toast.LENGTH_LONG).show();
        } else {
            String name = nameInput.getText().toString();
            passBundle.putString("result", name);

            // The 20-character check comes after this test, so an all-letter name of any length
            // still opens the page.
            if (name.matches("[a-zA-Z ]+")) {
                Intent intent = new Intent(NameMeaning_Selection.this,
                        NameMeaningPage.class);

                intent.putExtras(passBundle);

                startActivity(intent);
            } else if (name.matches("")) {
                Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.nameHint), Toast.LENGTH_SHORT).show();

            } else if (name.matches("[0-9]+")) {
                Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.digitsOnlyName), Toast.LENGTH_SHORT).show();

            } else if (name.length() > 20) {
                Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.nameTooLong), Toast.LENGTH_SHORT).show();
            }
            // Runs for every non-blank name, whether or not the page was opened.
            dialog.dismiss();
            hideKeyboard();
        }

    }

    /**
     * downloadDir must be set before scanDownloads, and dataFilePath before loadPhotosAsync. The
     * grid is built only when the JSON file exists. The whole setup is inside one try, so an
     * exception skips every later step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(LayoutIds.activitySelection);


            // Saved photos live under files/Name Art photo editor/Downloads/Name Art Bgs.
            downloadDir = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads"
                    + File.separator + "Name Art Bgs";
            scanDownloads();

            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            // Without the data file no adapter is set, and the grid stays empty.
            if (new File(AppPaths.dataFilePath).exists()) {
                loadPhotosAsync("Name Meaning");
            }

            RelativeLayout ad_container = findViewById(ResourceIds2.adContainer);

            // The banner area is shown only when a network is active and the app allows ads;
            // otherwise it is GONE.
            if (isOnline() && app != null && app.canShowAds()) {
                loadBannerAd();
                ad_container.setVisibility(View.VISIBLE);
            } else {
                ad_container.setVisibility(View.GONE);
            }

            final Toolbar toolbar = findViewById(ResourceIds2.toolbar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ResourceIds.homeIndicator);

            toolbar.setTitleTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread after parsing and dismisses the progress dialog. With a network and
     * ads allowed, preloaded ads give PhotoAdapter with random ads. With no preloaded ads,
     * useDefaultNativeAd gives PhotoAdapter with the single default ad, and otherwise
     * FallbackAdapter is used. Offline, or with ads not allowed, FallbackAdapter is used.
     */
    private void setupRecycler(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        RecyclerView recyclerView = findViewById(ResourceIds2.recyclerView);
        RecyclerView.Adapter adapter = null;
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected && app != null && app.canShowAds()) {

            // Counted here, after splash preloading, so fillWithRandomImages picks only among ads
            // that exist.
            bgCount = SplashScreenActivity.nativeAds.size();


            if (bgCount > 0) {
                // The lists must be filled before the adapter and span lookup read them.
                fillWithRandomImages(photos.size());
                photoAdapter = new PhotoAdapter(NameMeaning_Selection.this,
                        items, itemIds);
                GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 2);
                // photoAdapter is assigned above, so the lookup can read view types as soon as
                // layout starts.
                GridLayoutManager.SpanSizeLookup spanSizeLookup = new FirstSpanLookup(NameMeaning_Selection.this);
                glm.setSpanSizeLookup(spanSizeLookup);
                recyclerView.setLayoutManager(glm);
                adapter = photoAdapter;
            } else {
                if (!SplashScreenActivity.useDefaultNativeAd) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                    adapter = new FallbackAdapter(NameMeaning_Selection.this);
                } else {
                    fillWithDefaultImage(photos.size());
                    photoAdapter = new PhotoAdapter(NameMeaning_Selection.this,
                            items, itemIds);
                    GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 2);
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = new SecondSpanLookup(NameMeaning_Selection.this);
                    glm.setSpanSizeLookup(spanSizeLookup);
                    recyclerView.setLayoutManager(glm);
                    adapter = photoAdapter;
                }

            }
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            adapter = new FallbackAdapter(NameMeaning_Selection.this);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the executor thread. It reads the whole file, parses it and turns each object in the
     * category array into an ArtItem with id, thumbnail and url. Any exception (missing file, bad
     * JSON, missing key) stops parsing and keeps the items added so far. setupRecycler is posted
     * to the main thread in every case.
     */
    private void loadJsonList(String category, Handler mainHandler,
                              ProgressDialog progressDialog) {
        try {
            // photos is replaced before reading, so a failure leaves an empty or partial list
            // rather than the old one.
            photos = new ArrayList();

            File file = new File(AppPaths.dataFilePath);
            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            String json = text.toString();
            jsonRoot = new JSONObject(json);
            // The top-level key named by category must hold an array; loadPhotosAsync passes "Name
            // Meaning".
            JSONArray array = jsonRoot.getJSONArray(category);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.getString("id");
                String thumb = obj.getString("thumbnail");
                String url = obj.getString("url");

                ArtItem item = new ArtItem();
                item.setId(id);
                item.setThumbnail(thumb);
                item.setUrl(url);
                photos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // View work must run on the main thread, so the adapter setup is posted through the
        // main-looper handler.
        mainHandler.post(() -> setupRecycler(progressDialog));
    }

    /**
     * Writes <imageName>.jpg at JPEG quality 90 into downloadDir and returns its path, or null
     * when writing fails.
     */
    private String saveBitmap(Bitmap bitmap, String imageName) {
        File dir = new File(downloadDir);
        // Creates every missing parent directory, so the first save works on a fresh install.
        dir.mkdirs();
        File file = new File(dir, imageName + ".jpg");
        // An existing file with the same name is removed first, so each photo id maps to a single
        // file.
        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(NameMeaning_Selection.this,
                    new String[]{file.toString()}, null,
                    (path, uri) -> onScanCompleted(path, uri));

        } catch (Exception e) {

            e.printStackTrace();
            // A partly written file is removed so scanDownloads will not list it as saved.
            file.delete();
            return null;
        }

        // The returned path is what downloadPhoto passes on to showPreviewDialog.
        return file.getAbsolutePath();
    }

    /**
     * Shows a loading dialog while downloadBitmap runs on an io thread, and handles the result on
     * the main thread. On success the photo is saved under its id, the saved list is rescanned,
     * the Firebase counter is raised and the dialog opens. A failed fetch or a failed save shows a
     * toast. countText and labelText are the tapped cell's views.
     */
    private void downloadPhoto(final String image_url, String imageName, int position,
                               TextView countText, TextView labelText) {

        LoadingDialog loadingDialog = new LoadingDialog(NameMeaning_Selection.this);

        // Schedulers.io() runs the blocking fetch off the main thread; observeOn moves the
        // callbacks back to it for the UI work.
        Observable.create((emit) -> downloadBitmap(image_url, emit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            // The message is set after show(), while the dialog is already
                            // visible.
                            loadingDialog.show();
                            loadingDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    // downloadBitmap catches its own exceptions and always completes, so failures
                    // reach onComplete instead of this method.
                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        if (downloadedBitmap != null) {
                            // The photo id is the file name, so scanDownloads will later match
                            // this id in savedNames.
                            String savedPath = saveBitmap(downloadedBitmap, imageName);
                            if (savedPath == null) {
                                Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rescanning adds the new file, so the next tap on this photo opens
                            // the saved copy instead of downloading again.
                            scanDownloads();

                            // Same likes/<id>/totaldownloads node the adapters read to show
                            // counts.
                            final com.google.firebase.database.DatabaseReference totalRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("likes").
                                    child(imageName)
                                    .child("totaldownloads");
                            totalRef.runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    // A missing node reads as null and starts at 0; Firebase may
                                    // run this method again with fresher data until the write
                                    // commits.
                                    Long current = currentData.getValue(Long.class);
                                    currentData.setValue((current == null ? 0L : current) + 1);
                                    return Transaction.success(currentData);
                                }

                                @Override
                                public void onComplete(DatabaseError databaseError, boolean committed, com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // An aborted or failed transaction leaves the cell's text
                                    // unchanged.
                                    if (!committed || dataSnapshot == null) {
                                        return;
                                    }
                                    long value = 0;
                                    if (dataSnapshot.exists()) {
                                        value = dataSnapshot.getValue(Long.class);
                                    }
                                    // Adds one to the stored count atomically, then updates the
                                    // tapped cell's text.
                                    String countStr = formatCount(value);

                                    // A value of 0 sets only the count text, and the label keeps
                                    // its earlier wording.
                                    if (value != 0) {
                                        if (value == 1) {
                                            labelText.setText(" Download");
                                        } else {
                                            labelText.setText(" Downloads");
                                        }
                                        countText.setText(countStr);
                                    } else {
                                        countText.setText("0");
                                    }
                                }
                            });
                            // The dialog opens at once and does not wait for the counter
                            // transaction.
                            Bundle passBundle = new Bundle();
                            passBundle.putInt("position", position);
                            passBundle.putString("path", savedPath);

                            showPreviewDialog(passBundle);
                        } else {
                            Toast.makeText(NameMeaning_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back, and the transition animation is turned off.
            case android.R.id.home:
                this.onBackPressed();
                overridePendingTransition(0, 0);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a full-screen, title-less dialog with a transparent window from the name layout. The
     * nameInput field is pointed at this dialog's field each time. passBundle reaches
     * onSaveClicked, which adds the typed name as "result". Any exception is printed and no dialog
     * appears.
     */
    public void showPreviewDialog(Bundle passBundle) {
        try {
            final Dialog d = new Dialog(NameMeaning_Selection.this, StyleResIds.dialogTheme);
            // requestFeature must come before setContentView, or the window throws.
            d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Dim level of 0.8 for the content behind the dialog.
            d.getWindow().getAttributes().dimAmount = 0.8f;
            d.setCancelable(true);

            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().setGravity(Gravity.CENTER);

            d.setContentView(LayoutIds.nameDialog);
            nameInput = (EditText) d.findViewById(ResourceIds2.nameInput);
            final TextView heading = (TextView) d.findViewById(ResourceIds2.dialogHeading);
            final TextView text = (TextView) d.findViewById(ResourceIds2.dialogText);

            // Focus goes to the name field so typing can start at once.
            nameInput.requestFocus();
            nameInput.setHint(LaunchPage.localizedResources.getString(StringIds.nameHint));

            heading.setText(LaunchPage.localizedResources.getString(StringIds.dialogTitle));
            text.setText(LaunchPage.localizedResources.getString(StringIds.dialogMessage));

            d.findViewById(ResourceIds2.cancelButton).setOnClickListener(v -> {
                onCancelClicked(d, v);
            });

            d.findViewById(ResourceIds2.okButton).setOnClickListener(v -> {
                onSaveClicked(passBundle, d, v);
            });

            d.show();

            // The key and dismiss listeners are attached after show().
            d.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
            d.setOnDismissListener(dialog -> onDialogDismissed(dialog));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Needs nameInput from a shown dialog; the keyboard is closed through that field's window
     * token.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager)
                        getSystemService(
                                NameMeaning_Selection.this
                                        .INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                nameInput.getWindowToken(), 0);
    }

    /**
     * Rebuilds savedNames and savedPaths from the files in downloadDir. Each name is the file name
     * cut at its first dot, so "abc.jpg" gives "abc" and "a.b.jpg" gives "a".
     */
    public void scanDownloads() {
        savedNames = new ArrayList();
        savedPaths = new ArrayList();

        File directory = new File(downloadDir);
        // A missing directory leaves both lists empty, so every tap starts a download.
        if (directory.isDirectory()) {
            // Get all the names of the files present
            final File[] files = directory.listFiles();

            for (File value : files) {
                final File f = value;

                String fileName = f.getName();
                fileName = fileName.substring(0, fileName.indexOf("."));

                savedNames.add(fileName);
                savedPaths.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * Counts a network that is still connecting as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(ResourceIds2.bannerContainer);
        // Step 1 - Create an AdView and set the ad unit ID on it.

        AdView adView = new AdView(this);

        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        // The view is attached to the container before it gets its size and load request.
        adContainerView.addView(adView);

        AdRequest builder1 = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Step 5 - Start loading the ad in the background.
        adView.loadAd(builder1);

    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; 1080 px at density
     * 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * floor(log10) gives the digit count minus one, and dividing it by 3 picks the suffix. 1500
     * gives 3 and 1, so 1.5 plus "k" is "1.5k". 2345678 gives 6 and 2, so "2.3M". Below 1000 the
     * number uses grouping, such as "999". For 0, log10 is negative infinity, the int cast is very
     * negative, and the result is "0".
     */
    public String formatCount(Number count) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = count.longValue();
        int value = (int) (Math.floor(Math.log10(numValue)));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    public void loadPhotosAsync(String category) {
        // A single worker thread parses the file; shutdown still lets the submitted task finish,
        // and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Handler mainHandler = new Handler(Looper.getMainLooper());

        ProgressDialog progressDialog = new ProgressDialog(NameMeaning_Selection.this);

        // Shown on the main thread here and dismissed by setupRecycler once parsing ends.
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        executor.execute(() -> loadJsonList(category, mainHandler, progressDialog));
        executor.shutdown();

    }
}
