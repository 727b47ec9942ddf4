/*
 * Activity that shows a two-column grid of downloadable backgrounds listed in a local JSON file,
 * sometimes with native ad rows mixed in, and opens the chosen background in
 * MyFirstPhotoTextActivity. onCreate sets the download folder and the data file path. If that file
 * exists, loadItemsAsync parses its "Photo Art" array into bgItems on a worker thread and posts
 * showGrid back to the main thread. showGrid uses BackgroundAdapter, with ad entries spliced into
 * the parallel lists itemIds and itemTypes, when the network is up and ads are allowed, and
 * OfflineAdapter otherwise. Tapping a cell either opens a background already saved under savedPath
 * or downloads it through downloadAndOpen, which also increments a Firebase download counter that
 * every cell reads to show its count.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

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

import app.resources.ArtItem;
import app.resources.AppPaths;
import app.resources.AnimIds;
import app.resources.DrawableIds;
import app.resources.ImageIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.StringIds;

import org.json.JSONArray;
import org.json.JSONObject;

public class Photo_Bg_Selection extends AppCompatActivity {
    /**
     * Spacing of ad entries in the mixed list: with 5, an ad lands at every index of itemIds that
     * is a multiple of 5 while the list is being built, before the leading one is dropped.
     */
    public static int adInterval = 5;
    /**
     * Written by loadBitmapFromUrl on an RxJava io thread and read in the observer's onComplete on
     * the main thread. It is the only channel for the downloaded image, because nothing is
     * emitted.
     */
    private Bitmap bitmap;
    /**
     * Whole parsed data file, kept from the last loadJsonItems run. Only the category array read
     * there is used.
     */
    private JSONObject jsonData;
    /**
     * File names without extension found in savedPath by refreshDownloads, parallel to
     * downloadedPaths. animateAndOpen compares item ids against this list to tell whether a
     * background is already on disk.
     */
    ArrayList downloadedNames;
    private ArrayList downloadedPaths;
    /**
     * Folder for downloaded backgrounds, set in onCreate under the app's private files directory.
     * saveBitmap writes into it and refreshDownloads scans it.
     */
    private String savedPath;
    private File[] downloadedFiles;
    /**
     * Set in showGrid only when an ad-mixing adapter is used. The span lookup reads view types
     * from it.
     */
    BackgroundAdapter gridAdapter;
    /**
     * Mixed grid list given to BackgroundAdapter as its items: Integer placeholders for
     * backgrounds and NativeAd objects at ad slots. A cell's view type comes from the class of its
     * entry here.
     */
    private final List itemIds = new ArrayList<>();

    /**
     * Parallel to itemIds and given to BackgroundAdapter as ids: at a background slot it holds the
     * index into bgItems, at an ad slot it holds 0, which is never read as an index there.
     */
    private final List itemTypes = new ArrayList<>();

    /**
     * Size of the native ad pool, stored by showGrid. addItemsWithRandomAds uses it as the bound
     * for picking a random ad.
     */
    public int itemCount = 0;

    MyApplication appInstance;

    /**
     * ArtItem list parsed from the data file. Its indices are what both adapters and the
     * "text_type" extra refer to.
     */
    ArrayList bgItems = new ArrayList<>();

    /**
     * Takes the application-wide MyApplication instance at construction. showGrid and onCreate
     * read canShowAds from it to decide on ads.
     */
    public Photo_Bg_Selection() {
        appInstance = MyApplication.getInstance();
    }

    // Inserts a randomly chosen ad entry at every adInterval-th position.
    private void addItemsWithRandomAds(int n) {
        try {
            for (int i = 0; i < n; i++) {
                // Fills both lists with 0..n-1. Because i equals the current size, add(i, i)
                // appends.
                itemIds.add(i);
                itemTypes.add(i, i);
            }
            Random random = new Random();
            // The bound is re-read on every pass, because each insertion grows the list. Example
            // with n = 6: [0..5] becomes [ad,0,1,2,3,4,5] at i = 0, then [ad,0,1,2,3,ad,4,5] at i
            // = 5. The loop stops at size 8.
            for (int i = 0; i < itemIds.size(); i++) {

                if (i % adInterval == 0) {
                    // The ad is drawn at random from SplashScreenActivity.nativeAds, so one ad may
                    // appear more than once. The bound itemCount is positive here because showGrid
                    // only calls this when the pool is non-empty.
                    itemIds.add(i, SplashScreenActivity.nativeAds.get(random.nextInt(itemCount)));

                    itemTypes.add(i, 0);
                }
            }
            // Drops the ad inserted at index 0 so the grid starts with a background. In the n = 6
            // example the result is itemIds [0,1,2,3,ad,4,5] and itemTypes [0,1,2,3,0,4,5], so a
            // list of five or fewer backgrounds gets no ad at all.
            itemIds.remove(0);
            itemTypes.remove(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Inserts the same ad entry at every adInterval-th position.
    private void addItemsWithFixedAd(int n) {
        try {
            for (int i = 0; i < n; i++) {
                itemIds.add(i);
                itemTypes.add(i, i);
            }
            Random random = new Random();
            // Same layout as addItemsWithRandomAds, but every inserted entry is
            // SplashScreenActivity.defaultNativeAd, so an empty bgIdList does no harm.
            for (int i = 0; i < itemIds.size(); i++) {

                // Same insertion rule as the random variant, so each ad slot holds the same
                // object.
                if (i % adInterval == 0) {
                    itemIds.add(i, SplashScreenActivity.defaultNativeAd);
                    itemTypes.add(i, 0);
                }
            }
            // Drops the leading ad so the first cell is a background, as in addItemsWithRandomAds.
            itemIds.remove(0);
            itemTypes.remove(0);

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * Stores the result in the bitmap field instead of emitting it. A failed decode leaves the
     * field null.
     */
    private void loadBitmapFromUrl(String str, ObservableEmitter<Object> emitter) {
        // Cleared first so an earlier download can never be mistaken for this one when this decode
        // fails.
        bitmap = null;
        // The stream is closed by try-with-resources. decodeStream returns null for data it cannot
        // decode, which also leaves bitmap null.
        try (InputStream in = new URL(str).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached whether or not loading failed, because every exception is caught above. The
        // observer's onComplete is therefore the one place that checks the result. Nothing calls
        // onNext or onError.
        emitter.onComplete();
    }

    /**
     * Main-thread step after loadJsonItems. It dismisses the dialog opened in loadItemsAsync, then
     * picks an adapter by checking, in order: an active network, canShowAds, a non-empty native ad
     * pool, and the default-ad flag. Any failed check falls back to OfflineAdapter.
     */
    private void showGrid(ProgressDialog pd) {
        pd.dismiss();
        RecyclerView grid = findViewById(ResourceIds.grid);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            if (appInstance != null && appInstance.canShowAds()) {
                // Stores the pool size in itemCount as part of the test. addItemsWithRandomAds
                // needs that value as a positive random bound.
                if ((itemCount = SplashScreenActivity.nativeAds.size()) > 0) {
                    try {
                        // Builds itemIds and itemTypes from bgItems.size(), which loadJsonItems
                        // has already filled by the time this runs.
                        addItemsWithRandomAds(bgItems.size());
                        gridAdapter = new Photo_Bg_Selection.BackgroundAdapter(this, itemIds, itemTypes);
                        GridLayoutManager man = new GridLayoutManager(this.getApplicationContext(), 2);
                        // Ad cells (view type 1) take both columns and background cells (view type
                        // 0) take one, so an ad row always spans the full width.
                        man.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                int viewType = gridAdapter.getItemViewType(i);
                                switch (viewType) {
                                    case 0:
                                        return 1;
                                    case 1:
                                        return 2;
                                }
                                // Not reached, because BackgroundAdapter.getItemViewType returns
                                // only 0 or 1.
                                return -1;
                            }
                        });
                        grid.setLayoutManager(man);
                        grid.setAdapter(gridAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no loaded native ads, the flag decides between repeating the single
                    // default ad and showing the grid without ads.
                    if (SplashScreenActivity.useDefaultNativeAd) {
                        try {
                            addItemsWithFixedAd(bgItems.size());
                            gridAdapter = new Photo_Bg_Selection.BackgroundAdapter(this, itemIds, itemTypes);
                            GridLayoutManager man = new GridLayoutManager(this.getApplicationContext(), 2);
                            man.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int i) {
                                    int viewType = gridAdapter.getItemViewType(i);
                                    switch (viewType) {
                                        case 0:
                                            return 1;
                                        case 1:
                                            return 2;
                                    }
                                    return -1;
                                }
                            });
                            grid.setLayoutManager(man);
                            grid.setAdapter(gridAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // OfflineAdapter indexes bgItems directly, with no ad rows.
                        grid.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
                        grid.setAdapter(new Photo_Bg_Selection.OfflineAdapter(this));
                    }
                }
            } else {
                grid.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
                grid.setAdapter(new Photo_Bg_Selection.OfflineAdapter(this));
            }
        } else {
            grid.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
            grid.setAdapter(new Photo_Bg_Selection.OfflineAdapter(this));
        }
    }

    /**
     * Runs on the executor thread from loadItemsAsync. It reads the whole data file, parses it as
     * JSON and turns each object of the array under the category key into an ArtItem holding its
     * "id" and "url".
     */
    private void loadJsonItems(String category, Handler handler, ProgressDialog pd) {
        try {
            // Replaced before reading, so a failure partway leaves only the items parsed so far,
            // or none. For example, a missing category key throws before any item is added.
            bgItems = new ArrayList<>();
            File imgFile = new File(AppPaths.dataFilePath);
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(imgFile));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            br.close();
            String fileContent = stringBuilder.toString();
            jsonData = new JSONObject(fileContent);

            JSONArray names = jsonData.getJSONArray(category);
            for (int i = 0; i < names.length(); i++) {
                JSONObject filterItem = names.getJSONObject(i);
                String id = filterItem.getString("id");
                String url = filterItem.getString("url");
                ArtItem item = new ArtItem();
                item.setId(id);
                item.setUrl(url);
                bgItems.add(item);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Posted whether or not parsing succeeded, so the progress dialog is still dismissed and
        // some adapter is set even for an empty list.
        handler.post(() -> {
            showGrid(pd);
        });
    }


    /**
     * Scan completion callback from saveBitmap. It does nothing with the path or uri it receives.
     */
    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Writes the bitmap as JPEG at quality 90, replacing any file of the same name. Returns the
     * path, or null when writing fails.
     */
    private String saveBitmap(Bitmap bmp, String filename, String location) {
        // Creates the folder if needed. mkdirs also returns false when the folder already exists,
        // which is why its result is not checked.
        File dir = new File(location);
        dir.mkdirs();
        File file = new File(dir, filename + ".jpg");
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Tells the media scanner about the new file. The callback is the empty
            // onMediaScanned.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, (path, uri) -> onMediaScanned(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so refreshDownloads cannot later take it for a
            // finished download.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Downloads imgUrl off the main thread, saves it as saveName.jpg in savedPath, bumps the
     * Firebase counter likes/saveName/totaldownloads, updates the two given labels of the tapped
     * cell, and opens the editor with bgVal as "text_type". Failures only show a toast.
     */
    final void downloadAndOpen(String imgUrl, final String saveName, final int bgVal, TextView countText, TextView labelText) {
        LoadingDialog dlg = new LoadingDialog(this);
        // subscribeOn runs the fetch on the io scheduler. observeOn delivers onSubscribe's
        // successors, and so onComplete, on the main thread, where the dialog and views can be
        // touched.
        Observable.create(emitter -> loadBitmapFromUrl(imgUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, here the main thread, so the
                        // dialog is shown before the fetch starts.
                        try {
                            dlg.show();
                            dlg.setMessage(LaunchPage.localizedResources.getString(StringIds.loading_message));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        dlg.dismiss();
                        if (bitmap != null) {
                            // The file is named after the item id, which is what refreshDownloads
                            // later matches against, so the next tap on this cell opens the saved
                            // copy without downloading.
                            if (saveBitmap(bitmap, saveName, savedPath) == null) {
                                Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.unavailable_message), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            DatabaseReference mDatabase;
                            mDatabase = FirebaseDatabase.getInstance().getReference().child("likes")
                                    .child(saveName)
                                    .child("totaldownloads");
                            // Increments the stored download counter and shows the new value.
                            mDatabase.runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    Long stored = currentData.getValue(Long.class);
                                    // A missing counter counts as 0, so the first download stores
                                    // 1. The handler may run again with fresh data, and it adds 1
                                    // to whatever is current, so concurrent downloads are not
                                    // lost.
                                    currentData.setValue((stored == null ? 0L : stored) + 1);
                                    return Transaction.success(currentData);
                                }

                                @Override
                                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                    // Leaves the labels unchanged when the transaction was aborted
                                    // or gave no snapshot.
                                    if (!committed || dataSnapshot == null) return;
                                    long cnt = 0;
                                    if (dataSnapshot.exists())
                                        cnt = dataSnapshot.getValue(Long.class).longValue();
                                    String suffix = formatCount(cnt);
                                    if (cnt != 0) {
                                        // Singular label only for exactly 1. Example: 1500 shows
                                        // "1.5k" with " Downloads".
                                        if (cnt == 1)
                                            labelText.setText(" Download");
                                        else labelText.setText(" Downloads");
                                        countText.setText(suffix);
                                    } else {
                                        countText.setText("0");
                                    }
                                }
                            });
                            // Rescans the folder so downloadedNames includes the file just
                            // written. The editor is started without waiting for the transaction
                            // above.
                            refreshDownloads();
                            Intent intent = new Intent(getApplicationContext(), MyFirstPhotoTextActivity.class);
                            intent.putExtra("text_type", bgVal);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.unavailable_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Rebuilds downloadedNames and downloadedPaths from savedPath on each call. If the folder does
     * not exist, both stay empty, which callers treat as nothing downloaded.
     */
    public void refreshDownloads() {
        downloadedNames = new ArrayList();
        downloadedPaths = new ArrayList();
        File dir = new File(savedPath);
        if (dir.isDirectory()) {
            downloadedFiles = dir.listFiles();
            for (File downloadedFile : downloadedFiles) {
                String nm = downloadedFile.getName();
                // Cuts the name at its first dot, for example "abc.jpg" becomes "abc", matching
                // the id saveBitmap used as the file name.
                int ext = nm.indexOf(".");
                nm = nm.substring(0, ext);
                downloadedNames.add(nm);
                downloadedPaths.add(downloadedFile.getAbsolutePath());
            }
        }
    }


    /**
     * Adapter for the ad-mixed grid. items is itemIds, which sets each view type, and ids is
     * itemTypes, which maps a background position to its bgItems index.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final List items, ids;
        DisplayMetrics metrics;
        Animation fadeAnimation;
        /**
         * Root of the per-item download counters, also incremented by downloadAndOpen.
         */
        private final DatabaseReference likesRef;

        public BackgroundAdapter(Context context, List items, List ids) {
            this.context = context;
            this.items = items;
            this.ids = ids;
            this.metrics = context.getResources().getDisplayMetrics();
            this.fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.grid_item_fade_in);
            this.likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public int getItemViewType(int position) {
            // Ad entries in items are NativeAd objects and backgrounds are Integers, so the class
            // alone decides the type.
            if (items.get(position) instanceof NativeAd) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 falls to default and gets the background layout. Type 1 gets the native ad
            // layout.
            switch (viewType) {

                default: {
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.grid_item, parent, false);
                    return new BackgroundHolder(itemView);
                }

                case 1: {
                    View itemWithNativeAdView = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.native_ad_layout, parent, false);
                    return new NativeAdHolder(itemWithNativeAdView);

                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {

                default: {
                    // Position in the mixed list, translated to an index into bgItems. In the n =
                    // 6 example, position 5 gives 4.
                    int bgVal = (int) ids.get(position);
                    BackgroundHolder bgHolder = (BackgroundHolder) holder;
                    ArtItem bgPath = (ArtItem) bgItems.get(bgVal);
                    // Shows the placeholder as a thumbnail until the background URL has loaded.
                    Glide.with(getApplicationContext())
                            .load(bgPath.url)
                            .thumbnail(Glide.with(getApplicationContext())
                                    .load(ImageIds.placeholder))
                            .into(bgHolder.image);
                    // Reads the counter once per bind to fill this cell's labels. A recycled
                    // holder ignores an answer for the item it showed before.
                    bgHolder.countText.setTag(bgPath.getId());
                    likesRef.child(bgPath.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Recycled holders are retagged on each bind, so an answer for an id
                            // other than the current tag is dropped instead of overwriting another
                            // cell's count.
                            if (!bgPath.getId().equals(bgHolder.countText.getTag())) return;
                            long cnt = 0;
                            if (dataSnapshot.exists())
                                cnt = dataSnapshot.getValue(Long.class);
                            String suffix = formatCount(cnt);
                            if (cnt != 0) {
                                if (cnt == 1) bgHolder.labelText.setText(" Download");
                                else bgHolder.labelText.setText(" Downloads");
                                bgHolder.countText.setText(suffix);
                            } else {
                                // Zero, or a missing counter, shows "0 Downloads". The label is
                                // set here too because a recycled holder may still show "
                                // Download".
                                bgHolder.countText.setText("0");
                                bgHolder.labelText.setText(" Downloads");
                            }

                        }
                    });

                    // Passes the bgItems index, not the list position, so taps open the correct
                    // background despite ad rows.
                    bgHolder.image.setOnClickListener(v -> animateAndOpen(bgHolder, bgVal, v));
                    break;
                }

                case 1: {
                    populateNativeAd((NativeAd) items.get(position), ((NativeAdHolder) holder).getNativeAdView());
                    break;
                }

            }

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class BackgroundHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final CardView card;
            final TextView countText, labelText;

            BackgroundHolder(@NonNull View view) {
                super(view);


                image = view.findViewById(ResourceIds.bgImg);
                countText = view.findViewById(ResourceIds.count);
                labelText = view.findViewById(ResourceIds.downloadsText);

                card = view.findViewById(ResourceIds.card);


                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Makes the image a square half the screen width, matching one column of the
                // two-column grid.
                image.getLayoutParams().width = metrics.widthPixels / 2;
                image.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }

        // Opens an already downloaded background, otherwise downloads it first.
        private void animateAndOpen(BackgroundHolder bgHolder, final int bgVal, View v) {
            bgHolder.card.startAnimation(fadeAnimation);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Re-reads the folder at tap time, so files saved by earlier downloads are
                    // counted.
                    refreshDownloads();
                    ArtItem bgItem = (ArtItem) bgItems.get(bgVal);
                    // Both branches do the same thing when the id is not on disk: download if the
                    // network is available, otherwise show a no-network toast.
                    if (downloadedNames.size() > 0) {
                        if (downloadedNames.contains(bgItem.getId())) {
                            for (int i = 0; i < downloadedNames.size(); i++) {
                                // Opens the saved copy directly, with no network access and no
                                // counter increment.
                                if (downloadedNames.get(i).equals(bgItem.getId())) {
                                    Intent intent = new Intent(getApplicationContext(), MyFirstPhotoTextActivity.class);
                                    intent.putExtra("text_type", bgVal);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        } else {
                            if (AppPaths.isNetworkAvailable(Photo_Bg_Selection.this))
                                downloadAndOpen(bgItem.getUrl(),
                                        bgItem.getId(), bgVal, bgHolder.countText, bgHolder.labelText);
                            else
                                Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.no_network_message), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (AppPaths.isNetworkAvailable(Photo_Bg_Selection.this))
                            downloadAndOpen(bgItem.getUrl(),
                                    bgItem.getId(), bgVal, bgHolder.countText, bgHolder.labelText);
                        else
                            Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.no_network_message), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        /**
         * Fills headline, body and call-to-action, then shows or hides each optional asset.
         * Missing icon, price, store or rating views become INVISIBLE, which keeps their space in
         * the layout.
         */
        private void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {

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
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Called after the asset views are filled, registering this view with the ad.
            nativeAdView.setNativeAd(nativeAd);
        }

    }

    // Shortens large counts, e.g. 1500 -> "1.5k".
    public String formatCount(Number count) {
        // suffix[0] is never used, because a suffix is chosen only when base >= 3, which makes
        // index at least 1.
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long value = count.longValue();
        // Number of digits minus one. Example: 1500 gives log10 3.18, so base 3 and index 1. For
        // 0, log10 is negative infinity, the cast gives a large negative int, and the plain format
        // below prints "0".
        int base = (int) Math.floor(Math.log10(value));
        int index = base / 3;

        // 1500 / 10^3 gives "1.5k" and 1234567 / 10^6 gives "1.2M". Any long has at most 19
        // digits, so index stays within the 7 suffixes.
        if (base >= 3 && index < suffix.length) {
            return new DecimalFormat("#0.0").format(value / Math.pow(10, index * 3)) + suffix[index];
        } else {
            // Below 1000 the value is printed with grouping, for example 999 gives "999".
            return new DecimalFormat("#,##0").format(value);
        }
    }


    /**
     * Adapter used without ads. Each position is directly an index into bgItems, and that index is
     * also what is passed on as "text_type".
     */
    public class OfflineAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private final Context context;
        DisplayMetrics metrics;
        Animation animation;
        private final DatabaseReference likesRef;

        public OfflineAdapter(Context context) {

            this.context = context;


            this.inflater = LayoutInflater.from(context);
            this.metrics = context.getResources().getDisplayMetrics();
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.grid_item_fade_in);
            this.likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @NonNull
        @Override
        public OfflineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent. The holder then resizes the image and card itself.
            View view = inflater.inflate(LayoutIds.grid_item, null);
            return new OfflineHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((OfflineHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return bgItems == null ? 0 : bgItems.size();
        }

        /**
         * Loads the image and reads the item's download counter once, using the same tag check as
         * BackgroundAdapter to ignore an answer for an item a recycled holder showed before.
         */
        public void bindItem(OfflineHolder holder, final int position) {
            final ArtItem bgPath = (ArtItem) bgItems.get(position);
            Glide.with(getApplicationContext())
                    .load(bgPath.url)
                    .thumbnail(Glide.with(getApplicationContext())
                            .load(ImageIds.placeholder))
                    .into(holder.image);
            holder.countText.setTag(bgPath.getId());
            likesRef.child(bgPath.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!bgPath.getId().equals(holder.countText.getTag())) return;
                    long cnt = 0;
                    if (dataSnapshot.exists())
                        cnt = dataSnapshot.getValue(Long.class);
                    String suffix = formatCount(cnt);
                    if (cnt != 0) {
                        if (cnt == 1) holder.labelText.setText(" Download");
                        else holder.labelText.setText(" Downloads");
                        holder.countText.setText(suffix);
                    } else {
                        holder.countText.setText("0");
                        holder.labelText.setText(" Downloads");
                    }
                }
            });

            // The click uses the position captured at bind time, which is both the bgItems index
            // and the "text_type" value.
            holder.image.setOnClickListener(v -> animateAndOpen(holder, position, v));
        }


        class OfflineHolder extends RecyclerView.ViewHolder {
            private final CardView card;
            private final ImageView image;
            final TextView countText, labelText;

            OfflineHolder(View itemView) {
                super(itemView);

                card = itemView.findViewById(ResourceIds.card);


                image = itemView.findViewById(ResourceIds.bgImg);
                countText = itemView.findViewById(ResourceIds.count);
                labelText = itemView.findViewById(ResourceIds.downloadsText);

                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.getLayoutParams().width = metrics.widthPixels / 2;
                image.getLayoutParams().height = metrics.widthPixels / 2;
                // The card is also made a half-width square here, unlike BackgroundHolder, which
                // only sizes the image.
                card.getLayoutParams().width = metrics.widthPixels / 2;
                card.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }

        // Opens an already downloaded background, otherwise downloads it first.
        private void animateAndOpen(OfflineHolder holder, final int position, View v) {

            // The same shared-instance rule holds here: the latest tap's listener runs when the
            // animation ends.
            holder.card.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    refreshDownloads();
                    ArtItem bgItem = (ArtItem) bgItems.get(position);
                    if (downloadedNames.size() > 0) {
                        if (downloadedNames.contains(bgItem.getId())) {
                            for (int i = 0; i < downloadedNames.size(); i++) {
                                if (downloadedNames.get(i).equals(bgItem.getId())) {
                                    Intent intent = new Intent(getApplicationContext(), MyFirstPhotoTextActivity.class);
                                    // position is the bgItems index here, because this adapter has
                                    // no ad rows.
                                    intent.putExtra("text_type", position);
                                    startActivity(intent);
                                    return;
                                }
                            }
                        } else {
                            if (AppPaths.isNetworkAvailable(Photo_Bg_Selection.this))
                                downloadAndOpen(bgItem.getUrl(),
                                        bgItem.getId(), position, holder.countText, holder.labelText);
                            else
                                Toast.makeText(Photo_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.no_network_message), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (AppPaths.isNetworkAvailable(Photo_Bg_Selection.this))
                            downloadAndOpen(bgItem.getUrl(),
                                    bgItem.getId(), position, holder.countText, holder.labelText);
                        else
                            Toast.makeText(Photo_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.no_network_message), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Counts a network that is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds an AdMob banner to the ad frame, sized as an anchored adaptive banner for the current
     * screen width.
     */
    public void loadBannerAd() {
        FrameLayout adView = findViewById(ResourceIds.adFrame);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(StringIds.adUnitId));
        adView.addView(mAdView);


        AdRequest adRequest = new AdRequest
                .Builder()
                .build();

        Display display =
                getWindowManager()
                        .getDefaultDisplay();

        DisplayMetrics outMetrics =
                new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width to dp, as the adaptive size call expects. Example: 1080 px at density
        // 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        mAdView.setAdSize(adSize);

        mAdView.loadAd(adRequest);
    }

    /**
     * The dialog opened here is dismissed by showGrid once loadJsonItems has posted back to the
     * main thread.
     */
    public void loadItemsAsync(String category) {
        // A new single-thread executor on each call, shut down once the task is queued. Only the
        // file read and parsing leave the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.show();
        pd.setMessage("Please wait...");
        executor.execute(() -> {
            loadJsonItems(category, handler, pd);
        });
        // shutdown lets the queued task finish and stops the executor accepting further work.
        executor.shutdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One try covers all setup, so an exception in any step skips every step after it.
        super.onCreate(savedInstanceState);

        try {
            setContentView(LayoutIds.photoeditor_activity_layout);
            // Download folder. saveBitmap creates it on first save, and refreshDownloads treats it
            // as empty until then.
            savedPath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" +
                    File.separator + "Photo Bgs";

            // Stored in the shared AppPaths field, which loadJsonItems reads on its worker thread.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            File imgFile = new File(AppPaths.dataFilePath);
            // Without the data file no grid is loaded, and no progress dialog is shown.
            if (imgFile.exists()) {
                loadItemsAsync("Photo Art");

            }
            RelativeLayout adConainer = findViewById(ResourceIds.adContainer);
            // The banner is loaded only with a network and ad permission. Otherwise its container
            // is removed from the layout.
            if (isNetworkAvailable() && appInstance != null && appInstance.canShowAds()) {
                loadBannerAd();
                adConainer.setVisibility(View.VISIBLE);
            } else {
                adConainer.setVisibility(View.GONE);
            }

            Toolbar toolbar = findViewById(ResourceIds.toolbar);
            setSupportActionBar(toolbar);

            // Title text comes from LaunchPage.localizedResources rather than this activity's own
            // resources.
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.app_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_home);
            toolbar.setTitleTextColor(Color.BLACK);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Toolbar home acts as back, with the exit transition disabled.
                overridePendingTransition(0, 0);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
