/*
 * Runs the final name-art editing screen. The text entered in MySinglePhotoTextActivity becomes a
 * sticker, built by composing per-letter glyph and mask images over the user's photos. The user
 * can then change the background (bundled, downloaded, picked and cropped, solid colour or
 * blurred), add a frame overlay, paint stamp trails with undo and redo, and place a corner
 * watermark. Tool buttons start fade animations, and the listeners run when those animations end
 * swap the bottom, font style, border and brush panels. Saving captures stickerArea, writes a
 * JPEG, may show an interstitial ad and then opens PhotoShare. Many views and the drawing history
 * are static so the nested StampDrawView and the static pushDrawHistory can reach them, so
 * onCreate must run before any of them is used.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.Pick_Image;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bramevia.name.photo.art.creation.photos.editor.crop.CropImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import sticker.ImageStickerView;
import sticker.StickerComponentInfo;
import sticker.StickerUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.StyleResIds;
import app.resources.ViewIds;

import org.json.JSONArray;
import org.json.JSONObject;

import util.GlyphResources;
import watermark.WatermarkSticker;
import watermark.WatermarkStyle;

/**
 * The activity is the listener for its own buttons, for the template and preview lists, and for
 * the watermark stickers, so most user callbacks in this screen arrive here directly rather than
 * through separate listener objects.
 */
public class MyFinalPhotoTextActivity
        extends AppCompatActivity
        implements EditModeAdapter.EditModeClickListener,
        View.OnClickListener,
        ResourceImageAdapter.ItemClickListener,
        WatermarkSticker.WatermarkTouchListener,
        ImageStickerView.StickerViewListener {
    private final int resultCodeCrop = 888;
    private final int resultCodePick = 433;
    /**
     * The four animation codes are compared with lastSelectedId when fontPanelHideAnim ends; a
     * match with any of them hides fontOptionsPanel.
     */
    private final int animCodeFont = 631;
    private final int animCodeSticker = 633;
    private final int animCodeText = 644;
    private final int animCodeEdit = 647;
    /**
     * The same callback object is reused for every rewarded-ad load, the first in onCreate and
     * later ones on each watermark touch. On success it stores the loaded ad in rewardedAd; on
     * failure it sets the field to null.
     */
    private RewardedAdLoadCallback rewardedLoadCallback;
    /**
     * Null until a rewarded ad has loaded, and null again after a failed load.
     * onBackgroundOptionClicked checks for null before showing the ad and shows a toast otherwise.
     */
    RewardedAd rewardedAd;
    /**
     * Static so the nested adapters, the animation listeners and StampDrawView can toggle it
     * without an activity reference; it is assigned in onCreate.
     */
    public static LinearLayout fontStylePanel;
    public static LinearLayout shapePanel;
    ImageView backIcon;
    ImageView closeIcon;
    /**
     * Holds the flattened stamp drawing. Each finished stroke is merged into it, and undo and redo
     * replace its bitmap with an entry from bitmapHistory.
     */
    static ImageView drawPreview;
    /**
     * The frame overlay drawn above the photo. A border thumbnail sets it, either from a cached
     * file or from a fresh download, and the none button clears it.
     */
    static ImageView overlayImage;
    CardView stickerCard;
    RecyclerView borderRecycler;
    ImageView doneIcon;
    RecyclerView styleRecycler;
    CardView bordersCard;
    public static RelativeLayout loadingOverlay;
    TextView opacityLabel;
    public static SeekBar brushSizeSeekBar;
    public static SeekBar opacitySeekBar;
    /**
     * Hosts the live StampDrawView. At the end of a stroke its content is captured, merged into
     * drawPreview, and the container is emptied and refilled with the cleared view.
     */
    static RelativeLayout drawContainer;
    public static LinearLayout brushPanel;
    ImageView noneButton;
    public static Toolbar toolbar;
    private SeekBar blurSeekBar;
    /**
     * The first onColorChanged callback only sets this flag; from the second callback on, the
     * photo is replaced by a plain background colour.
     */
    private boolean colorTouched = false;
    private Bitmap screenshotBitmap;
    /**
     * Written on an RxJava io thread and read in onComplete on the main thread. The download
     * method resets it to null first, so a null value in onComplete means the download or decode
     * failed.
     */
    private Bitmap downloadedTextBitmap;
    /**
     * Same contract as downloadedTextBitmap, but for frame overlays: reset to null before each
     * download, so null at completion means failure.
     */
    private Bitmap downloadedStickerBitmap;
    /**
     * Position in BgThumbAdapter whose check mark is shown; set before the tapped item is handled,
     * so the mark moves even when loading then fails.
     */
    private int selectedThumbIndex;
    /**
     * The unblurred background. Every blur starts from it, blurBitmap scales its result back to
     * its size, and a blur progress of 0 puts it back on photoView.
     */
    private Bitmap sourceBitmap;
    /**
     * The text sticker currently in edit mode; static so StampDrawView can deselect it on touch
     * down. composeBitmaps in redraw mode reads its images and matrices and writes the new text
     * bitmap into it.
     */
    private static EditableSticker selectedStickerView;
    /**
     * The canvas whose captured pixels become the saved image; text stickers are added to it as
     * full-size children.
     */
    private RelativeLayout stickerArea;
    /**
     * ArtItems from one section of the data file. Each loadRemoteItems call replaces the list, so
     * the border panel and the background list both show whichever section was loaded last.
     */
    ArrayList remoteItems = new ArrayList<ArtItem>();
    /**
     * Parallel to remoteFrameNames: entry i is the absolute path of the cached frame whose name is
     * entry i there.
     */
    ArrayList remoteFramePaths;
    /**
     * Static switch read by StampDrawView: when true touches add stamp points and draws paint
     * them; when false the points are discarded.
     */
    public static boolean drawingEnabled;
    /**
     * Cached frame file names without their extension; RemoteThumbAdapter looks up an item's name
     * here to avoid downloading it again.
     */
    ArrayList remoteFrameNames;
    /**
     * Cached background names without their extension, parallel to localBgPaths, used by
     * BgThumbAdapter to load a downloaded background from disk.
     */
    ArrayList localBgNames;
    Animation panelExitAnim;
    ArrayList localBgPaths;
    /**
     * Undo list of flattened drawings. Slot 0 is null and stands for the empty drawing, and the
     * snapshot on screen is at historyIndex - 1.
     */
    public static ArrayList bitmapHistory;
    /**
     * Count of history entries up to and including the one shown. After two strokes the list is
     * [null, b1, b2] and the index is 3; one undo shows b1 and sets it to 2.
     */
    public static int historyIndex;
    /**
     * A single StampDrawView reused across clears: it is created on first use and re-added to
     * drawContainer after each stroke.
     */
    private static StampDrawView drawView;
    /**
     * Screen size in pixels, passed to each new StampDrawView, which starts its cursor at half of
     * each value.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set to 5 whenever the background changes. composeBitmaps skips adding a new sticker only
     * when the value is 2.
     */
    private int loadState;
    /**
     * Set once the opacity bar moves; onDraw then takes stampSize from the bar instead of a random
     * value, before drawStamps sets stampSize from the bar again.
     */
    boolean opacityChanged;
    /**
     * Holds the last directory listing made by either loadLocalBackgrounds or loadLocalFrames.
     */
    private File[] cachedFiles;
    /**
     * Stamp style chosen in the list and stored by onColorSelected; drawStamps maps it to an index
     * into AppPaths.stampResIds.
     */
    public static int selectedStampType;
    /**
     * Side length in pixels of each stamp drawn by StampDrawView, kept at 30 or more by
     * drawStamps.
     */
    private int stampSize;
    public static ImageButton clearButton;
    public static Animation enterAnim;
    public static LinearLayout gradientPanel;
    public static LinearLayout fontOptionsPanel;
    public static ImageButton redoButton;
    public static ImageButton undoButton;
    private int lastSelectedId;
    /**
     * Starts at 100, so no border thumbnail shows its check mark until one is tapped, unless the
     * list reaches 101 items.
     */
    private int selectedRemoteIndex = 100;
    private Animation iconHideAnim;
    String bgFolderPath;
    String downloadsFramePath;
    DisplayMetrics displayMetrics;
    private Animation textPanelShowAnim;
    private Animation fontPanelShowAnim;
    private Animation fontPanelHideAnim;
    LinearLayout mainToolPanel;
    public static LinearLayout bottomPanel;
    public static Animation exitAnim;
    private Animation panelEnterAnim;
    private Animation mainPanelShowAnim;
    public static RelativeLayout colorPanel;
    private Animation iconShowAnim;
    public static int spareIndex;
    private LinearLayout secondToolPanel;
    private LinearLayout thirdToolPanel;
    private LinearLayout fourthToolPanel;
    private ImageView photoView;
    private int photoSelectMode;
    /**
     * The picked image is copied into this file in the app's files directory, and the cropper is
     * given its path.
     */
    private File tempPhotoFile;
    private ProgressDialog savingDialog;
    public static Animation fadeInAnim;
    public static Animation fadeOutAnim;
    public static Animation slideDownAnim;
    public static Animation slideUpAnim;
    public static Animation rotateAnim;
    public static Animation scaleInAnim;
    public static Animation pulseAnim;
    public static Animation flipAnim;
    public static Animation swipeAnim;
    public static Animation scaleOutAnim;
    public static Animation bounceAnim;
    public static Animation dropAnim;
    public static Animation shakeAnim;
    public static Animation zoomOutAnim;
    /**
     * May be null; each ad decision tests for null before asking canShowAds.
     */
    MyApplication application = MyApplication.getInstance();
    RelativeLayout stickerContainer;
    /**
     * canvasWidth and canvasHeight are given to every corner ImageStickerView as its screen size;
     * the height has StickerUtils.dp(this, 104) taken off the full screen height.
     */
    float canvasHeight;
    float canvasWidth;
    TextView labelEdit;
    TextView labelFont;
    TextView labelColor;
    TextView labelStyle;
    TextView labelShadow;
    TextView labelOpacity;
    TextView labelRotate;
    TextView labelSticker;
    TextView labelFrame;
    TextView labelBackground;
    TextView labelAlign;
    TextView labelShape;
    /**
     * Template list adapter; a click comes back in onEditModeClick with the clicked position,
     * which becomes the template index.
     */
    EditModeAdapter stickerAdapter;
    /**
     * Shows GlyphResources.previewImages; a click reaches onItemClick, which puts that image into
     * photoView.
     */
    ResourceImageAdapter fontAdapter;
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    LinearLayout textOptionsPanel;
    TextView brushSizeLabel;
    LinearLayout borderPanel;
    /**
     * Eight thumbnails given to EditModeAdapter, one for each template index 0 to 7 that
     * applyTextAsBitmaps accepts.
     */
    int[] frameResIds = {DrawableIds.name_art_photo_frames_1, DrawableIds.name_frames_53, DrawableIds.name_frames_3, DrawableIds.name_frames_5, DrawableIds.name_frames_4, DrawableIds.name_frames_7, DrawableIds.name_frames_6, DrawableIds.name_frames_8};
    /**
     * Created as a field initializer, so it exists before onCreate runs. launchCrop starts every
     * activity through it and sends the result to onCropResultHandler.
     */
    protected final com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper intentLauncher = com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nearly all setup sits in one try block: an exception skips the rest of the setup and is
        // only logged. The temp file and the picker registration after the block still run.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.activity_my_final_photo_text_2);
            // JSON file whose top-level arrays, such as "Name Photo" and "Borders", list
            // downloadable items; loadRemoteItems reads it only when the file exists.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";


            rewardedLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(rewardedAd);
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    rewardedAd = null;
                }
            };
            // The first rewarded-ad load. The ad has to be ready before the user taps the watch-ad
            // button in the watermark dialog, and onTouchDownWatermark starts another load each
            // time.
            RewardedAd.load(MyFinalPhotoTextActivity.this, getString(StringIds.rewarded_ad_unit_id),
                    new AdRequest.Builder().build(), rewardedLoadCallback);


            stickerContainer = findViewById(ViewIds.stickerContainer);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            canvasWidth = metrics.widthPixels;
            // Reserves StickerUtils.dp(this, 104) of the height, so corner stickers get a screen
            // height smaller than the display.
            canvasHeight = metrics.heightPixels - StickerUtils.dp(this, 104);

            // Directory where downloaded frames are saved as PNG; both loadLocalFrames and
            // saveBitmapPng use it.
            downloadsFramePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" + File.separator + "Name Art Fraes";
            // Runs before any border tap, so names of frames already cached are known and those
            // frames open from disk.
            loadLocalFrames();


            borderPanel = (LinearLayout) findViewById(ViewIds.borders_panel);
            bordersCard = findViewById(ViewIds.card_Borders);
            bordersCard.setOnClickListener(this);

            this.displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            closeIcon = findViewById(ViewIds.img_close);
            backIcon = findViewById(ViewIds.img_back);
            closeIcon.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            // The history starts as [null] with index 1: the blank drawing is entry 0, and the
            // first stroke will be stored at index 1.
            bitmapHistory = new ArrayList();
            bitmapHistory.add(0, null);
            historyIndex = 1;
            this.stickerCard = findViewById(ViewIds.card_stickers);
            stickerCard.setOnClickListener(this);
            this.textOptionsPanel = findViewById(ViewIds.text_options_panel);
            drawPreview = findViewById(ViewIds.buffer);
            overlayImage = findViewById(ViewIds.overlay);
            brushPanel = findViewById(ViewIds.brush_layer);
            drawContainer = findViewById(ViewIds.drawingContainer);
            // This screen's container gets a stamp view of its own; one of an earlier screen still has its parent.
            drawView = null;
            this.brushSizeLabel = findViewById(ViewIds.brush_size_text);
            this.opacityLabel = findViewById(ViewIds.opacity_text);
            brushSizeSeekBar = findViewById(ViewIds.brush_size_seekbar);
            undoButton = findViewById(ViewIds.undo_btn);
            undoButton.setOnClickListener(this);
            // Undo and redo start disabled and dimmed to half alpha; pushDrawHistory enables undo
            // after the first stroke.
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
            redoButton = findViewById(ViewIds.redo_btn);
            redoButton.setOnClickListener(this);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
            clearButton = findViewById(ViewIds.clear_btn);
            clearButton.setOnClickListener(this);
            // Progress 10 makes StampDrawView's spacing 10 - 10 = 0, which it raises to 1, so by
            // default every touch event adds a stamp.
            brushSizeSeekBar.setProgress(10);
            brushSizeLabel.setText(String.valueOf(10));
            brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shows 1 instead of 0, matching onTouchEvent, which never uses a spacing of
                    // 0.
                    brushSizeLabel.setText(String.valueOf(progress == 0 ? 1 : progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            opacitySeekBar = (SeekBar) findViewById(ViewIds.opacity_seekbar);
            // This bar sets the stamp size. Its label shows at least 30 because drawStamps never
            // draws stamps smaller than 30 pixels.
            opacitySeekBar.setProgress(100);
            opacityLabel.setText(String.valueOf(100));
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Once set, the flag stays true for the life of the activity;
                    // StampDrawView.onDraw reads it.
                    opacityChanged = true;
                    opacityLabel.setText(progress < 30 ? String.valueOf(30) : String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            styleRecycler = (RecyclerView) findViewById(ViewIds.stylesRecycler);
            styleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Stamp style list built from AppPaths.stickerList in dot style; the activity is
            // passed as context, and the chosen style ends up in selectedStampType.
            styleRecycler.setAdapter(new WatermarkSticker(this, AppPaths.stickerList, WatermarkStyle.DOTS, 0));
            borderRecycler = (RecyclerView) findViewById(ViewIds.borderRecycler);
            noneButton = findViewById(ViewIds.none);
            // Sized to a seventh of the screen width, the same size the thumbnail adapters give
            // their images, so the none button lines up with them.
            noneButton.getLayoutParams().width = (this.displayMetrics.widthPixels / 7);
            noneButton.getLayoutParams().height = (this.displayMetrics.widthPixels / 7);
            // Clears only the frame overlay; the photo and the stickers stay.
            noneButton.setOnClickListener(view -> MyFinalPhotoTextActivity
                    .clearPreview(view));
            borderRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            RelativeLayout adContainer = findViewById(ViewIds.adView_layout1);
            bgFolderPath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" + File.separator + "Name Art Bgs";
            // Lists the backgrounds already downloaded under bgFolderPath, so BgThumbAdapter can
            // load them from disk.
            loadLocalBackgrounds();

            if (new File(AppPaths.dataFilePath).exists()) {
                // Fills remoteItems with the "Name Photo" section; BgThumbAdapter shows these
                // items after the bundled backgrounds.
                loadRemoteItems("Name Photo");
            }


            // The banner loads only when a network is up and the application allows ads; otherwise
            // its container is removed from the layout with GONE.
            if (isNetworkAvailable() && application != null && application.canShowAds()) {
                loadBannerAd();
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }


            savingDialog = new ProgressDialog(this);
            savingDialog.setMessage("Saving Your Image...");

            PreferenceManager.getDefaultSharedPreferences(this);

            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);

            loadingOverlay = findViewById(ViewIds.loadingPanel);
            fontStylePanel = findViewById(ViewIds.font_style_panel);
            RecyclerView editModeRecycler = findViewById(ViewIds.recycler);
            shapePanel = findViewById(ViewIds.shape_panel);
            ImageView alignButton = findViewById(ViewIds.btn_align);
            RecyclerView colorList = findViewById(ViewIds.color_seekbar);
            ColorPickerSeekBar colorPicker = findViewById(ViewIds.colorSeekBar);
            bottomPanel = findViewById(ViewIds.slide_panel);
            doneIcon = findViewById(ViewIds.done_btn);

            String textCountKey = TextConstants.MAIN_TEXT_KEY;
            // These fade-ins carry no visual purpose of their own: each one is started on a tool
            // button, and its end listener does the panel switching.
            this.mainPanelShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            this.textPanelShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            this.iconShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            this.iconHideAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            Animation pickImageAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            Animation gradientAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            Animation colorAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeIn);
            this.fontPanelHideAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animSlideDown);
            this.fontPanelShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animZoomIn);
            this.panelEnterAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animSlideIn);
            this.panelExitAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animSlideOut);
            enterAnim = AnimationUtils.loadAnimation(this, AnimIds.animPulse);
            exitAnim = AnimationUtils.loadAnimation(this, AnimIds.animSlideUp);
            fadeInAnim = AnimationUtils.loadAnimation(this, AnimIds.animBlink);
            fadeOutAnim = AnimationUtils.loadAnimation(this, AnimIds.animScaleDown);
            slideDownAnim = AnimationUtils.loadAnimation(this, AnimIds.animSlideDown);
            slideUpAnim = AnimationUtils.loadAnimation(this, AnimIds.animSlideDown);
            rotateAnim = AnimationUtils.loadAnimation(this, AnimIds.animPulse);
            scaleInAnim = AnimationUtils.loadAnimation(this, AnimIds.animPulse);
            pulseAnim = AnimationUtils.loadAnimation(this, AnimIds.animSlideDown);
            flipAnim = AnimationUtils.loadAnimation(this, AnimIds.animSlideDown);
            swipeAnim = AnimationUtils.loadAnimation(this, AnimIds.animScaleDown);
            scaleOutAnim = AnimationUtils.loadAnimation(this, AnimIds.animScaleDown);
            bounceAnim = AnimationUtils.loadAnimation(this, AnimIds.animScaleDown);
            dropAnim = AnimationUtils.loadAnimation(this, AnimIds.animScaleDown);
            shakeAnim = AnimationUtils.loadAnimation(this, AnimIds.animZoomIn);
            zoomOutAnim = AnimationUtils.loadAnimation(this, AnimIds.animZoomIn);
            mainToolPanel = findViewById(ViewIds.action_filter);
            secondToolPanel = findViewById(ViewIds.action_add);
            thirdToolPanel = findViewById(ViewIds.action_text);
            fourthToolPanel = findViewById(ViewIds.action_effects);
            this.photoView = findViewById(ViewIds.sticker_image);
            toolbar = findViewById(ViewIds.toolbar);
            this.blurSeekBar = findViewById(ViewIds.blur_amount_bar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Titles come from LaunchPage.localizedResources, so they follow the language chosen
            // in the app rather than the system resources.
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
            this.stickerArea = findViewById(ViewIds.canvas_view);
            fontOptionsPanel = findViewById(ViewIds.font_panel2);
            gradientPanel = findViewById(ViewIds.brush_panel);
            colorPanel = findViewById(ViewIds.color_panel);
            RecyclerView backgroundRecycler = findViewById(ViewIds.bgThumbRecycler);
            backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // The adapter shows the bundled backgrounds first and then remoteItems; its item count
            // is the sum of the two.
            backgroundRecycler.setAdapter(new BgThumbAdapter());
            this.fontAdapter = new ResourceImageAdapter(getApplicationContext(), GlyphResources.previewImages);
            colorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            colorList.setAdapter(this.fontAdapter);
            this.fontAdapter.setListener(this);
            editModeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // CHANGE_MASK tells the adapter which action it serves, and the previous screen's
            // templateIndex is passed in as the starting selection.
            editModeRecycler.setAdapter(this.stickerAdapter = new EditModeAdapter(this, this.frameResIds, TextConstants.EditorAction.CHANGE_MASK, MySinglePhotoTextActivity.templateIndex));
            this.stickerAdapter.setListener(this);
            try {
                if (!MySinglePhotoTextActivity.sourceText.equals("")) {
                    // Builds the first text sticker on the main thread from the previous screen's
                    // text and template; with empty text no sticker is built here.
                    this.applyTextAsBitmaps(MySinglePhotoTextActivity.sourceText, MySinglePhotoTextActivity.templateIndex, MySinglePhotoTextActivity.totalSteps, MySinglePhotoTextActivity.hasPhotoFlag, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These calls tag the sticker that addSticker selected during applyTextAsBitmaps. The
            // id suffix comes from nextInt(999), so it runs 0 to 998. The text, template index,
            // step count and style flag stored on the sticker are what onEditModeClick reads back
            // to re-render the same text with another template.
            selectedStickerView.setTextStickerId("text_id_" + String.valueOf(new Random().nextInt(999)));
            selectedStickerView.setFinalPhotoText(MySinglePhotoTextActivity.sourceText);
            selectedStickerView.setFontPos(MySinglePhotoTextActivity.templateIndex);
            selectedStickerView.setFontCount(MySinglePhotoTextActivity.totalSteps);
            selectedStickerView.setFontStyle(MySinglePhotoTextActivity.hasPhotoFlag);
            // The default background is bundled, and it also becomes sourceBitmap so the blur bar
            // works before any other background is chosen.
            this.sourceBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.bg2);
            this.photoView.setImageBitmap(this.sourceBitmap);
            this.doneIcon.setOnClickListener(this);
            loadingOverlay.setOnClickListener(this);
            alignButton.setOnClickListener(this);
            colorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                    // Skips the first callback, so a seek bar event at setup does not wipe the
                    // photo; later callbacks drop the bitmap and show only the colour.
                    if (colorTouched) {
                        photoView.setImageBitmap(null);
                        photoView.setBackgroundColor(color);
                        photoView.invalidate();
                    }
                    colorTouched = true;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Each tool button only starts an animation on itself; the panel changes happen in
            // that animation's onAnimationEnd, after the button's feedback has played.
            mainToolPanel.setOnClickListener(view -> toggleMainPanel(view));
            secondToolPanel.setOnClickListener(view -> toggleIconPanel(view));
            thirdToolPanel.setOnClickListener(view -> toggleTextPanel(view));
            fourthToolPanel.setOnClickListener(view -> toggleEditPanel(view));

            this.mainPanelShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The same animation toggles the bottom panel: hidden
                    // opens it, closing the font panel first; shown closes it. A 0.7 scale marks
                    // the active tool button and 1.0 restores it.
                    if (bottomPanel.getVisibility() == View.INVISIBLE) {
                        // Reloads "Name Photo" each time the panel opens, because the border card
                        // replaces remoteItems with the "Borders" section.
                        if (new File(AppPaths.dataFilePath).exists()) {
                            loadRemoteItems("Name Photo");
                        }
                        if (fontStylePanel.getVisibility() == View.VISIBLE) {
                            fontStylePanel.startAnimation(fontPanelHideAnim);
                            fontStylePanel.setVisibility(View.INVISIBLE);
                            secondToolPanel.setScaleX(1.0f);
                            secondToolPanel.setScaleY(1.0f);
                        }
                        // Opening the background panel marks the first tool at 0.7 scale and
                        // switches the toolbar title to the background title.
                        bottomPanel.startAnimation(panelEnterAnim);
                        bottomPanel.setVisibility(View.VISIBLE);
                        mainToolPanel.setScaleX(0.7f);
                        mainToolPanel.setScaleY(0.7f);
                        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strBgTitle));
                    } else {
                        mainToolPanel.setScaleX(1.0f);
                        mainToolPanel.setScaleY(1.0f);
                        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                        bottomPanel.startAnimation(panelExitAnim);
                        bottomPanel.setVisibility(View.INVISIBLE);
                        // Closing the background panel also shows loadingOverlay; its clicks are
                        // caught by onClick and ignored.
                        loadingOverlay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            gradientAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Replaces the bottom panel with gradientPanel and sets a fixed title.
                    bottomPanel.startAnimation(panelExitAnim);
                    bottomPanel.setVisibility(View.INVISIBLE);
                    gradientPanel.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle("Gradient bgs");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            colorAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Replaces the bottom panel with colorPanel, zooming it in, and sets a fixed
                    // title.
                    bottomPanel.startAnimation(panelExitAnim);
                    bottomPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fontPanelShowAnim);
                    colorPanel.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle("Color Bgs");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            pickImageAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                    bottomPanel.startAnimation(panelExitAnim);
                    bottomPanel.setVisibility(View.INVISIBLE);
                    mainToolPanel.setScaleX(1.0f);
                    mainToolPanel.setScaleY(1.0f);
                    Intent intent = new Intent(MyFinalPhotoTextActivity.this, Pick_Image.class);
                    // Starts Pick_Image through launchCrop, so its result also reaches
                    // onPhotoPicked and must carry the image-path extra.
                    launchCrop(intent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            iconShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A second tap on the second tool closes the open font style panel. Otherwise
                    // the bottom panel is closed if it is open, and the font style panel is shown
                    // with the second tool marked at 0.7 scale.
                    if (fontStylePanel.getVisibility() == View.VISIBLE) {
                        fontStylePanel.startAnimation(fontPanelHideAnim);
                        fontStylePanel.setVisibility(View.INVISIBLE);
                    } else {
                        if (MyFinalPhotoTextActivity.bottomPanel.getVisibility() == View.VISIBLE) {
                            MyFinalPhotoTextActivity.bottomPanel.startAnimation(panelExitAnim);
                            MyFinalPhotoTextActivity.bottomPanel.setVisibility(View.INVISIBLE);
                            fontStylePanel.startAnimation(fontPanelShowAnim);
                            fontStylePanel.setVisibility(View.VISIBLE);
                            secondToolPanel.setScaleX(0.7f);
                            secondToolPanel.setScaleY(0.7f);
                            mainToolPanel.setScaleX(1.0f);
                            mainToolPanel.setScaleY(1.0f);
                            getSupportActionBar().setTitle("Font Styles");
                        }
                        fontStylePanel.startAnimation(fontPanelShowAnim);
                        fontStylePanel.setVisibility(View.VISIBLE);
                        mainToolPanel.setScaleX(1.0f);
                        mainToolPanel.setScaleY(1.0f);
                        getSupportActionBar().setTitle("Font Styles");
                        secondToolPanel.setScaleX(0.7f);
                        secondToolPanel.setScaleY(0.7f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The third tool's panel switching is done by StickerAnimationListener, which gets
            // this activity.
            this.textPanelShowAnim.setAnimationListener(new StickerAnimationListener(this));
            this.iconHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The fourth tool saves: it closes whichever panel is open, then captures and
                    // shares the canvas.
                    if (bottomPanel.getVisibility() == View.VISIBLE) {
                        bottomPanel.startAnimation(panelExitAnim);
                        bottomPanel.setVisibility(View.INVISIBLE);
                        MyFinalPhotoTextActivity.this.mainToolPanel.setScaleX(1.0f);
                        mainToolPanel.setScaleY(1.0f);
                        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                    } else if (fontStylePanel.getVisibility() == View.VISIBLE) {
                        fontStylePanel.startAnimation(fontPanelHideAnim);
                        fontStylePanel.setVisibility(View.INVISIBLE);
                        secondToolPanel.setScaleX(1.0f);
                        secondToolPanel.setScaleY(1.0f);
                        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                    }
                    // Hides the watermark borders before the capture so they are not drawn into
                    // the saved image; captureView also takes the text sticker out of edit mode.
                    clearBorderFlags();
                    screenshotBitmap = captureView(stickerArea);
                    // Runs on the main thread: compression and the file write happen before the ad
                    // or share screen opens.
                    saveAndShare(screenshotBitmap);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.fontPanelHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // lastSelectedId is compared against the four animation codes;
                    // fontOptionsPanel is hidden only on a match.
                    switch (lastSelectedId) {
                        case animCodeFont:
                        case animCodeSticker:
                        case animCodeText:
                        case animCodeEdit:
                            fontOptionsPanel.setVisibility(View.INVISIBLE);
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            this.stickerArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on empty canvas takes the current text sticker out of edit mode.
                    if (selectedStickerView != null) {
                        selectedStickerView.setInEdit(false);
                    }
                }
            });
            this.stickerArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once photoView has been measured, the sticker area becomes a square whose
                    // side is photoView's width.
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(photoView.getWidth(), photoView.getWidth());
                    stickerArea.setLayoutParams(parms);
                    stickerArea.invalidate();
                    // The listener removes itself so the resize and the watermark happen once;
                    // otherwise every later layout pass would add another corner sticker.
                    MyFinalPhotoTextActivity.this.stickerArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Posted, so the default bottom-right watermark is added after this layout
                    // callback returns, and addCornerSticker then reads the area's size.
                    stickerArea.post(() -> addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "br"));
                }
            });
            if (this.blurSeekBar != null) {
                this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0 shows the original. Any other value blurs a copy scaled to
                        // 0.3 with radius equal to the progress: a 1000x800 source is blurred at
                        // 300x240 and scaled back to 1000x800.
                        if (seekBar.getProgress() == 0) {
                            photoView.setImageBitmap(sourceBitmap);
                        } else {
                            Bitmap bitmap = blurBitmap(sourceBitmap, 0.3f, seekBar.getProgress());
                            photoView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            }
            this.labelEdit = findViewById(ViewIds.label_edit);
            this.labelFont = findViewById(ViewIds.label_font);
            this.labelColor = findViewById(ViewIds.label_color);
            this.labelStyle = findViewById(ViewIds.label_style);
            this.labelShadow = findViewById(ViewIds.label_shadow);
            this.labelOpacity = findViewById(ViewIds.label_opacity);
            this.labelRotate = findViewById(ViewIds.label_rotate);
            this.labelSticker = findViewById(ViewIds.label_sticker);
            this.labelFrame = findViewById(ViewIds.label_frame);
            this.labelBackground = findViewById(ViewIds.label_background);
            this.labelAlign = findViewById(ViewIds.label_align);
            this.labelShape = findViewById(ViewIds.label_shape);
            // Replaces the XML label texts with the ones from LaunchPage.localizedResources.
            applyLabelTexts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker flow is photoPickerLauncher, then onPickedUriHandler, copyUriToTemp into this
        // file, openCropper, and finally onPhotoPicked with the cropped path.
        tempPhotoFile = new File(getFilesDir(), ".temp.jpg");
        // Registered outside the try block, so the picker still works when part of the setup above
        // failed.
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> onPickedUriHandler(this, result));
    }


    /**
     * Sets every tool label from the localized resources; a failure is logged, and the labels set
     * before it keep their new text.
     */
    private void applyLabelTexts() {
        try {
            this.labelEdit.setText(LaunchPage.localizedResources.getString(StringIds.strEdit));
            this.labelFont.setText(LaunchPage.localizedResources.getString(StringIds.strFont));
            this.labelColor.setText(LaunchPage.localizedResources.getString(StringIds.strColor));
            this.labelStyle.setText(LaunchPage.localizedResources.getString(StringIds.strStyle));
            this.labelShadow.setText(LaunchPage.localizedResources.getString(StringIds.strShadow));
            this.labelOpacity.setText(LaunchPage.localizedResources.getString(StringIds.strOpacity));
            this.labelRotate.setText(LaunchPage.localizedResources.getString(StringIds.strRotate));
            this.labelSticker.setText(LaunchPage.localizedResources.getString(StringIds.strSticker));
            this.labelFrame.setText(LaunchPage.localizedResources.getString(StringIds.strFrame));
            this.labelBackground.setText(LaunchPage.localizedResources.getString(StringIds.strBackground));
            this.labelShape.setText(LaunchPage.localizedResources.getString(StringIds.strShape));
            this.labelAlign.setText(LaunchPage.localizedResources.getString(StringIds.strAlign));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestPhotoPermissionAndPick() {
        // Up to API 29, both storage permissions must be granted before picking, and
        // photoSelectMode is set to 0 before asking. Newer versions open the picker directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("tgrfddsx33");
                this.photoSelectMode = 0;
                requestWritePermission();
                return;
            }
            System.out.println("bvvffvb44");
            // ImageOnly limits the system picker to images; the chosen Uri, or null on cancel,
            // goes to onPickedUriHandler.
            this.photoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            return;
        }
        this.photoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * Only one text sticker is in edit mode at a time: the previous one loses its frame before the
     * new one gains it. The argument must not be null.
     */
    private void setSelectedSticker(EditableSticker view) {
        if (selectedStickerView != null) {
            selectedStickerView.setInEdit(false);
        }
        selectedStickerView = view;
        selectedStickerView.setInEdit(true);
    }

    /**
     * Handles the crop result; the cropped file path arrives in the
     * image-path extra. A new photo resets the blur. stickerArea is then resized to the largest
     * centred box with the photo's aspect ratio that fits its current size.
     */
    private void onPhotoPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            // Without result data the path is null, and decodeFile(null) gives no bitmap.
            String path = data != null ? data.getStringExtra("image-path") : null;
            Bitmap bm = BitmapFactory.decodeFile(path);
            AppPaths.croppedBitmap = bm;
            sourceBitmap = bm;
            photoView.setImageBitmap(bm);
            // Resetting the bar to 0 calls its listener when the value changes, which shows the
            // new sourceBitmap unblurred.
            blurSeekBar.setProgress(0);
            bottomPanel.setVisibility(View.VISIBLE);
            int containerWidth = stickerArea.getWidth();
            int containerHeight = stickerArea.getHeight();
            int imgWidth = sourceBitmap.getWidth();
            int imgHeight = sourceBitmap.getHeight();
            int finalWidth = containerWidth;
            int finalHeight = containerHeight;
            // Portrait case: for a 1080x1080 area and a 720x1080 image, scaledWidth =
            // 1080*720/1080 = 720, which fits, so the area becomes 720x1080.
            if (imgWidth <= imgHeight) {
                if (imgWidth >= imgHeight) {
                    // Equal sides: the area becomes a square whose side is the container's width.
                    finalHeight = containerWidth;
                } else {
                    int scaledWidth = containerHeight * imgWidth / imgHeight;
                    if (scaledWidth <= containerWidth) {
                        finalWidth = scaledWidth;
                    } else {
                        // Reached when the width scaled to full height would be wider than the
                        // container; the height is fitted to the full width instead.
                        finalHeight = imgHeight * containerWidth / imgWidth;
                    }
                }
            } else {
                // Landscape case: a 1080x720 image in a 1080-wide area gives height 720*1080/1080
                // = 720, so the area becomes 1080x720.
                finalHeight = imgHeight * containerWidth / imgWidth;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
            // Centred, so the fitted area sits in the middle of the parent with equal margins on
            // both sides.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            stickerArea.setLayoutParams(params);
            stickerArea.invalidate();
        }
    }

    /**
     * Takes the text sticker out of edit mode so its frame and handles are not captured. It
     * returns null for a null view, and an exception is logged and also gives null; a view of zero
     * width or height makes createBitmap throw IllegalArgumentException.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot = null;
        clearSelection();
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                view.draw(canvas);
            }
        } catch (Exception ex) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + ex.getMessage());
        }
        System.gc();
        return screenshot;
    }

    /**
     * A static variant for the static pushDrawHistory. It does not deselect the sticker, and it
     * also catches OutOfMemoryError, returning null in that case.
     */
    public static Bitmap captureViewSafe(View view) {
        Bitmap screenshot = null;
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                view.draw(canvas);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        System.gc();
        return screenshot;
    }

    private void clearSelection() {
        if (selectedStickerView != null) {
            selectedStickerView.setInEdit(false);
        }
    }

    /**
     * Checks every pixel with getPixel; any pixel with alpha above 0 counts as content. For a
     * 100x50 image whose only opaque pixels lie in columns 10 to 19 and rows 5 to 9, the result is
     * the 10x5 region at (10, 5).
     */
    private Bitmap trimBitmap(Bitmap source) {
        // Crop bitmap to remove transparent padding

        int imageWidth = source.getWidth();
        int imageHeight = source.getHeight();
        int minX = imageWidth;
        int minY = imageHeight;
        int maxX = -1;
        int maxY = -1;
        int rowIndex = 0;

        rowLoop:
        while (true) {
            if (rowIndex >= source.getHeight()) {
                // From here on imageWidth holds maxX, the right-most opaque column, rather than
                // the width.
                imageWidth = maxX;
                break;
            }

            int colIndex = 0;

            while (true) {
                if (colIndex >= source.getWidth()) {
                    ++rowIndex;
                    continue rowLoop;
                }

                int pixel = source.getPixel(colIndex, rowIndex);
                int alpha = pixel >> 24 & 0xFF;
                if (alpha > 0) {
                    if (colIndex < minX) {
                        minX = colIndex;
                    }

                    if (colIndex > maxX) {
                        maxX = colIndex;
                    }

                    if (rowIndex < minY) {
                        minY = rowIndex;
                    }

                    if (rowIndex > maxY) {
                        maxY = rowIndex;
                    }
                }

                ++colIndex;
            }
        }

        // With no opaque pixel maxX stays -1, below minX, so a fully transparent bitmap yields
        // null.
        if (imageWidth >= minX && maxY >= minY) {
            return Bitmap.createBitmap(source, minX, minY, imageWidth - minX + 1, maxY - minY + 1);
        } else {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared ad-showing flag when this screen returns to the foreground.
        Openads.isShowingAd = false;
        try {
            // Shows the watermark borders again, since openPhotoShare hid them before leaving for
            // the share screen.
            int childCount = this.stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.stickerContainer.getChildAt(i);
                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs runFontApply on an io thread while a loading dialog shows on the main thread; at
     * completion the dialog is closed and the selected sticker returns to edit mode.
     */
    private void applyFontAsync(String text, int templateIndex, int stepCount, boolean hasPhoto, boolean refresh) {
        LoadingDialog progressOverlay = new LoadingDialog(this);
        Observable.create(emitter -> runFontApply(text, templateIndex, stepCount, hasPhoto, refresh, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable handle) {
                        try {
                            progressOverlay.show();
                            progressOverlay.setMessage("Applying Font...");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        progressOverlay.dismiss();
                        // applyTextAsBitmaps in redraw mode writes into selectedStickerView, and
                        // edit mode is turned back on for that same sticker.
                        selectedStickerView.setInEdit(true);
                    }
                });

    }

    /**
     * Empty text skips rendering but still emits completion, so the loading dialog is dismissed in
     * every case.
     */
    private void runFontApply(String text, int templateIndex, int stepCount, boolean hasPhoto, boolean refresh, ObservableEmitter<Object> emitter) {
        if (!text.equals("")) {
            applyTextAsBitmaps(text, templateIndex, stepCount, hasPhoto, refresh);
        }
        emitter.onComplete();
    }

    /**
     * The close button of the watermark dialog only hides the watermark borders.
     */
    private void onClearConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        clearBorderFlags();
    }

    /**
     * The move button opens the position dialog, where a tile re-adds the watermark at another
     * place.
     */
    private void onResetConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        showBackgroundDialog();
    }

    /**
     * The watch-ad button: AdFullScreenCallback and RewardListener receive the ad's events.
     * Without a loaded ad only a toast is shown.
     */
    private void onBackgroundOptionClicked(Dialog dialog, View v) {
        dialog.dismiss();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(this));
            rewardedAd.show(this, new RewardListener(this));
        } else {
            Toast.makeText(this, "Video Ad not loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every path ends in exactly one openPhotoShare call: right away when ads are off, the ad is
     * not due or no ad is loaded, and from the dismiss or failure callback when an ad is shown.
     */
    private void showInterstitialThen(String imagePath) {
        if (application == null || !application.canShowAds()) {
            openPhotoShare(imagePath);
            return;
        }
        if (SplashScreenActivity.interstitialAd != null) {
            SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Openads.isShowingAd = false;
                    // Counts shown ads in the shared SplashScreenActivity state, which the due
                    // test below reads, and restarts its countdown timer.
                    SplashScreenActivity.adShownCount++;
                    SplashScreenActivity.countDownTimer.start();
                    // A new interstitial is loaded after each one, since a shown ad is cleared in
                    // onAdShowedFullScreenContent.
                    loadInterstitial();
                    openPhotoShare(imagePath);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Openads.isShowingAd = false;
                    SplashScreenActivity.adShownCount++;
                    SplashScreenActivity.countDownTimer.start();
                    loadInterstitial();
                    openPhotoShare(imagePath);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The shared ad is dropped as soon as it is shown, so no screen can show it a
                    // second time.
                    SplashScreenActivity.interstitialAd = null;
                }
            });
        }
        // Decides whether an ad is due. With allowRepeatAd false it is due only while adShownCount
        // is 0, so it shows once; with allowRepeatAd true it is due only once adShownCount is
        // above 0.
        if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.show(this);
                Openads.isShowingAd = true;
                return;
            }
            // The ad is due but none is loaded: a load starts and the share screen opens without
            // waiting for it.
            loadInterstitial();
        }
        openPhotoShare(imagePath);
    }

    /**
     * Stores the request and the loaded ad in SplashScreenActivity's static fields, where other
     * screens can use them; a failed load sets the ad to null.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(MyFinalPhotoTextActivity.this, getString(StringIds.interstitial_ad_unit_id), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SplashScreenActivity.interstitialAd = null;
                    }
                });
    }

    private void openPhotoShare(String path) {
        try {
            // Hides the watermark borders before leaving; onResume shows them again on return.
            clearBorderFlagsQuiet();
            Intent intent = new Intent(getApplicationContext(), PhotoShare.class);
            // Passes setdp as true and the absolute path of the saved JPEG to PhotoShare.
            intent.putExtra("setdp", true);
            intent.putExtra("path", path);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onDismissClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onTopLeftClicked(Dialog dialog, View v) {
        dialog.dismiss();
        // Each position handler clears the container first, so only one watermark exists, and then
        // adds it again at the chosen place.
        stickerContainer.removeAllViews();
        addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "tl");
    }

    private void onTopRightClicked(Dialog dialog, View v) {
        dialog.dismiss();
        stickerContainer.removeAllViews();
        addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "tr");
    }

    private void onMiddleClicked(Dialog dialog, View v) {
        dialog.dismiss();
        stickerContainer.removeAllViews();
        addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "middle");
    }

    private void onBottomLeftClicked(Dialog dialog, View v) {
        dialog.dismiss();
        stickerContainer.removeAllViews();
        addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "bl");
    }

    private void onBottomRightClicked(Dialog dialog, View v) {
        dialog.dismiss();
        stickerContainer.removeAllViews();
        addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.name_art_photo_corner_button_1), "br");
    }

    /**
     * The sticker is given StickerUtils.dp(this, 80) as its width and StickerUtils.dp(this, 30) as
     * its height, and the same values are subtracted from the area's size to set the right and
     * bottom positions. Any other position string leaves X and Y at the StickerComponentInfo
     * defaults.
     */
    private void addCornerSticker(Bitmap bitmap, String position) {
        // Hides the borders of the watermarks already there; only the new sticker gets a visible
        // border, at the end.
        clearBorderFlags();
        StickerComponentInfo objectInfo = new StickerComponentInfo();
        objectInfo.setWidth(StickerUtils.dp(this, 80));
        objectInfo.setHeight(StickerUtils.dp(this, 30));
        if (position.equals("tl")) {
            objectInfo.setX(0.0f);
            objectInfo.setY(StickerUtils.dp(this, 10));
        }
        if (position.equals("tr")) {
            objectInfo.setX(stickerArea.getWidth() - StickerUtils.dp(this, 80));
            objectInfo.setY(StickerUtils.dp(this, 10));
        }
        if (position.equals("middle")) {
            // Centres the sticker by moving half of its width and half of its height back from the
            // area's centre.
            objectInfo.setX((stickerArea.getWidth() / 2) - StickerUtils.dp(this, 40));
            objectInfo.setY((stickerArea.getHeight() / 2) - StickerUtils.dp(this, 15));
        }
        if (position.equals("br")) {
            objectInfo.setX(stickerArea.getWidth() - StickerUtils.dp(this, 80));
            objectInfo.setY(stickerArea.getHeight() - StickerUtils.dp(this, 30));
        }
        if (position.equals("bl")) {
            objectInfo.setX(0.0f);
            objectInfo.setY(stickerArea.getHeight() - StickerUtils.dp(this, 30));
        }
        objectInfo.setRotation(0.0f);
        objectInfo.setResourceName("");
        objectInfo.setBitmap(bitmap);
        objectInfo.setColorType("colored");
        objectInfo.setType("STICKER");
        objectInfo.setAlpha(255);
        objectInfo.setColor(0);
        objectInfo.setUrl("");
        objectInfo.setPosition("0,0");
        objectInfo.setName("Sticker");
        ImageStickerView stickerView = new ImageStickerView(this);
        // The sticker gets both the screen size and the current size of stickerArea, so
        // stickerArea must already be laid out.
        stickerView.setScreenSize(canvasWidth, canvasHeight);
        stickerView.setParentSize(stickerArea.getWidth(), stickerArea.getHeight());
        stickerView.setComponentInfo(objectInfo);
        stickerView.setId(View.generateViewId());
        stickerContainer.addView(stickerView);
        // The listener is set after the view is added; its touches arrive in the watermark
        // callbacks such as onTouchDownWatermark.
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }


    /**
     * Same loop as clearBorderFlags but with no try block; an exception reaches the caller, and
     * openPhotoShare catches it.
     */
    public void clearBorderFlagsQuiet() {
        int count = this.stickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.stickerContainer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Hides the border of every ImageStickerView in stickerContainer; views of other types are
     * skipped and any exception is logged.
     */
    public void clearBorderFlags() {
        try {
            int count = this.stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = this.stickerContainer.getChildAt(i);
                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving runs on the calling thread before the ad and share step; an exception or a failed
     * write is only logged, and then nothing is shared.
     */
    private void saveAndShare(Bitmap bitmap) {
        try {
            String path = saveBitmapWithScan(bitmap);
            if (path == null) return;
            showInterstitialThen(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to AppPaths.saveDirectory under a name from the
     * current time in milliseconds, such as Image-1700000000000.jpg, then asks the media scanner to
     * index it. Returns the path, or null when writing fails.
     */
    private String saveBitmapWithScan(Bitmap bitmap) {
        File dir = new File(AppPaths.saveDirectory);
        dir.mkdirs();
        String name = "Image-" + System.currentTimeMillis() + ".jpg";
        File file = new File(dir, name);
        // The name includes the millisecond time, so a file with that name exists only when two
        // saves fall in the same millisecond; it is then replaced.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(MyFinalPhotoTextActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a broken image is not left in the save folder.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Back closes the top-most open panel, checked in a fixed order: bottom, border, brush, then
     * font style. Only when none is visible does the screen close.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bottomPanel.getVisibility() == View.VISIBLE) {
                bottomPanel.startAnimation(panelExitAnim);
                bottomPanel.setVisibility(View.INVISIBLE);
                mainToolPanel.setScaleX(1.0f);
                mainToolPanel.setScaleY(1.0f);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
            } else if (borderPanel.getVisibility() == View.VISIBLE) {
                borderPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeOut));
                borderPanel.setVisibility(View.GONE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
            } else if (brushPanel.getVisibility() == View.VISIBLE) {
                // The live stamp layer is merged into drawPreview before the brush panel hides, so
                // stamps drawn since the last stroke end stay on screen.
                flattenDrawing();
                brushPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animFadeOut));
                brushPanel.setVisibility(View.GONE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
            } else if (fontStylePanel.getVisibility() == View.VISIBLE) {
                fontStylePanel.startAnimation(fontPanelHideAnim);
                fontStylePanel.setVisibility(View.INVISIBLE);
                secondToolPanel.setScaleX(1.0f);
                secondToolPanel.setScaleY(1.0f);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow uses the same panel-closing logic as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == ViewIds.card_Borders) {
            try {
                if (new File(AppPaths.dataFilePath).exists()) {
                    // Replaces remoteItems with the "Borders" section before the adapter is built,
                    // so the border list shows that section.
                    loadRemoteItems("Borders");
                }
                borderRecycler.setAdapter(new RemoteThumbAdapter(this));
                borderPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animSlideIn));
                borderPanel.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strStyle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (buttonId == ViewIds.img_close || buttonId == ViewIds.img_back) {
            onBackPressed();
            return;
        } else if (buttonId == ViewIds.undo_btn) {
            // From [null, b1] with index 2, undo shows get(0), which is null, clears drawPreview,
            // disables undo and sets the index to 1.
            if (historyIndex == 2) {
                drawPreview.setImageBitmap(null);
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.5f);
            }
            try {
                // At index 1 get(-1) throws, and the catch leaves everything as it was. Otherwise
                // the previous snapshot shows and redo becomes available.
                drawPreview.setImageBitmap((Bitmap) bitmapHistory.get(historyIndex - 2));
                historyIndex--;
                redoButton.setEnabled(true);
                redoButton.setAlpha(1.0f);
                return;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        } else if (buttonId == ViewIds.redo_btn) {
            try {
                // get(historyIndex) is the snapshot after the one shown. From [null, b1, b2] at
                // index 2 redo shows b2 and sets the index to 3; that equals the size, so redo is
                // disabled.
                drawPreview.setImageBitmap((Bitmap) bitmapHistory.get(historyIndex));
                historyIndex++;
                if (MyFinalPhotoTextActivity.historyIndex == bitmapHistory.size()) {
                    redoButton.setEnabled(false);
                    redoButton.setAlpha(0.5f);
                }
                undoButton.setEnabled(true);
                undoButton.setAlpha(1.0f);
                return;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        } else if (buttonId == ViewIds.clear_btn) {
            try {
                clearButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animShake));
                // Clear drops both the live layer and the flattened preview, reattaches an emptied
                // StampDrawView and resets the history to [null] with index 1; both buttons are
                // dimmed.
                drawContainer.removeAllViews();
                drawPreview.setImageBitmap(null);
                drawingEnabled = true;
                // Created lazily with the screen size and reused afterwards; onCreate set it to
                // null, so each screen starts with a new one.
                if (drawView == null) {
                    drawView = new StampDrawView(getApplicationContext(), screenWidth, screenHeight);
                }
                drawView.clear();
                drawContainer.addView(drawView);
                bitmapHistory.clear();
                bitmapHistory.add(0, null);
                historyIndex = 1;
                undoButton.setAlpha(0.5f);
                redoButton.setAlpha(0.5f);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (buttonId == ViewIds.card_stickers) {
            try {
                // The stickers card opens drawing mode: it shows the text options, enables
                // stamping, puts a cleared StampDrawView in the container and slides in the brush
                // panel.
                textOptionsPanel.setVisibility(View.VISIBLE);
                //Load the animation from xml
                Animation animation = AnimationUtils.loadAnimation(this, AnimIds.animSwipe);

                stickerCard.startAnimation(animation);

                drawingEnabled = true;
                if (drawView == null) {
                    drawView = new StampDrawView(getApplicationContext(), screenWidth, screenHeight);
                }
                drawView.clear();
                drawContainer.removeAllViews();
                drawContainer.addView(drawView);
                brushPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.animSlideIn));
                brushPanel.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (buttonId != ViewIds.loadingPanel) {
            if (buttonId == ViewIds.done_btn) {
                try {
                    secondToolPanel.setScaleX(1.0f);
                    secondToolPanel.setScaleY(1.0f);
                    // Done closes the font style panel and restores the second tool's scale and
                    // the default title.
                    fontStylePanel.startAnimation(panelExitAnim);
                    fontStylePanel.setVisibility(View.INVISIBLE);
                    getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (buttonId == ViewIds.btn_align) {
                try {
                    // The align button simply closes the bottom panel, like back does.
                    bottomPanel.startAnimation(panelExitAnim);
                    bottomPanel.setVisibility(View.INVISIBLE);
                    mainToolPanel.setScaleX(1.0f);
                    mainToolPanel.setScaleY(1.0f);
                    getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.strTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every activity started through here returns its result to onPhotoPicked, which needs an
     * image-path extra.
     */
    public void launchCrop(Intent intent) {
        intentLauncher.launch(intent, result -> onCropResultHandler(this, (ActivityResult) result));
    }

    /**
     * Rebuilds both lists from scratch; a missing folder leaves them empty. The name is the text
     * before the first dot, so sunset.jpg is stored as sunset.
     */
    public void loadLocalBackgrounds() {
        this.localBgNames = new ArrayList();
        this.localBgPaths = new ArrayList();
        File dir = new File(this.bgFolderPath);
        if (dir.isDirectory()) {
            this.cachedFiles = dir.listFiles();
            for (File file : this.cachedFiles) {
                String fileName = file.getName();
                String fileName2 = fileName.substring(0, fileName.indexOf("."));
                this.localBgNames.add(fileName2);
                this.localBgPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Works like loadLocalBackgrounds but for the frame folder: names without extension in
     * remoteFrameNames, full paths in remoteFramePaths.
     */
    public void loadLocalFrames() {
        this.remoteFrameNames = new ArrayList();
        this.remoteFramePaths = new ArrayList();
        File dir = new File(this.downloadsFramePath);
        if (dir.isDirectory()) {
            this.cachedFiles = dir.listFiles();
            for (File file : this.cachedFiles) {
                String fileName = file.getName();
                String fileName2 = fileName.substring(0, fileName.indexOf("."));
                this.remoteFrameNames.add(fileName2);
                this.remoteFramePaths.add(file.getAbsolutePath());
            }
        }
    }

    public boolean isNetworkAvailable() {
        // No active network, or one that is neither
        // connected nor connecting, counts as offline.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the same previewImages array that fontAdapter displays.
        this.photoView.setImageResource(GlyphResources.previewImages[position]);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(this.photoView.getWidth(), this.photoView.getWidth());
        // The area becomes a centred square of photoView's
        // width.
        parms.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.stickerArea.setLayoutParams(parms);
        this.stickerArea.invalidate();
    }

    /**
     * Re-renders the selected text with the clicked template; refresh is true, so composeBitmaps
     * updates that sticker instead of adding a new one.
     */
    @Override
    public void onEditModeClick(View view, int position) {
        if ((selectedStickerView.getFinalPhotoText() != null)) {
            selectedStickerView.setFontPos(position);
            applyFontAsync(selectedStickerView.getFinalPhotoText(), position, selectedStickerView.getFontCount(), selectedStickerView.getFontStyle(), true);
        } else {
            Toast.makeText(this, "Please Select Your Text Sticker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStrokeWidthChanged(int position) {
    }

    @Override
    public void onColorSelected(int position) {
        // Stored statically; StampDrawView reads it on its next draw to pick the stamp image
        // index.
        selectedStampType = position;
    }

    @Override
    public void onSizeChanged(int position) {
    }

    /**
     * Reads the whole data file into one string, parses it as a JSON object and takes the array
     * under the given key. Each element's id becomes an ArtItem name and its url the item URL;
     * with {"Borders":[{"id":"b1","url":"u"}]} the section "Borders" yields one item.
     */
    public void loadRemoteItems(String name) {
        try {
            // The list is replaced before parsing, so a missing key or malformed JSON leaves it
            // empty or partly filled; the exception is only logged.
            this.remoteItems = new ArrayList();
            File targetFile = new File(AppPaths.dataFilePath);
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(targetFile));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    builder.append(line);
                    builder.append('\n');
                } else {
                    reader.close();
                    String result = builder.toString();
                    JSONArray array = new JSONObject(result).getJSONArray(name);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String id = item.getString("id");
                        String url = item.getString("url");
                        ArtItem artItem = new ArtItem();
                        artItem.setName(id);
                        artItem.setUrl(url);
                        this.remoteItems.add(artItem);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBannerAd() {
        FrameLayout adContainer = findViewById(ViewIds.adView_container);
        AdView adView = new AdView(MyFinalPhotoTextActivity.this);
        adView.setAdUnitId(getString(StringIds.banner_ad_unit_id));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner API takes its width in dp: 1080 pixels at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Runs on the io thread. The parameter is a URL; any failure leaves the field null, and
     * completion is always emitted so onComplete decides what to show.
     */
    private void downloadTextBitmap(String url, ObservableEmitter<Object> emitter) {
        this.downloadedTextBitmap = null;
        try {
            try (InputStream in = new URL(url).openStream()) {
                this.downloadedTextBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    private void downloadStickerBitmap(String url, ObservableEmitter<Object> emitter) {
        this.downloadedStickerBitmap = null;
        try {
            try (InputStream in = new URL(url).openStream()) {
                this.downloadedStickerBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Downloads a background, saves it as JPEG under bgFolderPath with the item name, and decodes
     * it back from that file. Refreshing the local lists afterwards means the next tap on the item
     * loads it from disk.
     */
    private void applyTextImageAsync(String text, String name, int position) {
        LoadingDialog progress = new LoadingDialog(this);
        Observable.create(emitter -> downloadTextBitmap(text, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable handle) {
                        try {
                            progress.show();
                            progress.setMessage(LaunchPage.localizedResources.getString(StringIds.strLoading));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        progress.dismiss();
                        if (downloadedTextBitmap != null) {
                            String path = saveBitmapJpg(downloadedTextBitmap, name);
                            if (path == null) {
                                Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strDownloadFailed), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            loadingOverlay.setVisibility(View.VISIBLE);
                            blurSeekBar.setProgress(0);
                            // Marks that the background changed; composeBitmaps only skips adding
                            // a sticker for loadState 2.
                            loadState = 5;
                            sourceBitmap = BitmapFactory.decodeFile(path);
                            photoView.setImageBitmap(sourceBitmap);
                            loadLocalBackgrounds();
                        } else {
                            Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strDownloadFailed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Downloads a frame, saves it as PNG so transparency is kept, refreshes the cached frame lists
     * and shows the saved file as the overlay.
     */
    private void applyImageAsync(String url, String name, int position) {
        LoadingDialog progress = new LoadingDialog(this);
        Observable.create(emitter -> downloadStickerBitmap(url, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable handle) {
                        try {
                            progress.show();
                            progress.setMessage(LaunchPage.localizedResources.getString(StringIds.strLoadingImage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        progress.dismiss();
                        if (downloadedStickerBitmap != null) {
                            String path = saveBitmapPng(downloadedStickerBitmap, name);
                            if (path == null) {
                                Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strDownloadFailed), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            loadLocalFrames();
                            overlayImage.setImageBitmap(BitmapFactory.decodeFile(path));
                        } else {
                            Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strDownloadFailed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onScaleMoveWatermark(View v) {
    }

    @Override
    public void onRotateMoveWatermark(View v) {
    }

    @Override
    public void onDeleteWatermark(View v) {
        // A delete tap on the watermark opens the same removal dialog as a touch.
        showWatermarkDialog();
    }

    public void onEditWatermark(View v) {
    }

    /**
     * Touching a watermark shows its border and the removal dialog, and starts another rewarded-ad
     * load so an ad may be ready for the watch-ad button.
     */
    @Override
    public void onTouchDownWatermark(View v) {
        if (v instanceof ImageStickerView) {
            ((ImageStickerView) v).setBorderVisibility(true);
        }
        showWatermarkDialog();
        if (rewardedLoadCallback != null) {
            RewardedAd.load(this, getString(StringIds.rewarded_ad_unit_id),
                    new AdRequest.Builder().build(), rewardedLoadCallback);
        }
    }

    @Override
    public void onTouchMoveWatermark(View v) {
    }

    @Override
    public void onTouchUpWatermark(View v) {
    }

    @Override
    public void onScaleDownWatermark(View v) {
    }

    @Override
    public void onScaleUpWatermark(View v) {

    }

    @Override
    public void onRotateDown(View v) {
    }

    @Override
    public void onRotateUpWatermark(View v) {
    }

    /**
     * For each letter, a layer the size of the letter's mask gets the letter's photo drawn with
     * its matrix. The mask then keeps the photo only where the mask is opaque, and the glyph is
     * drawn on top. The layers are joined into a horizontal strip or a vertical column, trimmed
     * and either stored on the selected sticker (enableDraw) or added as a new sticker.
     */
    private void composeBitmaps(int[] glyphIds, int[] maskIds, boolean enableDraw) {
        Bitmap mergedHorizontal = null;
        Bitmap mergedVertical = null;

        try {
            int glyphCount = glyphIds.length;
            int maskCount = maskIds.length;

            Bitmap[] glyphs = new Bitmap[glyphCount];
            Bitmap[] masks = new Bitmap[maskCount];

            // Load bitmaps from resources first
            for (int i = 0; i < glyphCount; i++) {
                // BitmapFactory.decodeResource returns null for id 0, which is how a character
                // without a glyph becomes a space.
                glyphs[i] = BitmapFactory.decodeResource(getResources(), glyphIds[i]);
                masks[i] = BitmapFactory.decodeResource(getResources(), maskIds[i]);
            }

            ArrayList<Bitmap> appliedGlyphs = new ArrayList<>();
            ArrayList<Bitmap> sourceImages;
            ArrayList<Matrix> sourceMatrices;

            if (enableDraw) {
                // Redraw mode reuses the photos and matrices already stored on the selected
                // sticker; otherwise the shared pending lists in TextConstants are used.
                sourceImages = selectedStickerView.getImages();
                sourceMatrices = selectedStickerView.getMatrices();
            } else {
                sourceImages = TextConstants.pendingItems;
                sourceMatrices = TextConstants.selectedItems;
            }

            int totalWidth = 0;
            int totalHeight = 0;

            for (int i = 0; i < glyphCount; i++) {
                // A space has no glyph (id 0): the strip and the column leave room for the spc
                // image's width, by which the draw loop below moves either offset.
                if (glyphs[i] == null) {
                    int space = BitmapFactory.decodeResource(getResources(), DrawableIds.spc).getWidth();
                    totalWidth += space;
                    totalHeight += space;
                    appliedGlyphs.add(null);
                    continue;
                }
                totalWidth += glyphs[i].getWidth();
                totalHeight += glyphs[i].getHeight();

                Bitmap layer = Bitmap.createBitmap(
                        masks[i].getWidth(),
                        masks[i].getHeight(),
                        Bitmap.Config.ARGB_8888
                );

                Canvas tempCanvas = new Canvas(layer);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps what is already in the layer, the photo, only where the mask is
                // opaque, scaled by the mask's alpha.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // Photos are indexed by character position, so the lists need one entry for every
                // character, spaces included.
                Bitmap img = sourceImages.get(i);
                Matrix mat = sourceMatrices.get(i);

                tempCanvas.drawBitmap(img, mat, null);
                tempCanvas.drawBitmap(masks[i], 0.0f, 0.0f, paint);
                tempCanvas.drawBitmap(glyphs[i], 0.0f, 0.0f, null);

                appliedGlyphs.add(layer);
            }

            // Horizontal + vertical merge
            mergedHorizontal = Bitmap.createBitmap(totalWidth, glyphs[0].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas hCanvas = new Canvas(mergedHorizontal);
            Paint hPaint = new Paint();

            mergedVertical = Bitmap.createBitmap(glyphs[0].getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            Canvas vCanvas = new Canvas(mergedVertical);
            Paint vPaint = new Paint();

            int offset = 0;

            for (int i = 0; i < glyphCount; i++) {
                Bitmap glyph = glyphs[i];
                // Spaces are drawn only into the strip, but they advance the shared offset, which
                // also moves the next letter down in the column.
                if (glyph == null) {
                    Bitmap space = BitmapFactory.decodeResource(getResources(), DrawableIds.spc);
                    hCanvas.drawBitmap(space, offset, 0.0f, hPaint);
                    offset += space.getWidth();
                } else if (!MySinglePhotoTextActivity.hasPhotoFlag) {
                    vCanvas.drawBitmap(appliedGlyphs.get(i), 0.0f, offset, vPaint);
                    offset += appliedGlyphs.get(i).getHeight();
                } else {
                    hCanvas.drawBitmap(appliedGlyphs.get(i), offset, 0.0f, hPaint);
                    offset += appliedGlyphs.get(i).getWidth();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Final output, also reached after a failure above
        if (enableDraw) {
            try {
                // Update overlay sticker
                selectedStickerView.setComposedBitmap(
                        MySinglePhotoTextActivity.hasPhotoFlag
                                ? trimBitmap(mergedHorizontal)
                                : trimBitmap(mergedVertical)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Add as new sticker
                if (loadState != 2) {
                    Bitmap trimmed = MySinglePhotoTextActivity.hasPhotoFlag
                            ? trimBitmap(mergedHorizontal)
                            : trimBitmap(mergedVertical);
                    addSticker(0, trimmed, "replace");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * src chooses how the sticker stores the bitmap: normal text, hand frame crop, sticker photo,
     * or by default the photo text setter. With a null bitmap the sticker gets no image. The new
     * sticker becomes the selected one.
     */
    public void addTextSticker(int resId, Bitmap bitmap, String src) {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The sticker is given the screen width as both its width and its height, so its
            // working area is square.
            EditableSticker sticker = new EditableSticker(this, metrics.widthPixels, metrics.widthPixels);
            if (bitmap != null) {
                switch (src) {
                    case "fromNormalText_sticker":
                        sticker.setTextBitmap(bitmap);
                        break;
                    case "from_hand_frame_crop":
                        sticker.setFrameHandBitmap(bitmap);
                        break;
                    case "Sticker_photo":
                        sticker.setStickerBitmap(bitmap);
                        break;
                    default:
                        sticker.setPhotoTextBitmap(bitmap);
                        break;
                }
            }

            sticker.setOperationListener(new EditableSticker.OperationListener() {
                @Override
                public void onDelete() {
                    // Delete removes only this sticker from the canvas; selectedStickerView may
                    // still point to it afterwards.
                    stickerArea.removeView(sticker);
                }

                @Override
                public void onSelected(EditableSticker selected) {
                    if (selectedStickerView != null) {
                        selectedStickerView.setInEdit(false);
                    }
                }

                @Override
                public void onFlip(Bitmap flipSource) {
                    // The sticker hands its current bitmap to onFlip and receives a mirrored copy
                    // back.
                    Bitmap flipped = flipHorizontal(flipSource);
                    sticker.setFlipBitmap(flipped);
                }

                @Override
                public void onFocused(EditableSticker focused) {
                    // Focus moves the edit frame: the previous selection is deselected and the
                    // focused sticker becomes selectedStickerView.
                    selectedStickerView.setInEdit(false);
                    selectedStickerView = focused;
                    selectedStickerView.setInEdit(true);
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            sticker.setLayoutParams(params);
            stickerArea.addView(sticker);
            stickerArea.invalidate();
            sticker.invalidate();
            setSelectedSticker(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like addTextSticker, but it also gives the sticker the pending photo and matrix lists, which
     * composeBitmaps reads back in redraw mode when the template changes. A resId of 0 skips
     * setting an image resource.
     */
    public void addSticker(int resId, Bitmap bitmap, String source) {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            EditableSticker sticker = new EditableSticker(this, metrics.widthPixels, metrics.widthPixels);
            sticker.setImages(TextConstants.pendingItems);
            sticker.setImageMatrixes(TextConstants.selectedItems);
            if (resId != 0) {
                sticker.setImageResource(resId);
            }
            if (bitmap != null) {
                if (source.equals("fromNormalText_sticker")) {
                    sticker.setTextBitmap(bitmap);
                } else if (source.equals("from_hand_frame_crop")) {
                    sticker.setFrameHandBitmap(bitmap);
                } else {
                    sticker.setPhotoTextBitmap(bitmap);
                }
            }

            sticker.setOperationListener(new EditableSticker.OperationListener() {
                @Override
                public void onDelete() {
                    stickerArea.removeView(sticker);
                }

                @Override
                public void onSelected(EditableSticker selected) {
                    if (selectedStickerView != null) {
                        selectedStickerView.setInEdit(false);
                    }
                }

                @Override
                public void onFlip(Bitmap flipSource) {
                    Bitmap flipped = flipHorizontal(flipSource);
                    sticker.setFlipBitmap(flipped);
                }


                @Override
                public void onFocused(EditableSticker focused) {
                    selectedStickerView.setInEdit(false);
                    selectedStickerView = focused;
                    selectedStickerView.setInEdit(true);
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            sticker.setLayoutParams(params);
            stickerArea.addView(sticker);
            stickerArea.invalidate();
            sticker.invalidate();
            setSelectedSticker(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * preScale(-1, 1) mirrors across the vertical axis; createBitmap applies the matrix to the
     * full source with filtering, so the result has the same size.
     */
    public Bitmap flipHorizontal(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private void applyTextAsBitmaps(String inputText, int templateIndex, int stepCount, boolean isForeground, boolean enableDraw) {
        int[] glyphIds = new int[0];
        // templateIndex 0..7 selects the tables. The mask table is written to
        // MyFirstPhotoTextActivity.glyphResIds, a static shared with that activity. Any other index
        // leaves glyphIds empty and leaves glyphResIds as it was.
        switch (templateIndex) {
            case 0:
                glyphIds = GlyphResources.style0Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style0Masks;
                break;
            case 1:
                glyphIds = GlyphResources.style1Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style1Masks;
                break;
            case 2:
                glyphIds = GlyphResources.style2Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style2Masks;
                break;
            case 3:
                glyphIds = GlyphResources.style3Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style3Masks;
                break;
            case 4:
                glyphIds = GlyphResources.style4Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style4Masks;
                break;
            case 5:
                glyphIds = GlyphResources.style5Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style5Masks;
                break;
            case 6:
                glyphIds = GlyphResources.style6Letters;
                MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style6Masks;
                break;
            case 7:
                try {
                    glyphIds = GlyphResources.style7Letters;
                    MyFirstPhotoTextActivity.glyphResIds = GlyphResources.style7Masks;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    break;
                }
                break;
            default:
                break;
        }
        // Locale.ROOT lowercasing lets "A" match "a" whatever the device language. Each character
        // is compared with the first character of every alphabet entry. Characters with no match,
        // such as spaces or digits, keep 0 in both arrays and come out as spaces, so "Ab c" yields
        // ids for a, b, a space and c.
        String lowercaseInput = inputText.toLowerCase(Locale.ROOT);
        int length = lowercaseInput.length();
        int[] glyphResultIds = new int[length];
        int[] maskResultIds = new int[length];
        for (int j = 0; j < length; j++) {
            for (int k = 0; k < MyFirstPhotoTextActivity.alphabet.length; k++) {
                char currentChar = lowercaseInput.charAt(j);
                char alphabetChar = MyFirstPhotoTextActivity.alphabet[k].charAt(0);
                // The inner loop does not stop at the first match, so if two alphabet entries
                // start with the same character the later one wins.
                if (currentChar == alphabetChar) {
                    glyphResultIds[j] = glyphIds[k];
                    maskResultIds[j] = MyFirstPhotoTextActivity.glyphResIds[k];
                }
            }
        }
        composeBitmaps(glyphResultIds, maskResultIds, enableDraw);
    }

    /**
     * Close only hides the watermark borders, move opens the position dialog, and watch ad shows a
     * rewarded ad.
     */
    public void showWatermarkDialog() {
        final Dialog dialog = new Dialog(this, StyleResIds.styleDialog);
        // requestFeature must come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A dim amount of 0 leaves the editor fully visible behind the dialog.
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.dialog_remove_watermark);
        TextView text_cle_txt = (TextView) dialog.findViewById(ViewIds.text_cle_txt);
        TextView btn_cancel = (TextView) dialog.findViewById(ViewIds.btn_cancel);
        TextView textOk = (TextView) dialog.findViewById(ViewIds.text_ok);
        TextView btn_ok = (TextView) dialog.findViewById(ViewIds.btn_ok);
        text_cle_txt.setText(LaunchPage.localizedResources.getString(StringIds.strRemoveWatermarkTitle));
        btn_cancel.setText(LaunchPage.localizedResources.getString(StringIds.strCancel));
        textOk.setText(LaunchPage.localizedResources.getString(StringIds.strRemoveWatermarkBody));
        btn_ok.setText(LaunchPage.localizedResources.getString(StringIds.strRemoveOk));
        dialog.findViewById(ViewIds.btn_close).setOnClickListener(view -> onClearConfirmed(dialog, view));
        dialog.findViewById(ViewIds.btn_move).setOnClickListener(view -> onResetConfirmed(dialog, view));
        dialog.findViewById(ViewIds.btn_watch_ad).setOnClickListener(view -> onBackgroundOptionClicked(dialog, view));
        dialog.show();
    }

    /**
     * Five tiles choose the watermark position. The corner tiles are half the screen width tall
     * and the middle tile is a square of width / 2.5: on a 1080 px screen that is 540 px and
     * 432x432.
     */
    public void showBackgroundDialog() {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, StyleResIds.styleDialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().getAttributes().dimAmount = 0.0f;
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(LayoutIds.dialog_layout);
            RelativeLayout topLeft = dialog.findViewById(ViewIds.layout_lt);
            RelativeLayout topRight = dialog.findViewById(ViewIds.layout_rt);
            RelativeLayout bottomRight = dialog.findViewById(ViewIds.layout_br);
            RelativeLayout bottomLeft = dialog.findViewById(ViewIds.layout_lb);
            RelativeLayout middleSoloTop = dialog.findViewById(ViewIds.layout_solo1);
            topLeft.getLayoutParams().height = metrics.widthPixels / 2;
            topRight.getLayoutParams().height = metrics.widthPixels / 2;
            bottomRight.getLayoutParams().height = metrics.widthPixels / 2;
            bottomLeft.getLayoutParams().height = metrics.widthPixels / 2;
            middleSoloTop.getLayoutParams().height = (int) (metrics.widthPixels / 2.5);
            middleSoloTop.getLayoutParams().width = (int) (metrics.widthPixels / 2.5);
            dialog.findViewById(ViewIds.btn_close).setOnClickListener(view -> onDismissClicked(dialog, view));
            topLeft.setOnClickListener(view -> MyFinalPhotoTextActivity.this.onTopLeftClicked(dialog, view));
            topRight.setOnClickListener(view -> MyFinalPhotoTextActivity.this.onTopRightClicked(dialog, view));
            middleSoloTop.setOnClickListener(view -> MyFinalPhotoTextActivity.this.onMiddleClicked(dialog, view));
            bottomLeft.setOnClickListener(view -> MyFinalPhotoTextActivity.this.onBottomLeftClicked(dialog, view));
            bottomRight.setOnClickListener(view -> MyFinalPhotoTextActivity.this.onBottomRightClicked(dialog, view));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getPathFromUri(Uri contentUri) {
        // Queries the legacy _data column, which holds a file path. The path is only logged; the
        // copy reads the image through the Uri.
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }

        return null;
    }

    public void showToast(final String message) {
        try {

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.ctoast));
            TextView toast2txt = layout.findViewById(ViewIds.toast_text);
            toast2txt.setText(message);
            Toast toast = new Toast(getApplicationContext());
            // Shown at the bottom, 200 pixels above the edge, with the custom_toast layout and the
            // message in its text view.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the live stamp layer over the current preview at the preview's size and clears the
     * container. No history entry is added; that is done only at stroke end by pushDrawHistory.
     */
    public void flattenDrawing() {
        try {
            textOptionsPanel.setVisibility(View.GONE);
            Bitmap stampBitmap = captureView(drawContainer);
            Bitmap previewBitmap = captureView(drawPreview);
            // The merge is sized to drawPreview, so stamps outside its bounds are cut off.
            Bitmap mergedBitmap = Bitmap.createBitmap(drawPreview.getWidth(), drawPreview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mergedCanvas = new Canvas(mergedBitmap);
            mergedCanvas.drawBitmap(previewBitmap, 0.0f, 0.0f, null);
            mergedCanvas.drawBitmap(stampBitmap, 0.0f, 0.0f, null);
            drawPreview.setImageBitmap(mergedBitmap);
            drawContainer.removeAllViews();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on ACTION_UP. It flattens the stroke into drawPreview, stores the result as the
     * newest history entry, enables undo and reattaches an emptied StampDrawView so drawing can go
     * on.
     */
    public static void pushDrawHistory() {
        try {
            Bitmap stampBitmap = captureViewSafe(drawContainer);
            Bitmap previewBitmap = captureViewSafe(drawPreview);
            Bitmap mergedBitmap = Bitmap.createBitmap(drawPreview.getWidth(), drawPreview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mergedCanvas = new Canvas(mergedBitmap);
            mergedCanvas.drawBitmap(previewBitmap, 0.0f, 0.0f, null);
            mergedCanvas.drawBitmap(stampBitmap, 0.0f, 0.0f, null);
            drawPreview.setImageBitmap(mergedBitmap);
            // Snapshots undone before this stroke are dropped, so the new one follows the one on
            // screen, and the index is set to point at it.
            bitmapHistory.subList(historyIndex, bitmapHistory.size()).clear();
            // Each snapshot is the whole merged picture, not just one stroke, so undo can show any
            // entry directly.
            MyFinalPhotoTextActivity.bitmapHistory.add(mergedBitmap);
            historyIndex = bitmapHistory.size();
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
            drawContainer.removeAllViews();
            drawingEnabled = true;
            drawView.clear();
            drawContainer.addView(drawView);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stack blur on a scaled-down copy: a horizontal pass and then a vertical pass. Each one is
     * a moving triangular-weighted average updated in constant time per pixel. Alpha is copied
     * from the scaled pixels. The result is scaled back to sourceBitmap's size with filtering, and
     * a radius below 1 returns null.
     */
    public Bitmap blurBitmap(Bitmap src, float scale, int radius) {
        int targetWidth = Math.round(src.getWidth() * scale);
        int targetHeight = Math.round(src.getHeight() * scale);
        // Blurring at a smaller scale costs fewer pixel steps and widens the blur's effect once
        // the result is scaled back up.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, false);
        Bitmap workingBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = workingBitmap.getWidth();
        int height = workingBitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e("pix", width + " " + height + " " + pixelCount);
        workingBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMinus1 = width - 1;
        int heightMinus1 = height - 1;
        // A window of 2r + 1 pixels: radius 3 covers 7 pixels.
        int kernelSize = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] leftRightLookup = new int[Math.max(width, height)];
        // (2r + 2) >> 1 is r + 1, and (r + 1)^2 equals the sum of the weights 1..r+1..1. For r = 2
        // the weights 1, 2, 3, 2, 1 add up to 9.
        int divisorBase = (radius + radius + 2) >> 1;
        int divisorSquare = divisorBase * divisorBase;
        int dividerTableSize = divisorSquare * 256;
        int[] divIndex = new int[dividerTableSize];
        // A lookup table dividing every possible weighted sum by the weight total; its size (r +
        // 1)^2 * 256 covers the largest sum, which is 255 times the total.
        for (int i = 0; i < dividerTableSize; i++) {
            divIndex[i] = i / divisorSquare;
        }
        // A ring buffer of the last 2r + 1 pixel colours as red, green and blue; the pointer marks
        // where the oldest entry is replaced.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, kernelSize, 3);
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int row = 0;
        for (int y = 0; y < height; y++) {
            int accumRedIn = 0;
            int accumRedOut = 0;
            int accumRedSum = 0;
            int accumGreenIn = 0;
            int accumGreenOut = 0;
            int accumGreenSum = 0;
            int accumBlueIn = 0;
            int accumBlueOut = 0;
            int accumBlueSum = 0;
            // Fills the first window, repeating the left-most pixel for positions before the row
            // start; weight r + 1 - |i| peaks at the centre.
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
                int[] channelValues = stack[i + radius];
                channelValues[0] = (pixel & 0xFF0000) >> 16;
                channelValues[1] = (pixel & 0xFF00) >> 8;
                channelValues[2] = pixel & 0xFF;
                int rbs = radiusPlusOne - Math.abs(i);
                accumRedSum += channelValues[0] * rbs;
                accumGreenSum += channelValues[1] * rbs;
                accumBlueSum += channelValues[2] * rbs;
                // Pixels right of centre go into the In sums and the centre and left ones into the
                // Out sums; moving the window adds In and subtracts Out from the weighted sum.
                if (i > 0) {
                    accumRedIn += channelValues[0];
                    accumGreenIn += channelValues[1];
                    accumBlueIn += channelValues[2];
                } else {
                    accumRedOut += channelValues[0];
                    accumGreenOut += channelValues[1];
                    accumBlueOut += channelValues[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // This pass writes into the channel arrays, not into pixels, so the vertical pass
                // reads horizontally blurred values.
                reds[yi] = divIndex[accumRedSum];
                greens[yi] = divIndex[accumGreenSum];
                blues[yi] = divIndex[accumBlueSum];
                accumRedSum -= accumRedOut;
                accumGreenSum -= accumGreenOut;
                accumBlueSum -= accumBlueOut;
                int[] stackedValues = stack[(stackPointer - radius + kernelSize) % kernelSize];
                accumRedOut -= stackedValues[0];
                accumGreenOut -= stackedValues[1];
                accumBlueOut -= stackedValues[2];
                if (y == 0) {
                    // The index of the next pixel entering the window is clamped to the last
                    // column; it is computed on the first row and reused on all later rows.
                    leftRightLookup[x] = Math.min(x + radius + 1, widthMinus1);
                }
                int p1 = pixels[row + leftRightLookup[x]];
                stackedValues[0] = (p1 & 0xFF0000) >> 16;
                stackedValues[1] = (p1 & 0xFF00) >> 8;
                stackedValues[2] = p1 & 0xFF;
                accumRedIn += stackedValues[0];
                accumGreenIn += stackedValues[1];
                accumBlueIn += stackedValues[2];

                accumRedSum += accumRedIn;
                accumGreenSum += accumGreenIn;
                accumBlueSum += accumBlueIn;
                stackPointer++;
                stackPointer %= kernelSize;
                // stackPointer is already below kernelSize here, so the extra modulo changes
                // nothing; the slot after the pointer passes from the In side to the Out side.
                int[] tmpStack = stack[stackPointer % kernelSize];
                accumRedOut += tmpStack[0];
                accumGreenOut += tmpStack[1];
                accumBlueOut += tmpStack[2];
                accumRedIn -= tmpStack[0];
                accumGreenIn -= tmpStack[1];
                accumBlueIn -= tmpStack[2];
                yi++;
            }
            row += width;
        }
        for (int x = 0; x < width; x++) {
            int yp = -radius;
            int accumRedIn = 0;
            int accumRedOut = 0;
            int accumRedSum = 0;

            int accumGreenIn = 0;
            int accumGreenOut = 0;
            int accumGreenSum = 0;

            int accumBlueIn = 0;
            int accumBlueOut = 0;
            int accumBlueSum = 0;

            // Starts r rows above the top; max(0, pixel) repeats the top row for those positions,
            // just as the horizontal pass repeats the left column.
            int pixel = yp * width;

            for (int i = yp; i <= radius; i++) {
                int si = Math.max(0, pixel) + x;

                int[] channelValues = stack[i + radius];

                channelValues[0] = reds[si];
                channelValues[1] = greens[si];
                channelValues[2] = blues[si];

                int rbs = radiusPlusOne - Math.abs(i);

                accumRedSum += reds[si] * rbs;
                accumGreenSum += greens[si] * rbs;
                accumBlueSum += blues[si] * rbs;

                if (i > 0) {
                    accumRedIn += channelValues[0];
                    accumGreenIn += channelValues[1];
                    accumBlueIn += channelValues[2];
                } else {
                    accumRedOut += channelValues[0];
                    accumGreenOut += channelValues[1];
                    accumBlueOut += channelValues[2];
                }

                // Stops moving down at the last row, so a window taller than the image repeats the
                // bottom row.
                if (i < heightMinus1) {
                    pixel += width;
                }
            }

            int stackPointer = radius;
            pixel = x;

            for (int y = 0; y < height; y++) {

                // Keeps the alpha of the scaled pixel and replaces red, green and blue with the
                // blurred values.
                pixels[pixel] = (pixels[pixel] & 0xFF000000) | (divIndex[accumRedSum] << 16) | (divIndex[accumGreenSum] << 8) | divIndex[accumBlueSum];

                accumRedSum -= accumRedOut;
                accumGreenSum -= accumGreenOut;
                accumBlueSum -= accumBlueOut;

                int[] stackedValues = stack[(stackPointer - radius + kernelSize) % kernelSize];

                accumRedOut -= stackedValues[0];
                accumGreenOut -= stackedValues[1];
                accumBlueOut -= stackedValues[2];

                if (x == 0) {
                    // The lookup array is reused for the vertical pass, now holding row offsets:
                    // the entering row index, clamped to the last row, times the width.
                    leftRightLookup[y] = Math.min(y + radiusPlusOne, heightMinus1) * width;
                }

                int p1 = leftRightLookup[y] + x;

                stackedValues[0] = reds[p1];
                stackedValues[1] = greens[p1];
                stackedValues[2] = blues[p1];

                accumRedIn += stackedValues[0];
                accumGreenIn += stackedValues[1];
                accumBlueIn += stackedValues[2];

                accumRedSum += accumRedIn;
                accumGreenSum += accumGreenIn;
                accumBlueSum += accumBlueIn;

                stackPointer++;
                stackPointer %= kernelSize;

                int[] tmpStack = stack[stackPointer];

                accumRedOut += tmpStack[0];
                accumGreenOut += tmpStack[1];
                accumBlueOut += tmpStack[2];

                accumRedIn -= tmpStack[0];
                accumGreenIn -= tmpStack[1];
                accumBlueIn -= tmpStack[2];

                pixel += width;
            }
        }

        Log.e("pix", width + " " + height + " " + pixelCount);
        workingBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The output takes sourceBitmap's size, not src's; the two are the same for the call in
        // the blur listener.
        return Bitmap.createScaledBitmap(workingBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
    }

    private static void clearPreview(View v) {
        // Clears only the frame overlay; the cached frame file stays on disk.
        overlayImage.setImageBitmap(null);
    }

    /**
     * Starts the trigger animation; mainPanelShowAnim's end listener opens or closes the
     * background panel.
     */
    private void toggleMainPanel(View view) {
        mainToolPanel.startAnimation(mainPanelShowAnim);
    }

    private void toggleIconPanel(View view) {
        secondToolPanel.startAnimation(iconShowAnim);
    }

    private void toggleTextPanel(View view) {
        thirdToolPanel.startAnimation(textPanelShowAnim);
    }

    private void toggleEditPanel(View view) {
        // The fourth tool's animation ends in iconHideAnim's listener, which closes panels and
        // saves the canvas.
        fourthToolPanel.startAnimation(iconHideAnim);
    }

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the caller
     * closes both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];

        int bytesRead;

        while ((bytesRead = input.read(buffer)) != -1) {

            output.write(buffer, 0, bytesRead);

        }

    }

    private static void onScannedPng(String path, Uri uri) {
    }

    /**
     * PNG keeps transparency, and the quality argument has no effect for PNG. name becomes the
     * file name and, after loadLocalFrames, the cache key. Returns the path, or null when
     * writing fails.
     */
    private String saveBitmapPng(Bitmap bitmap, String name) {
        // Frames go to downloadsFramePath, the folder loadLocalFrames lists, so a saved frame
        // shows up there on the next refresh.
        File dir = new File(downloadsFramePath);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(MyFinalPhotoTextActivity.this, new String[]{file.toString()}, null, (path, uri) -> onScannedPng(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static void onScannedJpg(String path, Uri uri) {
    }

    /**
     * Saves as name.jpg under bgFolderPath; an older file with that name is replaced. Returns the
     * path, or null when writing fails.
     */
    private String saveBitmapJpg(Bitmap bitmap, String name) {
        // Backgrounds go to bgFolderPath, the folder loadLocalBackgrounds lists.
        File dir = new File(bgFolderPath);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(MyFinalPhotoTextActivity.this, new String[]{file.toString()}, null, (path, uri) -> onScannedJpg(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * A null Uri means the picker closed without a choice and is only logged. Otherwise the
     * content is copied into tempPhotoFile and the cropper opens on that file; any failure in the
     * copy is logged and the cropper does not open.
     */
    private void copyUriToTemp(Uri uri) {
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);
            String filePath = getPathFromUri(uri);
            System.out.println("tgfcdvv" + filePath);
            System.out.println("mvosdmk" + uri);
            try {
                InputStream input = getContentResolver().openInputStream(uri);
                FileOutputStream output = new FileOutputStream(tempPhotoFile);
                if (input != null) {
                    copyStream(input, output);
                }
                output.close();
                if (input != null) {
                    input.close();
                }
                openCropper();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void openCropper() {
        try {
            Intent cropIntent = new Intent(MyFinalPhotoTextActivity.this, CropImage.class);
            // aspectX and aspectY of 2 and 2 ask the cropper for a square, and outputX and outputY
            // for 720x720 pixels.
            cropIntent.putExtra("image-path", tempPhotoFile.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 2);
            cropIntent.putExtra("aspectY", 2);
            cropIntent.putExtra("outputX", 720);
            cropIntent.putExtra("outputY", 720);
            launchCrop(cropIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A static bridge used by the result lambda in launchCrop; it hands the result to the
     * instance's onPhotoPicked.
     */
    public static void onCropResultHandler(MyFinalPhotoTextActivity activity, ActivityResult result) {
        activity.onPhotoPicked(result);
    }

    /**
     * A static bridge from the picker registration to copyUriToTemp.
     */
    public static void onPickedUriHandler(MyFinalPhotoTextActivity activity, Uri x) {
        activity.copyUriToTemp(x);
    }

    /**
     * When the write permission is missing, both storage permissions are requested. When write is
     * already granted, which from requestPhotoPermissionAndPick means read was refused, the app's
     * settings page opens and a hint toast explains why.
     */
    private void requestWritePermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            showToast(getResources().getString(StringIds.permissionHint));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the items of the last loaded remoteItems section as border thumbnails; a tap applies a
     * frame overlay from the cache or from a download.
     */
    public class RemoteThumbAdapter extends RecyclerView.Adapter<RemoteThumbAdapter.RemoteThumbHolder> {
        private final Context context;
        private final LayoutInflater inflater;
        DisplayMetrics metrics;

        class RemoteThumbHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbView;
            private final ImageButton checkButton;

            RemoteThumbHolder(View v) {
                super(v);
                this.thumbView = (ImageView) v.findViewById(ViewIds.iv_art);
                this.checkButton = (ImageButton) v.findViewById(ViewIds.iv_check);
                this.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.thumbView.getLayoutParams().width = RemoteThumbAdapter.this.metrics.widthPixels / 7;
                this.thumbView.getLayoutParams().height = RemoteThumbAdapter.this.metrics.widthPixels / 7;
            }
        }

        private void onRemoteThumbClicked(final ArtItem item, final int position, View v) {
            // With no frames cached the item is always downloaded when online. Otherwise the cache
            // is searched by name first, and only a missing name leads to a download.
            if (MyFinalPhotoTextActivity.this.remoteFrameNames.size() <= 0) {
                if (AppPaths.isNetworkAvailable(MyFinalPhotoTextActivity.this)) {
                    applyImageAsync(item.getUrl(), item.getName(), position);
                } else {
                    Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strNoInternet), Toast.LENGTH_LONG).show();
                }
            } else if (MyFinalPhotoTextActivity.this.remoteFrameNames.contains(item.getName())) {
                for (int i = 0; i < MyFinalPhotoTextActivity.this.remoteFrameNames.size(); i++) {
                    if (MyFinalPhotoTextActivity.this.remoteFrameNames.get(i).equals(item.getName())) {
                        // remoteFramePaths has the same order as remoteFrameNames, so index i
                        // gives the cached file for the matching name.
                        MyFinalPhotoTextActivity.overlayImage.setImageBitmap(BitmapFactory.decodeFile((String) MyFinalPhotoTextActivity.this.remoteFramePaths.get(i)));
                        break;
                    }
                }
            } else if (!AppPaths.isNetworkAvailable(MyFinalPhotoTextActivity.this)) {
                Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strNoInternet), Toast.LENGTH_LONG).show();
            } else {
                applyImageAsync(item.getUrl(), item.getName(), position);
            }
            selectedRemoteIndex = position;
            // Rebinds every row so the check mark moves from the old position to the new one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return MyFinalPhotoTextActivity.this.remoteItems == null ? 0 : MyFinalPhotoTextActivity.this.remoteItems.size();
        }

        @Override
        public void onBindViewHolder(RemoteThumbHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(RemoteThumbHolder holder, int position) {
            final ArtItem item = (ArtItem) MyFinalPhotoTextActivity.this.remoteItems.get(position);
            ((RequestBuilder) Glide.with(this.context).load(item.thumbUrl).error(DrawableIds.ic_error)).into(holder.thumbView);
            holder.checkButton.setVisibility(MyFinalPhotoTextActivity.this.selectedRemoteIndex == position ? View.VISIBLE : View.GONE);
            holder.thumbView.setOnClickListener(v -> RemoteThumbAdapter.this.onRemoteThumbClicked(item, position, v));
        }

        @Override
        public RemoteThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent ignores the root's layout params; the holder sets the
            // thumbnail size to a seventh of the screen width itself.
            return new RemoteThumbHolder(this.inflater.inflate(LayoutIds.thumb_item, null));
        }

        public RemoteThumbAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.metrics = context.getResources().getDisplayMetrics();
        }

    }

    /**
     * Shows the bundled backgrounds first and then remoteItems. With 10 bundled and 4 remote items
     * the count is 14, and position 12 maps to remoteItems.get(2).
     */
    public class BgThumbAdapter extends RecyclerView.Adapter<BgThumbAdapter.BgThumbHolder> {
        DisplayMetrics metrics = MyFinalPhotoTextActivity.this.getResources().getDisplayMetrics();
        private final LayoutInflater inflater = LayoutInflater.from(MyFinalPhotoTextActivity.this.getApplicationContext());

        class BgThumbHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbView;
            private final ImageButton checkButton;

            BgThumbHolder(View v) {
                super(v);
                thumbView = (ImageView) v.findViewById(ViewIds.iv_art);
                checkButton = (ImageButton) v.findViewById(ViewIds.iv_check);
                thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                thumbView.getLayoutParams().width = BgThumbAdapter.this.metrics.widthPixels / 7;
                thumbView.getLayoutParams().height = BgThumbAdapter.this.metrics.widthPixels / 7;
            }
        }

        /**
         * Position 0 opens the photo picker. Other bundled positions decode their resource as the
         * new sourceBitmap. Remote positions load a cached file by name, or download it when
         * online.
         */
        private void onThumbClicked(int position, View view) {
            selectedThumbIndex = position;
            notifyDataSetChanged();

            if (position < GlyphResources.backgroundIds.length) {
                if (position == 0) {
                    requestPhotoPermissionAndPick();
                    return;
                }
                loadingOverlay.setVisibility(View.VISIBLE);
                // Resetting the blur before the new background is set keeps the new image from
                // being shown with the old blur amount.
                blurSeekBar.setProgress(0);
                loadState = 5;
                sourceBitmap = BitmapFactory.decodeResource(MyFinalPhotoTextActivity.this.getResources(),
                        GlyphResources.backgroundIds[position]);
                photoView.setImageBitmap(sourceBitmap);
                return;
            }

            ArtItem art = (ArtItem) remoteItems.get(position - GlyphResources.backgroundIds.length);
            // A background cached by name is loaded from disk; otherwise it is downloaded if
            // online.
            if (localBgNames.size() > 0) {
                if (localBgNames.contains(art.getName())) {
                    for (int i = 0; i < localBgNames.size(); i++) {
                        if (localBgNames.get(i).equals(art.getName())) {
                            String path = (String) localBgPaths.get(i);
                            loadingOverlay.setVisibility(View.VISIBLE);
                            blurSeekBar.setProgress(0);
                            loadState = 5;
                            sourceBitmap = BitmapFactory.decodeFile(path);
                            photoView.setImageBitmap(sourceBitmap);
                            break;
                        }
                    }
                } else if (isNetworkAvailable()) {
                    applyTextImageAsync(art.getUrl(), art.getName(), position);
                } else {
                    Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strNoInternet), Toast.LENGTH_LONG).show();
                }
            } else if (isNetworkAvailable()) {
                applyTextImageAsync(art.getUrl(), art.getName(), position);
            } else {
                Toast.makeText(MyFinalPhotoTextActivity.this, LaunchPage.localizedResources.getString(StringIds.strNoInternet), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public int getItemCount() {
            return GlyphResources.backgroundIds.length + remoteItems.size();
        }

        @Override
        public void onBindViewHolder(BgThumbHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(BgThumbHolder holder, int position) {
            // Bundled thumbnails load from their resource ids; remote ones load item.thumbUrl with
            // Glide, and ic_error shows when loading fails.
            if (position < GlyphResources.backgroundIds.length) {
                ((RequestBuilder) Glide.with(MyFinalPhotoTextActivity.this.getApplicationContext()).load(GlyphResources.backgroundIds[position]).error(DrawableIds.ic_error)).into(holder.thumbView);
            } else {
                ArtItem item = (ArtItem) remoteItems.get(position - GlyphResources.backgroundIds.length);
                ((RequestBuilder) Glide.with(MyFinalPhotoTextActivity.this.getApplicationContext()).load(item.thumbUrl).error(DrawableIds.ic_error)).into(holder.thumbView);
            }

            int visibility = selectedThumbIndex == position ? View.VISIBLE : View.GONE;
            holder.checkButton.setVisibility(visibility);
            holder.thumbView.setOnClickListener((View.OnClickListener) view -> onThumbClicked(position, view));
        }

        @Override
        public BgThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BgThumbHolder(this.inflater.inflate(LayoutIds.thumb_item, null));
        }
    }

    /**
     * A drawing layer. Touch events add stamp points at a spacing set by the brush bar, and each
     * draw repaints every point from AppPaths.stampResIds at the current stampSize. On ACTION_UP
     * the layer is flattened into drawPreview through pushDrawHistory.
     */
    public class StampDrawView extends View {

        /**
         * One stamp: its touch position and its stamp image index, chosen when it was added.
         */
        class StampPoint {
            int x;
            int y;
            int kind;

            void setPosition(int a, int b) {
                this.x = a;
                this.y = b;
            }

            StampPoint(int x, int y, int kind) {
                this.setPosition(x, y);
                this.kind = kind;
            }
        }

        /**
         * Index of the stamp image for the next point; drawStamps picks it again on every draw, so
         * styles with a range of images vary from point to point.
         */
        int stampIndex;
        ArrayList stamps = new ArrayList<StampPoint>();
        /**
         * Counts touch events across all gestures; a point is added when the count is a multiple
         * of the spacing.
         */
        private int touchCounter = 0;
        boolean showCursor = false;
        Context context;
        private float cursorX, cursorY;
        Paint cursorPaint, stampPaint;

        public StampDrawView(Context context, int width, int height) {

            super(context);

            this.context = context;

            // The cursor starts at the centre of the size given, which is the screen size.
            cursorX = width / 2;
            cursorY = height / 2;

            cursorPaint = new Paint();
            cursorPaint.setColor(Color.GREEN);
            cursorPaint.setAntiAlias(true);
            cursorPaint.setStyle(Paint.Style.STROKE);
            cursorPaint.setStrokeWidth(3);

            stampPaint = new Paint();
            stampPaint.setAntiAlias(true);

        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            // The cursor is a green ring of radius 20 drawn only while showCursor is true.
            if (showCursor)
                canvas.drawCircle(cursorX, cursorY, 20, cursorPaint);

            Random random = new Random();
            stampSize = opacityChanged ? MyFinalPhotoTextActivity.opacitySeekBar.getProgress() : random.nextInt(100);

            drawStamps(canvas);
        }

        /**
         * stampSize is the opacity bar's value but at least 30: progress 12 gives 30, progress 80
         * gives 80.
         */
        private void drawStamps(Canvas canvas) {
            Random random = new Random();
            if (MyFinalPhotoTextActivity.opacitySeekBar.getProgress() < 30) {
                stampSize = 30;
            } else {
                stampSize = MyFinalPhotoTextActivity.opacitySeekBar.getProgress();
            }

            // Each stamp type maps to one or a random range of images in AppPaths.stampResIds
            if (selectedStampType == 0) {
                stampIndex = random.nextInt(4);
            } else if (selectedStampType == 1) {
                stampIndex = random.nextInt(2) + 4;
            } else if (selectedStampType == 2) {
                stampIndex = 6;
            } else if (selectedStampType == 3) {
                stampIndex = random.nextInt(4) + 7;
            } else if (selectedStampType == 4) {
                stampIndex = 11;
            } else if (selectedStampType == 5) {
                stampIndex = random.nextInt(3) + 12;
            } else if (selectedStampType == 6) {
                stampIndex = 15;
            } else if (selectedStampType == 7) {
                stampIndex = random.nextInt(2) + 16;
            } else if (selectedStampType == 8) {
                stampIndex = 18;
            } else if (selectedStampType == 9) {
                stampIndex = random.nextInt(3) + 19;
            } else if (selectedStampType == 10) {
                stampIndex = random.nextInt(4) + 22;
            } else if (selectedStampType == 11) {
                stampIndex = 26;
            } else if (selectedStampType == 12) {
                stampIndex = 27;
            } else if (selectedStampType == 13) {
                stampIndex = 28;
            } else if (selectedStampType == 14) {
                stampIndex = random.nextInt(3) + 29;
            } else if (selectedStampType == 15) {
                stampIndex = 32;
            } else if (selectedStampType == 16) {
                stampIndex = random.nextInt(3) + 33;
            } else if (selectedStampType == 17) {
                stampIndex = random.nextInt(2) + 36;
            } else if (selectedStampType == 18) {
                stampIndex = random.nextInt(2) + 38;
            } else if (selectedStampType == 19) {
                stampIndex = random.nextInt(3) + 40;
            } else if (selectedStampType == 20) {
                stampIndex = 43;
            } else if (selectedStampType == 21) {
                stampIndex = random.nextInt(3) + 44;
            } else if (selectedStampType == 22) {
                stampIndex = random.nextInt(3) + 47;
            } else if (selectedStampType == 23) {
                stampIndex = 50;
            } else if (selectedStampType == 24) {
                stampIndex = 51;
            } else if (selectedStampType == 25) {
                stampIndex = random.nextInt(2) + 52;
            } else if (selectedStampType == 26) {
                stampIndex = 54;
            } else if (selectedStampType == 27) {
                stampIndex = random.nextInt(3) + 55;
            } else if (selectedStampType == 28) {
                stampIndex = random.nextInt(3) + 58;
            } else if (selectedStampType == 29) {
                stampIndex = 61;
            } else if (selectedStampType == 30) {
                stampIndex = random.nextInt(2) + 62;
            } else if (selectedStampType == 31) {
                stampIndex = 64;
            } else if (selectedStampType == 32) {
                stampIndex = random.nextInt(2) + 65;
            } else if (selectedStampType == 33) {
                stampIndex = random.nextInt(2) + 67;
            } else if (selectedStampType == 34) {
                stampIndex = random.nextInt(2) + 69;
            } else if (selectedStampType == 35) {
                stampIndex = 71;
            } else if (selectedStampType == 36) {
                stampIndex = 72;
            }
            // All points are redrawn at the current stampSize, so moving the bar resizes the
            // stamps not yet flattened. Each draw decodes and scales one bitmap per point.
            if (drawingEnabled) {
                try {

                    for (int i = 0; i < stamps.size(); i++) {
                        StampPoint p = (StampPoint) stamps.get(i);

                        int kind = p.kind;

                        if (kind == 0) {
                            try {
                                // Stamps are drawn 10 pixels up and left of the touch point
                                // whatever their size.
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[0]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 1) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 2) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[2]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 3) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[3]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 4) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[4]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 5) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[5]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 6) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[6]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 7) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[7]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 8) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[8]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 9) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[9]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 10) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[10]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 11) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[11]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 12) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[12]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 13) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[13]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 14) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[14]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 15) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[15]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 16) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[16]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 17) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[17]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 18) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[18]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 19) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[19]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 20) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[20]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 21) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[21]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 22) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[22]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 23) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[23]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 24) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[24]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 25) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[25]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 26) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[26]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 27) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[27]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 28) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[28]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 29) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[29]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 30) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[30]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 31) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[31]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 32) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[32]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 33) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[33]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 34) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[34]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 35) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[35]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 36) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[36]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 37) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[37]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 38) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[38]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 39) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[39]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 40) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[40]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 41) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[41]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 42) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[42]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 43) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[43]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 44) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[44]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 45) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[45]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 46) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[46]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 47) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[47]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 48) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[48]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 49) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[49]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 50) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[50]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 51) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[51]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 52) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[52]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 53) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[53]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 54) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[54]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 55) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[55]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 56) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[56]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 57) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[57]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 58) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[58]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 59) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[59]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 60) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[60]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 61) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[61]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 62) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[62]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 63) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[63]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 64) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[64]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 65) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[65]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 66) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[66]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 67) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[67]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 68) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[68]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 69) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[69]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 70) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[70]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 71) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[71]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (kind == 72) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[72]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // A kind outside 0 to 72 falls back to stamp image 1.
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), stampSize, stampSize, false), p.x - 10, p.y - 10, stampPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (stamps.size() > 0) {
                // With drawing disabled the stored points are discarded, so they are not drawn
                // again when drawing is re-enabled.
                stamps.removeAll(stamps);
                System.gc();
            }

        }

        /**
         * Removes every point and redraws, leaving the layer transparent.
         */
        public void clear() {

            stamps.clear();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            super.onTouchEvent(event);

            cursorX = event.getX();
            cursorY = event.getY();

            // Spacing is 10 minus the brush progress: progress 7 gives 3, so every third touch
            // event adds a stamp; progress 10 gives 0, which becomes 1 so that every event adds
            // one.
            int spacing = 10 - MyFinalPhotoTextActivity.brushSizeSeekBar.getProgress();
            if (spacing == 0) {
                spacing = 1;
            }
            if (drawingEnabled) {
                if (++touchCounter % spacing == 0) {
                    // The point keeps the stampIndex picked on the last draw, so each stamp keeps
                    // its image while later stamps vary.
                    stamps.add(new StampPoint((int) event.getX(), (int) event.getY(), stampIndex));
                }
            } else {
                try {
                    if (stamps.size() > 0) {
                        stamps.removeAll(stamps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // Starting a stroke takes the text sticker out of edit mode, so its frame is
                    // not in the way of drawing.
                    if (selectedStickerView != null) {
                        selectedStickerView.setInEdit(false);
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    showCursor = false;
                    // A finished stroke is flattened into drawPreview and recorded for undo; the
                    // brush panel is shown again.
                    pushDrawHistory();
                    MyFinalPhotoTextActivity.brushPanel.setVisibility(View.VISIBLE);
                    break;

            }

            invalidate();

            // Returning true keeps the move and up events of the gesture coming to this view.
            return true;
        }
    }
}
