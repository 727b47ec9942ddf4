/*
 * Lists sand-art backgrounds read from a local JSON file in a two-column grid, shows each item's
 * download counter from Firebase, and opens SandDrawActivity with a local JPEG of the chosen
 * image. onCreate sets the download folder and data file path, indexes files already downloaded,
 * then parses the "Sand Art" category on a worker thread. finishLoading returns to the main thread
 * and builds the grid. When ads are allowed and native ads are cached, addFillerItems interleaves
 * them and MixedGridAdapter maps grid positions back to art indexes; otherwise ItemGridAdapter
 * binds artItems directly. A tap opens the saved copy if its id is in localNames, or downloads it
 * through downloadAndOpen, saves it under the id, refreshes the local index and increments the
 * item's Firebase counter.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.google.firebase.database.DatabaseReference;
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
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.resources.ArtItem;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.DrawableIds;
import app.resources.AppPaths;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds state shared by the background loader, both adapters and the download path: artItems from
 * the data file, the localNames/localPaths index of saved files, and the
 * displayItems/displayIndexes layout of the mixed grid.
 */
public class SandSelection extends AppCompatActivity {

    /**
     * Mixes Integer placeholders for art with filler entries from
     * SplashScreenActivity.nativeAds.
     */
    private final ArrayList displayItems = new ArrayList<>();
    /**
     * Runs parallel to displayItems. For each grid position it holds the artItems index to bind,
     * and 0 for ad slots, which the ad branch of the binding never reads.
     */
    private final ArrayList displayIndexes = new ArrayList<>();
    /**
     * May be null, so each ad check tests it before calling canShowAds.
     */
    MyApplication app = MyApplication.getInstance();
    Toolbar toolbar;
    RecyclerView recyclerView;
    DisplayMetrics displayMetrics;
    ArrayList artItems = new ArrayList<>();
    /**
     * Number of native ads cached in SplashScreenActivity.nativeAds. setupGrid sets it before
     * calling addFillerItems, which picks a random ad index from 0 to adCount - 1.
     */
    int adCount = 0;
    /**
     * localPaths and localNames are filled together by refreshLocalFiles, so entry i of localNames
     * is the id taken from the file whose absolute path is entry i of localPaths.
     */
    ArrayList localPaths;
    ArrayList localNames;
    private JSONObject jsonRoot;
    private MixedGridAdapter mixedAdapter;
    /**
     * Written by loadBitmap on an io thread and read in onComplete on the main thread. onComplete
     * follows the emitter's completion, so it sees the result of that download.
     */
    private Bitmap bitmapFromDownload;

    /**
     * Static and set in onCreate. saveBitmap and refreshLocalFiles both build their File from it,
     * so they must run after onCreate sets it.
     */
    public static String downloadDir;
    /**
     * Ads land at every ninth grid position counted from zero, which is 8, 17, 26 and so on, as
     * long as there are enough art items to reach them.
     */
    public static int adInterval = 9;

    /**
     * Builds displayItems and displayIndexes for count art items. With count = 10, the first loop
     * gives [0..9]. The second loop inserts ads at 0 and at 9, giving [ad,0..7,ad,8,9]. The final
     * removal leaves [0..7,ad,8,9], with indexes [0..7,0,8,9]. With fewer than nine items, only
     * the ad at 0 is inserted and then removed, so no ads appear.
     */
    private void addFillerItems(int count) {

        try {

            // Appends one Integer placeholder per art item. The list starts empty, so add(i, i)
            // appends, and the index list at first maps each position to itself.
            for (int i = 0; i < count; i++) {
                displayItems.add(i);
                displayIndexes.add(i,i);
            }

            Random r = new Random();


            // size() is read again on every pass. Each insert makes the list one longer and shifts
            // later entries right by one, so the multiples of nine now fall on the shifted list.
            for (int i = 0; i <displayItems.size(); i++) {
                if (i % adInterval == 0) {
                    // Needs adCount > 0, because nextInt rejects a zero bound. setupGrid checks
                    // this, and any exception here is caught below.
                    displayItems.add(i,SplashScreenActivity.nativeAds.get(r.nextInt(adCount)));
                    displayIndexes.add(i,0);
                }
            }

            // Drops the ad inserted at position 0, because i = 0 always matches the interval test.
            // When count is 0 the list is empty, so this removal throws and the catch below
            // handles it.
            displayItems.remove(0);
            displayIndexes.remove(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the io scheduler. The field is reset first so that a failed or undecodable download
     * leaves null, since decodeStream returns null for data it cannot decode. The emitter is
     * always completed and never errored, so onComplete tells success from failure by testing
     * bitmapFromDownload.
     */
    private void loadBitmap(String imageULR, ObservableEmitter<Object> observableEmitter) {
        bitmapFromDownload = null;
        try {
            try (InputStream in = new URL(imageULR).openStream()) {
                bitmapFromDownload = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        observableEmitter.onComplete();
    }

    /**
     * Runs on the main thread through the Handler. It closes the dialog from loadArtsAsync and
     * builds the grid from however many items were parsed.
     */
    private void finishLoading(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        setupGrid(artItems.size());
    }

    /**
     * Runs on the worker thread from loadArtsAsync. The file at AppPaths.dataFilePath must hold a
     * JSON object with an array under categoryName, and each entry needs string fields id, url and
     * thumbnail, or the load stops at that entry.
     */
    private void loadArtItems(String categoryName, Handler loaderHandler, ProgressDialog progressDialog) {
        try {
            // Starts a fresh list on each load. If a failure happens partway, only the entries
            // parsed before it stay. For example, if the third entry lacks "url", the grid shows
            // two items.
            artItems = new ArrayList<>();
            File f = new File(AppPaths.dataFilePath);

            StringBuilder text = new StringBuilder();
            BufferedReader br;
            // Reads the whole file line by line and adds back the '\n' that readLine strips, so
            // the text given to JSONObject keeps its line breaks.
            br = new BufferedReader(new FileReader(f));

            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();

            String jsonString = text.toString();

            jsonRoot = new JSONObject(jsonString);
            JSONArray categoryCollection;

            // Throws if the key is missing or is not an array, which leaves artItems empty and the
            // grid blank.
            categoryCollection = jsonRoot.getJSONArray(categoryName);


            for (int i = 0; i < categoryCollection.length(); i++) {
                JSONObject c = categoryCollection.getJSONObject(i);
                String id = c.getString("id");
                String url = c.getString("url");
                String thumbnail = c.getString("thumbnail");

                ArtItem s = new ArtItem();
                s.setId(id);
                s.setUrl(url);
                s.setThumbnail(thumbnail);

                artItems.add(s);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Posted outside the try, so the dialog is dismissed and the grid is built even when
        // reading or parsing fails.
        loaderHandler.post(() -> finishLoading(progressDialog));

    }


    /**
     * Writes bmp as name + ".jpg" in downloadDir and returns its path, or null when writing fails.
     * refreshLocalFiles depends on this naming to find the file again by id.
     */
    private String saveBitmap(Bitmap bmp, String name) {

        // Saved images live in this folder, named by item id, which is where refreshLocalFiles
        // looks for them.
        File dir = new File(downloadDir);


        // Creates any missing folders. When they already exist, mkdirs returns false and nothing
        // changes.
        dir.mkdirs();

        File file = new File(dir, name + ".jpg");

        // Removes an earlier copy so that a repeat download replaces it instead of failing to
        // overwrite it.
        if (file.exists())
            file.delete();


        try {
            FileOutputStream out = new FileOutputStream(file);
            // Encodes as JPEG at quality 90, matching the ".jpg" name chosen above.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Registers the new file with the media store. The listener is empty, so nothing waits
            // for the scan.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file, so refreshLocalFiles won't index an incomplete image
            // under this id.
            file.delete();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * count and text are the tapped cell's counter and label. ItemGridAdapter passes its adapter
     * position as position, and MixedGridAdapter passes the art index. Either value is forwarded
     * to SandDrawActivity as the "position" extra.
     */
    private void downloadAndOpen(String url, final String id, int position, final TextView count, final TextView text) {

        LoadingDialog loadingDialog = new LoadingDialog(SandSelection.this);

        // The loading dialog is shown from the observer's onSubscribe and dismissed in onComplete.
        // loadBitmap always completes, and onError does nothing.
        Observable.create(e -> loadBitmap(url, e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        try {
                            // Shown before the message is set. A failure here is caught, so the
                            // download still goes ahead.
                            loadingDialog.show();
                            loadingDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object integer) {

                    }


                    @Override
                    public void onComplete() {

                        // Dismissed first, so the success, save-failure and download-failure paths
                        // all leave no dialog open.
                        loadingDialog.dismiss();

                        if (bitmapFromDownload != null) {
                            // Uses the item id as the file name, which is how the click handlers
                            // later match this file to its item.
                            String imagePath = saveBitmap(bitmapFromDownload, id);
                            if (imagePath == null) {
                                Toast.makeText(SandSelection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Rebuilds localNames and localPaths, so the next tap on this item
                            // opens the saved file instead of downloading it again.
                            refreshLocalFiles();



                            // Uses likes/<id>/totaldownloads, the same path the adapters read when
                            // binding each cell.
                            DatabaseReference likesRef =  FirebaseDatabase.getInstance().getReference().child("likes").child(id);
                            DatabaseReference totalDRef = likesRef.child("totaldownloads");

                            // The read is asynchronous. The intent below starts without waiting
                            // for it, so the cell's count may change after SandDrawActivity is
                            // already open.
                            totalDRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    long count2;

                                    // A missing node counts as 0. An existing value must be
                                    // numeric for getValue(Long.class).
                                    if (dataSnapshot.exists())
                                        count2 = dataSnapshot.getValue(Long.class);
                                    else
                                        count2 = 0;


                                    // The counter is incremented on the server. The tapped cell's
                                    // count and label are then set from the read value plus one.
                                    count2 = count2 + 1;
                                    totalDRef.setValue(ServerValue.increment(1));

                                    // Displays the read value plus one, for example 1233 read
                                    // gives 1234 and is shown as "1.2k".
                                    String valueToDisplay = formatCount(count2);


                                    if (count2 != 0) {
                                        if (count2 == 1)
                                            text.setText(" Download");
                                        else
                                            text.setText(" Downloads");

                                        count.setText(valueToDisplay);


                                    } else
                                        count.setText("0");
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });



                            // Carries the same extras as the local-file path in both adapters, so
                            // SandDrawActivity gets a path to a saved JPEG either way.
                            Intent i = new Intent(SandSelection.this, SandDrawActivity.class);
                            i.putExtra("position", position);
                            i.putExtra("path", imagePath);
                            i.putExtra("bg_type", "online");
                            startActivity(i);


                        } else {

                            // Reached when the download or decode failed and bitmapFromDownload is
                            // still null.
                            Toast.makeText(SandSelection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });


    }

    /**
     * Replaces both lists with the contents of downloadDir. Each name is cut at its first dot, so
     * "abc.jpg" becomes "abc" and "a.b.jpg" becomes "a". When the folder doesn't exist yet, both
     * lists stay empty, and the click handlers then go straight to downloading.
     */
    public void refreshLocalFiles() {

        localNames= new ArrayList<>();
        localPaths= new ArrayList<>();

        File f = new File(downloadDir);

        if (f.isDirectory()) {
            File files[] = f.listFiles();
            for (File fi : files) {
                String n = fi.getName();
                n=n.substring(0,n.indexOf("."));
                localNames.add(n);
                localPaths.add(fi.getAbsolutePath());

            }

        }
    }

    /**
     * Returns true while a network is connected or still connecting. It returns false when there
     * is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Adds an adaptive banner to the ad container, sized to the screen width in dp for the current
     * orientation.
     */
    public void loadBannerAd() {

        FrameLayout adContainerView = findViewById(ResourceIds2.adContainer);

        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Shortens a count using groups of three digits. For example, 999 gives "999", 1234 gives
     * "1.2k", 12345 gives "12.3k" and 1500000 gives "1.5M". Counts below 1000 are printed in full
     * with the locale's grouping.
     */
    public String formatCount(Number number) {
        char[] tmp = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // For 0, log10 returns negative infinity and the int cast gives Integer.MIN_VALUE. That
        // falls in the exp < 3 branch, so "0" is returned.
        int exp = (int) Math.floor(Math.log10((double) numValue));
        // idx selects the suffix. Exponents 3 to 5 give 'k' and 6 to 8 give 'M'.
        int idx = exp / 3;
        if (exp < 3 || idx >= tmp.length)
            return new DecimalFormat("#,##0").format(numValue);
        return new DecimalFormat("#0.0").format(numValue/Math.pow(10, idx*3))+tmp[idx];
    }

    /**
     * Uses a new single-thread executor for each call. shutdown lets the task that was already
     * submitted run and then lets the thread end. The dialog is shown on the main thread before
     * the task starts and is closed by finishLoading.
     */
    public void loadArtsAsync(String category) {

        ExecutorService eService = Executors.newSingleThreadExecutor();
        Handler loaderHandler = new Handler(Looper.getMainLooper());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please wait...");


        eService.execute(() -> loadArtItems(category, loaderHandler, progressDialog));
        eService.shutdown();
    }

    /**
     * Chooses between a mixed grid with ads and a plain one, from the ad permission and the cached
     * ad count, and then attaches the adapter to recyclerView. recyclerView must already be set by
     * onCreate.
     */
    public void setupGrid(int artSize) {

        try {
            // Emptied so that a second call doesn't append to the earlier layout.
            displayItems.clear();

            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);

            // Read before the ad check, because addFillerItems draws random ad indexes below this
            // count.
            adCount = SplashScreenActivity.nativeAds.size();

            /**
             * Filler Ads Setup
             */

            if (app != null  && app.canShowAds() ) {
                if (adCount > 0) {
                    addFillerItems(artSize);
                    mixedAdapter = new MixedGridAdapter();
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // In the two-column grid, an art cell takes one column and an ad takes both,
                    // so each ad fills a whole row.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (mixedAdapter.getItemViewType(position)) {
                                case 0:
                                    return 1;
                                case 1:
                                    return 2;
                                default:
                                    return -1;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(mixedAdapter);
                } else
                {
                    // Ads are allowed but none are cached, so art items are shown without filler.
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                    recyclerView.setAdapter(new ItemGridAdapter());
                }
            } else {

                // Ads are not allowed, or no application instance exists, so a plain grid is used.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                recyclerView.setAdapter(new ItemGridAdapter());
            }
        }
        catch(Exception e){

            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(LayoutIds.activityLayout);



            // Points to a folder in app-internal storage. It must be set before refreshLocalFiles
            // is called below.
            downloadDir = getFilesDir().getAbsolutePath()+ File.separator+"Name Art photo editor"+File.separator+"Downloads" + File.separator + "Sand Art Bgs";

            /**
             * Setup Toolbar
             */

            toolbar = (Toolbar) findViewById(ResourceIds2.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.appTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ResourceIds.homeIcon);
            toolbar.setTitleTextColor(Color.parseColor("#000000"));

            /**
             * Display Metrics
             */

            displayMetrics = getResources().getDisplayMetrics();

            /**
             * Setup Grid
             */

            recyclerView = (RecyclerView) findViewById(ResourceIds2.recyclerView);


            /**
             * Setup Ad
             */

            RelativeLayout adLayout = findViewById(ResourceIds2.adLayout);

            // The banner is requested only when online and ads are allowed. Otherwise its layout
            // is hidden and takes no space.
            if (isOnline() && app != null  && app.canShowAds() ) {
                loadBannerAd();

                adLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                adLayout.setVisibility(View.GONE);
            }

            /**
             * Load Local Files
             */

            refreshLocalFiles();

            /**
             * Setup Backgrounds
             */


            AppPaths.dataFilePath=getFilesDir().getAbsolutePath()+ File.separator+"Name Art photo editor"+ File.separator+"Nameart.txt";
            // This path is shared through AppPaths with loadArtItems, which reads the file from
            // the worker thread.
            File file= new File(AppPaths.dataFilePath);


            // Without the data file, the grid is built immediately from the empty artItems, so no
            // art is shown.
            if(file.exists()){

                // "Sand Art" is the JSON key of the array that loadArtItems parses.
                loadArtsAsync("Sand Art");
            }
            else
            {
                setupGrid(artItems.size());

            } }
            catch(Exception e){

                e.printStackTrace();
            }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds straight from artItems, so the adapter position equals the art index. Used when no ads
     * are mixed in.
     */
    public class ItemGridAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater=LayoutInflater.from(getApplicationContext());
        /**
         * A single reference to the "likes" node, with a child per item id read on each bind.
         */
        private final DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference().child("likes");

        class ItemHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final ImageView badge;
            private final TextView label;
            private final TextView count;

            /**
             * Makes each image a square half the screen width, for example 540 px on a 1080 px
             * screen. The badge is hidden on every cell.
             */
            ItemHolder(View v) {
                super(v);
                image = (ImageView) v.findViewById(ResourceIds2.itemImage);
                badge = (ImageView) v.findViewById(ResourceIds2.itemBadge);
                count = (TextView) v.findViewById(ResourceIds2.downloadCount);
                label  = (TextView) v.findViewById(ResourceIds2.downloadLabel);

                badge.setVisibility(View.GONE);
                image.getLayoutParams().width = displayMetrics.widthPixels/2;
                image.getLayoutParams().height = displayMetrics.widthPixels/2;

            }
        }

        @Override
        public int getItemCount() {
            if (artItems == null)
                return 0;
            return artItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bind((ItemHolder) holder,position);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each cell uses the same item layout as ArtHolder in MixedGridAdapter.
            View v = inflater.inflate(LayoutIds.artItemLayout, null);
            ItemHolder holder = new ItemHolder(v);
            return holder;
        }


        public void bind(final ItemHolder holder, final int position) {

            ArtItem s=(ArtItem)artItems.get(position);
            // The placeholder drawable is loaded as a thumbnail request and shows until the full
            // image arrives.
            Glide.with(getApplicationContext())
                    .load(s.getThumbnail())
                    .thumbnail(Glide.with(getApplicationContext())
                            .load(DrawableIds.placeholderImage))

                    .into(holder.image);
            // The item's download counter is read again on every bind, and the snapshot arrives
            // through onDataChange. A recycled holder ignores an answer for the item it showed
            // before.
            holder.count.setTag(s.getId());
            likesRef.child(s.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!s.getId().equals(holder.count.getTag())) return;

                    long count;


                    // When exists() is false, the count is shown as 0.
                    if (dataSnapshot.exists())
                        count = dataSnapshot.getValue(Long.class);
                    else
                        count = 0;


                    String valueToDisplay= formatCount(count);



                    if (count!=0){
                        if (count == 1)
                            holder.label.setText(" Download");
                        else
                            holder.label.setText(" Downloads");

                        holder.count.setText(valueToDisplay);


                    }
                    else {
                        // A zero count also resets the label to the plural form, so a recycled
                        // cell doesn't keep " Download" from its earlier item.
                        holder.count.setText("0");
                        holder.label.setText(" Downloads");
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // The listener captures the position from this bind and looks the item up again when
            // tapped.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArtItem s = (ArtItem) (artItems.get(position));
                        // An empty local index means nothing has been saved yet, so the item is
                        // downloaded without searching.
                        if (localNames.size()>0) {

                            if (localNames.contains(s.getId())) {
                                // A linear scan opens the first saved file whose name equals the
                                // id and then stops.
                                for (int i = 0; i < localNames.size(); i++) {

                                    if (((String) localNames.get(i)).equals(s.getId())) {
                                        String imagePath = (String) localPaths.get(i);

                                        Intent intent = new Intent(SandSelection.this, SandDrawActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("path", imagePath);
                                        intent.putExtra("bg_type", "online");
                                        startActivity(intent);
                                        break;
                                    }

                                }

                            } else {
                                // No saved copy exists: the item is downloaded if a network is
                                // available, otherwise a message is shown.
                                if (isOnline()) {
                                    downloadAndOpen(s.getUrl(), s.getId(), position,holder.count,holder.label);
                                }
                                else {
                                    Toast.makeText(SandSelection.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        else
                        {
                            if (isOnline()) {
                                downloadAndOpen(s.getUrl(), s.getId(), position,holder.count,holder.label);

                            }
                            else {
                                Toast.makeText(SandSelection.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });





        }
    }

    /**
     * Positions here include ad slots. displayItems gives the view type, and displayIndexes gives
     * the artItems index for art cells.
     */
    public class MixedGridAdapter extends RecyclerView.Adapter {


        /**
         * These values match the span lookup in setupGrid: ITEM takes one column and NATIVE_AD
         * takes two.
         */
        public static final int ITEM = 0, NATIVE_AD = 1;


        private final DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference().child("likes");

        public class ArtHolder extends RecyclerView.ViewHolder {
            private final ImageView image;

            private final TextView count;
            private final TextView label;

            /**
             * Same half-screen-width square sizing as ItemHolder, but without a badge view.
             */
            ArtHolder(View v) {
                super(v);
                image = (ImageView) v.findViewById(ResourceIds2.itemImage);
                count = (TextView) v.findViewById(ResourceIds2.downloadCount);
                label  = (TextView) v.findViewById(ResourceIds2.downloadLabel);
                image.getLayoutParams().width = displayMetrics.widthPixels/2;
                image.getLayoutParams().height = displayMetrics.widthPixels/2;

            }
        }

        @Override
        public int getItemViewType(int position) {

            // Art placeholders are Integers, so any entry that is not a NativeAd binds as an art
            // cell.
            if (displayItems.get(position) instanceof NativeAd)
                return NATIVE_AD;
            else
                return ITEM;

        }

        @Override
        public int getItemCount() {


            if (displayItems == null) {
                return 0;
            }
            return displayItems.size();
        }

        /**
         * Fills the headline, body and call-to-action directly. The icon, price, store and star
         * rating are optional and are hidden with INVISIBLE when absent, which keeps their space
         * in the layout.
         */
        private void populateNativeAd(NativeAd nativeAd,
                                      NativeAdView adView) {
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

            // Called after every asset view is filled, so the ad is attached to the finished view.
            adView.setNativeAd(nativeAd);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM:
                default:


                    // Maps the grid position to the art index. In the ten-item layout, position 9
                    // maps to art index 8.
                    final int artIndex=(Integer)displayIndexes.get(position);

                    ArtHolder artHolder = (ArtHolder) holder;
                    final ArtHolder fArtHolder=artHolder;



                    ArtItem s=(ArtItem)artItems.get(artIndex);
                    Glide.with(getApplicationContext())
                            .load(s.getThumbnail())
                            .thumbnail(Glide.with(getApplicationContext())
                                    .load(DrawableIds.placeholderImage))

                            .into(artHolder.image);

                    // The same id tag check as in ItemGridAdapter keeps a recycled cell from
                    // showing another item's count.
                    fArtHolder.count.setTag(s.getId());
                    likesRef.child(s.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!s.getId().equals(fArtHolder.count.getTag())) return;

                            long count;


                            if (dataSnapshot.exists())
                                count = dataSnapshot.getValue(Long.class);
                            else
                                count = 0;


                            String valueToDisplay= formatCount(count);



                            if (count!=0){
                                if (count == 1)
                                    fArtHolder.label.setText(" Download");
                                else
                                    fArtHolder.label.setText(" Downloads");

                                fArtHolder.count.setText(valueToDisplay);


                            }
                            else {
                                fArtHolder.count.setText("0");
                                fArtHolder.label.setText(" Downloads");
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });




                    fArtHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Uses the art index captured at bind time, not the grid position,
                            // which counts ad slots.
                            ArtItem s=(ArtItem)artItems.get(artIndex);
                            if (localNames.size()>0) {

                                if (localNames.contains(s.getId())) {
                                    for (int i = 0; i < localNames.size(); i++) {

                                        if (((String) localNames.get(i)).equals(s.getId())) {
                                            String imagePath = (String) localPaths.get(i);

                                            Intent intent = new Intent(SandSelection.this, SandDrawActivity.class);
                                            // Passes the art index, so SandDrawActivity gets the
                                            // same value for an item as it does from
                                            // ItemGridAdapter.
                                            intent.putExtra("position", artIndex);
                                            intent.putExtra("path", imagePath);
                                            intent.putExtra("bg_type", "online");
                                            startActivity(intent);
                                            break;
                                        }

                                    }

                                } else {
                                    if (isOnline()) {
                                        downloadAndOpen(s.getUrl(), s.getId(), artIndex,fArtHolder.count,fArtHolder.label);
                                    } else {
                                        Toast.makeText(SandSelection.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();

                                    }
                                }
                            }
                            else
                            {
                                if (isOnline()) {
                                    downloadAndOpen(s.getUrl(), s.getId(), artIndex,fArtHolder.count,fArtHolder.label);
                                } else {
                                    Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    });

                    break;


                case NATIVE_AD:

                    // Ad slots store the NativeAd object itself, taken from
                    // SplashScreenActivity.nativeAds by addFillerItems.
                    NativeAd nativeAd = (NativeAd) displayItems.get(position);
                    populateNativeAd(nativeAd, ((NativeAdHolder) holder).getNativeAdView());

                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case ITEM:
                default:
                    // Inflated against the parent without attaching, so RecyclerView can add the
                    // view itself.
                    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.artItemLayout, parent, false);
                    return new ArtHolder(view);


                case NATIVE_AD:
                    View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItemLayout, parent, false);
                    return new NativeAdHolder(menuItemLayoutView);

            }
        }


    }
}
