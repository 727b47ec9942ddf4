/*
 * Lists letter backgrounds from a local JSON file in a two-column grid, downloads the one picked
 * and opens it in LetterMainActivity. onCreate sets downloadDir and AppPaths.dataFilePath, scans
 * downloaded files into localNames and localPaths, then calls loadInBackground. That method parses
 * the file off the main thread into bgItems and posts setupGrid back to the main thread. setupGrid
 * attaches either SimpleBgAdapter or MixedBgAdapter; the latter is fed by items and itemIds with
 * native ads mixed in. A cell click reaches BgAnimationEndListener or BgItemAnimationListener,
 * which either open a local copy or call downloadAndOpen to fetch, save, count and open the image.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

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

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.ViewIds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class Letter_Bg_Selection extends AppCompatActivity {

    /**
     * These are parallel lists rebuilt by refreshLocalList. localNames.get(i) is a downloaded
     * file's name up to its first dot, and localPaths.get(i) is that file's absolute path, so an
     * index found in one picks the matching entry of the other.
     */
    ArrayList localNames,localPaths;
    /**
     * Folder for downloaded backgrounds, set in onCreate; it must be set before refreshLocalList
     * or saveBitmap reads it.
     */
    public static String downloadDir;
    /**
     * Backgrounds parsed by loadItems in file order. SimpleBgAdapter indexes this list by adapter
     * position, and MixedBgAdapter indexes it through itemIds.
     */
    ArrayList<ArtItem> bgItems = new ArrayList<>();
    private JSONObject rootJson;
    MyApplication myApp;
    /**
     * Written by loadBitmap on the io thread and read in the onComplete of downloadAndOpen; null
     * means the fetch or the decode gave nothing.
     */
    private Bitmap downloadedBitmap;
    /**
     * Grid entries for MixedBgAdapter: Integer placeholders for images and NativeAd objects for ad
     * slots, built by addRandomItems or addFixedItems.
     */
    private final List items = new ArrayList<>();
    /**
     * Same length as items. For an image slot it holds the index into bgItems; for an ad slot it
     * holds 0.
     */
    private final List itemIds = new ArrayList<>();
    /**
     * An ad slot is inserted every adInterval entries of the growing list; addRandomItems shows
     * the resulting positions.
     */
    public static int adInterval =9;
    /**
     * Size of SplashScreenActivity.nativeAds, taken in setupGrid. It is the bound for the random ad
     * pick, so it must be above zero before addRandomItems runs.
     */
    public int artCount=0;
    /**
     * Set only on the ad paths of setupGrid. Both span lookups read its view types, so it is
     * assigned before the layout manager that uses them is attached.
     */
    MixedBgAdapter mixedAdapter;

    /**
     * myApp may be null; setupGrid and onCreate check for that before calling canShowAds.
     */
    public Letter_Bg_Selection(){
        this.myApp = MyApplication.getInstance();
    }

    /**
     * Runs on the io scheduler, called from downloadAndOpen. downloadedBitmap is cleared first so
     * that an earlier download's bitmap is not mistaken for this one. Any exception, such as a bad
     * URL or a failed read, is only printed, and decodeStream gives null for data it cannot
     * decode, so either failure leaves the bitmap null. onComplete is emitted on every path, which
     * is why the observer handles both outcomes in onComplete rather than onError.
     */
    private void loadBitmap(String url,ObservableEmitter<Object> emitter) {
        downloadedBitmap = null;
        try{
            URL  e = new URL(url);
            try (InputStream in = e.openStream()) {
                downloadedBitmap = BitmapFactory.decodeStream(in);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Runs on the main thread, posted by loadItems, and closes the loading dialog first. Ads go
     * into the grid only when online and myApp allows them. In that case it uses random ads from
     * nativeAds if any exist, else defaultNativeAd if useDefaultNativeAd is set, else a plain grid. Every
     * other case gets the plain grid too.
     */
    private void setupGrid(final ProgressDialog dialog) {
        // Closes the ProgressDialog opened by loadInBackground before any branch runs.
        dialog.dismiss();
        RecyclerView grid = findViewById(ResourceIds.bgRecyclerView);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        RecyclerView.Adapter gridAdapter;
        if (isConnected && myApp != null && myApp.canShowAds()) {
            // Online with ads enabled - insert native ads into the grid
            artCount = SplashScreenActivity.nativeAds.size();
            if (artCount>0) {
                addRandomItems(bgItems.size());
                // The adapter is created before the span lookup is attached, because the lookup
                // reads mixedAdapter to size each cell.
                mixedAdapter = new MixedBgAdapter(Letter_Bg_Selection.this,items, itemIds);
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                // Image cells take one of the 2 columns and ad cells take both, so every ad gets
                // its own full-width row.
                layoutManager.setSpanSizeLookup(new BgSpanSizeLookup(this));
                grid.setLayoutManager(layoutManager);
                gridAdapter = mixedAdapter;
            } else {
                if (!SplashScreenActivity.useDefaultNativeAd) {
                    grid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                    // SimpleBgAdapter binds bgItems directly with no ad slots and no span lookup,
                    // so every cell is one column wide.
                    gridAdapter = new SimpleBgAdapter(Letter_Bg_Selection.this);
                } else {
                    addFixedItems(bgItems.size());
                    mixedAdapter = new MixedBgAdapter(Letter_Bg_Selection.this, items, itemIds);
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    layoutManager.setSpanSizeLookup(new BgSpanSizeLookupAlt(this));
                    grid.setLayoutManager(layoutManager);
                    gridAdapter = mixedAdapter;
                }
            }
        }
        else {
            // No ads - plain grid
            grid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            gridAdapter = new SimpleBgAdapter(Letter_Bg_Selection.this);
        }

        grid.setAdapter(gridAdapter);
    }
    /**
     * Runs on the executor thread started by loadInBackground. It reads the whole file at
     * AppPaths.dataFilePath, parses it as one JSON object and turns the array under the key page
     * into ArtItems. Each element needs id, url and thumbnail strings. A missing key or array, an
     * unreadable file or bad JSON throws; the exception is printed, and bgItems keeps whatever
     * entries were added before the failure.
     */
    private void loadItems(String page,Handler mainHandler,final ProgressDialog pd) {

        String json = "";

        try {

            // A fresh list, so items from an earlier load are dropped.
            bgItems = new ArrayList<>();

            File file = new File(AppPaths.dataFilePath);
            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            json = text.toString();
            rootJson = new JSONObject(json);

            JSONArray artUrlArray = rootJson.getJSONArray(page);
            for (int i = 0; i < artUrlArray.length(); i++) {
                JSONObject qobj = artUrlArray.getJSONObject(i);
                String id = qobj.getString("id");
                String url = qobj.getString("url");
                String thumb = qobj.getString("thumbnail");
                ArtItem artItem = new ArtItem();
                artItem.setId(id);
                artItem.setThumbnail(thumb);
                artItem.setUrl(url);
                bgItems.add(artItem);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // setupGrid is posted to the main thread whether or not parsing worked, so the dialog
        // closes and the grid gets an adapter even after a failure.
        mainHandler.post(() -> setupGrid(pd));
    }

    /**
     * Writes the bitmap as <fileName>.jpg in downloadDir at JPEG quality 90 and returns its
     * absolute path, or null if writing fails. Any existing file of that name is deleted first so it gets replaced.
     */
    private String saveBitmap(Bitmap bitmap,String fileName) {
        File dir = new File(downloadDir);
        // mkdirs builds every missing folder of the chain; if the folder cannot be made, opening
        // the stream throws and the catch returns null.
        dir.mkdirs();
        File file = new File(dir, fileName+".jpg");

        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100; LetterMainActivity receives this saved file through
            // the path extra.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Tells the media scanner about the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so that refreshLocalList does not later list it as
            // downloaded.
            file.delete();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * Downloads bgURL in the background. Back on the main thread, it saves the image as
     * fileName.jpg, counts the download in Firebase and opens LetterMainActivity with pos and the
     * saved path. tv and lb are the count and label views of the tapped cell, which get the new
     * total. The animation listeners call it only after finding no local copy and a network.
     */
    final void downloadAndOpen(String bgURL,String fileName,int pos,TextView tv,TextView lb){

        final LoadingDialog dialog = new LoadingDialog(Letter_Bg_Selection.this);
        // loadBitmap runs on Schedulers.io(), while the observer methods run on the Android main
        // thread, so the dialog and the views are touched only from the main thread.
        Observable<Object> obResult = Observable.create(emitter -> loadBitmap(bgURL,emitter));
        obResult.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try{
                            // The dialog is shown at subscription, before the download starts; an
                            // error while showing it is printed and the download goes on.
                            dialog.show();
                            dialog.setMessage(LaunchPage.localizedResources.getString(StringIds.errorMessage));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onComplete() {
                        // The dialog closes on both outcomes because loadBitmap always ends with
                        // onComplete.
                        dialog.dismiss();

                        if(downloadedBitmap!=null){
                            String path = saveBitmap(downloadedBitmap,fileName);
                            if (path == null) {
                                Toast.makeText(Letter_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailedMessage), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rescans downloadDir so the next tap on this item finds the saved
                            // file and opens it without downloading again.
                            refreshLocalList();
                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference likesRef = database.getReference().child("likes");
                            // The counter at likes/<fileName>/totaldownloads is incremented by one
                            // in a transaction. An absent node counts as 0, so the first
                            // download stores 1.
                            DatabaseReference countRef = likesRef.child(fileName).child("totaldownloads");
                            countRef.runTransaction(new Transaction.Handler() {

                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    Long current = currentData.getValue(Long.class);
                                    currentData.setValue(current == null ? 1L : current + 1);
                                    return Transaction.success(currentData);
                                }

                                @Override
                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot dataSnapshot) {
                                    // A failed or aborted transaction, or a snapshot without a
                                    // value, leaves the cell's text unchanged.
                                    if (!committed || dataSnapshot == null || !dataSnapshot.exists()) {
                                        return;
                                    }
                                    // The label is singular only for exactly 1; formatCount shows
                                    // a total of 1500 as 1.5k.
                                    long downloads = dataSnapshot.getValue(Long.class);
                                    String count = formatCount(downloads);
                                    if (downloads!=0){
                                        if (downloads==1)lb.setText(" Download");
                                        else {
                                            lb.setText(" Downloads");
                                        }
                                        tv.setText(count);
                                    }else {
                                        tv.setText("0");
                                    }
                                }
                            });
                            // The editor starts at once. The transaction above completes on its
                            // own and only updates the cell's text.
                            Intent intent = new Intent(Letter_Bg_Selection.this,LetterMainActivity.class);
                            intent.putExtra("pos",pos);
                            intent.putExtra("path",path);
                            startActivity(intent);

                        }
                        else{
                            Toast.makeText(Letter_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailedMessage), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    /**
     * Builds items and itemIds for size images, with an ad from nativeAds every adInterval slots.
     * Ads first go in at 0, 9, 18, ... while the loop follows the growing list. Removing the ad at
     * 0 then shifts them to 8, 17, 26, ... Example: size 20 with adInterval 9 gives 22 entries.
     * Ads sit at 8 and 17, with images 0-7, 8-15 and 16-19 around them. With 2 columns that is 4
     * full rows of images, then a full-width ad. With size 0, remove(0) throws and is caught,
     * leaving both lists empty.
     */
    private void addRandomItems(int size){
        try {
            // Index i serves both as the image's slot and, in itemIds, as the bgItems index that
            // slot shows.
            for (int i = 0; i <size; i++) {
                items.add(i);
                itemIds.add(i,i);
            }

            Random random = new Random();
            // items.size() is read on each pass, so the bound grows with each inserted ad and
            // every later entry moves up by one.
            for (int i = 0; i < items.size(); i++) {
                if(i%adInterval==0){
                    items.add(i, SplashScreenActivity.nativeAds.get(random.nextInt(artCount)));
                    // This 0 is only a filler; onBindViewHolder reads itemIds only for non-ad
                    // slots.
                    itemIds.add(i,0);
                }
            }
            // Drops the ad at slot 0 so the grid opens with images, trimming both lists to keep
            // their lengths equal.
            items.remove(0);
            itemIds.remove(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same layout as addRandomItems, but every ad slot holds SplashScreenActivity.defaultNativeAd.
     */
    private void addFixedItems(int size){
        try {
            for (int i = 0; i <size; i++) {
                items.add(i);
                itemIds.add(i,i);
            }

            Random random = new Random();
            for (int i = 0; i < items.size(); i++) {
                if(i%adInterval==0){
                    // The same NativeAd object fills every ad slot.
                    items.add(i, SplashScreenActivity.defaultNativeAd);
                    itemIds.add(i,0);
                }
            }
            items.remove(0);
            itemIds.remove(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is an active network that is connected or still connecting; no
     * active network counts as offline. The animation listeners call this before trying a
     * download.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return  isConnected;
    }

    /**
     * Adds an adaptive banner to the banner container; onCreate calls it only when online and when
     * myApp allows ads. Any failure, such as a missing container, is printed and the screen
     * carries on without a banner.
     */
    public void loadBannerAd(){
        try{
            FrameLayout bannerContainer = (FrameLayout)findViewById(ResourceIds.bannerContainer);
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
            bannerContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // The size is set before loadAd, because the AdView needs a size to request an ad of
            // the right width.
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Gives the width in dp: for example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Turns a count into short text. log10 of the value, floored, is the digit count minus one,
     * and dividing that by 3 picks the suffix. Example: 1500 gives 3 and base 1, so 1500/1000
     * formats as 1.5k; 1234567 gives 6 and base 2, so it formats as 1.2M. Values under 1000 use
     * grouped digits, so 999 stays 999. Zero also takes that branch, since log10(0) is negative
     * infinity and the cast gives a large negative int, so it prints 0. suffix[0] is never used,
     * because value >= 3 means base >= 1.
     */
    public String formatCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Opens a ProgressDialog on the calling thread and runs loadItems for the JSON key page on a
     * new single-thread executor. setupGrid later closes the dialog through handler on the main
     * thread.
     */
    public void loadInBackground(  final  String page)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // for running code on UI thread we need this handler
        Handler handler = new Handler(Looper.getMainLooper());
        final ProgressDialog dialog = new ProgressDialog(Letter_Bg_Selection.this);
        dialog.show();
        dialog.setMessage("Please wait...");
        // start background operation
        executor.execute(() -> loadItems(page,handler,dialog));
        // shutdown lets the queued loadItems task finish and then ends the executor's thread, so
        // each call uses its own short-lived executor.
        executor.shutdown();
    }


    /**
     * Rebuilds localNames and localPaths from the files in downloadDir, keeping both lists in the
     * same order. Each name is cut at the first dot, so abc.jpg from saveBitmap is listed as abc,
     * which matches the item id that downloadAndOpen received as fileName when that id has no dot.
     * If downloadDir is missing or is not a folder, both lists stay empty and the listeners take
     * the download path.
     */
    public void refreshLocalList(){

        localNames = new ArrayList<>();
        localPaths = new ArrayList<>();

        File dir = new File(downloadDir);

        if (dir.isDirectory())
        {

            File[] files = dir.listFiles();

            for (File file : files)
            {
                String fileName = file.getName();
                String name = fileName.substring(0,fileName.indexOf("."));

                localNames.add(name);
                localPaths.add(file.getAbsolutePath());

            }
        }
    }

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the screen may show only partly set up.
        try
        {
            setContentView(LayoutIds.activityLetterBgSelection);

            // downloadDir is set first because refreshLocalList and saveBitmap both read it.
            downloadDir = getFilesDir().getAbsolutePath()+File.separator+"Name Art photo editor"+File.separator+"Downloads"+File.separator+"Letter Bgs";

            // Must run before any cell can be tapped, since the listeners call localNames.size()
            // directly.
            refreshLocalList();

            // Set before loadInBackground, whose loadItems reads this path on the executor thread.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath()+File.separator+"Name Art photo editor"+File.separator+"Nameart.txt";
            File nameArtFile = new File(AppPaths.dataFilePath);

            // Without the data file no load starts, no adapter is attached and the grid stays
            // empty.
            if(nameArtFile.exists()){
                loadInBackground("Letter Art");
            }


            RelativeLayout adLyt = findViewById(ResourceIds.adLayout);
            // The banner area is hidden when offline, when myApp is missing or when it does not
            // allow ads.
            if (!isNetworkAvailable()||myApp==null||!myApp.canShowAds()){
                adLyt.setVisibility(View.GONE);
            }else {
                loadBannerAd();
                adLyt.setVisibility(View.VISIBLE);
            }

            Toolbar toolbar = findViewById(ResourceIds.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.screenTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.homeIndicator);
            toolbar.setTitleTextColor(Color.BLACK);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            // The toolbar's up arrow acts as back, and the screen closes with no transition
            // animation.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(0, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Plain adapter without ads: each position is the same index in bgItems. Each cell shows the
     * thumbnail and the item's download count read once from Firebase at
     * likes/<id>/totaldownloads. A click plays the click animation and hands the rest to
     * BgAnimationEndListener.
     */
    public class SimpleBgAdapter extends RecyclerView.Adapter {

        private final Context context;
        private final LayoutInflater inflater;
        DisplayMetrics metrics;
        /**
         * One Animation serves every cell, so each click replaces its listener with one bound to
         * the tapped cell.
         */
        Animation animation;

        private final DatabaseReference likesRef;


        /**
         * Gives the listeners the outer activity, for bgItems, localNames and downloadAndOpen.
         */
        Letter_Bg_Selection  getActivity()
        {

            return Letter_Bg_Selection.this;

        }

        public SimpleBgAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.metrics = context.getResources().getDisplayMetrics();
            this.animation =  AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.clickAnim);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            likesRef = database.getReference().child("likes");
        }

        @Override
        public SimpleBgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent; the holder sets the cell's size from the screen width.
            View itemView = inflater.inflate(LayoutIds.bgItem, null);
            return new SimpleBgViewHolder(itemView);
        }

        public void bindItem(SimpleBgViewHolder holder, final int position)
        {
            final ArtItem item = bgItems.get(position);
            // The placeholder request is shown until the thumbnail URL has loaded.
            Glide.with(getApplicationContext())
                    .load(item.thumbnail)
                    .thumbnail(Glide.with(getApplicationContext()).load(ResourceIds2.placeholder))
                    .into(holder.imageView);
            DatabaseReference countRef = likesRef.child(item.getId()).child("totaldownloads");
            // Tagging the count view with the id lets the async result below tell whether the
            // holder has since been recycled for another item.
            holder.countView.setTag(item.getId());
            countRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onCancelled(DatabaseError error) {

                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Drops a result that arrived after this holder was bound to a different item,
                    // so a count does not land on the wrong cell.
                    if (!item.getId().equals(holder.countView.getTag())) return;
                    long downloads = 0;
                    if (dataSnapshot.exists()){
                        downloads = dataSnapshot.getValue(Long.class);
                    }

                    // A missing node counts as 0 and shows 0 Downloads. A count of 1 gets the
                    // singular label, and larger counts go through formatCount, so 2500 shows as
                    // 2.5k.
                    String count = formatCount(downloads);
                    if (downloads!=0){
                        if (downloads==1)holder.labelView.setText(" Download");
                        else {
                            holder.labelView.setText(" Downloads");
                        }
                        holder.countView.setText(count);
                    }else {
                        holder.countView.setText("0");
                        holder.labelView.setText(" Downloads");
                    }
                }
            });
            holder.imageView.setOnClickListener(View -> {

                holder.cardView.startAnimation(animation);
                // The listener is attached in the same click handler, before the animation's first
                // frame, so it receives onAnimationEnd for this click.
                animation.setAnimationListener(new BgAnimationEndListener(this, position, holder));

            });
        }

        @Override
        public int getItemCount() {
            return bgItems == null ? 0 : bgItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SimpleBgViewHolder) holder, position);
        }

        /**
         * Cells are square at half the screen width to fit two grid columns: a 1080 px screen
         * gives 540 x 540 for both the image and the card.
         */
        class SimpleBgViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final CardView cardView;
            final TextView countView;
            final TextView labelView;

            SimpleBgViewHolder(final View itemView) {
                super(itemView);
                cardView = itemView.findViewById(ViewIds.bgCard);
                imageView = itemView.findViewById(ViewIds.bgImage);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                countView = itemView.findViewById(ResourceIds.downloadCount);
                labelView = itemView.findViewById(ResourceIds.downloadLabel);
                imageView.getLayoutParams().width = metrics.widthPixels / 2;
                imageView.getLayoutParams().height = metrics.widthPixels / 2;
                cardView.getLayoutParams().width =metrics.widthPixels / 2;
                cardView.getLayoutParams().height = metrics.widthPixels / 2;

            }
        }
    }

    /**
     * Adapter for the grid with ads: items decides each slot's kind, and itemIds maps image slots
     * to bgItems. Image cells bind like SimpleBgAdapter's but send clicks to BgItemClickListener.
     * Ad cells are filled from their NativeAd by populateAd.
     */
    public class MixedBgAdapter extends RecyclerView.Adapter {

        private final Context context;
        /**
         * The constructor stores the activity's items and itemIds list objects themselves, not
         * copies.
         */
        private final List items;
        private final List<Integer> itemIds;
        DisplayMetrics metrics;
        Animation animation;
        private final DatabaseReference likesRef;

        Letter_Bg_Selection  getActivity()
        {

            return Letter_Bg_Selection.this;

        }


        @Override
        public int getItemViewType(int position)
        {
            // Type 1 for NativeAd entries and 0 for everything else; BgSpanSizeLookup maps these
            // to 2 and 1 columns.
            if (items.get(position) instanceof NativeAd)
                return 1;

            return 0;
        }
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public MixedBgAdapter(Context context, List items, List itemIds)
        {
            this.context = context;
            this.itemIds = itemIds;
            this.items = items;
            this.metrics = context.getResources().getDisplayMetrics();
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.clickAnim);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            likesRef = database.getReference().child("likes");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder viewHolder;

            switch (viewType)
            {
                // Ad view
                case 1: {
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.nativeAd, parent, false);
                    viewHolder = new NativeAdHolder(itemView);
                    break;
                }
                // Non Ad views
                default: {

                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.bgItem, parent, false);
                    viewHolder = new MixedBgViewHolder(itemView);

                }
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {

            if (getItemViewType(position) != 1)
            {
                // Get position of image item before ad insertion
                int pos = itemIds.get(position);
                final MixedBgViewHolder holder2 = (MixedBgViewHolder) holder;
                // With adInterval 9, adapter position 9 holds itemIds value 8 and so shows
                // bgItems[8], while position 8 is an ad.
                final ArtItem item = bgItems.get(pos);
                Glide.with(getApplicationContext())
                        .load(item.thumbnail)
                        .thumbnail(Glide.with(getApplicationContext()).load(ResourceIds2.placeholder))
                        .into(holder2.imageView);
                DatabaseReference countRef = likesRef.child(item.getId()).child("totaldownloads");
                holder2.countView.setTag(item.getId());
                countRef.addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Same check for a recycled holder as in SimpleBgAdapter.
                        if (!item.getId().equals(holder2.countView.getTag())) return;
                        long downloads = 0;
                        if (dataSnapshot.exists()){
                            downloads = dataSnapshot.getValue(Long.class);
                        }

                        String count = formatCount(downloads);
                        if (downloads!=0){
                            if (downloads==1)holder2.labelView.setText(" Download");
                            else {
                                holder2.labelView.setText(" Downloads");
                            }
                            holder2.countView.setText(count);
                        }else {
                            holder2.countView.setText("0");
                            holder2.labelView.setText(" Downloads");
                        }
                    }
                });


                // The listener gets pos, the bgItems index, not the adapter position, so
                // LetterMainActivity receives the same pos as it would from the plain grid.
                holder2.imageView.setOnClickListener(new BgItemClickListener(this, holder2, pos));
            }
            // Native ad view
            else
            {
                NativeAd uads = (NativeAd) items.get(position);
                NativeAdHolder adViewHolder = (NativeAdHolder) holder;
                // The holder's NativeAdView is refilled with this slot's ad on every bind.
                populateAd(uads, adViewHolder.getNativeAdView());
            }
        }


        /**
         * Copies the ad's headline, body and call to action into the asset views, then shows or
         * hides the optional icon, price, store and star rating. Missing assets are made INVISIBLE
         * rather than GONE, so they keep their space and the ad cell keeps its layout. setNativeAd
         * is called last, after the asset views are filled, to register the ad with the view.
         */
        private void populateAd(NativeAd ad, NativeAdView adView)
        {
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

            NativeAd.Image icon = ad.getIcon();

            if (icon == null)
            {
                adView.getIconView().setVisibility(View.INVISIBLE);
            }
            else
            {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }



            if (ad.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(ad.getStore());
            }

            if (ad.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }


            adView.setNativeAd(ad);
        }

        public class MixedBgViewHolder extends RecyclerView.ViewHolder
        {
            private final ImageView imageView;
            final CardView cardView;
            final TextView countView;
            final TextView labelView;

            /**
             * Only the image is sized here, to a half-screen-width square; the card keeps the size
             * given in the layout.
             */
            MixedBgViewHolder(final View itemView)
            {
                super(itemView);
                imageView = itemView.findViewById(ViewIds.bgImage);
                cardView = itemView.findViewById(ViewIds.bgCard);
                countView = itemView.findViewById(ResourceIds.downloadCount);
                labelView = itemView.findViewById(ResourceIds.downloadLabel);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.getLayoutParams().width = metrics.widthPixels / 2;
                imageView.getLayoutParams().height = metrics.widthPixels / 2;



            }
        }
    }


}
