package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.resources.AppPaths;
import app.resources.DrawableIds;
import common.LoaderDialog;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.ViewIds;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import stickerview.ImageStickerView;
import stickerview.StickerComponentInfo;
import stickerview.StickerView;
import stickerview.TextLayer;
import stickerview.TextStickerView;
import watermark.WatermarkSticker;
import yuku.ambilwarna.AmbilWarnaDialog;

public class CalligraphyMainActivity1 extends AppCompatActivity
        implements  View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener,
        TextStickerView.StickerViewCallback,
        WatermarkSticker.WatermarkTouchListener {
    public static LinearLayout fontRecyclerView;
    public static FrameLayout stickerPanel;
    public static RelativeLayout stickerContainer;
    public static RelativeLayout backgroundContainer;
    public static SeekBar blurSeekBar;
    public static SeekBar shadowSeekBar;
    /**
     * Set to true after every snapshot.
     */
    public static boolean drawEnabled;
    public static LinearLayout presetColorsSecondary;
    static RelativeLayout canvasContainer3;
    static ImageView canvasImage;
    static ImageView previewImage;
    /**
     * Holds the Bitmaps added by saveSnapshotToHistory. It is static so that static method can
     * reach it, and historyCount mirrors its size.
     */
    public static ArrayList bitmapHistory;
    public static int historyCount;
    public static ImageButton lockButton;
    public static ImageButton eraseButton;
    public static ImageButton redoButton;
    private static DrawView drawingView;
    LinearLayout styleTabLayout;
    TextView titleText;
    LinearLayout hidePanelsLayout;
    TextView hintText;
    TextView captionText;
    private LinearLayout bottomPanel;
    private RelativeLayout secondaryContainer;
    ImageButton toolButtonOne;
    private RelativeLayout canvasContainer;
    ImageButton toolButtonTwo;
    public ImageView mainImage;
    ImageButton toolButtonThree;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    /**
     * Keeps its earlier value if opening the URL throws. It becomes null if decoding fails.
     */
    private Bitmap sourceBitmap;
    private SeekBar seekBarOne;
    /**
     * Keeps its earlier value if opening the URL throws. It becomes null if decoding fails.
     */
    private Bitmap overlayBitmap;
    private SeekBar seekBarTwo;
    private LineColorPicker colorPicker;
    private SeekBar seekBarThree;
    private SeekBar seekBarFour;
    private SeekBar seekBarFive;
    private Animation slideOutAnimation;
    private Animation fadeAnimation;
    LinearLayout backgroundToolLayout;
    float scaleY;
    float scaleX;
    private SeekBar opacitySeekBar;
    private SeekBar seekBarSeven;
    private SeekBar rotateSeekBar;
    LinearLayout bannerLayout;
    LinearLayout brushToolLayout;
    private LinearLayout optionsLayout;
    CardView cardView;
    private LineColorPicker colorPickerTwo;
    RecyclerView optionsRecycler;
    LinearLayout colorLayout;
    RelativeLayout canvasContainer2;
    ImageView previewThumb;
    private RelativeLayout clearLayout;
    LinearLayout stickerToolLayout;
    ImageView frameThumb;
    LinearLayout eraserToolLayout;
    LinearLayout saveToolLayout;
    int fontSize;
    ArrayList cachedTextureKeys;
    /**
     * loadLayerSettings creates this dialog and loadStickers may dismiss it. It is null until
     * loadLayerSettings first runs.
     */
    ProgressDialog progressDialog;
    private File[] folderFiles;
    ImageView overlayImage;
    LinearLayout textToolLayout;
    HashMap colorMap;
    private RewardedAd rewardedAd;
    /**
     * Set once loadStickers adds the first watermark. Never reset in this class.
     */
    private boolean isSaved;
    private LineColorPicker colorPicker2;
    /**
     * Read in the completion handler of downloadAndOpenStickers.
     */
    private String serverResult;
    private RewardedAdLoadCallback rewardedCallback;
    LinearLayout mainMenuLayout;
    RelativeLayout menuCardOne;
    TextView labelText;
    RelativeLayout rightOverlay;
    TextView infoText;
    LinearLayout shadowTabLayout;
    TextView statusText;
    LinearLayout opacityTabLayout;
    TextView headerText;
    LinearLayout fontTabLayout;
    TextView footerText;
    LinearLayout colorTabLayout;
    TextView detailText;
    /**
     * The initial overlay image alpha, applied in bindViews.
     */
    int alphaValue = 80;
    private int defaultColor = Color.parseColor("#4149b6");
    int alignX = 0;
    int alignY = 0;
    String textValue = "0";
    boolean isDefault = true;
    String fontFileName = "f1.ttf";
    private float scaleFactor = 1f;
    float rotation = 0f;
    int gravity = 0;
    int styleType = 1;
    int letterCase = 1;
    int shadowIndex = 0;
    /**
     * Counts layers turned into views across all loadStickers calls. It is not reset between
     * calls.
     */
    int loadedCount = 0;
    int maxTextSize = 100;
    int selectedIndex = -1;
    int brushColor = Color.parseColor("#ffffff");
    int brushStyle = 0;
    SeekBar seekBar = null;
    private float baseScale = 1f;
    protected final ActivityResultHelper adHelper = ActivityResultHelper.create(this);
    MyApplication app = MyApplication.getInstance();

    /**
     * Downloads an image bitmap on a background thread, saves it and shows it in the preview
     */
    private void downloadAndShowImage(String url, final String fileName, int position) {

        final LoadingDialog loading = new LoadingDialog(this);
        u7.c_2.c(emitter -> loadOverlayBitmap(url, emitter)).g(h8.a_2.a()).d(t7.b_2.c())
                .a(new u7.g_2() {
                    @Override
                    public void b(v7.c_2 d) {
                        // A failure to show or label the dialog is only logged, and the load still
                        // proceeds.
                        try {
                            loading.show();
                            loading.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void e(Object t) {
                    }

                    @Override
                    public void onComplete() {
                        loading.dismiss();
                        // Success is judged only by overlayBitmap being non-null, because the
                        // loader signals completion even after a failed fetch.
                        if (overlayBitmap != null) {
                            // The bitmap is saved first and the folder list refreshed. The preview
                            // is then decoded from the written path, so it shows the stored file.
                            final String path = savePngImage(overlayBitmap, fileName);
                            loadFolderItems();
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(path));
                        } else {
                            Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * dismisses the dialog and opens the grid dialog
     *
     * @param dialog the dialog instance
     * @param view   the clicked view
     */
    private void dismissDialogAndReset(Dialog dialog, View view) {
        dialog.dismiss();
        showGridDialog();
    }

    /** downloads the sticker list, saves it and optionally opens the sticker selection */
    private void downloadAndOpenStickers(String url, final boolean load) {

        final LoaderDialog loading = new LoaderDialog(this);
        u7.c_2.c(emitter -> downloadText(url, emitter)).g(h8.a_2.a()).d(t7.b_2.c())
                .a(new u7.g_2() {
                    @Override
                    public void b(v7.c_2 d) {
                        try {
                            loading.show();
                            loading.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void e(Object t) {
                    }

                    @Override
                    public void onComplete() {
                        // The response is rejected if it is empty or if the text "error" appears
                        // anywhere in it.
                        if (!serverResult.isEmpty() && !serverResult.contains("error")) {
                            // The downloaded flag is set before the text is saved.
                            AppPaths.linksDownloaded = true;
                            saveTextFile(serverResult);
                            loading.dismiss();
                            if (load) {
                                Intent intent = new Intent(CalligraphyMainActivity1.this, Sticker_Selection.class);
                                handleShareIntent(intent);
                            }
                        } else {
                            // The dialog is closed on both branches before any toast or new
                            // screen.
                            loading.dismiss();
                            Toast.makeText(CalligraphyMainActivity1.this, "Sorry server busy", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * dismisses the dialog without any action
     *
     * @param dialog the dialog instance
     * @param view   the clicked view
     */
    private static void dismissDialog2(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** loads sticker and text layers from colorMap into the sticker container */
    private void loadStickers(final int index) {
        u7.c_2.c(emitter -> loadItemsMap(index, emitter)).g(h8.a_2.a()).d(t7.b_2.c())
                .a(new u7.g_2() {
                    @Override
                    public void b(v7.c_2 d) {
                        try {
                            // The container is emptied first, so reloading a layer set does not
                            // stack views over the previous set.
                            stickerContainer.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void e(Object value) {

                    }

                    @Override
                    public void onComplete() {
                        // An empty map still runs the loop and the watermark step below, so the
                        // dialog is closed here first.
                        if (colorMap.size() == 0) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                        List sortedKeys = new ArrayList(colorMap.keySet());
                        Collections.sort(sortedKeys);

                        for (int i = 0, count = sortedKeys.size(); i < count; i++) {
                            // Layers are added in sorted key order, and later children draw above
                            // earlier ones, so key order is the stacking order. Sorting a raw list
                            // needs every key to be mutually Comparable, or the sort throws.
                            Object layerValue = colorMap.get(sortedKeys.get(i));
                            if (layerValue instanceof StickerComponentInfo) {
                                StickerComponentInfo sticker = (StickerComponentInfo) layerValue;
                                // Only entries with an empty sticker path become StickerViews. Any
                                // other sticker entry is skipped by continue and is never counted
                                // in loadedCount.
                                if (!sticker.getStickerPath().equals("")) {
                                    continue;
                                }
                                StickerView stickerView = new StickerView(CalligraphyMainActivity1.this);

                                // The view is attached before its scale and parent size are set.
                                // The parent size is canvasContainer's current width and height,
                                // which read 0 until that container has been laid out.
                                stickerContainer.addView(stickerView);

                                stickerView.setViewScale(scaleX, scaleY);
                                stickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());

                                stickerView.setComponentInfo(sticker);
                                stickerView.setId(View.generateViewId());
                                stickerView.setScaleFactors(baseScale, scaleFactor);
                                stickerView.setTouchCallback(CalligraphyMainActivity1.this);
                                stickerView.setBorderVisibility(false);

                            } else {
                                // Any value that is not a StickerComponentInfo is handled as a
                                // TextLayer.
                                TextStickerView canvasView = new TextStickerView(CalligraphyMainActivity1.this);
                                stickerContainer.addView(canvasView);
                                if (layerValue != null) {
                                    canvasView.setTextLayer((TextLayer) layerValue, false);
                                }
                                canvasView.setId(View.generateViewId());

                                canvasView.setScaleFactors(baseScale, scaleFactor);
                                canvasView.setStickerCallback(CalligraphyMainActivity1.this);
                                canvasView.setBorderVisibility(false);

                                // Every text layer overwrites these editor fields, so after the
                                // loop they hold the settings of the last text layer in key order.
                                TextLayer textInfo = (TextLayer) layerValue;
                                fontFileName = textInfo.getFontName();
                                selectedIndex = textInfo.getSelectedIndex();
                                shadowIndex = textInfo.getShadowIndex();
                                gravity = textInfo.getGravity();
                                styleType = textInfo.getStyleType();
                                letterCase = textInfo.getLetterCase();
                                maxTextSize = textInfo.getMaxTextSize();
                                textValue = textInfo.getText();
                                alignX = textInfo.getAlignX();
                                rotation = textInfo.getRotation();
                                alignY = textInfo.getAlignY();

                            }

                            loadedCount++;
                        }

                        // loadedCount is never reset here, so it carries over from earlier calls.
                        // The dialog closes here only when that running total equals the map size
                        // and isDefault is still true.
                        if (colorMap.size() == loadedCount && isDefault) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        // the watermark is added only once
                        if (!isSaved) {
                            // The flag is never cleared in this class, so later calls skip the
                            // watermark even after the container is emptied.
                            isSaved = true;
                            addPositionedSticker(BitmapFactory.decodeResource(getResources(),
                                    DrawableIds.watermark), "br");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void resetToTopLeftBackground(Dialog dialog, View view) {
        // backgroundContainer is cleared first, so picking a position replaces what it held
        // instead of adding to it. Here the watermark goes to "tl".
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tl");
    }

    /** loads the layer settings while showing a progress dialog */
    private void loadLayerSettings(final int index, final boolean finish) {
        u7.c_2.c(emitter -> loadItemSettings(index, emitter)).g(h8.a_2.a()).d(t7.b_2.c())
                .a(new u7.g_2() {
                    @Override
                    public void b(v7.c_2 d) {
                        try {
                            progressDialog = new ProgressDialog(CalligraphyMainActivity1.this);
                            progressDialog.setMessage(getResources().getString(StringIds.pleaseWait));
                            // The dialog is not cancelable, so only code that calls dismiss closes
                            // it. loadStickers can also dismiss this same shared field.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void e(Object value) {

                    }

                    @Override
                    public void onComplete() {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // finishLoading runs only when finish is true, after the dialog is
                            // closed. Any exception here is logged, not thrown.
                            if (finish) {
                                finishLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void resetToTopRightBackground(Dialog dialog, View view) {
        // Same as the other reset handlers, with position "tr".
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tr");
    }

    /** scales viewSize by imageScale relative to originalSize */
    private float scaleInverse(int originalSize, int viewSize, float imageScale) {
        // Example: originalSize 1000, viewSize 500, imageScale 2 gives 500 * 2 / 1000 = 1.0. The
        // product is a float, so originalSize 0 yields Infinity or NaN, not an exception.
        return (viewSize * imageScale) / originalSize;
    }

    private void resetToMiddleBackground(Dialog dialog, View view) {
        // Same as the other reset handlers, with position "middle".
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "middle");
    }

    /** merges the current drawing onto the canvas image and stores the result in the history */
    public static void saveSnapshotToHistory() {
        // OutOfMemoryError is caught too, since the full-size allocation can fail. Any failure
        // skips the remaining steps, and history is unchanged if it happens before the add.
        try {
            Bitmap canvasOnly = captureBitmap(canvasContainer3);
            Bitmap overlaySnapshot = captureBitmap(canvasImage);
            // Combine canvas content with overlay image into a single snapshot
            Bitmap combinedSnapshot = Bitmap.createBitmap(
                    canvasImage.getWidth(),
                    canvasImage.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            // The snapshot takes canvasImage's size, and both captures are drawn from the origin
            // without cropping. At ARGB_8888 each pixel costs 4 bytes, so 1080 x 1080 is about 4.7
            // MB per history entry.
            Canvas offscreen = new Canvas(combinedSnapshot);
            // Draw order matters. The existing canvas image goes down first and the live drawing
            // on top, so new strokes appear over earlier ones.
            offscreen.drawBitmap(overlaySnapshot, 0, 0, null);
            offscreen.drawBitmap(canvasOnly, 0, 0, null);
            canvasImage.setImageBitmap(combinedSnapshot);
            // Every snapshot is kept, and historyCount is kept equal to the list size.
            bitmapHistory.add(combinedSnapshot);
            historyCount = bitmapHistory.size();
            // At least one entry now exists, so the lock button is enabled at full opacity.
            lockButton.setEnabled(true);
            lockButton.setAlpha(1f);
            // The drawing view is cleared and re-attached after merging, so strokes now baked into
            // canvasImage are not drawn a second time on top.
            canvasContainer3.removeAllViews();
            drawEnabled = true;
            drawingView.clearPoints();
            canvasContainer3.addView(drawingView);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /** scales originalSize by imageScale relative to viewSize */
    private float scaleDimension(int originalSize, int viewSize, float imageScale) {
        // Example: originalSize 1000, viewSize 500, imageScale 2 gives 1000 * 2 / 500 = 4.0. A
        // viewSize of 0 yields Infinity or NaN, not an exception.
        return (originalSize * imageScale) / viewSize;
    }

    private void resetToBottomLeftBackground(Dialog dialog, View view) {
        // Same as the other reset handlers, with position "bl".
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "bl");
    }

    /** hides the bottom panel if currently visible */
    private void hideBottomPanel() {
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(slideOutAnimation);
            bottomPanel.setVisibility(View.GONE);
        }
    }

    private void resetToBottomRightBackground(Dialog dialog, View view) {
        // Same as the other reset handlers, with position "br".
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "br");
    }

    private void onInitPlaceholder() {
    }

    /**
     * loads the interstitial ad into the splash screen's shared fields
     */
    final void loadInterstitialAd() {
        // The request is also stored in a shared static field, not kept locally.
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The loaded ad is stored in the splash screen's static field, so it is shared
                // beyond this activity.
                SplashScreenActivity.interstitialAd = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the shared field is cleared, so an older ad is not kept.
                SplashScreenActivity.interstitialAd = null;
            }
        });
    }

    private void hideLeftPanel() {
        // Hiding either side panel brings the main menu back.
        if (menuCardOne.getVisibility() == View.VISIBLE) {
            menuCardOne.startAnimation(slideOutAnimation);
            menuCardOne.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /** slides out the sticker panel and switches to font recycler view with delay */
    private void slideOutPanel() {
        // Acts only while the panel is visible, so repeated calls while hidden do nothing.
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            // Moving left by its own right edge puts the panel fully off screen. The 200 ms delay
            // below matches this 200 ms duration, so change both together.
            stickerPanel.animate().translationX(-stickerPanel.getRight()).
                    setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stickerPanel.setVisibility(View.GONE);
                    fontRecyclerView.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    private void hideRightPanel() {
        if (rightOverlay.getVisibility() == View.VISIBLE) {
            rightOverlay.startAnimation(slideOutAnimation);
            rightOverlay.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picker always opens at defaultColor. OK passes the choice to applyPrimaryColor, and
     * cancel changes nothing.
     */
    private void openColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, defaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyPrimaryColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).u();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.patternList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PatternAdapter(this));
    }

    /**
     * Same as openColorPicker, but OK passes the choice to applySecondaryColor.
     */
    private void openSecondColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, defaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applySecondaryColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).u();
    }

    private void bindViews() {

        stickerPanel = (FrameLayout) findViewById(ViewIds.stickerPanel);
        clearLayout = (RelativeLayout) findViewById(ViewIds.clearLayout);
        secondaryContainer = (RelativeLayout) findViewById(ViewIds.secondaryContainer);
        rightOverlay = (RelativeLayout) findViewById(ViewIds.rightOverlay);
        rightOverlay.setOnClickListener(this);
        menuCardOne = (RelativeLayout) findViewById(ViewIds.menuCardOne);
        menuCardOne.setOnClickListener(this);
        canvasContainer = (RelativeLayout) findViewById(ViewIds.canvasContainer);

        mainImage = (ImageView) findViewById(ViewIds.mainImage);
        stickerContainer = (RelativeLayout) findViewById(ViewIds.stickerContainer);
        backgroundContainer = (RelativeLayout) findViewById(ViewIds.backgroundContainer);
        optionsLayout = (LinearLayout) findViewById(ViewIds.optionsLayout);
        leftPanel = (LinearLayout) findViewById(ViewIds.leftPanel);
        rightPanel = (LinearLayout) findViewById(ViewIds.rightPanel);
        bottomPanel = (LinearLayout) findViewById(ViewIds.bottomPanel);
        canvasContainer2 = (RelativeLayout) findViewById(ViewIds.canvasContainer2);
        seekBarOne = (SeekBar) findViewById(ViewIds.seekBarOne);
        seekBarTwo = (SeekBar) findViewById(ViewIds.seekBarTwo);
        seekBarThree = (SeekBar) findViewById(ViewIds.seekBarThree);
        opacitySeekBar = (SeekBar) findViewById(ViewIds.opacitySeekBar);
        seekBarFour = (SeekBar) findViewById(ViewIds.seekBarFour);
        seekBarFive = (SeekBar) findViewById(ViewIds.seekBarFive);
        seekBarSeven = (SeekBar) findViewById(ViewIds.seekBarSeven);
        toolButtonOne = (ImageButton) findViewById(ViewIds.toolButtonOne);
        toolButtonTwo = (ImageButton) findViewById(ViewIds.toolButtonTwo);
        toolButtonThree = (ImageButton) findViewById(ViewIds.toolButtonThree);
        rotateSeekBar = (SeekBar) findViewById(ViewIds.rotateSeekBar);

        overlayImage = (ImageView) findViewById(ViewIds.overlayImage);

        seekBarOne.setOnSeekBarChangeListener(this);
        seekBarTwo.setOnSeekBarChangeListener(this);
        seekBarThree.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        seekBarFour.setOnSeekBarChangeListener(this);
        seekBarFive.setOnSeekBarChangeListener(this);
        seekBarSeven.setOnSeekBarChangeListener(this);
        hidePanelsLayout = (LinearLayout) findViewById(ViewIds.hidePanelsLayout);
        hidePanelsLayout.setOnClickListener(this);

        mainMenuLayout = (LinearLayout) findViewById(ViewIds.mainMenuLayout);
        fontRecyclerView = (LinearLayout) findViewById(ViewIds.fontRecyclerView);
        seekBar = (SeekBar) findViewById(ViewIds.seekBar);
        colorPicker2 = (LineColorPicker) findViewById(ViewIds.colorPicker2);
        colorPickerTwo = (LineColorPicker) findViewById(ViewIds.colorPickerTwo);
        colorPicker = (LineColorPicker) findViewById(ViewIds.colorPicker);
        // Listeners were attached above, so these setProgress calls can trigger onProgressChanged
        // during binding with fromUser false.
        seekBarSeven.setProgress(0);
        opacitySeekBar.setProgress(255);
        // alphaValue 80 on the 0 to 255 image alpha scale is about 31% opaque.
        overlayImage.setImageAlpha(alphaValue);
        toolButtonOne.setOnClickListener(this);
        toolButtonTwo.setOnClickListener(this);
        toolButtonThree.setOnClickListener(this);
        mainMenuLayout.setOnClickListener(this);
        fontRecyclerView.setOnClickListener(this);
        optionsLayout.setOnClickListener(this);
        leftPanel.setOnClickListener(this);
        rightPanel.setOnClickListener(this);
        secondaryContainer.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        fadeAnimation = AppPaths.showAnimation(CalligraphyMainActivity1.this);
        slideOutAnimation = AppPaths.hideAnimation(CalligraphyMainActivity1.this);
        seekBar.setOnSeekBarChangeListener(this);

        setupRecyclerView();
        setupDefaults();

        rotateSeekBar.setOnSeekBarChangeListener(this);

        textToolLayout = (LinearLayout) findViewById(ViewIds.textToolLayout);
        stickerToolLayout = (LinearLayout) findViewById(ViewIds.stickerToolLayout);
        backgroundToolLayout = (LinearLayout) findViewById(ViewIds.backgroundToolLayout);
        brushToolLayout = (LinearLayout) findViewById(ViewIds.brushToolLayout);
        eraserToolLayout = (LinearLayout) findViewById(ViewIds.eraserToolLayout);
        fontTabLayout = (LinearLayout) findViewById(ViewIds.fontTabLayout);
        colorTabLayout = (LinearLayout) findViewById(ViewIds.colorTabLayout);
        styleTabLayout = (LinearLayout) findViewById(ViewIds.styleTabLayout);
        shadowTabLayout = (LinearLayout) findViewById(ViewIds.shadowTabLayout);
        opacityTabLayout = (LinearLayout) findViewById(ViewIds.opacityTabLayout);
        saveToolLayout = (LinearLayout) findViewById(ViewIds.saveToolLayout);
        fontTabLayout.setOnClickListener(this);
        colorTabLayout.setOnClickListener(this);
        styleTabLayout.setOnClickListener(this);

        showFragment();

    }

    private void hideAllPanels() {

        slideOutPanel();
        hideAllBorders();
        if (rightOverlay.getVisibility() == View.VISIBLE) hideRightPanel();
        if (menuCardOne.getVisibility() == View.VISIBLE) hideLeftPanel();

    }

    /**
     * Errors are caught and logged, and completion is signalled either way. A failed fetch
     * therefore shows up in the field's value, not as an error.
     */
    private void loadBackgroundBitmap(String url, u7.d_2 emitter) {
        try {
            sourceBitmap = BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Same pattern as loadBackgroundBitmap. The caller judges the outcome by overlayBitmap in its
     * completion handler.
     */
    private void loadOverlayBitmap(String url, u7.d_2 emitter) {
        try {
            overlayBitmap = BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
