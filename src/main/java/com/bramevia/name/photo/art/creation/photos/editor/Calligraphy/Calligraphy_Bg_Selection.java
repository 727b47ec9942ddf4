/*
 * Shows calligraphy backgrounds in a two-column grid, each cell showing a remote image with the
 * user's name and stickers drawn over it and a download count read from Firebase. On start it
 * reads the background list from a local JSON file on a worker thread, while an RxJava job on an
 * io thread rebuilds a template database with one layout per background, each holding the name
 * passed in the intent. When ads may be shown, the grid uses StickerAdsAdapter, which reads items
 * and itemIndexes so native ads sit between backgrounds; otherwise BackgroundListAdapter reads
 * artItems directly. Both adapters pair list index i with the layout stored under key i + 1. In
 * the ad grid a tap opens CalligraphyMainActivity1 with a saved copy of the image, first
 * downloading it, saving it as id.jpg and incrementing the shared counter if no copy exists.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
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
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;

import app.resources.RawIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import closeButton.BackgroundTemplate;
import closeButton.TemplateDatabase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextLayer;
import sticker.TextStickerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate starts two background jobs whose results meet in the grid: parseBackgroundList fills
 * artItems and then rebuilds the grid on the main thread, and loadTemplateAsync refills the
 * template database that both adapters read when they bind a cell. Both jobs report back through
 * the main thread, so artItems, items and the views are only replaced there. The order of setup
 * steps in onCreate matters because later steps read fields set by earlier ones, as noted at each
 * step.
 */
public class Calligraphy_Bg_Selection extends AppCompatActivity {
    /**
     * Static, so the values outlive any one instance of the screen. addTemplateLayers writes them
     * on the template worker thread. Before that first run they hold Java's default 0, and later
     * they hold whatever the most recent run measured.
     */
    public static int screenWidth, screenHeight;
    public static float screenRatio;
    /**
     * Used as the modulus in the two list builders. With 7, the finished list holds six
     * backgrounds and then one ad, so ads sit at indexes 6, 13, 20 and so on. The field is public,
     * static and not final, so a change from elsewhere alters the spacing the next time a list is
     * built.
     */
    public static int adInterval = 7;
    RecyclerView recyclerView;
    BackgroundListAdapter backgroundAdapter;
    private StickerAdsAdapter stickerAdapter;
    /**
     * Both are read from the intent's "position" extra, which defaults to 0 when the extra is
     * absent. They are kept apart from the adapters' own position counters, which are database
     * keys rather than intent values.
     */
    private int position, initialPosition;
    private DisplayMetrics displayMetrics;
    /**
     * Holds SplashScreenActivity.nativeAds.size(), copied in showStickerGrid.
     * buildAdInterleavedList passes it to Random.nextInt as the exclusive upper bound, so that
     * builder is called only when this value is above zero.
     */
    int backgroundCount = 0;
    /**
     * Parallel lists filled by refreshDownloadedList: entry i of downloadedNames is a saved file's
     * base name and entry i of downloadedPaths is that file's absolute path. The click handler
     * looks up a name's index and then reads the path at the same index, so the two lists must
     * always be rebuilt together.
     */
    ArrayList downloadedNames, downloadedPaths;
    String downloadDir;
    /**
     * Grid model for StickerAdsAdapter. It holds Integer entries for background cells and NativeAd
     * objects for ad cells. getItemViewType tells the two apart only by checking for NativeAd, so
     * anything that is not a NativeAd is bound as a background.
     */
    private List items = new ArrayList();
    /**
     * Runs parallel to items. At each background cell it holds the index into artItems, and at
     * each ad cell a placeholder 0. onBindViewHolder reads the artItems index from this list
     * rather than from items, so the two lists must keep the same layout.
     */
    private List itemIndexes = new ArrayList<>();
    /**
     * List of ArtItem, each holding an id and a URL parsed from the JSON file. The posted runnable
     * in parseBackgroundList replaces the whole list on the main thread, so adapters never see it
     * half filled. It stays empty if the data file is missing or the parse fails early.
     */
    ArrayList artItems = new ArrayList<>();
    /**
     * This initializer runs when the activity object is built, before onCreate. The null checks in
     * onCreate and showStickerGrid guard the case where getInstance returns null; with a null
     * value neither ads nor the ad grid are used.
     */
    MyApplication application = MyApplication.getInstance();
    private String templateName;
    /**
     * Hands the decoded image from downloadBitmap, which runs on an io thread, to the onComplete
     * observer in downloadAndOpen, which runs on the main thread. downloadBitmap sets it to null
     * before each attempt, so a null value here means the last download or decode failed.
     */
    private Bitmap downloadedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activityCalligraphyBgSelection);
            // The same folder is read by refreshDownloadedList and written by saveJpeg. It must be
            // set before refreshDownloadedList runs a few steps later, or that method would build
            // a File from a null path. It lies under getFilesDir, so the files are private to the
            // app.
            downloadDir = this.getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" + File.separator + "Calligraphy Bgs" ;

            RelativeLayout relAds = (RelativeLayout) findViewById(ViewIds.adLayout);
            // A banner is loaded only when there is a network connection and the application
            // object allows ads; in every other case the ad row is hidden with GONE so it takes no
            // space. The null check on application comes before canShowAds so a missing instance
            // cannot throw here.
            if (isNetworkAvailable() && application!=null && application.canShowAds()){
                loadBannerAd();
                relAds.setVisibility(View.VISIBLE);
            }else{
                relAds.setVisibility(View.GONE);
            }

            // Must be assigned before any adapter or view holder is created, because their
            // constructors read widthPixels and heightPixels from this field. Both grid paths
            // below run after this line.
            displayMetrics = getResources().getDisplayMetrics();

            setupToolbar();
            // Builds the list of saved files before any tap can happen, so a background downloaded
            // on an earlier visit opens from disk without a new download.
            refreshDownloadedList();
            // AppPaths.dataFilePath is a shared static that parseBackgroundList reads on its worker
            // thread, so it is set before loadBackgroundsInBackground starts.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            // When the data file is missing, no parse runs and artItems stays empty. The grid then
            // shows no backgrounds, and onDataLoaded is never called to rebuild it.
            if (new File(AppPaths.dataFilePath).exists()) {
                loadBackgroundsInBackground("Calligraphy");
            }
            // Name text that addTemplateLayers writes into every template's text layer. When the
            // "name" extra is absent this is null, and that null is passed on to
            // loadTemplateAsync.
            templateName = getIntent().getStringExtra("name");
            position = initialPosition = getIntent().getIntExtra("position", 0);
            recyclerView = (RecyclerView) findViewById(ViewIds.bgRecycler);
            // Two columns to match the holders, which size each cell to half the screen width.
            // showStickerGrid replaces this manager with one that lets ad cells span both columns.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // Chooses the first grid. artItems is normally still empty at this point because the
            // parse runs on its own thread. If the parse runs, onDataLoaded calls showStickerGrid
            // again with the real list, whichever grid was chosen here.
            if (AppPaths.isNetworkAvailable(getApplicationContext())) {
                showStickerGrid();
            } else {
                showBackgroundGrid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the template rebuild starts even if a setup step above
        // threw. It runs after the grid is set up and on an io thread, so a cell can bind before
        // its layout rows have been written.
        loadTemplateAsync(templateName);
    }

    /**
     * Rebuilds the template database with the given name text. It runs on an io thread through
     * prepareTemplate and catches every Exception itself, so the Observable still reaches
     * onComplete when an insert fails.
     */
    private void addTemplateLayers(String nameText) {
        int bgId;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            // The cast to float comes before the division, so the ratio keeps its fraction. For
            // example, a 1080 by 2340 screen gives 1080 / 2340 ≈ 0.4615, where integer division
            // would give 0.
            screenRatio = (float) screenWidth / screenHeight;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // AppPaths.screenWidth and screenHeight come from getMetrics, not from the getSize
            // values above. The height is reduced by 104 dp, converted to pixels by
            // StickerUtils.dpToPx.
            AppPaths.screenWidth = displayMetrics.widthPixels;
            AppPaths.screenHeight = displayMetrics.heightPixels - StickerUtils.dpToPx(this, 104);


            TemplateDatabase database = TemplateDatabase.getInstance(getApplicationContext());
            // Cell 0 in either adapter reads layouts under key 1, cell 1 under key 2, and so on.
            // The grid therefore lines up only if the first insertTemplate after this reset
            // returns 1 and each later call returns one more than the one before.
            database.resetTables();

            // AppPaths.scaleX and scaleY are shared statics. They are set to 1 here, before the
            // many AppPaths.scaled calls below, and any other code that reads them sees 1 after
            // this runs.
            AppPaths.scaleX = 1;
            AppPaths.scaleY = 1;

            System.out.println("return to back");
            // Each template: a background, the name as a text layer and its stickers

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg25", "nbg25", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            // bgId comes from the insertTemplate call just before, and it links this text layer
            // and the stickers that follow to that template. Every template gets the same
            // nameText, so only its font, color and placement vary from one template to the next.
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(340), AppPaths.scaledY(440), AppPaths.scaledWidth(620), AppPaths.scaledHeight(300), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-20), AppPaths.scaledY(-130), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0.0f, 0.0f, "ns77", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(250), AppPaths.scaledY(-20), AppPaths.scaledWidth(800), AppPaths.scaledHeight(800), 0.0f, 0.0f, "ns75", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(500), AppPaths.scaledWidth(400), AppPaths.scaledHeight(800), 0.0f, 0.0f, "ns76", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(250), AppPaths.scaledHeight(500), 0.0f, 0.0f, "ns78", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));


            // Each block reassigns bgId before using it, so a block's text and sticker rows always
            // point at the template inserted in that block. Because ids follow insertion order,
            // moving a block changes which artItems cell shows its layout.
            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg15", "nbg15", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f18.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(380), AppPaths.scaledWidth(500), AppPaths.scaledHeight(300), -37, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-10), AppPaths.scaledY(-30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(700), 0.0f, 0.0f, "ns44", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0.0f, 0.0f, "ns45", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            // The same sticker name can appear twice in one template, as "ns45" does here, and
            // across templates, as "ns39" and "ns4" do. Each call inserts its own row, so repeated
            // names do not replace each other.
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(800), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0.0f, 0.0f, "ns45", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(650), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0.0f, 0.0f, "ns47", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));


            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg42", "nbg42", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(140), AppPaths.scaledY(400), AppPaths.scaledWidth(800), AppPaths.scaledHeight(300), -30, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns121", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(600), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns122", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg41", "nbg41", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(300), AppPaths.scaledWidth(600), AppPaths.scaledHeight(400), -35, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(450), AppPaths.scaledY(700), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns118", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(600), AppPaths.scaledWidth(150), AppPaths.scaledHeight(150), 0, 0, "ns120", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(720), AppPaths.scaledY(500), AppPaths.scaledWidth(220), AppPaths.scaledHeight(220), 0, 0, "ns119", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg40", "nbg40", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f31.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(450), AppPaths.scaledWidth(400), AppPaths.scaledHeight(200), -35, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns116", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(190), AppPaths.scaledY(60), AppPaths.scaledWidth(880), AppPaths.scaledHeight(880), 0, 0, "ns117", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg26", "nbg26", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f32.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(530), AppPaths.scaledWidth(800), AppPaths.scaledHeight(200), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(250), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns79", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(400), 0, 0, "ns80", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg24", "nbg24", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f18.ttf", Color.parseColor("#7E6549"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(337), AppPaths.scaledWidth(800), AppPaths.scaledHeight(280), -25, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0, "ns72", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns73", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(500), AppPaths.scaledY(600), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns74", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg23", "nbg23", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f18.ttf", Color.parseColor("#F9213E"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(337), AppPaths.scaledWidth(700), AppPaths.scaledHeight(280), -15, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(1000), 0, 0, "ns70", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(300), AppPaths.scaledWidth(300), AppPaths.scaledHeight(600), 0, 0, "ns71", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg30", "nbg30", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(180), AppPaths.scaledY(140), AppPaths.scaledWidth(680), AppPaths.scaledHeight(190), -3, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(630), AppPaths.scaledY(430), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns11", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            // The adapters put each layer into a HashMap keyed by getOrder and then draw the
            // layers in ascending key order. Two layers of one template with equal order values
            // would therefore collapse into one, so the values within a template must differ.
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(630), AppPaths.scaledY(0), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0, "ns4", "STICKER", 0, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg36", "nbg36", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f33.ttf", Color.parseColor("#6A451E"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720), AppPaths.scaledHeight(300), -9, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns104", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns105", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns106", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(750), AppPaths.scaledY(650), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns107", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            // Adding or removing any block here shifts the ids of every template after it. That
            // changes which layout each later grid cell shows, while the image in that cell still
            // comes from artItems at the same index.
            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg2", "nbg2", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(700), AppPaths.scaledHeight(175), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns3", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(540), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns4", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(600), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns5", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(450), AppPaths.scaledY(400), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0, "ns6", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg35", "nbg35", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f22.ttf", Color.parseColor("#6A451E"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720), AppPaths.scaledHeight(300), -9, "TEXT", 6, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns99", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(400), AppPaths.scaledY(100), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns100", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns101", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns102", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns103", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg14", "nbg14", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f14.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(850), AppPaths.scaledHeight(250), -10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0, "ns41", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns42", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(150), AppPaths.scaledY(700), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(400), 0, 0, "ns43", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg6", "nbg6", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f33.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(450), AppPaths.scaledWidth(750), AppPaths.scaledHeight(250), 10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-150), AppPaths.scaledY(30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0, "ns18", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns19", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(620), AppPaths.scaledY(370), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0, "ns20", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg44", "nbg44", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f29.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(120), AppPaths.scaledY(400), AppPaths.scaledWidth(800), AppPaths.scaledHeight(300), 15, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(300), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns127", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(300), AppPaths.scaledY(700), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns126", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg39", "nbg39", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f16.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(80), AppPaths.scaledY(370), AppPaths.scaledWidth(900), AppPaths.scaledHeight(300), -24, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns114", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(650), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns115", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg34", "nbg34", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f25.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(370), AppPaths.scaledWidth(720), AppPaths.scaledHeight(300), 9, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(200), AppPaths.scaledY(0), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns96", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(120), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns97", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(630), AppPaths.scaledWidth(250), AppPaths.scaledHeight(250), 0, 0, "ns98", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg5", "nbg5", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));

            database.insertText(new TextLayer(bgId, nameText, "f30.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(450), AppPaths.scaledWidth(500), AppPaths.scaledHeight(175), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-50), AppPaths.scaledY(100), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0, "ns14", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns15", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(250), AppPaths.scaledHeight(250), 0, 0, "ns16", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(450), AppPaths.scaledY(350), AppPaths.scaledWidth(600), AppPaths.scaledHeight(800), 0, 0, "ns17", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg17", "nbg17", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f2.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(380), AppPaths.scaledWidth(730), AppPaths.scaledHeight(280), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(-30), AppPaths.scaledWidth(600), AppPaths.scaledHeight(500), 0, 0, "ns51", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns52", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(620), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns53", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(700), 0, 0, "ns54", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg16", "nbg16", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f6.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(340), AppPaths.scaledWidth(600), AppPaths.scaledHeight(430), -17, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-8), AppPaths.scaledY(-30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(700), 0, 0, "ns48", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns49", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(750), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns50", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg13", "nbg13", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f17.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850), AppPaths.scaledHeight(250), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(-20), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0, "ns39", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(500), AppPaths.scaledY(550), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns40", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg12", "nbg12", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(850), AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0, "ns37", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(550), AppPaths.scaledY(700), AppPaths.scaledWidth(550), AppPaths.scaledHeight(350), 0, 0, "ns38", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg11", "nbg11", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f3.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(850), AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0, "ns34", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(580), AppPaths.scaledY(80), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns35", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(700), AppPaths.scaledWidth(600), AppPaths.scaledHeight(400), 0, 0, "ns36", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg31", "nbg31", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f2.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(125), -8, "TEXT", 16, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(630), AppPaths.scaledY(430), AppPaths.scaledWidth(220), AppPaths.scaledHeight(220), 0, 0, "ns10", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns39", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg29", "nbg29", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            // This template, like nbg7 below, passes a second parsed color and nonzero values in
            // the slots that most other text layers fill with 0. All other arguments follow the
            // same pattern as the other templates.
            database.insertText(new TextLayer(bgId, nameText, "f30.ttf", Color.parseColor("#FFE000"), 255, Color.parseColor("#ffffff"), 1, 1, 1, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1100), AppPaths.scaledHeight(1100), 0, 0, "ns89", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0, "ns90", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns91", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(550), AppPaths.scaledY(550), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns92", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg28", "nbg28", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f27.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(400), AppPaths.scaledWidth(520), AppPaths.scaledHeight(300), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(50), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns85", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(420), AppPaths.scaledHeight(420), 0, 0, "ns86", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-50), AppPaths.scaledY(750), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns87", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(540), AppPaths.scaledY(720), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0, "ns88", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg27", "nbg27", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f26.ttf", Color.parseColor("#FFE000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(900), AppPaths.scaledHeight(400), -25, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(700), 0, 0, "ns82", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(250), AppPaths.scaledY(-50), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0, "ns83", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(700), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns84", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg22", "nbg22", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f27.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(340), AppPaths.scaledWidth(900), AppPaths.scaledHeight(400), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(450), 0, 0, "ns66", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(690), AppPaths.scaledY(640), AppPaths.scaledWidth(400), AppPaths.scaledHeight(450), 0, 0, "ns67", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(1000), 0, 0, "ns69", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(250), AppPaths.scaledY(280), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0, "ns68", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg21", "nbg21", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f32.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(340), AppPaths.scaledWidth(900), AppPaths.scaledHeight(400), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns65", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(710), AppPaths.scaledY(10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns64", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(730), AppPaths.scaledY(600), AppPaths.scaledWidth(300), AppPaths.scaledHeight(500), 0, 0, "ns63", "STICKER", 6, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));


            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg19", "nbg19", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f1.ttf", Color.parseColor("#4D9E82"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850), AppPaths.scaledHeight(360), -15, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(680), AppPaths.scaledY(-50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns58", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(200), AppPaths.scaledWidth(800), AppPaths.scaledHeight(800), 0, 0, "ns59", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg10", "nbg10", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f14.ttf", Color.parseColor("#92121F"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850), AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(200), AppPaths.scaledHeight(300), 0, 0, "ns31", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(380), AppPaths.scaledY(80), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns32", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(600), AppPaths.scaledWidth(800), AppPaths.scaledHeight(500), 0, 0, "ns33", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg7", "nbg7", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f1.ttf", Color.parseColor("#1369d2"), 255, Color.parseColor("#000000"), 1, 3, 3, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(370), AppPaths.scaledWidth(600), AppPaths.scaledHeight(200), -35, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(320), AppPaths.scaledWidth(1200), AppPaths.scaledHeight(800), 0, 0, "ns22", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(700), 0, 0, "ns24", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(200), AppPaths.scaledY(600), AppPaths.scaledWidth(200), AppPaths.scaledHeight(500), 0, 0, "ns23", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(720), AppPaths.scaledY(100), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0, "ns21", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg8", "nbg8", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f2.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(450), AppPaths.scaledWidth(650), AppPaths.scaledHeight(250), -10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-150), AppPaths.scaledY(30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0, "ns25", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns26", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(620), AppPaths.scaledY(370), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0, "ns27", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg32", "nbg32", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f3.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(370), AppPaths.scaledY(380), AppPaths.scaledWidth(600), AppPaths.scaledHeight(175), -8, "TEXT", 16, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns40", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(400), AppPaths.scaledY(700), AppPaths.scaledWidth(600), AppPaths.scaledHeight(350), 0, 0, "ns39", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg43", "nbg43", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f25.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(120), AppPaths.scaledY(460), AppPaths.scaledWidth(800), AppPaths.scaledHeight(200), -17, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns123", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns124", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(700), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0, "ns125", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg38", "nbg38", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f25.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720), AppPaths.scaledHeight(250), -24, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(100), AppPaths.scaledY(200), AppPaths.scaledWidth(650), AppPaths.scaledHeight(650), 0, 0, "ns113", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns112", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg33", "nbg33", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f18.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(320), AppPaths.scaledWidth(550), AppPaths.scaledHeight(300), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(35), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns93", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(700), AppPaths.scaledY(10), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns95", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(550), AppPaths.scaledY(600), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0, "ns94", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg20", "nbg20", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f29.ttf", Color.parseColor("#4D9E82"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(300), AppPaths.scaledWidth(850), AppPaths.scaledHeight(360), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns60", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(510), AppPaths.scaledY(10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0, "ns61", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(130), AppPaths.scaledY(520), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(500), 0, 0, "ns62", "STICKER", 6, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg18", "nbg18", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f1.ttf", Color.parseColor("#4D9E82"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(460), AppPaths.scaledWidth(850), AppPaths.scaledHeight(200), -15, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(0), AppPaths.scaledY(500), AppPaths.scaledWidth(200), AppPaths.scaledHeight(400), 0, 0, "ns55", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0, "ns56", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(550), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns57", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg9", "nbg9", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#92121F"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(500), AppPaths.scaledWidth(650), AppPaths.scaledHeight(250), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(250), AppPaths.scaledY(30), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns28", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(680), AppPaths.scaledY(-20), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns30", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(-20), AppPaths.scaledY(400), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0, "ns29", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg4", "nbg4", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f6.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(200), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(50), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns10", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(650), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0, "ns11", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(800), AppPaths.scaledY(100), AppPaths.scaledWidth(200), AppPaths.scaledHeight(800), 0, 0, "ns13", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));
            database.insertSticker(new StickerComponentInfo(bgId, AppPaths.scaledX(550), AppPaths.scaledY(550), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0, "ns12", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored",  0, 0, "", "", "", null, null));


            // Templates with the name text only
            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg50", "nbg50", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            // From here on each block inserts a template and a text layer with no sticker rows. In
            // the adapters these templates yield one TextStickerView over the background image.
            database.insertText(new TextLayer(bgId, nameText, "f17.ttf", Color.parseColor("#a5fc03"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg51", "nbg51", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f6.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg54", "nbg54", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f34.ttf", Color.parseColor("#fcca03"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(200), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg52", "nbg52", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f34.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(450), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg85", "nbg85", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f31.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(200), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg53", "nbg53", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f33.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(450), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg55", "nbg55", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f29.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(450), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(300), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg56", "nbg56", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f34.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg57", "nbg57", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f3.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg58", "nbg58", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#03adfc"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg59", "nbg59", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f7.ttf", Color.parseColor("#cc69d5"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg60", "nbg60", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f34.ttf", Color.parseColor("#ffff01"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg61", "nbg61", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f29.ttf", Color.parseColor("#59d8c7"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg62", "nbg62", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f22.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg63", "nbg63", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f33.ttf", Color.parseColor("#ec5327"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg64", "nbg64", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f18.ttf", Color.parseColor("#520150"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg65", "nbg65", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f32.ttf", Color.parseColor("#650127"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg66", "nbg66", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#0b9691"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg67", "nbg67", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f3.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg68", "nbg68", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f4.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg69", "nbg69", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg70", "nbg70", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f24.ttf", Color.parseColor("#5a3904"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg71", "nbg71", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f11.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg72", "nbg72", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f30.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg73", "nbg73", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f34.ttf", Color.parseColor("#263243"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg74", "nbg74", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f11.ttf", Color.parseColor("#01e1e0"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg75", "nbg75", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#838ea2"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg76", "nbg76", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f13.ttf", Color.parseColor("#740b08"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg77", "nbg77", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f17.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg78", "nbg78", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            // The font file name here, "font5.ttf", is passed exactly as written, in a different
            // pattern from the other font names. Whatever TextLayer does with font names applies
            // to this string as it stands.
            database.insertText(new TextLayer(bgId, nameText, "font5.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg79", "nbg79", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f31.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg80", "nbg80", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f11.ttf", Color.parseColor("#f9db01"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));

            bgId = (int) database.insertTemplate(new BackgroundTemplate("nbg81", "nbg81", "1:1", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
            database.insertText(new TextLayer(bgId, nameText, "f33.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, 0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(350), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the two parallel lists from scratch, so entries for files deleted from disk
     * disappear. When the folder does not exist, both lists end up empty, and the click handler
     * then downloads instead of opening a local copy.
     */
    public void refreshDownloadedList() {
        downloadedNames = new ArrayList<String>();
        downloadedPaths = new ArrayList<String>();
        File directory = new File(downloadDir);
        if (directory.isDirectory()) {
            // listFiles gives no guaranteed order, so the lists' order follows the file system.
            // The click handler's scan takes the first matching name.
            for (File listFile : directory.listFiles()) {
                String name = listFile.getName();
                // Cuts the name at its first dot. A file written by saveJpeg as id + ".jpg" gives
                // back its id, for example "rose.jpg" gives "rose", and that is the value compared
                // with ArtItem ids in the click handler.
                String name2 = name.substring(0, name.indexOf("."));
                downloadedNames.add(name2);
                downloadedPaths.add(listFile.getAbsolutePath());
            }
        }
    }

    /**
     * Shows a loader and runs prepareTemplate on an RxJava io thread, with the callbacks delivered
     * on the main thread. onSubscribe runs on the thread that calls subscribe, here the main
     * thread from onCreate, so the loader is shown before the background work starts.
     */
    private void loadTemplateAsync(String str) {
        try {
            final LoadingDialog progressDialog = new LoadingDialog(this);
            Observable.create(emitter -> Calligraphy_Bg_Selection.this.prepareTemplate(str, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onComplete() {
                    // Hides the loader only after addTemplateLayers has finished every insert.
                    // onNext is left empty because prepareTemplate never emits an item; it only
                    // signals completion.
                    progressDialog.hideLoader();
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onNext(Object obj) {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    try {
                        progressDialog.showLoader();
                        // LaunchPage.localizedResources must be ready before this screen opens.
                        // Otherwise this line throws, the catch logs it, and the loader has no
                        // text.
                        progressDialog.setLoaderText(LaunchPage.localizedResources.getString(StringIds.preparingTemplates));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges addTemplateLayers into the Observable. Completion is signalled only after all
     * inserts have returned, which is what lets onComplete hide the loader at the right time.
     */
    private void prepareTemplate(String str, ObservableEmitter emitter) {
        addTemplateLayers(str);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread through the Handler posted by parseBackgroundList, after artItems
     * has been replaced. It dismisses the parse dialog and rebuilds the grid, so the lists are
     * rebuilt from the final artItems.
     */
    private void onDataLoaded(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        showStickerGrid();
    }

    // Inserts a randomly chosen native ad before every adInterval-th item
    private void buildAdInterleavedList(int i) {
        // Trace with i = 10 and adInterval = 7. Items starts as [0..9]. At i3 = 0 an ad goes in
        // front, and at i3 = 7 an ad goes in before item 6. Removing index 0 then leaves
        // [0,1,2,3,4,5,Ad,6,7,8,9], with itemIndexes [0,1,2,3,4,5,0,6,7,8,9].
        int i2 = 0;
        try {
            // itemIndexes.add(i2, …) inserts at position i2. That equals an append only while
            // itemIndexes has exactly i2 entries at that moment.
            while (i2 < i) {
                this.items.add(Integer.valueOf(i2));
                this.itemIndexes.add(i2, Integer.valueOf(i2));
                i2++;
            }
            Random random = new Random();
            // items.size() is read again on each pass, so the loop sees the ads it has just
            // inserted. It runs until i3 passes the grown length, and checking every index against
            // the modulus is what places an ad at every multiple of adInterval.
            for (int i3 = 0; i3 < this.items.size(); i3++) {
                if (i3 % adInterval == 0) {
                    // random.nextInt(backgroundCount) picks an index from 0 to backgroundCount - 1
                    // in nativeAds. The same ad can therefore appear in more than one slot, and
                    // the choice changes on each rebuild.
                    this.items.add(i3, SplashScreenActivity.nativeAds.get(random.nextInt(backgroundCount)));
                    this.itemIndexes.add(i3, 0);
                }
            }
            // Drops the ad inserted at index 0, together with its placeholder in itemIndexes, so
            // the grid starts with a background. With i = 0 nothing has been added, remove(0)
            // throws, and the catch logs it.
            this.items.remove(0);
            this.itemIndexes.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same layout as buildAdInterleavedList but puts the single
     * SplashScreenActivity.defaultNativeAd in every ad slot. It is used when nativeAds is empty, where a
     * random pick would have no range to draw from.
     */
    private void buildSingleAdList(int i) {
        int i2 = 0;
        try {
            while (i2 < i) {
                this.items.add(Integer.valueOf(i2));
                this.itemIndexes.add(i2, Integer.valueOf(i2));
                i2++;
            }
            Random random = new Random();
            for (int i3 = 0; i3 < this.items.size(); i3++) {
                // Same placement as the interleaved builder: after the leading slot is removed,
                // ads sit at indexes 6, 13, 20 and so on. Here every slot holds the same
                // defaultNativeAd object, so no random choice is needed.
                if (i3 % adInterval == 0) {
                    this.items.add(i3, SplashScreenActivity.defaultNativeAd);
                    this.itemIndexes.add(i3, 0);
                }
            }
            this.items.remove(0);
            this.itemIndexes.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a ProgressDialog on the calling thread and hands the file parse to a new single-thread
     * executor. The dialog is passed along so that onDataLoaded can dismiss it once the list is
     * ready.
     */
    public void loadBackgroundsInBackground(final String str) {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // A Handler on the main looper, so the posted result runs on the UI thread no matter which
        // thread parses the file.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        newSingleThreadExecutor.execute(new Runnable() {
            public void run() {
                Calligraphy_Bg_Selection.this.parseBackgroundList(str, handler, progressDialog);
            }
        });
        // shutdown stops new tasks from being accepted but lets the task already queued run to the
        // end. The worker thread then exits on its own, so no executor is left alive after the
        // parse.
        newSingleThreadExecutor.shutdown();
    }

    /**
     * Reads the whole data file into one string, parses it as a JSON object and takes the array
     * stored under the key str. It then posts the parsed ArtItems to the main thread. The post
     * comes after the try block, so onDataLoaded runs and dismisses the dialog even when the file,
     * the JSON or the key is bad.
     */
    private void parseBackgroundList(String str, Handler handler, final ProgressDialog progressDialog) {
        final ArrayList parsedItems = new ArrayList();
        try {
            File file = new File(AppPaths.dataFilePath);
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // Loops until readLine returns null at the end of the file. Each line gets its '\n'
            // back because readLine removes line endings, though the JSON parse does not depend on
            // them.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    sb.append('\n');
                } else {
                    bufferedReader.close();
                    // getJSONArray throws when the key is missing or holds something other than an
                    // array. The catch then logs the error, and an empty list is posted.
                    JSONArray jSONArray = new JSONObject(sb.toString()).getJSONArray(str);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // getString throws on an element without "id" or "url". Items parsed
                        // before that element stay in parsedItems and are posted, so a bad entry
                        // cuts the list at that point.
                        String string = jSONObject.getString("id");
                        String string2 = jSONObject.getString("url");
                        ArtItem artItem = new ArtItem();
                        artItem.setId(string);
                        artItem.setUrl(string2);
                        parsedItems.add(artItem);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            public void run() {
                // The list is replaced on the main thread, just before onDataLoaded rebuilds the
                // grid from it, so no adapter sees a list that is still being filled.
                Calligraphy_Bg_Selection.this.artItems = parsedItems;
                Calligraphy_Bg_Selection.this.onDataLoaded(progressDialog);
            }
        });
    }

    /**
     * Runs on an RxJava io thread. The try-with-resources block closes the stream on every path.
     * Failures are logged and leave downloadedBitmap as null, and onComplete is signalled either
     * way, so the loader in downloadAndOpen is always taken down.
     */
    private void downloadBitmap(String str, ObservableEmitter emitter) {
        this.downloadedBitmap = null;
        try (InputStream inputStream = new URL(str).openStream()) {
            // BitmapFactory.decodeStream returns null for data it cannot decode, which
            // downloadAndOpen treats the same as a failed download.
            this.downloadedBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            setSupportActionBar(toolbar);
            // Reads a localized title from LaunchPage.localizedResources. If that is not ready,
            // the catch logs the error and the rest of the toolbar setup after the failing call is
            // skipped.
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.calligraphyTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ResourceIds.backArrow);
            toolbar.setTitleTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the grid layout. When ads are allowed and real native ads exist, their slots hold
     * random ads; when only the default ad is allowed, every slot holds that ad; in all other
     * cases the plain adapter is used with no ads. Only the ad paths replace the layout manager.
     */
    public void showStickerGrid() {
        try {
            // Only items is cleared here. Each builder appends to items, so without this line a
            // second call, such as the one from onDataLoaded, would add a second copy of the list.
            this.items.clear();
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setVisibility(View.VISIBLE);
            // Copies the current size of the shared nativeAds list. That size decides the branch
            // below and bounds the random pick in buildAdInterleavedList.
            this.backgroundCount = SplashScreenActivity.nativeAds.size();
            if (application != null && application.canShowAds()) {
                if (this.backgroundCount > 0) {
                    buildAdInterleavedList(this.artItems.size());
                    this.stickerAdapter = new StickerAdsAdapter(false, false);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // Native ads span both columns
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            // getItemViewType returns only 0 or 1. Background cells (0) take one
                            // of the two columns, and ad cells (1) take both, so each ad fills a
                            // full row. The -1 branch is not reached with this adapter.
                            int itemViewType = Calligraphy_Bg_Selection.this.stickerAdapter.getItemViewType(i);
                            if (itemViewType != 0) {
                                return itemViewType != 1 ? -1 : 2;
                            }
                            return 1;
                        }
                    });
                    this.recyclerView.setLayoutManager(gridLayoutManager);
                    this.recyclerView.setAdapter(this.stickerAdapter);
                    // Returns early so showBackgroundGrid at the end does not replace the ad
                    // adapter just installed.
                    return;
                } else if (SplashScreenActivity.useDefaultNativeAd) {
                    buildSingleAdList(this.artItems.size());
                    this.stickerAdapter = new StickerAdsAdapter(false, false);
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
                    gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            int itemViewType = Calligraphy_Bg_Selection.this.stickerAdapter.getItemViewType(i);
                            if (itemViewType != 0) {
                                return itemViewType != 1 ? -1 : 2;
                            }
                            return 1;
                        }
                    });
                    this.recyclerView.setLayoutManager(gridLayoutManager2);
                    this.recyclerView.setAdapter(this.stickerAdapter);
                    return;
                }
            }
            // Reached when ads are not allowed, when the application object is null, or when no
            // native ads exist and the default ad is not enabled. The plain grid keeps whatever
            // layout manager the RecyclerView already had.
            showBackgroundGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the plain adapter, which reads artItems directly with no ads and no index mapping.
     * Both border flags are false, so the overlays draw without borders and cannot be edited.
     */
    private void showBackgroundGrid() {
        this.backgroundAdapter = new BackgroundListAdapter(false, false);
        this.recyclerView.setAdapter(this.backgroundAdapter);
    }

    /**
     * Plain grid adapter with one cell per ArtItem. Each cell shows the image from its URL, the
     * Firebase download count and the overlay layout stored under key position + 1.
     */
    public class BackgroundListAdapter extends RecyclerView.Adapter {

        final Calligraphy_Bg_Selection owner = Calligraphy_Bg_Selection.this;
        /**
         * Database key of the template used for the cell bound most recently, set to i + 1 in
         * bindItem. It is overwritten on every bind, so it only means something during that bind.
         */
        int position;
        /**
         * Map from layer order to TextLayer or StickerComponentInfo for the cell being bound. It
         * is rebuilt for each bind, so layers never carry over between cells.
         */
        HashMap stickersByKey;
        /**
         * Points at the "likes" node; each item's count is read from likes/id/totaldownloads, the
         * same path updateDownloadCount writes to.
         */
        private final DatabaseReference likesRef;
        private LayoutInflater inflater = LayoutInflater.from(Calligraphy_Bg_Selection.this.getApplicationContext());
        boolean showBorderForSticker, showBorderForImage;
        /**
         * Taken from the activity's displayMetrics when the adapter is created; screenWidth is
         * later passed to StickerView as both screen dimensions.
         */
        int screenHeight = Calligraphy_Bg_Selection.this.displayMetrics.heightPixels;
        int screenWidth = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels;
        Animation fadeAnimation;

        /**
         * Sizes both the image and the overlay canvas to half the screen width in each direction,
         * which makes square cells that fill the two grid columns. Because the image and the
         * canvas share one size, overlay positions line up with the image.
         */
        class BackgroundItemHolder extends RecyclerView.ViewHolder {
            final TextView countText, labelText;
            private final ImageView thumbnail;
            final CardView card;
            private final RelativeLayout canvas, container;

            BackgroundItemHolder(View view) {
                super(view);
                this.countText = (TextView) view.findViewById(ViewIds.downloadCount);
                this.labelText = (TextView) view.findViewById(ViewIds.downloadLabel);
                this.thumbnail = (ImageView) view.findViewById(ViewIds.bgImage);
                this.card = (CardView) view.findViewById(ViewIds.bgCard);
                this.canvas = (RelativeLayout) view.findViewById(ViewIds.bgCanvas);
                this.container = (RelativeLayout) view.findViewById(ViewIds.bgContainer);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                this.thumbnail.getLayoutParams().width = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.thumbnail.getLayoutParams().height = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.canvas.getLayoutParams().width = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.canvas.getLayoutParams().height = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
            }
        }

        /**
         * Parameter order is (image border, sticker border), the reverse of the field declaration
         * order. Callers must pass them in this order.
         */
        BackgroundListAdapter(boolean borderForImage, boolean borderForSticker) {
            showBorderForImage = borderForImage;
            showBorderForSticker = borderForSticker;
            fadeAnimation = AnimationUtils.loadAnimation(Calligraphy_Bg_Selection.this.getApplicationContext(), AnimIds.fadeIn);
            // The reference is built once per adapter, so each bind only adds the child path for
            // its item.
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public int getItemCount() {
            // A null artItems counts as an empty grid rather than throwing.
            ArrayList arrayList = Calligraphy_Bg_Selection.this.artItems;
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindItem((BackgroundItemHolder) holder, i);
        }

        /**
         * Binds one cell. It loads the image, asks Firebase for the count, sets the tap handler
         * and rebuilds the overlay views from the template database under key i + 1. Any exception
         * is logged, which leaves the cell with whatever parts were set before the failure.
         */
        public void bindItem(final BackgroundItemHolder backgroundItemHolder, final int i) {
            try {
                final ArtItem artItem = (ArtItem) Calligraphy_Bg_Selection.this.artItems.get(i);
                // The raw loading resource is a thumbnail request that Glide shows until the full
                // image from the URL arrives.
                Glide.with(Calligraphy_Bg_Selection.this.getApplicationContext()).load(artItem.getUrl()).thumbnail(Glide.with(Calligraphy_Bg_Selection.this.getApplicationContext()).load(RawIds.loading)).into(backgroundItemHolder.thumbnail);
                // Uses the same "likes", id and "totaldownloads" path strings as
                // updateDownloadCount, so the number shown here is the one that method increments.
                // A recycled cell ignores an answer for the item it showed before.
                backgroundItemHolder.countText.setTag(artItem.getId());
                likesRef.child(artItem.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Firebase delivers this callback on the main thread, possibly after the
                        // holder has been rebound to another item. The tag check drops an answer
                        // that no longer matches the cell.
                        if (!artItem.getId().equals(backgroundItemHolder.countText.getTag())) return;
                        long count = 0;
                        // A missing node counts as 0, which shows "0" with the plural label. A
                        // stored count of 1 gives " Download", and any other count gives
                        // formatCount's text, for example 1500 shown as "1.5k".
                        if (snapshot.exists()) {
                            count = snapshot.getValue(Long.class).longValue();
                        }
                        String formatCount = Calligraphy_Bg_Selection.this.formatCount(count);
                        // Only a count of exactly 1 takes the singular label. The leading space
                        // separates the label from the number. For 0 the label is " Downloads".
                        if (count != 0) {
                            if (count == 1) {
                                backgroundItemHolder.labelText.setText(" Download");
                            } else {
                                backgroundItemHolder.labelText.setText(" Downloads");
                            }
                            backgroundItemHolder.countText.setText(formatCount);
                            return;
                        }
                        backgroundItemHolder.labelText.setText(" Downloads");
                        backgroundItemHolder.countText.setText("0");
                    }
                });
                // The tap handling for this grid lives in BgItemClickListener, which receives this
                // adapter, the holder and the index i.
                backgroundItemHolder.canvas.setOnClickListener(new BgItemClickListener(this, backgroundItemHolder, i));
                // Recycled holders still carry the previous item's overlay views, so they are
                // removed before this item's layers are added.
                backgroundItemHolder.canvas.removeAllViews();
                this.position = i + 1;
                TemplateDatabase projectBuilder = TemplateDatabase.getInstance(Calligraphy_Bg_Selection.this.getApplicationContext());
                // The database is opened and closed for each bind and read on the main thread. If
                // the template job has not yet written key i + 1, the lists come back with
                // whatever rows exist at that moment.
                ArrayList textLayers = projectBuilder.getTextLayers(this.position);
                ArrayList stickerInfos = projectBuilder.getStickers(this.position, "STICKER");
                projectBuilder.close();
                // Text layers and stickers share one key space. A sticker with the same order as a
                // text layer would replace it, because HashMap.put keeps only the last value for a
                // key.
                this.stickersByKey = new HashMap();
                Iterator it = textLayers.iterator();
                while (it.hasNext()) {
                    TextLayer textLayer = (TextLayer) it.next();
                    this.stickersByKey.put(textLayer.getOrder(), textLayer);
                }
                Iterator it2 = stickerInfos.iterator();
                while (it2.hasNext()) {
                    StickerComponentInfo stickerComponentInfo = (StickerComponentInfo) it2.next();
                    this.stickersByKey.put(stickerComponentInfo.getOrder(), stickerComponentInfo);
                }
                List arrayList = new ArrayList(this.stickersByKey.keySet());
                // Sorting the keys sets the add order. Views added later are drawn above earlier
                // ones, so a higher order value appears on top.
                Collections.sort(arrayList);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    Object obj = this.stickersByKey.get(arrayList.get(i2));
                    if (obj instanceof StickerComponentInfo) {
                        // Only stickers whose image path is empty get a StickerView; other
                        // stickers are skipped in this preview.
                        if (((StickerComponentInfo) obj).getImagePath().equals("")) {
                            StickerView stickerView = new StickerView(Calligraphy_Bg_Selection.this);
                            backgroundItemHolder.canvas.addView(stickerView);
                            int width = this.screenWidth;
                            // Passes the full screen width as both screen dimensions, and the
                            // canvas's current size as the parent size, before the component data
                            // is set.
                            stickerView.setScreenSize(width, width);
                            stickerView.setParentSize(backgroundItemHolder.canvas.getWidth(), backgroundItemHolder.canvas.getHeight());
                            stickerView.setComponentInfo((StickerComponentInfo) obj);
                            stickerView.setBorderVisibility(this.showBorderForSticker);
                            stickerView.setEditable(this.showBorderForSticker);
                        }
                    } else {
                        // Every map value that is not a StickerComponentInfo is treated as a text
                        // layer. The null check only protects setTextInfo; the empty view is added
                        // either way.
                        TextStickerView textStickerView = new TextStickerView(Calligraphy_Bg_Selection.this);
                        backgroundItemHolder.canvas.addView(textStickerView);
                        if (obj != null) {
                            textStickerView.setTextInfo((TextLayer) obj, false);
                        }
                        textStickerView.setBorderVisibility(this.showBorderForImage);
                        textStickerView.setEditable(this.showBorderForImage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public BackgroundItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the root's layout parameters from XML are not
            // applied. The holder then sizes its inner views itself.
            View inflate = this.inflater.inflate(LayoutIds.itemCalligraphyBg, null);
            return new BackgroundItemHolder(inflate);
        }

    }

    /**
     * Adapter for the grid with ads. items decides each cell's type, itemIndexes maps background
     * cells to artItems, and ad cells take both columns through the span lookup set in
     * showStickerGrid. In this grid a tap opens a local copy or downloads one.
     */
    public class StickerAdsAdapter extends RecyclerView.Adapter {
        /**
         * Database key of the most recently bound background cell, set to intValue + 1 from
         * itemIndexes rather than from the adapter position, so ad cells never shift which layout
         * a background shows.
         */
        int itemPosition;
        HashMap stickersByKey;
        boolean showBorder, useDarkBorder;
        int screenHeight, screenWidth;
        Animation fadeAnimation;
        private final DatabaseReference likesRef;

        /**
         * The first flag goes to useDarkBorder and the second to showBorder; only showBorder is
         * read when binding the overlay views.
         */
        StickerAdsAdapter(boolean darkBorder, boolean border) {
            useDarkBorder = darkBorder;
            showBorder = border;
            screenHeight = Calligraphy_Bg_Selection.this.displayMetrics.heightPixels;
            screenWidth = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels;
            fadeAnimation = AnimationUtils.loadAnimation(Calligraphy_Bg_Selection.this.getApplicationContext(), AnimIds.fadeIn);
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public int getItemCount() {
            List list = Calligraphy_Bg_Selection.this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public int getItemViewType(int i) {
            // Only NativeAd objects count as ads. Integer entries, and a default ad that is not a
            // NativeAd, are bound as background cells.
            if (Calligraphy_Bg_Selection.this.items.get(i) instanceof NativeAd) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            try {
                if (getItemViewType(i) != 1) {
                    // Maps the adapter position to an artItems index. In the trace at
                    // buildAdInterleavedList, position 7 gives 6, because the ad at position 6
                    // shifts every later background by one.
                    final int intValue = ((Integer) Calligraphy_Bg_Selection.this.itemIndexes.get(i)).intValue();
                    final StickerItemHolder stickerItemHolder = (StickerItemHolder) holder;
                    final ArtItem artItem = (ArtItem) Calligraphy_Bg_Selection.this.artItems.get(intValue);
                    Glide.with(Calligraphy_Bg_Selection.this.getApplicationContext()).load(artItem.getUrl()).thumbnail(Glide.with(Calligraphy_Bg_Selection.this.getApplicationContext()).load(RawIds.loading)).into(stickerItemHolder.thumbnail);
                    stickerItemHolder.countText.setTag(artItem.getId());
                    likesRef.child(artItem.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError error) {
                        }

                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (!artItem.getId().equals(stickerItemHolder.countText.getTag())) return;
                            long count = 0;
                            if (snapshot.exists()) {
                                count = snapshot.getValue(Long.class).longValue();
                            }
                            String formatCount = Calligraphy_Bg_Selection.this.formatCount(count);
                            if (count != 0) {
                                if (count == 1) {
                                    stickerItemHolder.labelText.setText(" Download");
                                } else {
                                    stickerItemHolder.labelText.setText(" Downloads");
                                }
                                stickerItemHolder.countText.setText(formatCount);
                                return;
                            }
                            stickerItemHolder.labelText.setText(" Downloads");
                            stickerItemHolder.countText.setText("0");
                        }
                    });
                    stickerItemHolder.canvas.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ArtItem artItem = (ArtItem) Calligraphy_Bg_Selection.this.artItems.get(intValue);
                            // An empty downloadedNames list and an id with no saved file both lead
                            // to the same network check: a download when online, or a "no
                            // internet" toast otherwise. Only a matching saved file opens the
                            // editor right away.
                            if (Calligraphy_Bg_Selection.this.downloadedNames.size() > 0) {
                                if (Calligraphy_Bg_Selection.this.downloadedNames.contains(artItem.getId())) {
                                    int i = 0;
                                    while (true) {
                                        // contains has already found the id, so this scan always
                                        // finds a path. If two saved files share a base name, the
                                        // first one in listFiles order wins.
                                        if (i < Calligraphy_Bg_Selection.this.downloadedNames.size()) {
                                            if (((String) Calligraphy_Bg_Selection.this.downloadedNames.get(i)).equals(artItem.getId())) {
                                                String str = (String) Calligraphy_Bg_Selection.this.downloadedPaths.get(i);
                                                Intent intent = new Intent(Calligraphy_Bg_Selection.this, CalligraphyMainActivity1.class);
                                                // The "position" extra is the artItems index
                                                // (intValue), one less than the database key this
                                                // adapter uses for the same cell's layout.
                                                intent.putExtra("position", intValue);
                                                intent.putExtra("path", str);
                                                Calligraphy_Bg_Selection.this.startActivity(intent);
                                                return;
                                            }
                                            i++;
                                        } else {
                                            return;
                                        }
                                    }
                                } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection.this)) {
                                    // Passes the cell's count and label views so
                                    // updateDownloadCount can show the new total once the download
                                    // has been saved.
                                    Calligraphy_Bg_Selection.this.downloadAndOpen(artItem.getUrl(), artItem.getId(), intValue, stickerItemHolder.countText, stickerItemHolder.labelText);
                                } else {
                                    Toast.makeText(Calligraphy_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                                }
                            } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection.this)) {
                                Calligraphy_Bg_Selection.this.downloadAndOpen(artItem.getUrl(), artItem.getId(), intValue, stickerItemHolder.countText, stickerItemHolder.labelText);
                            } else {
                                Toast.makeText(Calligraphy_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.noInternet), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    stickerItemHolder.canvas.removeAllViews();
                    // The key is derived from intValue, not from i, so it matches the key
                    // BackgroundListAdapter uses for the same background.
                    this.itemPosition = intValue + 1;
                    TemplateDatabase projectBuilder = TemplateDatabase.getInstance(Calligraphy_Bg_Selection.this.getApplicationContext());
                    ArrayList textLayers = projectBuilder.getTextLayers(this.itemPosition);
                    ArrayList stickerInfos = projectBuilder.getStickers(this.itemPosition, "STICKER");
                    projectBuilder.close();
                    this.stickersByKey = new HashMap();
                    Iterator it = textLayers.iterator();
                    while (it.hasNext()) {
                        TextLayer textLayer = (TextLayer) it.next();
                        this.stickersByKey.put(textLayer.getOrder(), textLayer);
                    }
                    Iterator it2 = stickerInfos.iterator();
                    while (it2.hasNext()) {
                        StickerComponentInfo stickerComponentInfo = (StickerComponentInfo) it2.next();
                        this.stickersByKey.put(stickerComponentInfo.getOrder(), stickerComponentInfo);
                    }
                    List arrayList = new ArrayList(this.stickersByKey.keySet());
                    Collections.sort(arrayList);
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        Object obj = this.stickersByKey.get(arrayList.get(i2));
                        if (obj instanceof StickerComponentInfo) {
                            if (((StickerComponentInfo) obj).getImagePath().equals("")) {
                                StickerView stickerView = new StickerView(Calligraphy_Bg_Selection.this);
                                stickerItemHolder.canvas.addView(stickerView);
                                int width = this.screenWidth;
                                stickerView.setScreenSize(width, width);
                                stickerView.setParentSize(stickerItemHolder.canvas.getWidth(), stickerItemHolder.canvas.getHeight());
                                stickerView.setComponentInfo((StickerComponentInfo) obj);
                                stickerView.setBorderVisibility(this.showBorder);
                                stickerView.setEditable(this.showBorder);
                            }
                        } else {
                            TextStickerView textStickerView = new TextStickerView(Calligraphy_Bg_Selection.this);
                            stickerItemHolder.canvas.addView(textStickerView);
                            if (obj != null) {
                                textStickerView.setTextInfo((TextLayer) obj, false);
                            }
                            textStickerView.setBorderVisibility(this.showBorder);
                            textStickerView.setEditable(this.showBorder);
                        }
                    }
                } else {
                    // Ad cells were created as NativeAdHolder by onCreateViewHolder, because
                    // getItemViewType gives 1 both there and here.
                    NativeAd nativeAd = (NativeAd) Calligraphy_Bg_Selection.this.items.get(i);
                    populateNativeAd(nativeAd, ((NativeAdHolder) holder).getNativeAdView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // View type 1 inflates the native ad layout, and every other type inflates the
            // background cell. Both are inflated with their parent passed in, so the XML layout
            // parameters apply.
            if (i != 1) {
                return new StickerItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.itemCalligraphyBg, viewGroup, false));
            }
            return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.itemNativeAd, viewGroup, false));
        }

        /**
         * Copies the ad's text into the views the layout registers. Optional assets are hidden
         * with INVISIBLE, which keeps their space, when the ad lacks them. setNativeAd is called
         * last, after the views are filled. Any exception, such as a view missing from the layout,
         * skips the rest of the method, setNativeAd included, and is not logged.
         */
        private void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
            try {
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
            } catch (Exception e) {
            }
        }

        class StickerItemHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;
            private final CardView card;
            private final RelativeLayout canvas, container;
            private final TextView countText, labelText;

            /**
             * Same sizing as BackgroundItemHolder: the image and the canvas are each a square half
             * the screen width wide, so overlays line up with the two-column grid.
             */
            StickerItemHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(ViewIds.bgImage);
                this.card = (CardView) view.findViewById(ViewIds.bgCard);
                this.canvas = (RelativeLayout) view.findViewById(ViewIds.bgCanvas);
                this.countText = (TextView) view.findViewById(ViewIds.downloadCount);
                this.labelText = (TextView) view.findViewById(ViewIds.downloadLabel);
                this.container = (RelativeLayout) view.findViewById(ViewIds.bgContainer);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                this.thumbnail.getLayoutParams().width = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.thumbnail.getLayoutParams().height = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.canvas.getLayoutParams().width = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
                this.canvas.getLayoutParams().height = Calligraphy_Bg_Selection.this.displayMetrics.widthPixels / 2;
            }
        }
    }

    /**
     * Increments the counter under "likes", str and "totaldownloads" in a transaction.
     * textView shows the new total and textView2 the label. str is the art item id,
     * which is also the saved file name.
     */
    public void updateDownloadCount(final TextView textView, String str, final TextView textView2) {
        final DatabaseReference downloadsRef = FirebaseDatabase.getInstance().getReference().child("likes").child(str).child("totaldownloads");
        // Firebase may run doTransaction more than once, each time with the latest stored value,
        // so the increment must depend only on currentData and must have no side effects.
        downloadsRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                // The count starts from 0 when no value is stored, so the first download
                // writes 1.
                Long stored = currentData.getValue(Long.class);
                currentData.setValue((stored == null ? 0 : stored) + 1);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                try {
                    // An aborted or failed transaction, or an empty snapshot, leaves both views as
                    // they were.
                    if (!committed || snapshot == null || !snapshot.exists()) {
                        return;
                    }
                    // Safe to unbox because the snapshot was checked to exist; after a committed
                    // increment the value is at least 1.
                    long newCount = snapshot.getValue(Long.class);
                    String formatCount = Calligraphy_Bg_Selection.this.formatCount(newCount);
                    if (newCount != 0) {
                        if (newCount == 1) {
                            textView2.setText(" Download");
                        } else {
                            textView2.setText(" Downloads");
                        }
                        textView.setText(formatCount);
                        return;
                    }
                    // Unlike the bind callbacks, the 0 case here does not set the label, so the
                    // label keeps its earlier text.
                    textView.setText("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isNetworkAvailable() {
        // isConnectedOrConnecting also accepts a network that is still connecting.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case reports
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the banner in code and adds it to the ad container. The ad unit and the adaptive size
     * are both set before loadAd, because the ads SDK needs both before a request can load.
     */
    public void loadBannerAd() {
        FrameLayout frameLayout = (FrameLayout) findViewById(ViewIds.adContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        frameLayout.addView(adView);
        AdRequest build = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive size takes the width in dp: widthPixels / density, cut to an int. For
        // example, 1080 px at density 2.625 gives 411.4, passed as 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
        adView.loadAd(build);
    }

    /**
     * Downloads url on an io thread, then on the main thread saves the image as fileName.jpg,
     * increments the shared counter, refreshes the list of saved files and opens
     * CalligraphyMainActivity1. fileName is the ArtItem id, so after refreshDownloadedList the
     * next tap finds the file by id and skips the download.
     */
    final void downloadAndOpen(final String url, String fileName, final int i, final TextView textView, final TextView textView2) {
        final LoadingDialog progressDialog = new LoadingDialog(this);
        // downloadBitmap catches its own exceptions and always signals completion, so onComplete
        // below runs whether or not the download worked.
        Observable.create(emitter -> Calligraphy_Bg_Selection.this.downloadBitmap(url, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                try {
                    progressDialog.hideLoader();
                    // Reads the shared field set on the io thread; observeOn has moved this
                    // callback to the main thread after that write.
                    if (Calligraphy_Bg_Selection.this.downloadedBitmap != null) {
                        try {
                            String savedPath = Calligraphy_Bg_Selection.this.saveJpeg(Calligraphy_Bg_Selection.this.downloadedBitmap, fileName);
                            // When the save fails, nothing else happens: the count is not
                            // incremented, the list is not refreshed and the editor does not open.
                            if (savedPath == null) {
                                return;
                            }
                            // The counter goes up only after the file has been written, so a
                            // failed save never counts as a download.
                            Calligraphy_Bg_Selection.this.updateDownloadCount(textView, fileName, textView2);
                            // Refreshing the list here makes the next tap on this background open
                            // the saved file instead of downloading it again.
                            Calligraphy_Bg_Selection.this.refreshDownloadedList();
                            Intent intent = new Intent(Calligraphy_Bg_Selection.this, CalligraphyMainActivity1.class);
                            intent.putExtra("position", i);
                            intent.putExtra("path", savedPath);
                            Calligraphy_Bg_Selection.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Reached when the download failed or the data could not be decoded,
                            // since downloadedBitmap is then null.
                            Toast.makeText(Calligraphy_Bg_Selection.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(Object obj) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    progressDialog.showLoader();
                    progressDialog.setLoaderText(LaunchPage.localizedResources.getString(StringIds.downloading));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes into the shared download folder at JPEG quality 90 and returns the absolute path of
     * the file, or null when writing fails.
     */
    private String saveJpeg(Bitmap bitmap, String fileName) {
        File file = new File(this.downloadDir);
        // mkdirs creates every missing folder in the path and does nothing when they already
        // exist.
        file.mkdirs();
        File file2 = new File(file, fileName + ".jpg");
        // An older file with the same id is removed first, so the new image replaces it.
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // JPEG at quality 90 out of 100; any transparency in the bitmap is lost in this
            // format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Asks the media scanner to index the new file; the completion listener is left empty,
            // so nothing waits for the scan.
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so refreshDownloadedList cannot list it as a saved
            // background.
            file2.delete();
            return null;
        }
        // The absolute path returned here becomes the editor's "path" extra.
        return file2.getAbsolutePath();
    }


    /**
     * Shortens a count to one decimal with a suffix once it reaches 1000. 999 gives "999", 1000
     * gives "1.0k", 12345 gives "12.3k", and 2340000 gives "2.3M". Short forms use the "#0.0"
     * pattern, and smaller counts use "#,##0" with the default locale's separators.
     */
    public String formatCount(Number number) {
        char[] cArr = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long longValue = number.longValue();
        double d = (double) longValue;
        // floor is the count's number of digits minus one, for example 3 for 1500. For 0, log10
        // gives negative infinity, the int cast turns that into Integer.MIN_VALUE, and the short
        // branch below prints "0".
        int floor = (int) Math.floor(Math.log10(d));
        // Each group of three digits moves one step along cArr: 1 is 'k', 2 is 'M', and so on. A
        // long is below 10^19, so i is at most 6, which is 'E'.
        int i = floor / 3;
        if (floor < 3 || i >= 7) {
            return new DecimalFormat("#,##0").format(longValue);
        }
        // Divides by 10^(3i) and keeps one decimal. For 1500: i = 1, 1500 / 1000 = 1.5, formatted
        // "1.5" plus 'k'.
        return new DecimalFormat("#0.0").format(d / Math.pow(10.0d, (double) (i * 3))) + cArr[i];
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the toolbar's up arrow, enabled in setupToolbar; it acts like the
        // back button. super still runs for every item.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
