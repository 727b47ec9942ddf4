package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import app.resources.AppPaths;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import stickers.ImageStickerView;
import stickers.StickerView;
import stickers.TextStickerView;
import watermark.WatermarkSticker;
import watermark.WatermarkStyle;

/**
 * The calligraphy editing screen. It receives clicks, seek bar changes, and touch and edit
 * callbacks from image, text and watermark stickers.
 */
public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkSticker.WatermarkTouchListener {

    //#region Variables
    public static Bitmap currentBitmap;
    /**
     * Static so that other classes can reach the history, panels and controls without a reference
     * to the activity.
     */
    public static ArrayList bitmapHistory;
    public static LinearLayout bottomLayout;
    public static ImageButton redoButton, eraseButton, lockButton;
    public static SeekBar opacitySeekBar2, sizeSeekBar;
    public static int currentTab2;
    public static int dialogStyle, dialogTheme;
    public static RelativeLayout stickerContainer, backgroundContainer;
    public static LinearLayout adjustPanel;
    static RelativeLayout canvasContainer3;
    static ImageView canvasImage;
    ImageView backImage;
    LinearLayout bottomBar, optionsLayout;
    boolean permissionDialog;
    RelativeLayout canvasRoot, filterPanel, rightOverlay, canvasContainer2;
    int shadowProgress = 0, firstCounter = 1, secondCounter = 1;
    TextView hintText2, hintText3;
    static ImageView previewImage;
    TextView titleText, titleText2;
    private RelativeLayout rootContainer;
    TextView subtitleText, subtitleText2;
    TextView hintText;
    CardView cardView, shareCard;
    LinearLayout addPositionedSticker;
    RecyclerView captureView, fontRecycler, fontPickerRecycler, fontList;
    TextView labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, counterText;
    TextView labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen, labelSixteen, labelSeventeen, labelEighteen, labelNineteen;
    TextView labelTwenty, labelTwentyOne, labelTwentyTwo;
    TextView infoText, infoText2, infoText3, infoText4, statusText, addStickerAtPosition, addSticker, postSavedPath;
    int bgAlphaValue = 0;
    String textValue = "0";
    ImageView headerImage;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    private LineColorPicker colorPicker, colorPicker2, colorPickerTwo;
    float scaleY, scaleX;
    private SeekBar opacitySeekBar;
    float rotation = 0;
    String folderPath;
    ImageView actionImage;
    LinearLayout settingsPanel;
    private boolean isSaved;
    DisplayMetrics displayMetrics;
    private Animation hideAnimation;
    String pendingName;
    ProgressDialog progressDialog;
    String localFolderPath;
    int selectedIndex = -1;
    ArrayList cachedTexturePaths;
    String packageKey;
    ImageButton undoButton;
    private RewardedAd rewardedAd;
    private RewardedAdLoadCallback rewardedCallback;
    private List downloadAndLoad = new ArrayList();
    private int selectedPosition, selectedPatternIndex;
    private LinearLayout bottomPanel;
    private File[] folderFiles;
    int brushColor = Color.parseColor("#ffffff");
    private int seekValue = 100;
    private int seekValueTwo = 100;



    protected final ActivityResultHelper adHelper = ActivityResultHelper.create(this);
    /**
     * Read when the activity is constructed and may be null, hence the null check before ads are
     * shown.
     */
    MyApplication app = MyApplication.getInstance();
    //endregion Variables

    //#region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 1024 is the platform's fullscreen window flag. It is set before super.onCreate and
        // setContentView so that the window starts without the status bar.
        this.getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);

        // Any exception here is only printed. Views and listeners from the failing step onward
        // stay unset.
        try {
            setContentView(LayoutIds.calligraphyMain);
            setupToolbar();

            hintText2 = findViewById(ResourceIds2.hintText2);
            infoText = findViewById(ResourceIds2.infoText);
            infoText2 = findViewById(ResourceIds2.infoText2);
            hintText3 = findViewById(ResourceIds2.hintText3);
            infoText3 = findViewById(ResourceIds2.infoText3);
            infoText4 = findViewById(ResourceIds2.infoText4);
            titleText = findViewById(ResourceIds2.titleText);
            subtitleText = findViewById(ResourceIds2.subtitleText);
            hintText = findViewById(ResourceIds2.hintText);
            titleText2 = findViewById(ResourceIds2.titleText2);
            statusText = findViewById(ResourceIds2.statusText);
            subtitleText2 = findViewById(ResourceIds2.subtitleText2);
            labelTwo = findViewById(ResourceIds2.labelTwo);
            labelThree = findViewById(ResourceIds2.labelThree);
            labelFour = findViewById(ResourceIds2.labelFour);
            labelFive = findViewById(ResourceIds2.labelFive);
            counterText = findViewById(ResourceIds2.counterText);
            labelSix = findViewById(ResourceIds2.labelSix);
            labelSeven = findViewById(ResourceIds2.labelSeven);
            labelEight = findViewById(ResourceIds2.labelEight);
            labelOne = findViewById(ResourceIds2.labelOne);
            postSavedPath = findViewById(ResourceIds2.postSavedPath);
            labelNine = findViewById(ResourceIds2.labelNine);
            labelTen = findViewById(ResourceIds2.labelTen);
            labelEleven = findViewById(ResourceIds2.labelEleven);
            labelTwelve = findViewById(ResourceIds2.labelTwelve);
            labelThirteen = findViewById(ResourceIds2.labelThirteen);
            labelFourteen = findViewById(ResourceIds2.labelFourteen);
            labelFifteen = findViewById(ResourceIds2.labelFifteen);
            labelNineteen = findViewById(ResourceIds2.labelNineteen);
            labelTwenty = findViewById(ResourceIds2.labelTwenty);
            labelTwentyOne = findViewById(ResourceIds2.labelTwentyOne);
            labelTwentyTwo = findViewById(ResourceIds2.labelTwentyTwo);
            labelSixteen = findViewById(ResourceIds2.labelSixteen);
            labelSeventeen = findViewById(ResourceIds2.labelSeventeen);
            labelEighteen = findViewById(ResourceIds2.labelEighteen);

            setupTextViews();

            // The remote links are refreshed only when a value is already present. The callback
            // replaces it with the string stored under the given key, and errors are ignored.
            if (AppPaths.linksUrl != null) {
                com.google.firebase.database.c_2.b().e().c(new dbevents.DatabaseListener() {
                    @Override
                    public void onError(dbevents.DatabaseError databaseError) {
                    }

                    @Override
                    public void onData(com.google.firebase.database.a_2 dataSnapshot) {
                        AppPaths.linksUrl = (String) dataSnapshot.a("nameartlinksnewafter48").e(String.class);
                    }
                });
            }

            packageKey = "colored";
            RelativeLayout adContainer = findViewById(ResourceIds2.adContainer);
            // The banner is loaded and its container shown only when there is a network
            // connection, the application instance exists and it allows ads. Otherwise the
            // container is collapsed.
            if (isNetworkAvailable() && app != null && app.canShowAds()) {
                loadBannerAd();
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }

            this.rewardedCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    super.onAdLoaded(CalligraphyMainActivity1.this.rewardedAd);
                    CalligraphyMainActivity1.this.rewardedAd = rewardedAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Cleared on failure, so a null rewardedAd means no ad is ready.
                    CalligraphyMainActivity1.this.rewardedAd = null;
                }
            };

            // Starts loading the rewarded ad early. The field stays null until onAdLoaded runs.
            RewardedAd.load(this, getString(StringIds.rewardedAdId), new AdRequest.Builder().build(), rewardedCallback);
            settingsPanel = findViewById(ResourceIds2.settingsPanel);
            settingsPanel.setOnClickListener(this);

            // Frame downloads live under the app's internal files directory, so no storage
            // permission is needed to read them.
            folderPath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor"
                    + File.separator + "Downloads" + File.separator + "Name Art Frames";

            loadFolderItems();
            bottomBar = findViewById(ResourceIds2.bottomBar);

            shareCard = findViewById(ResourceIds2.shareCard);
            shareCard.setOnClickListener(this);

            displayMetrics = this.getResources().getDisplayMetrics();

            // Despite their names, these static fields hold the screen width and height in pixels.
            dialogStyle = displayMetrics.widthPixels;
            dialogTheme = displayMetrics.heightPixels;
            optionsLayout = findViewById(ResourceIds2.optionsLayout);
            headerImage = findViewById(ResourceIds2.headerImage);
            actionImage = findViewById(ResourceIds2.actionImage);
            headerImage.setOnClickListener(this);
            actionImage.setOnClickListener(this);

            // The history starts with a null placeholder at index 0, so it is never empty and its
            // first entry is never a bitmap.
            bitmapHistory = new ArrayList<>();
            bitmapHistory.add(0, null);
            cardView = findViewById(ResourceIds2.cardView);
            cardView.setOnClickListener(this);
            addPositionedSticker = findViewById(ResourceIds2.addPositionedSticker);
            canvasImage = findViewById(ResourceIds2.canvasImage);
            previewImage = findViewById(ResourceIds2.previewImage);
            adjustPanel = findViewById(ResourceIds2.adjustPanel);
            canvasContainer3 = findViewById(ResourceIds2.canvasContainer3);

            addStickerAtPosition = findViewById(ResourceIds2.addStickerAtPosition);
            addSticker = findViewById(ResourceIds2.addSticker);
            opacitySeekBar2 = findViewById(ResourceIds2.opacitySeekBar2);
            lockButton = findViewById(ResourceIds2.lockButton);
            lockButton.setOnClickListener(this);
            // Lock and redo start disabled and at half opacity until there is something for them
            // to act on.
            lockButton.setEnabled(false);
            lockButton.setAlpha(0.5f);
            redoButton = findViewById(ResourceIds2.redoButton);
            redoButton.setOnClickListener(this);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
            eraseButton = findViewById(ResourceIds2.eraseButton);
            eraseButton.setOnClickListener(this);
            // setProgress runs before the listener below is attached, so the label is filled by
            // hand to match the starting value of 10.
            opacitySeekBar2.setProgress(10);
            addStickerAtPosition.setText(String.valueOf(10));
            opacitySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label never shows 0. A progress of 0 is displayed as 1, and any other
                    // value as it is.
                    addStickerAtPosition.setText(String.valueOf(progress == 0 ? 1 : progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sizeSeekBar = findViewById(ResourceIds2.sizeSeekBar);
            // Set before the listener is attached, so this starting value neither fires the
            // listener nor sets permissionDialog.
            sizeSeekBar.setProgress(100);
            addSticker.setText(String.valueOf(100));
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Set on every change, including programmatic ones, since fromUser is not
                    // checked.
                    permissionDialog = true;
                    // The label is clamped to a minimum of 30. For example, progress 12 displays
                    // "30", while 75 displays "75".
                    addSticker.setText(progress < 30 ? String.valueOf(30) : String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            captureView = findViewById(ResourceIds2.captureView);
            captureView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            captureView.setAdapter(new WatermarkSticker(this, AppPaths.stickerList, WatermarkStyle.DOTS, 0));

            fontRecycler = findViewById(ResourceIds2.fontRecycler);

            backImage = findViewById(ResourceIds2.backImage);
            // The back button is a square one seventh of the screen width. For example, 1080 px
            // gives 154 px after integer division.
            backImage.getLayoutParams().width = displayMetrics.widthPixels / 7;
            backImage.getLayoutParams().height = displayMetrics.widthPixels / 7;
            backImage.setOnClickListener(view -> clearPreview(view));

            fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Calligraphy backgrounds use a sibling folder under the same internal downloads
            // directory.
            localFolderPath = (getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor"
                    + File.separator + "Downloads" + File.separator + "Calligraphy Bgs");

            LayoutInflater layoutInflater = getLayoutInflater();
            View inflatedLayout = layoutInflater.inflate(LayoutIds.customToast, (ViewGroup) findViewById(ResourceIds2.toastRoot));

            TextView successText = inflatedLayout.findViewById(ResourceIds2.toastText);
            successText.setText(LaunchPage.localizedResources.getString(StringIds.toastMessage));
            Toast toast = new Toast(getApplicationContext());
            // 1 is Toast.LENGTH_LONG.
            toast.setDuration(1);
            toast.setView(inflatedLayout);
            toast.show();

            // The path is stored globally. Thumbnails are loaded only if that file already exists.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            File file = new File(AppPaths.dataFilePath);
            if (file.exists()) {
                loadItemsWithThumbnailFromJson("Calligraphy");
            }

            setupTextures();

            bindViews();

            fontPickerRecycler = findViewById(ResourceIds2.fontPickerRecycler);
            fontPickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            fontPickerRecycler.setAdapter(new FontAdapter(1000, this, "Abc"));

            fontList = findViewById(ResourceIds2.fontList);
            fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            fontList.setAdapter(new GradientFontAdapter(0, getApplicationContext(), "ABC"));

            // With inScaled off, bitmaps decoded with these options keep their pixel size instead
            // of being scaled to the screen density.
            bitmapOptions.inScaled = false;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            scaleX = metrics.widthPixels;
            // The height is the screen height minus 104 dp converted to pixels. It sizes the work
            // area; the width is the full screen width.
            scaleY = metrics.heightPixels - stickers.StickerUtils.dpToPx(this, 104);

            // The items are read once and kept in downloadAndLoad. The database is closed right
            // after reading.
            utils.ItemDatabase db = utils.ItemDatabase.getInstance(getApplicationContext());
            downloadAndLoad = db.getItems("FREESTYLE");
            db.close();
            // Defaults to 0 when the launching intent has no "position" extra. The pattern index
            // starts at the same value.
            selectedPosition = getIntent().getIntExtra("position", 0);
            selectedPatternIndex = selectedPosition;

            // The post defers refreshSelection until after the current message, so it runs after
            // onCreate returns and the first layout is queued.
            rootContainer.post(this::refreshSelection);

            // The palette must have at least six codes, since colors[5] is read below. A shorter
            // list throws inside the try, and every later step of onCreate is skipped.
            int length = colorCodes.length;
            int[] colors = new int[length];
            for (int i = 0; i < length; i++) {
                colors[i] = Color.parseColor(colorCodes[i]);
            }
            colorPicker2.setColors(colors);
            colorPickerTwo.setColors(colors);
            colorPicker.setColors(colors);

            colorPicker2.setSelectedColor(brushColor);
            colorPickerTwo.setSelectedColor(colors[5]);
            colorPicker.setSelectedColor(colors[5]);

            // Reads each color back from its picker, so the text, shadow and background start in
            // step with what the picker shows.
            int initialColor = colorPicker2.getColor();
            int initialColorTwo = colorPickerTwo.getColor();
            int initialColorThree = colorPicker.getColor();

            applyTextColor(initialColor);
            applyTextShadow(initialColorTwo);
            applyBackgroundColor(initialColorThree);

            // Listeners are attached only after the initial selections are set and applied, so
            // setting up the pickers does not run applyColor, applyShadowColor or
            // onBackgroundColorChanged.
            colorPicker2.setOnColorChangedListener(CalligraphyMainActivity1.this::applyColor);
            colorPickerTwo.setOnColorChangedListener(CalligraphyMainActivity1.this::applyShadowColor);
            colorPicker.setOnColorChangedListener(CalligraphyMainActivity1.this::onBackgroundColorChanged);

            canvasRoot = findViewById(ResourceIds2.canvasRoot);

            undoButton = findViewById(ResourceIds2.undoButton);
            undoButton.setOnClickListener(this);

            final LinearLayout leftRepeatBtn = findViewById(ResourceIds2.leftRepeatBtn);
            final LinearLayout rightRepeatBtn = findViewById(ResourceIds2.rightRepeatBtn);
            final LinearLayout upRepeatBtn = findViewById(ResourceIds2.upRepeatBtn);
            final LinearLayout downRepeatBtn = findViewById(ResourceIds2.downRepeatBtn);

            // Holding a button keeps nudging. Up decreases Y and down increases Y because screen Y
            // grows downward.
            leftRepeatBtn.setOnTouchListener(new utils.TouchRepeatListener(200, 100, this::onDecreaseX));
            rightRepeatBtn.setOnTouchListener(new utils.TouchRepeatListener(200, 100, this::onIncreaseX));
            upRepeatBtn.setOnTouchListener(new utils.TouchRepeatListener(200, 100, this::onDecreaseY));
            downRepeatBtn.setOnTouchListener(new utils.TouchRepeatListener(200, 100, this::onIncreaseY));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The bitmap is released after the superclass has finished its teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseBitmap();
    }

    @Override
    public void onDelete(View view) {
        // Each panel is animated out only if it is visible, so a hidden panel never replays the
        // hide animation.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.startAnimation(hideAnimation);
            filterPanel.setVisibility(View.GONE);
        }
        if (rightOverlay.getVisibility() == View.VISIBLE) {
            rightOverlay.startAnimation(hideAnimation);
            rightOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteWatermark(View view) {
        // Removing the watermark goes through the rewarded ad dialog instead of deleting it
        // directly.
        showRewardedAdDialog();
    }

    public void onEdit(View view) {
    }

    public void onEditWatermark(View view) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stickers to act on are chosen by the id of the bar that moved. In every branch, only
        // stickers whose border is visible are changed, and every such sticker of the matching
        // type gets the same value.
        if (seekBar.getId() == ResourceIds2.stickerAlphaSeekBar) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView view = (StickerView) child;
                    if (view.getBorderVisbilty()) {
                        view.setAlphaProg(progress);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.stickerRotateXSeekBar) {

            // the middle of the bar (100) means no rotation
            int rotationValue = (progress == 100) ? 0 : (progress - 100);

            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView view = (StickerView) child;
                    if (view.getBorderVisbilty()) {
                        view.setRatationx(rotationValue);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.stickerRotateYSeekBar) {

            // A progress of 100 maps to 0. For example, 40 gives -60 and 160 gives 60.
            int rotationValue = (progress == 100) ? 0 : (progress - 100);

            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView view = (StickerView) child;
                    if (view.getBorderVisbilty()) {
                        view.setRatationy(rotationValue);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textRotateXSeekBar) {
            // The same centring as the sticker bars: progress minus 100, so the bar's middle gives
            // no tilt.
            int rotationValue = (progress == 100) ? 0 : (progress - 100);
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setRotationX(rotationValue);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textRotateYSeekBar) {

            int rotationValue = (progress == 100) ? 0 : (progress - 100);

            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setRotationY(rotationValue);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textAlphaSeekBar) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setTextAlpha(progress);
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textShadowSeekBar) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setTextShadowProg(progress);
                        // Remembers the last shadow value, but only when a bordered text sticker
                        // received it.
                        shadowProgress = progress;
                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textShadowOpacitySeekBar) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setTextShadowOpacity(progress);

                    }
                }

            }
        } else if (seekBar.getId() == ResourceIds2.textBgAlphaSeekBar) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) child;
                    if (view.getBorderVisibility()) {
                        view.setBgAlpha(progress);
                        // Remembers the last background alpha, but only when a bordered text
                        // sticker received it.
                        bgAlphaValue = progress;
                    }
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // After handling home, the item still goes on to the superclass handler.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked on this path. Panels and sticker borders are hidden
        // before the background load starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                slideOutPanel();
                bottomPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                rightOverlay.setVisibility(View.GONE);
                hideAllBorders();
                if (rightOverlay.getVisibility() == View.VISIBLE) {
                    rightOverlay.startAnimation(hideAnimation);
                    rightOverlay.setVisibility(View.GONE);
                }
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(hideAnimation);
                    filterPanel.setVisibility(View.GONE);
                }
                // A new single-thread executor is created for each grant. The main-looper handler
                // lets the background task post its results back to the UI thread.
                Executor executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setMessage("Please wait...");
                executor.execute(() -> loadItemsInBackground(handler));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Below API 33, any denial shows the permission dialog. From API 33 on, the results
            // are searched for a granted READ_MEDIA_IMAGES even when the first result was denied,
            // and the alternative loader is used.
            if (Build.VERSION.SDK_INT < 33)
                showPermissionDialog();
            else {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals("android.permission.READ_MEDIA_IMAGES") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        slideOutPanel();
                        bottomPanel.setVisibility(View.GONE);
                        filterPanel.setVisibility(View.GONE);
                        rightOverlay.setVisibility(View.GONE);
                        hideAllBorders();
                        if (rightOverlay.getVisibility() == View.VISIBLE) {
                            rightOverlay.startAnimation(hideAnimation);
                            rightOverlay.setVisibility(View.GONE);
                        }
                        if (filterPanel.getVisibility() == View.VISIBLE) {
                            filterPanel.startAnimation(hideAnimation);
                            filterPanel.setVisibility(View.GONE);
                        }
                        Executor executor = Executors.newSingleThreadExecutor();
                        Handler handler = new Handler(Looper.getMainLooper());
                        progressDialog = new ProgressDialog(this);
                        progressDialog.show();
                        progressDialog.setMessage("Please wait...");
                        executor.execute(() -> loadItemsInBackgroundAlt(handler));
                    }
                }
            }
        }

    }
    //endregion Overrides

 }
