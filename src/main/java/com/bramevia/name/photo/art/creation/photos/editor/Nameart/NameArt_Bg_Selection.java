/*
 * Shows background photos for name art and hands the chosen one to NameArtMainActivity as a saved
 * file. onCreate sets the static downloadDir and indexes already-saved files with scanDownloads.
 * When the data file exists, onCreate also parses it on a worker thread into photos, after which
 * showPhotoGrid runs on the main thread and picks either PhotoListAdapter or PhotoGridAdapter,
 * with native ad rows built into items and itemIds. A tap plays a shared click animation whose end
 * listener either opens a saved file or calls startDownload. startDownload saves the JPEG, rescans
 * downloads, bumps the photo's download count in the realtime database and opens the editor.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import com.google.firebase.database.DatabaseError;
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

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.PlaceholderIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NameArt_Bg_Selection extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Ad spacing for addRandomItems and addPlainItems: after their insert-then-drop-first pass, 8
     * photo rows sit between consecutive ad rows.
     */
    public static int adInterval = 9;
    /**
     * Set only on the ad-row paths of showPhotoGrid, and both span lookups read it; it stays null
     * when PhotoListAdapter is used.
     */
    PhotoGridAdapter adapter;
    /**
     * Photo ids of saved files; downloadedPaths holds their absolute paths at the same indexes,
     * and scanDownloads rebuilds both together.
     */
    ArrayList downloadedNames;
    ArrayList downloadedPaths;
    /**
     * Written by downloadBitmap on an io thread and read in startDownload's onComplete on the main
     * thread; null means the fetch or decode failed.
     */
    private Bitmap pendingBitmap;
    private JSONObject rootJson;
    /**
     * Rows for PhotoGridAdapter: Integer placeholders for photos or NativeAd objects for ad rows.
     * itemIds holds, for each row, the index into photos, or 0 for an ad row.
     */
    private final List items = new ArrayList();
    private final List itemIds = new ArrayList();
    /**
     * Number of cached native ads, set in showPhotoGrid and used as the bound for random.nextInt
     * in addRandomItems.
     */
    public int photoCount = 0;
    /**
     * ArtItem entries read from the data file; each loadPhotosFromFile call replaces this with a
     * new list.
     */
    ArrayList photos = new ArrayList();
    MyApplication myApplication = MyApplication.getInstance();
    /**
     * Static, so it holds the folder set by the latest onCreate; saveBitmap and scanDownloads both
     * need it set first.
     */
    public static String downloadDir;

    /**
     * Builds items and itemIds with the single SplashScreenActivity.defaultNativeAd in every ad slot. The
     * row layout is the same as in addRandomItems.
     */
    private void addPlainItems(int n) {
        try{
            for (int i = 0; i < n; i++) {
                items.add(i);
                itemIds.add(i,i);
            }
            Random random = new Random();
            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    items.add(i, SplashScreenActivity.defaultNativeAd);
                    itemIds.add(i,0);
                }
            }
            // Drops the ad inserted at index 0 so the list starts with a photo.
            items.remove(0);
            itemIds.remove(0);
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Runs on the io scheduler from startDownload. It reports failure only through a null
     * pendingBitmap and always calls onComplete, never onError, so the observer handles success
     * and failure in one place.
     */
    private void downloadBitmap(String url, ObservableEmitter<Object> emitter) {
        // Cleared first so a bitmap from an earlier download cannot be taken for this one.
        pendingBitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            pendingBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception se) {
            se.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Must run on the main thread because it touches views. It picks one of three setups:
     * PhotoListAdapter when offline, when ads are disabled, or when no native ad is loaded;
     * PhotoGridAdapter with randomly picked cached ads; or PhotoGridAdapter repeating the single
     * defaultNativeAd.
     */
    private void showPhotoGrid(ProgressDialog loadingDialog) {
        // Dismissed before the list is built, so the dialog closes even when photos is empty or
        // parsing failed.
        loadingDialog.dismiss();
        RecyclerView recycler = (RecyclerView) findViewById(ViewIds.bgRecycler);
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        RecyclerView.Adapter adapterToSet;
        if (netInfo == null || !netInfo.isConnectedOrConnecting() || myApplication == null || !myApplication.canShowAds()) {
            recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            adapterToSet = new PhotoListAdapter(this);
        } else {
            GridLayoutManager.SpanSizeLookup spanSizeLookup;
            // photoCount is assigned inside the test so addRandomItems can draw among all cached
            // ads.
            if ((photoCount = SplashScreenActivity.nativeAds.size()) > 0) {
                addRandomItems(photos.size());
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                spanSizeLookup = new PhotoSpanSizeLookup(this);
                // The lookup reads this.adapter, which is assigned just below, before setAdapter
                // lets the layout query spans.
                layoutManager.setSpanSizeLookup(spanSizeLookup);
                recycler.setLayoutManager(layoutManager);
                adapter = new PhotoGridAdapter(this, items, itemIds);
                adapterToSet = adapter;
            } else if (!SplashScreenActivity.useDefaultNativeAd) {
                recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                adapterToSet = new PhotoListAdapter(this);
            } else {
                addPlainItems(photos.size());
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                spanSizeLookup = new AdSpanSizeLookup(this);
                layoutManager.setSpanSizeLookup(spanSizeLookup);
                recycler.setLayoutManager(layoutManager);
                adapter = new PhotoGridAdapter(this, items, itemIds);
                adapterToSet = adapter;
            }
        }
        recycler.setAdapter(adapterToSet);
    }

    /**
     * Runs on the executor thread from loadPhotosAsync. It reads the whole data file into one
     * string, parses it as a JSON object and turns each element of the array named categoryType
     * into an ArtItem with its id and url. Any failure (missing file, bad JSON, missing key) is
     * printed and leaves photos holding the entries read so far. showPhotoGrid is posted either
     * way, so the dialog is dismissed.
     */
    private void loadPhotosFromFile(String categoryType, Handler handler, ProgressDialog loadingDialog) {
        try {
            photos = new ArrayList();
            File jsonFile = new File(AppPaths.dataFilePath);
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(jsonFile));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            reader.close();

            // rootJson keeps the whole parsed object; only the categoryType array is read here.
            JSONObject newJsonObject = new JSONObject(stringBuilder.toString());
            rootJson = newJsonObject;
            JSONArray category = rootJson.getJSONArray(categoryType);
            for (int i = 0; i < category.length(); i++) {
                JSONObject item = category.getJSONObject(i);
                String id = item.getString("id");
                String url = item.getString("url");
                ArtItem photoData = new ArtItem();
                photoData.setId(id);
                photoData.setUrl(url);
                photos.add(photoData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // View work must happen on the main thread, so the handler built on the main looper runs
        // showPhotoGrid there.
        handler.post(() -> showPhotoGrid(loadingDialog));
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Writes name + ".jpg" into downloadDir, replacing any older file. scanDownloads later strips
     * the extension to get name back, which is the photo id. Returns the path, or null when
     * writing fails.
     */
    private String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(downloadDir);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 90; the file name keeps the ".jpg" extension that scanDownloads
            // strips.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file; its completion callback does nothing.
            MediaScannerConnection.scanFile(NameArt_Bg_Selection.this, new String[] { file.toString() }, null, (path, uri) -> NameArt_Bg_Selection.onMediaScanned(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so scanDownloads will not list the photo as saved.
            file.delete();
            return null;
        }
        return  file.getAbsolutePath();
    }

    /**
     * Fetches the image on an io thread and handles the result on the main thread. The loading
     * dialog shows on subscribe and closes on complete. A decoded bitmap is then saved, downloads
     * are rescanned, the shared count for the photo is read and incremented, and
     * NameArtMainActivity opens with the photo index and saved path. Callers pass the cell's count
     * view as downloadsTextView and its label view as downloadLabel.
     */
    final void startDownload(String imageUrl, String name, int position, TextView downloadsTextView, TextView downloadLabel) {
        LoadingDialog loadingDialog = new LoadingDialog(NameArt_Bg_Selection.this);
        Observable.create(emitter -> downloadBitmap(imageUrl, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    loadingDialog.show();
                    loadingDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.downloading));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
                // A failed fetch arrives here as a null bitmap rather than through onError.
                if (pendingBitmap != null) {
                    final String filePath = saveBitmap(pendingBitmap, name);
                    if (filePath == null) {
                        Toast.makeText(NameArt_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // After the rescan, downloadedNames includes this id, so the next tap on the
                    // photo opens the saved file instead of downloading again.
                    scanDownloads();
                    // The same likes/<id>/totaldownloads node that both adapters read when binding
                    // a cell.
                    com.google.firebase.database.DatabaseReference photoRef = FirebaseDatabase.getInstance().getReference().child("likes").child(name).child("totaldownloads");
                    photoRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }

                        @Override
                        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                            // Shows the stored totaldownloads plus one (0 when the node is absent), has
                            // the store add one, and updates the tapped cell.
                            long downloads = dataSnapshot.exists() ? dataSnapshot.getValue(Long.class) : 0;
                            downloads = downloads + 1;
                            photoRef.setValue(ServerValue.increment(1));
                            String formattedDownloads = NameArt_Bg_Selection.this.formatCount(downloads);
                            if (downloads != 0) {
                                if (downloads == 1) {
                                    downloadLabel.setText(" Download");
                                } else {
                                    downloadLabel.setText(" Downloads");
                                }
                                downloadsTextView.setText(formattedDownloads);
                            } else {
                                downloadsTextView.setText("0");
                            }
                        }
                    });
                    // The editor opens at once without waiting for the count read; pos and path
                    // are the same extras the click listeners send for saved photos.
                    Intent intent = new Intent(NameArt_Bg_Selection.this, NameArtMainActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("path", filePath);
                    startActivity(intent);
                } else {
                    Toast.makeText(NameArt_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable th) {
            }
        });
    }


    /**
     * Fills items with Integer placeholders and itemIds with photo indexes. It then inserts a
     * randomly chosen cached ad at each index that is a multiple of adInterval as the list grows,
     * and drops the first ad. For n = 20, ads go in at 0, 9 and 18; after index 0 is removed, the
     * rows are photos 0 to 7, ad, photos 8 to 15, ad, photos 16 to 19. With n = 0 nothing is
     * inserted, remove(0) throws and the catch prints it, leaving both lists empty.
     */
    private void addRandomItems(int n) {
        try{
            for (int i = 0; i < n; i++) {
                items.add(i);
                itemIds.add(i,i);
            }
            Random random = new Random();
            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    items.add(i, SplashScreenActivity.nativeAds.get(random.nextInt(photoCount)));
                    itemIds.add(i,0);
                }
            }
            items.remove(0);
            itemIds.remove(0);
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * The click listeners use this to choose between downloading and the no-internet toast; it is
     * true while the active network is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds an AdView to the banner container and loads an anchored adaptive banner sized to the
     * screen width in dp, which is widthPixels divided by density; for example, 1080 px at density
     * 3.0 gives 360.
     */
    public void loadBannerAd() {
        FrameLayout adContainerView = (FrameLayout) findViewById(ViewIds.bannerContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / density)));
        adView.loadAd(adRequest);
    }

    /**
     * Shortens counts of 1000 and up using the exponent from log10. 1530 gives value 3, base 1 and
     * 1.53, formatted as "1.5k"; 2,400,000 gives value 6, base 2 and "2.4M"; 999 has value 2 and
     * prints as "999" with grouping. For 0, log10 is negative infinity, the int cast yields
     * Integer.MIN_VALUE, and the grouped form "0" is returned.
     */
    public String formatCount(Number number) {
        char[] tmp = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10((double) numValue));
        int base = value / 3;
        if (value >= 3 && base < tmp.length) {
            return new DecimalFormat("#0.0").format(((double) numValue) / Math.pow(10.0d, (double) (base * 3))) + tmp[base];
        }
        return new DecimalFormat("#,##0").format(numValue);
    }

    /**
     * Two-column grid with native ad rows: items decides each row's view type, and positions
     * (itemIds) maps photo rows to indexes in photos.
     */
    public class PhotoGridAdapter extends RecyclerView.Adapter {
        // Owning activity, used by the click animation listener.
        final NameArt_Bg_Selection activity = NameArt_Bg_Selection.this;
        private final List items;
        private final List positions;
        DisplayMetrics metrics;
        private final Context context;
        /**
         * One Animation shared by every cell. Each click replaces its listener, so when the
         * animation ends, the most recent tap decides which photo is opened or downloaded.
         */
        private final Animation clickAnimation;
        private final com.google.firebase.database.DatabaseReference likesRef;

        /**
         * photoId receives the index into photos from positions, which GridAnimationEndListener
         * then uses as its position.
         */
        private void onPhotoClick(RecyclerView.ViewHolder clickedView, int photoId, PhotoGridViewHolder holder, View view) {
            CardView cardV= ((PhotoGridViewHolder) clickedView).cardView;
            cardV.startAnimation(clickAnimation);
            clickAnimation.setAnimationListener(new GridAnimationEndListener(this, photoId, holder));
        }

        /**
         * Fills the native ad view. Headline, body and call-to-action are always set, while icon,
         * price, store and star rating are made INVISIBLE when the ad lacks them, so the layout
         * keeps their space. setNativeAd is called after all assets are set.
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
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int n) {
            // Native ad rows report type 1 and photo rows 0; the span lookups and
            // onCreateViewHolder depend on exactly these two values.
            return items.get(n) instanceof NativeAd ? 1 : 0;
        }

        public PhotoGridAdapter(Context context123, List photoItems, List photoPositions) {
            context = context123;
            items = photoItems;
            positions = photoPositions;
            metrics = context123.getResources().getDisplayMetrics();
            clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.clickAnim);
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        /**
         * The second parameter, named viewType, is the adapter position and indexes both items and
         * positions.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder clickedView, int viewType) {
            if (getItemViewType(viewType) != 1) {
                // In the 20-photo example, adapter position 9 maps to photo 8.
                final int photoIndex = (Integer) positions.get(viewType);

                final PhotoGridViewHolder holder = (PhotoGridViewHolder) clickedView;
                ArtItem photoData = (ArtItem) photos.get(photoIndex);
                com.bumptech.glide.Glide.with(getApplicationContext()).load(photoData.url)
                        .thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(PlaceholderIds.loading)).into(holder.photoView);
                // The tag records which photo this holder shows, so the async count callback can
                // tell whether the holder was rebound meanwhile.
                holder.titleView.setTag(photoData.getId());
                likesRef.child(photoData.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // A recycled holder that now shows another photo ignores this late result.
                        if (!photoData.getId().equals(holder.titleView.getTag())) {
                            return;
                        }
                        // An absent node counts as 0.
                        long downloads = dataSnapshot.exists() ? dataSnapshot.getValue(Long.class) : 0;
                        String formattedDownloads = NameArt_Bg_Selection.this.formatCount(downloads);
                        if (downloads != 0) {
                            if (downloads == 1) {
                                holder.downloadsView.setText(" Download");
                            } else {
                                holder.downloadsView.setText(" Downloads");
                            }
                            holder.titleView.setText(formattedDownloads);
                        } else {
                            holder.downloadsView.setText(" Downloads");
                            holder.titleView.setText("0");
                        }
                    }
                });
                holder.photoView.setOnClickListener(v -> onPhotoClick(clickedView, photoIndex, holder, v));
            } else {
                // Ad rows were created as NativeAdHolder in onCreateViewHolder.
                bindNativeAd((NativeAd) items.get(viewType), ((NativeAdHolder) clickedView).getNativeAdView());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type != 1) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.bgItem, parent, false);
                return new PhotoGridViewHolder(itemView);
            } else {
                View adView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItem, parent, false);
                return new NativeAdHolder(adView);
            }
        }

        /**
         * Square image cell half the screen width, matching the two columns; titleView shows the
         * count and downloadsView the " Download" or " Downloads" word.
         */
        public class PhotoGridViewHolder extends RecyclerView.ViewHolder {
            private final ImageView photoView;
            final TextView downloadsView;
            final TextView titleView;
            private final CardView cardView;

            PhotoGridViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(ViewIds.bgImage);
                cardView = (CardView) itemView.findViewById(ViewIds.bgCard);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                titleView = (TextView) itemView.findViewById(ViewIds.downloadCount);
                downloadsView = itemView.findViewById(ViewIds.downloadLabel);
                photoView.getLayoutParams().width = metrics.widthPixels / 2;
                photoView.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }
    }

    /**
     * Plain two-column adapter used when ad rows are off: it has one row per photo, so adapter
     * positions index photos directly.
     */
    public class PhotoListAdapter extends RecyclerView.Adapter {
        // Owning activity, used by the click animation listener.
        final NameArt_Bg_Selection activity = NameArt_Bg_Selection.this;
        DisplayMetrics metrics;
        private final Context context;
        private final LayoutInflater inflater;
        private final Animation clickAnimation;
        private final com.google.firebase.database.DatabaseReference likesRef;

        private void onPhotoClick(PhotoListViewHolder viewHolder, int imageIndex, View view) {
            viewHolder.cardView.startAnimation(clickAnimation);
            // Same shared-animation pattern as the grid adapter: each click replaces the listener.
            clickAnimation.setAnimationListener(new ListAnimationEndListener(this, imageIndex, viewHolder));
        }

        @Override
        public int getItemCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder clickedView, int imageIndex) {
            bindPhoto((PhotoListViewHolder) clickedView, imageIndex);
        }

        public void bindPhoto(PhotoListViewHolder holder, int imageIndex) {
            ArtItem photoData = (ArtItem) photos.get(imageIndex);
            com.bumptech.glide.Glide.with(getApplicationContext()).load(photoData.url)
                    .thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(PlaceholderIds.loading)).into(holder.photoView);
            likesRef.child(photoData.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // Holders are reused while scrolling; when this holder now sits at another
                    // position, the late count is dropped.
                    if (holder.getAdapterPosition() != imageIndex) {
                        return;
                    }
                    long downloads = dataSnapshot.exists() ? dataSnapshot.getValue(Long.class) : 0;
                    String formattedDownloads = NameArt_Bg_Selection.this.formatCount(downloads);
                    if (downloads != 0) {
                        if (downloads == 1) {
                            holder.downloadsView.setText(" Download");
                        } else {
                            holder.downloadsView.setText(" Downloads");
                        }
                        holder.titleView.setText(formattedDownloads);
                    } else {
                        holder.downloadsView.setText(" Downloads");
                        holder.titleView.setText("0");
                    }
                }
            });
            holder.photoView.setOnClickListener(v -> onPhotoClick(holder, imageIndex, v));
        }

        @Override
        public PhotoListViewHolder onCreateViewHolder(ViewGroup parent, int imageIndex) {
            View rowView = inflater.inflate(LayoutIds.bgItem, null);
            return new PhotoListViewHolder(rowView);
        }

        public PhotoListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            metrics = context.getResources().getDisplayMetrics();
            clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.clickAnim);
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        class PhotoListViewHolder extends RecyclerView.ViewHolder {
            final TextView downloadsView;
            final TextView titleView;
            private final CardView cardView;
            private final ImageView photoView;

            PhotoListViewHolder(View rowView) {
                super(rowView);
                photoView = rowView.findViewById(ViewIds.bgImage);
                cardView = (CardView) rowView.findViewById(ViewIds.bgCard);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                titleView = (TextView) rowView.findViewById(ViewIds.downloadCount);
                downloadsView = rowView.findViewById(ViewIds.downloadLabel);
                photoView.getLayoutParams().width = metrics.widthPixels / 2;
                photoView.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }
    }

    /**
     * Rebuilds downloadedNames and downloadedPaths from downloadDir, cutting each file name at its
     * first '.' to recover the photo id: "abc.jpg" gives "abc". When the folder does not exist,
     * both lists end up empty, which the click listeners read as nothing saved.
     */
    public void scanDownloads() {

        downloadedNames = new ArrayList();
        downloadedPaths = new ArrayList();
        File downloadsDir = new File(downloadDir);
        if (downloadsDir.isDirectory()) {
            for (File f : downloadsDir.listFiles()) {
                String fileName = f.getName();
                fileName = fileName.substring(0, fileName.indexOf("."));
                downloadedNames.add(fileName);
                downloadedPaths.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * Shows the progress dialog on the main thread, then parses the data file on a single worker
     * thread; shutdown lets that one queued task finish before the thread exits. showPhotoGrid,
     * posted through the main-looper handler, closes the dialog.
     */
    public void loadPhotosAsync(String categoryType) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage("Please wait...");
        executor.execute(() -> loadPhotosFromFile(categoryType, handler, loadingDialog));
        executor.shutdown();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters here: downloadDir is set before scanDownloads reads it, and
     * AppPaths.dataFilePath is set before loadPhotosAsync reads it on the worker thread. Without
     * the data file no load starts and the list gets no adapter. Any exception during setup is
     * printed, and the activity stays as far as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activityBgSelection);
            Toolbar toolbar;
            String rootPath = getFilesDir().getAbsolutePath()+File.separator + "Name Art photo editor";
            downloadDir = rootPath + File.separator + "Downloads" + File.separator + "Name Art Bgs";
            scanDownloads();
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            if (new File(AppPaths.dataFilePath).exists()) {
                loadPhotosAsync("Name Art");
            }
            RelativeLayout adLayout = findViewById(ViewIds.adLayout);
            // The banner is loaded only with an active network and ads allowed; otherwise its
            // layout is hidden with GONE.
            if (isNetworkAvailable() && myApplication != null && myApplication.canShowAds()) {
                loadBannerAd();
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
            toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.bgSelectionTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.backArrow);
            toolbar.setTitleTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow behaves like back, and overridePendingTransition(0, 0) turns off the
     * exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        overridePendingTransition(0, 0);
        return true;
    }
}
