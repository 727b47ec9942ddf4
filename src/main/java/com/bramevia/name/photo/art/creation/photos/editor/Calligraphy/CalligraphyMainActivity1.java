/*
 * Runs a full-screen editor that combines a template background with text, image stickers, a
 * watermark and a stamp brush, then saves the result as a JPEG and passes its path to the share
 * screen. At start-up it binds labels and panels, reads the local catalogue and template list, and
 * posts refreshSelection. That chains loadLayerSettings, loadImageFromIntent, setPreviewBitmap and
 * loadStickers to show the background and lay out its stored layers. Edits apply to whichever
 * children of stickerContainer have a visible border, so each style method loops over the
 * container instead of keeping one selected view. The stamp brush shares static fields with the
 * inner DrawView, and each finger lift flattens the strokes into canvasImage and adds a snapshot
 * to bitmapHistory for undo and redo. Saving goes through the storage permission result, a
 * single-thread executor that captures canvasContainer, and a main-thread handler that may show an
 * interstitial before PhotoShare opens.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;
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
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import closeButton.BackgroundTemplate;
import closeButton.TemplateDatabase;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.StyleResIds;
import app.resources.ViewIds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sticker.ImageStickerView;
import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextLayer;
import sticker.TextStickerView;

import watermark.WatermarkSticker;
import watermark.WatermarkStyle;

import utils.TouchRepeatListener;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkSticker.WatermarkTouchListener {

    /**
     * Static so the static helpers showEditorLayout and restoreEditorLayout can reach it. It is
     * bound to the font list row and is shown whenever drawerLayout is hidden, and hidden while
     * the drawer is open.
     */
    public static LinearLayout bottomLayout;
    /**
     * The background bitmap currently on screen. setPreviewBitmap sets it, and releaseBitmap
     * recycles it and clears the reference when the activity is destroyed.
     */
    public static Bitmap currentBitmap;
    /**
     * Slide-in panel bound in bindViews. toolButtonOne opens it; slideOutPanel or the back button
     * closes it, and each of these swaps its visibility with bottomLayout.
     */
    public static FrameLayout drawerLayout;
    /**
     * Holds every TextStickerView and StickerView. A child counts as selected while its border is
     * visible, and the style, move, lock and selection methods all walk this container to find
     * those children.
     */
    public static RelativeLayout stickerContainer;
    /**
     * Holds the watermark ImageStickerView, kept out of stickerContainer. Clearing borders and
     * locking stickers therefore never reach it; hideTextBorders and onResume manage its border
     * instead.
     */
    public static RelativeLayout backgroundContainer;
    /**
     * Written by onColorSelected and read by DrawView.drawStamps, where each value from 0 to 36
     * selects one group of stamp indices.
     */
    public static int currentTab;
    /**
     * Stamp size slider, read by drawStamps on every draw; progress below 30 is drawn at 30 px.
     */
    public static SeekBar sizeSeekBar;
    /**
     * Stamp spacing slider. DrawView.onTouchEvent keeps one touch event out of every (10 minus
     * progress), and a result of 0 is treated as 1.
     */
    public static SeekBar opacitySeekBar2;
    /**
     * Static switch read by drawStamps. While it is false, a pass clears every stored point
     * instead of drawing them. Set to true after every snapshot.
     */
    public static boolean drawEnabled;
    /**
     * Stamp brush panel. It hides while a finger is down on the DrawView and shows again on lift,
     * and back flattens the strokes before closing it.
     */
    public static LinearLayout adjustPanel;
    /**
     * Holds the current DrawView. Its capture is the stroke layer that gets merged into
     * canvasImage.
     */
    static RelativeLayout canvasContainer3;
    /**
     * Shows the selected overlay texture; backImage clears it through clearPreview.
     */
    static ImageView previewImage;
    /**
     * Shows the flattened stamp strokes. Undo and redo replace its bitmap with entries from
     * bitmapHistory.
     */
    static ImageView canvasImage;
    /**
     * Snapshots of canvasImage. Entry 0 is null and stands for the empty canvas; onCreate adds it
     * so undo always has a floor to fall back to.
     */
    public static ArrayList bitmapHistory;
    /**
     * Number of history entries in use. The canvas shows entry historyCount - 1, and entries at or
     * past historyCount are what redo brings back.
     */
    public static int historyCount;
    public static ImageButton eraseButton;
    /**
     * Serves as the undo button: onClick steps back through bitmapHistory with it.
     * setHistoryButton keeps it disabled at half alpha when there is nothing left to undo.
     */
    public static ImageButton lockButton;
    /**
     * Steps forward through bitmapHistory; it is enabled only while entries remain past
     * historyCount.
     */
    public static ImageButton redoButton;
    /**
     * Static so saveSnapshotToHistory can clear it and attach it again. A new one is created each
     * time the brush panel opens.
     */
    private static DrawView drawingView;
    public static int canvasWidth;
    public static int canvasHeight;
    LinearLayout menuLayout1;
    LinearLayout menuLayout2;
    TextView labelText1;
    LinearLayout menuLayout3;
    LinearLayout menuLayout4;
    TextView labelText2;
    LinearLayout menuLayout5;
    LinearLayout menuLayout6;
    TextView labelText3;
    private LinearLayout menuLayout7;
    TextView labelText4;
    private RelativeLayout panelLayout1;
    TextView labelText5;
    TextView labelText6;
    BgSelectionFragment bgSelectionFragment;
    ImageButton toolButton1;
    TextView labelText7;
    private RelativeLayout canvasContainer;
    ImageButton toolButton2;
    TextView labelText8;
    public ImageView mainImage;
    ImageButton toolButton3;
    TextView labelText9;
    private LinearLayout menuLayout8;
    TextView labelText10;
    private LinearLayout menuLayout9;
    int itemNumber;
    /**
     * The last parsed catalogue; each loadItems call replaces it.
     */
    private JSONObject jsonConfig;
    TextView labelText11;
    int selectedTab;
    /**
     * Written on an IO thread by loadBackgroundBitmap and read on the main thread in
     * downloadAndLoad's onComplete. Null there means the download or the decode failed.
     */
    private Bitmap sourceBitmap;
    TextView labelText12;
    private SeekBar seekBar1;
    /**
     * The texture counterpart of sourceBitmap: written by loadOverlayBitmap and read in
     * downloadAndShowImage's onComplete.
     */
    private Bitmap overlayBitmap;
    TextView labelText13;
    private SeekBar seekBar2;
    private LineColorPicker shadowColorPicker;
    /**
     * Parallel to cachedKeys: the path at index i is the saved background whose name is cachedKeys
     * at index i. loadLocalFiles rebuilds both lists together.
     */
    private ArrayList cachedPaths;
    TextView labelText14;
    private SeekBar seekBar3;
    String currentFilePath;
    private ArrayList cachedKeys;
    TextView labelText15;
    private SeekBar seekBar4;
    String itemLabel;
    private int pageIndex;
    TextView labelText16;
    private SeekBar seekBar5;
    RelativeLayout panelLayout2;
    TextView labelText17;
    private Animation closeAnimation;
    /**
     * Folder for downloaded backgrounds. It is set in onCreate and used by saveJpgImage and
     * loadLocalFiles.
     */
    String localFolderPath;
    TextView labelText18;
    private Animation fadeAnimation;
    LinearLayout menuLayout10;
    private Toolbar toolbar;
    TextView labelText19;
    /**
     * Screen width in pixels, set in onCreate. Together with scaleY it bounds the fitted
     * background, and both are passed to stickers as the screen size.
     */
    float scaleX;
    private int brushProgress;
    TextView labelText20;
    /**
     * Screen height in pixels minus 104 dp, set in onCreate.
     */
    float scaleY;
    TextView labelText21;
    TextView labelText22;
    TextView labelText23;
    TextView labelText24;
    ProgressDialog progressDialog;
    /**
     * Guards the watermark. loadStickers adds it only on its first completion, so loading another
     * template keeps a single watermark.
     */
    private boolean isSaved;
    TextView labelText25;
    private SeekBar seekBar6;
    LinearLayout menuLayout11;
    TextView labelText26;
    LinearLayout menuLayout12;
    private LinearLayout menuLayout13;
    CardView cardView1;
    TextView labelText27;
    ImageView iconImage1;
    private LineColorPicker bgColorPicker;
    CardView cardView2;
    TextView labelText28;
    ImageView iconImage2;
    RecyclerView recyclerView1;
    TextView labelText29;
    ImageView iconImage3;
    RecyclerView recyclerView2;
    TextView labelText30;
    ImageView iconImage4;
    LinearLayout menuLayout14;
    TextView labelText31;
    ImageView iconImage5;
    DisplayMetrics displayMetrics;
    TextView labelText32;
    ImageView iconImage6;
    RelativeLayout panelLayout3;
    ImageView iconImage7;
    ImageButton toolButton4;
    ImageView iconImage8;
    private RelativeLayout panelLayout4;
    LinearLayout menuLayout15;
    LinearLayout menuLayout16;
    ImageView iconImage9;
    String packageKey;
    LinearLayout menuLayout17;
    ArrayList imagePaths;
    LinearLayout menuLayout18;
    int templateId;
    ArrayList imageNames;
    ProgressDialog progressDialog2;
    /**
     * Folder for downloaded overlay textures, used by savePngImage and loadFolderItems.
     */
    String folderPath;
    private File[] folderFiles;
    ImageView iconImage10;
    LinearLayout menuLayout19;
    LinearLayout menuLayout20;
    /**
     * Layers of the current template keyed by their order, each value either a TextLayer or a
     * StickerComponentInfo. loadItemsMap rebuilds it on every template load.
     */
    HashMap colorMap;
    /**
     * The loaded rewarded ad, or null. rewardedCallback sets it, and the full-screen callback
     * clears it after dismissal or a failed show, so each loaded ad is shown only once.
     */
    private RewardedAd rewardedAd;
    String itemName;
    private boolean rewardEarned;
    private LineColorPicker textColorPicker;
    RecyclerView recyclerView3;
    /**
     * Text read by downloadText on an IO thread. downloadAndOpenStickers checks it in onComplete.
     */
    private String serverResult;
    RecyclerView recyclerView4;
    /**
     * Kept so onTouchDownWatermark can request a fresh rewarded ad with the same load handlers
     * that onCreate used.
     */
    private RewardedAdLoadCallback rewardedCallback;
    private int itemCount;
    RelativeLayout filterPanel;
    LinearLayout menuLayout21;
    TextView labelText33;
    RelativeLayout rightOverlay;
    private int itemIndex;
    TextView labelText34;
    LinearLayout menuLayout22;
    Dialog dialog;
    TextView labelText35;
    LinearLayout menuLayout23;
    LinearLayout menuLayout24;
    TextView labelText36;
    LinearLayout menuLayout25;
    LinearLayout menuLayout26;
    TextView labelText37;
    LinearLayout menuLayout27;
    LinearLayout menuLayout28;
    TextView labelText38;
    /**
     * Image alpha applied to overlayImage in bindViews, on the 0 to 255 scale of setImageAlpha.
     */
    int alphaValue = 80;
    private int themeColor = Color.parseColor("#4149b6");
    int styleIndex = 0;
    int styleValue = 0;
    /**
     * Stored in each new TextLayer as its image name. Setting a text background color resets it to
     * "0".
     */
    String textValue = "0";
    boolean isFirstTime = true;
    /**
     * Font given to new text stickers. applyTextFont and loadStickers both overwrite it, so a new
     * text uses whichever font was last applied or loaded.
     */
    String fontFileName = "f1.ttf";
    String itemOption = "";
    private float scaleFactor = 1.0F;
    int leftRightShadow = 0;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    String itemCategory = "";
    /**
     * The 29 swatches shared by the text, shadow and background color pickers. Entry 5 is the
     * initial selection for the shadow and background pickers.
     */
    String[] presetHexColors = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
            "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    float rotation = 0.0F;
    int shadowProgress = 0;
    int xRotateProgress = 1;
    int yRotateProgress = 1;
    int shadowColor = 0;
    int colorIndex = 0;
    int strokeColor = Color.parseColor("#ffffff");
    /**
     * Used as the text alpha of each new text in addTextSticker.
     */
    int maxBrushSize = 100;
    int selectedIndex = -1;
    /**
     * Templates read once in onCreate; loadItemSettings selects one by position.
     */
    private List itemList = new ArrayList<>();
    //white color int value
    int brushColor = Color.parseColor("#ffffff");
    int shadowIndex = 0;
    private float zoomScale = 1.0F;
    /**
     * Start colors of the text gradients as ARGB ints. Entry i pairs with entry i of
     * secondColorPalette, and both arrays hold 50 entries, which GradientFontAdapter relies on.
     */
    public int[] firstColorPalette = {
            -16373318, -681902, -13143753,
            -7564974, -9489792, -16750143,
            -13965850, -13079388, -13057019, -180584,
            -16278513, -2075165, -948024,
            -996352, -786230, -16676225, -1311457,
            -10087873, -6812458, -16711032,
            -14878247, -6146316, -3152832,
            -4643773, -13545222, -7064234,
            -44674, -8409918, -12385720, -6767490,
            -15850250, -4404108, -2373657, -8719870, -7947539, 9808136, -11612841,
            -2108421, -16273886, -11566791,
            -14851974, -12422160, -7492191,
            -743135, -4030682, -7611705,
            -11896592, -5089961, -16670137,
            14692374
    };

    /**
     * End colors of the text gradients, matched by index to firstColorPalette.
     */
    public int[] secondColorPalette = {
            -16399065, -707649,
            -14308646, -7590465, -9515283, -64210, -13655317, -13170671, -14287192, -206331,
            -16369540, -2035377,
            -1039307, -12906194, -811977,
            -16365947, -935387, -10095656, -6838461, -16736523, -14903994, -5770502, -3178323,
            -4669264, -14710115, -7024189,
            -4629, -8501201, -12411211, -7307483, -1672043, -5634538, 2399404, -8810897, -8038822,
            -9768347, -11703868, -2134168,
            -16299377, -11657818,
            -14811929, -12513443, -7583474,
            -834162, -4121709, -7702988,
            -11922339, -5115452, -16761164,
            -14783913
    };

    /**
     * Asset fonts under fonts/, listed by FontAdapter in this order. A row's adapter position is
     * used directly as an index into this array.
     */
    String[] fontFileNames = {
            "f34.ttf", "f31.ttf",
            "f35.ttf", "f33.ttf",
            "f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf",
            "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf",
            "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf",
            "f16.ttf", "f17.ttf", "f18.ttf", "f19.ttf", "f20.ttf",
            "f21.ttf", "f22.ttf", "f23.ttf", "f24.ttf", "f25.ttf",
            "f26.ttf", "f27.ttf", "f28.ttf", "f29.ttf", "f30.ttf",
            "f32.ttf"
    };
    /**
     * Catalogue entries displayed by both PatternAdapter and TextureAdapter. Each loadItems call
     * replaces the list.
     */
    ArrayList stickerItems = new ArrayList<>();
    private int maxOpacity = 100;
    private int maxBrushValue = 100;
    /**
     * Launches activities for a result. handleShareIntent sends each result to
     * handleColoredImageResult.
     */
    protected final ActivityResultHelper adHelper = ActivityResultHelper.create(this);
    MyApplication app = MyApplication.getInstance();
    LinearLayout backgroundPanel;
    TextView undoLabel;
    LinearLayout alignPanel;
    TextView editLabel;
    LinearLayout toolbarLayout;
    LinearLayout layerPanel;
    TextView fontLabel;
    TextView shadowLabel;
    TextView layerLabel;
    TextView alignLabel;
    TextView styleLabel;
    TextView spacingLabel;
    TextView opacityLabel;
    TextView rotateLabel;
    TextView sizeLabel;
    TextView colorLabel;
    TextView curveLabel;
    TextView textColorLabel;
    TextView textSpacingLabel;
    TextView textFontLabel;
    TextView shadowColorLabel;
    TextView horizontalLabel;
    TextView verticalLabel;
    TextView stickerFontLabel;
    TextView textCurveLabel;
    private SeekBar opacitySeekBar;
    TextView headerText;
    TextView backgroundColorLabel;
    TextView textStyleLabel;
    private SeekBar rotateSeekBar;
    LinearLayout settingsPanel;
    TextView leftLabel;
    CardView cardView;
    TextView rightLabel;
    ImageView backImage;
    CardView optionsCard;
    TextView topLabel;
    ImageView logoImage;
    TextView bottomLabel;
    ImageView undoIcon;
    RecyclerView stickerRecyclerView;
    TextView stickerColorLabel;
    ImageView alignIcon;
    LinearLayout optionsLayout;
    TextView shadowHorizontalLabel;
    ImageView borderIcon;
    TextView shadowVerticalLabel;
    ImageView layersIcon;
    RelativeLayout rootLayout;
    ImageView closeImage;
    ImageView doneImage;
    LinearLayout menuLayout;
    ImageView editImage;
    ImageView frameImage;
    LinearLayout layoutD;
    private LineColorPicker colorPicker;
    LinearLayout mainMenuLayout;
    TextView textLabel;
    TextView stickerLabel;
    LinearLayout fontPanel;
    TextView backgroundLabel;
    LinearLayout colorPanel;
    TextView frameLabel;
    LinearLayout shadowPanel;
    TextView watermarkLabel;
    TextView filterLabel;
    int textBgColor = 0;
    int g1 = Color.parseColor("#ffffff");
    int textColor = -1;
    int pickerColor = Color.parseColor("#ffffff");
    SeekBar seekBar = null;
    private int cropWidth = 100;
    LinearLayout styleTabLayout;
    LinearLayout hidePanelsLayout;
    TextView captionText;
    private LinearLayout bottomPanel;
    private RelativeLayout secondaryContainer;
    ImageButton toolButtonOne;
    ImageButton toolButtonTwo;
    ImageButton toolButtonThree;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private SeekBar seekBarOne;
    private SeekBar seekBarTwo;
    private SeekBar seekBarThree;
    private SeekBar seekBarFour;
    private SeekBar seekBarFive;
    private Animation slideOutAnimation;
    LinearLayout backgroundToolLayout;
    private SeekBar seekBarSeven;
    LinearLayout bannerLayout;
    LinearLayout brushToolLayout;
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
    ArrayList cachedTextureKeys;
    ImageView overlayImage;
    LinearLayout textToolLayout;
    private LineColorPicker colorPicker2;
    TextView labelText;
    LinearLayout shadowTabLayout;
    LinearLayout opacityTabLayout;
    LinearLayout fontTabLayout;
    TextView footerText;
    LinearLayout colorTabLayout;
    TextView detailText;
    /**
     * Starting color of both AmbilWarna dialogs. It does not follow the color of the selected
     * text.
     */
    private int defaultColor = Color.parseColor("#4149b6");
    int alignX = 0;
    int alignY = 0;
    boolean isDefault = true;
    int gravity = 0;
    int styleType = 1;
    int letterCase = 1;
    int loadedCount = 0;
    int maxTextSize = 100;
    int brushStyle = 0;
    private float baseScale = 1f;
    public static int currentTab2;
    /**
     * Screen width in pixels, stored in onCreate; dialogTheme below holds the screen height.
     */
    public static int dialogStyle;
    public static int dialogTheme;
    private int permissionRequestCount;
    /**
     * Becomes true once the size slider has moved; DrawView.onDraw reads it.
     */
    boolean permissionDialog;
    /**
     * A layout that shares its name with the method addPositionedSticker; Java keeps the two
     * apart. saveMergedImage hides this layout.
     */
    LinearLayout addPositionedSticker;
    LinearLayout alignLayout;
    LinearLayout bottomBar;
    ImageView headerImage;
    LinearLayout borderLayout;
    private int bindViews = 100;
    CardView shareCard;
    ArrayList cachedTexturePaths;
    RelativeLayout canvasRoot;
    int firstCounter = 1, secondCounter = 1;
    /**
     * captureView also names the static capture method. This field is the horizontal list that
     * onCreate binds with a WatermarkSticker adapter.
     */
    RecyclerView captureView, fontRecycler, fontPickerRecycler, fontList;
    /**
     * Labels that display the stamp spacing and stamp size slider values.
     */
    TextView addStickerAtPosition, addSticker;
    int bgAlphaValue = 0;
    ImageView actionImage;
    String pendingName;
    /**
     * Template position taken from the launching intent. selectedPatternIndex starts equal to it
     * and marks the checked background row.
     */
    private int selectedPosition, selectedPatternIndex;
    private int seekValue = 100;
    private int seekValueTwo = 100;
    int selectedColor;
    ImageView backgroundImage;
    RelativeLayout editorLayout;
    LinearLayout optionsBar;
    private LineColorPicker secondColorPicker;
    int selectedFilterIndex = 0;
    /**
     * Index of the checked texture row. Starting at 100 leaves every row unchecked unless the list
     * has more than 100 entries.
     */
    private int selectedTextureIndex = 100;
    int stepValue = 1;
    ImageButton undoButton;
    int brushStep = 1;
    int stampStep = 1;

    // Reads the whole response of the given address into serverResult, then reports completion.
    private void downloadText(String str, ObservableEmitter callback) {
        // Lines are appended without separators, so a body read as the lines "ab" and "cd" reaches
        // serverResult as "abcd".
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            // A null or malformed address throws here; the catch below handles it and serverResult
            // ends up empty.
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Both the connect and read phases are bounded, at 10000 ms each.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // Reading happens on the IO scheduler that downloadAndOpenStickers subscribes on,
            // which is the only caller of this method.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (Exception e) {
            // A timeout or HTTP error keeps whatever lines were read before it, often none. The
            // caller treats an empty result, or one containing "error", as a failure.
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Assigned after the connection is closed and before completion, so onComplete on the main
        // thread always sees the text from this call.
        this.serverResult = sb.toString();
        // Completion is signalled even after a failure, so the observer's onError is never reached
        // from this method.
        callback.onComplete();
    }

    // Requests storage access when missing, otherwise saves at once.
    private void requestStoragePermission() {
        // Both permissions go into one request with request code 0. onRequestPermissionsResult
        // decides from the grant results alone.
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked. When it is already held, the save starts
            // without any prompt.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"}, 0);
                return;
            }
            // Already granted: the save starts as it does after a granted request.
            onRequestPermissionsResult(0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Collects the texts and stickers of a template, keyed by their order.
    private void loadItemsMap(int templateId, ObservableEmitter callback) {
        // Runs on an IO thread from loadStickers. The handler is closed before the map is built,
        // so all database reads finish first.
        TemplateDatabase dbHandler = TemplateDatabase.getDbHandler(getApplicationContext());
        ArrayList textInfoList = dbHandler.getTextInfoList(templateId);
        // Only components of type "STICKER" are read; texts come from their own list above.
        ArrayList componentInfoList = dbHandler.getComponentInfoList(templateId, "STICKER");
        dbHandler.close();
        // A new map on every call drops the layers of the previous template.
        this.colorMap = new HashMap<>();
        for (TextLayer textLayer : (ArrayList<TextLayer>) textInfoList) {
            this.colorMap.put(textLayer.getOrder(), textLayer);
        }
        // Texts are put in first and stickers second, so a sticker with the same order as a text
        // replaces that text in the map.
        for (StickerComponentInfo componentInfo : (ArrayList<StickerComponentInfo>) componentInfoList) {
            this.colorMap.put(componentInfo.getOrder(), componentInfo);
        }
        callback.onComplete();
    }

    /**
     * Writes a downloaded texture as <name>.png in folderPath and deletes any file with that name
     * first, so a second download of the same item overwrites the first. PNG compression ignores
     * the quality argument of 90.
     */
    private String savePngImage(Bitmap bitmap, String str) {
        File file = new File(this.folderPath);
        file.mkdirs();
        File file2 = new File(file, str + ".png");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The scan makes the media store index the new file. Its callback, onImageScanned, has
            // an empty body.
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onImageScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
            // A partly written file is removed, so no broken file remains for loadFolderItems to
            // list.
            file2.delete();
            return null;
        }
        // The path is returned only when writing succeeded; a failed write gives null.
        return file2.getAbsolutePath();
    }

    /**
     * Runs on an IO thread from loadLayerSettings and copies the template at position into the
     * activity's fields. A position past the end of itemList throws; the Observable passes that to
     * onError, which closes the progress dialog.
     */
    private void loadItemSettings(int position, ObservableEmitter callback) {
        BackgroundTemplate templateInfo = (BackgroundTemplate) this.itemList.get(position);
        // setPreviewBitmap later passes templateId to loadStickers, so this value decides which
        // layers are restored.
        this.templateId = templateInfo.getId();
        this.itemOption = templateInfo.getRatio();
        this.itemLabel = templateInfo.getItemLabel();
        this.currentFilePath = templateInfo.getBackground();
        this.itemName = templateInfo.getThumbnail();
        this.itemCategory = templateInfo.getItemCategory();
        this.selectedTab = templateInfo.getSelectedTab();
        this.itemNumber = templateInfo.getItemNumber();
        callback.onComplete();
    }


    /**
     * Saves a downloaded background as <key>.jpg in localFolderPath at JPEG quality 90, replacing
     * any older file with that key. loadLocalFiles then finds it under the same key.
     */
    private String saveJpgImage(Bitmap bitmap, String str) {
        File file = new File(this.localFolderPath);
        file.mkdirs();
        File file2 = new File(file, str + ".jpg");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onSharedImageScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
            file2.delete();
            return null;
        }
        // The path is returned only when writing succeeded; a failed write gives null.
        return file2.getAbsolutePath();
    }

    /**
     * The view argument is not read; the method only closes the dialog.
     */
    private static void dismissDialog(Dialog dialog, final View view) {
        dialog.dismiss();
    }

    private String saveImageWithRandomName(Bitmap bitmap) {
        // saveDirectory comes from AppPaths. mkdirs creates it on the first save and does nothing
        // when it already exists.
        File file = new File(AppPaths.saveDirectory);
        file.mkdirs();
        // The name comes from the current time in milliseconds, for example Image-1700000000000.jpg,
        // so no earlier image is overwritten.
        File file2 = new File(file, "Image-" + System.currentTimeMillis() + ".jpg");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // A null bitmap from a failed captureView throws here. The catch deletes the empty
            // file and returns null, and postSavedPath then only closes the progress dialog.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onSavedImageScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
            file2.delete();
            return null;
        }
        return file2.getAbsolutePath();
    }

    /**
     * Target of the delayed callback in addTextSticker; it opens the text options panel through
     * showPrimaryPanel.
     */
    private void showOptionsPanel() {
        showPrimaryPanel();
    }

    /**
     * All selected texts share one shadowIndex, changed in steps of 4 without bounds. Three taps
     * from 0 give 12, and the matching minus button can take it below 0.
     */
    private void increaseTopBottomShadow() {
        this.shadowIndex += 4;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTopBottomShadow(this.shadowIndex);
                }
            }
        }
    }

    /**
     * Called from the OK button of showTextInputDialog. The dialog closes before the text is
     * checked, so blank input still closes it and then shows a toast.
     */
    private void addTextSticker(Dialog dialog, EditText editText, View view) {
        dialog.dismiss();
        // Text made only of spaces or newlines counts as empty.
        if (editText.getText().toString().trim().length() > 0) {
            // Newlines become spaces and the ends are trimmed, so "Happy\nBirthday " becomes
            // "Happy Birthday".
            String strReplace = editText.getText().toString().replace("\n", " ");
            TextLayer textLayer = new TextLayer();
            // The text starts in a 200 by 100 dp box centred on the container. For a 1080 px wide
            // container at density 3, 100 dp is 300 px, so posX is 540 - 300 = 240.
            textLayer.setPosX(stickerContainer.getWidth() / 2 - StickerUtils.dpToPx(this, 100));
            textLayer.setPosY(stickerContainer.getHeight() / 2 - StickerUtils.dpToPx(this, 100));
            textLayer.setWidth(StickerUtils.dpToPx(this, 200));
            textLayer.setHeight(StickerUtils.dpToPx(this, 100));
            textLayer.setText(strReplace.trim());
            // Style values come from activity fields, so a new text inherits the font, color,
            // shadow and rotation that were last applied or loaded by loadStickers.
            textLayer.setFontName(this.fontFileName);
            // textColor starts at -1, which as an ARGB int is opaque white.
            textLayer.setTextColor(this.textColor);
            textLayer.setTextAlpha(this.maxBrushSize);
            textLayer.setShadowColor(this.shadowColor);
            textLayer.setShadowProgress(this.shadowProgress);
            textLayer.setXRotateProgress(1);
            textLayer.setYRotateProgress(1);
            textLayer.setStyleValue(this.styleValue);
            textLayer.setImageName(this.textValue);
            textLayer.setStyleIndex(this.styleIndex);
            textLayer.setRotation(this.rotation);
            textLayer.setFieldText("");
            this.seekBarOne.setProgress(100);
            this.seekBarSeven.setProgress(0);
            this.opacitySeekBar.setProgress(255);
            TextStickerView textStickerView = new TextStickerView(this);
            stickerContainer.addView(textStickerView);
            textStickerView.setTextInfo(textLayer, false);
            textStickerView.setOnTouchCallbackListener(this);
            // A visible border makes the new text a target of later style and move calls, together
            // with any text that was already selected.
            textStickerView.setBorderVisibility(true);
            // The options panel opens 200 ms later through a Handler on the main looper.
            new Handler().postDelayed(() -> showOptionsPanel(), 200L);
            return;
        }
        Toast.makeText(this, LaunchPage.localizedResources.getString(StringIds.enterTextMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes canvasContainer to the bitmap in pixels, so stickers positioned relative to the
     * container line up with the image. The bitmap also becomes the static currentBitmap.
     */
    private void setPreviewBitmap(Bitmap bitmap, boolean z) {
        this.canvasContainer.getLayoutParams().width = bitmap.getWidth();
        this.canvasContainer.getLayoutParams().height = bitmap.getHeight();
        // postInvalidate together with requestLayout applies the new size on the next layout pass.
        this.canvasContainer.postInvalidate();
        this.canvasContainer.requestLayout();
        this.mainImage.setImageBitmap(bitmap);
        currentBitmap = bitmap;
        // Stickers are reloaded for templateId only when asked, so a plain background change keeps
        // the current stickers.
        if (z) {
            loadStickers(this.templateId);
        }
    }

    private static void emptyViewActionOne(View view) {
    }

    /**
     * Uses the same step of 4 as the top-bottom shadow, applied to leftRightShadow for every
     * selected text.
     */
    private void decreaseLeftRightShadow() {
        this.leftRightShadow -= 4;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setLeftRightShadow(this.leftRightShadow);
                }
            }
        }
    }

    private static void emptyViewActionTwo(View view) {
    }

    private void increaseLeftRightShadow() {
        this.leftRightShadow += 4;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setLeftRightShadow(this.leftRightShadow);
                }
            }
        }
    }

    private static void emptyViewActionThree(View view) {
    }

    /**
     * Stores the font first so texts added later use it too, then sets it on every selected text
     * and redraws each of those views.
     */
    private void applyTextFont(String str) {
        this.fontFileName = str;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(this.fontFileName);
                    childAt.invalidate();
                }
            }
        }
    }

    private static void emptyViewActionFour(View view) {
    }

    /**
     * Any failure here, such as a null action bar, is logged and the screen still opens without
     * the toolbar setup.
     */
    private void setupToolbar() {
        try {
            this.toolbar = (Toolbar) findViewById(ResourceIds2.toolbar);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.toolbarTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ResourceIds.backIcon);
            this.toolbar.setTitleTextColor(Color.BLACK);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void handleColoredImageResult(ActivityResult activityResult) {
        // Any result other than RESULT_OK leaves the editor unchanged.
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent intentA = activityResult.getData();
            // addSticker stores packageKey, "colored", as the new sticker's color type.
            this.packageKey = "colored";
            // A path that does not decode gives a null bitmap, which is passed to addSticker as it
            // is.
            addSticker("", "", BitmapFactory.decodeFile(intentA.getStringExtra("path")));
        }
    }

    private void decreaseTopBottomShadow() {
        this.shadowIndex -= 4;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTopBottomShadow(this.shadowIndex);
                }
            }
        }
    }

    private static void showEditorLayout() {
        // Static, and called from the delayed back-press callback once the drawer's slide-out
        // animation has run.
        drawerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A fragment commit runs asynchronously, so bgSelectionFragment's views exist only after the
     * transaction executes. toolButtonOne calls loadItems on it later.
     */
    private void showFragment() {
        this.bgSelectionFragment = new BgSelectionFragment();
        getSupportFragmentManager().beginTransaction().replace(ResourceIds2.fragmentContainer, this.bgSelectionFragment, "fragment").commit();
    }


    private static void restoreEditorLayout() {
        drawerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }


    /**
     * A panel that is already visible is not animated again, so repeated sticker taps do not
     * restart the fade. The main menu is hidden in its place.
     */
    private void showSecondaryPanel() {
        if (this.filterPanel.getVisibility() == View.GONE) {
            this.filterPanel.startAnimation(this.fadeAnimation);
            this.filterPanel.setVisibility(View.VISIBLE);
            this.mainMenuLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the main thread with a saved path. When ads are off, when it is not the
     * interstitial's turn, or when none is loaded, it closes the progress dialog, hides the
     * watermark border and opens PhotoShare with the path.
     */
    private void openShareAfterAd(final String str) {
        Intent intent;
        if (this.app == null || !this.app.canShowAds()) {
            this.progressDialog.dismiss();
            hideTextBorders();
            intent = new Intent(this, PhotoShare.class);
        } else {
            InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
            if (interstitialAd != null) {
                // The callback receives the path. When the ad is shown below, this method returns
                // and opening the share screen is left to that callback.
                interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallbackThird(this, str));
            }
            // The interstitial is shown only on the configured turn; otherwise sharing opens directly.
            if ((!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0) || (SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
                InterstitialAd interstitialAd2 = SplashScreenActivity.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(this);
                    Openads.isShowingAd = true;
                    return;
                } else {
                    // A missing ad starts a new load for a later share; this share does not wait
                    // for it.
                    loadInterstitialAd();
                    this.progressDialog.dismiss();
                    hideTextBorders();
                    intent = new Intent(this, PhotoShare.class);
                }
            } else {
                this.progressDialog.dismiss();
                hideTextBorders();
                intent = new Intent(this, PhotoShare.class);
            }
        }
        // PhotoShare receives the saved file in the "path" extra and the flag "setdp" set to true.
        intent.putExtra("setdp", true);
        intent.putExtra("path", str);
        startActivity(intent);
    }

    /**
     * Text options counterpart of showSecondaryPanel: it fades in rightOverlay only when it is
     * hidden and hides the main menu.
     */
    private void showPrimaryPanel() {
        if (this.rightOverlay.getVisibility() == View.GONE) {
            this.rightOverlay.startAnimation(this.fadeAnimation);
            this.rightOverlay.setVisibility(View.VISIBLE);
            this.mainMenuLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Capture and file write run on the calling thread. Only the dialog and share steps are posted
     * to handler, which puts them on the main thread when it was built on the main looper.
     */
    private void saveAndShareLater(final Handler handler) {
        final String strSaveImageWithRandomName = saveImageWithRandomName(captureView(this.canvasContainer));
        if (strSaveImageWithRandomName == null) {
            handler.post(() -> progressDialog.dismiss());
            return;
        }
        handler.post(() -> openShareAfterAd(strSaveImageWithRandomName));
    }


    /**
     * Makes the same decision as openShareAfterAd, with PhotoShareAdCallback taking over when the
     * interstitial is shown. postSavedPath calls it after the storage permission is granted.
     */
    private void openPhotoShareWithAd(final String str) {
        Intent intent;
        if (this.app == null || !this.app.canShowAds()) {
            this.progressDialog.dismiss();
            hideTextBorders();
            intent = new Intent(this, PhotoShare.class);
        } else {
            InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallback(this, str));
            }
            // The interstitial is shown only on the configured turn; otherwise sharing opens directly.
            if ((!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0) || (SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
                InterstitialAd interstitialAd2 = SplashScreenActivity.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(this);
                    Openads.isShowingAd = true;
                    return;
                } else {
                    loadInterstitialAd();
                    this.progressDialog.dismiss();
                    hideTextBorders();
                    intent = new Intent(this, PhotoShare.class);
                }
            } else {
                this.progressDialog.dismiss();
                hideTextBorders();
                intent = new Intent(this, PhotoShare.class);
            }
        }
        intent.putExtra("setdp", true);
        intent.putExtra("path", str);
        startActivity(intent);
    }

    /**
     * Runs on every touch-down of a text or sticker. hideAllBorders makes the main menu visible,
     * so hideMainMenu has to come after it for the panels to take the menu's place.
     */
    private void onViewSelected(View view) {
        hideAllBorders();
        hideMainMenu();
        // A text view gets the text panel and the sticker panel closes. The sticker branch does
        // the reverse and marks the touched sticker as the only one with a border.
        if (view instanceof TextStickerView) {
            hideFontPanel();
            hideColorPanel();
            hideLeftPanel();
            showPrimaryPanel();
        }
        if (view instanceof StickerView) {
            hideAllBorders();
            ((StickerView) view).setBorderVisibility(true);
            hideFontPanel();
            hideColorPanel();
            hideRightPanel();
            showSecondaryPanel();
        }
    }

    /**
     * Runs on the single-thread executor from onRequestPermissionsResult. A null path means the
     * capture or the write failed, and then only the progress dialog is closed.
     */
    private void postSavedPath(Handler handler) {
        String str = saveImageWithRandomName(captureView(canvasContainer));
        if (str == null) {
            handler.post(() -> progressDialog.dismiss());
            return;
        }
        handler.post(() -> {
            openPhotoShareWithAd(str);
        });
    }

    /**
     * Target of onTouchUp; it does nothing.
     */
    private void ignoreClick(View view) {}

    private void applyColor(int color) {
        applyTextColor(color);
    }

    private void applyShadowColor(int color) {
        applyTextShadow(color);
    }

    /**
     * Applies a text background color to every selected text, taking the alpha from
     * opacitySeekBar, which bindViews starts at 255. Fields change only inside the loop, so with
     * nothing selected no state changes, as in the call onCreate makes before any layer exists.
     */
    private void onBackgroundColorChanged(int i) {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setBgAlpha(this.opacitySeekBar.getProgress());
                    textStickerView.setBgColor(i);
                    textBgColor = i;
                    // textValue goes back to "0" whenever a background color is set, so the next
                    // new text is built with that value.
                    textValue = "0";
                }
            }
        }
    }

    private void applyBackgroundColor(int color) {
        onBackgroundColorChanged(color);
    }

    /**
     * Colors every selected text and every selected image sticker. For texts the color is also
     * kept in textColor, which becomes the color of the next new text. With nothing selected, as
     * during onCreate's call, nothing changes.
     */
    private void applyTextColor(int color) {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(color);
                    textColor = color;
                    pickerColor = color;
                    colorPicker.setSelectedColor(color);
                }
            }
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColor(color);
                    g1 = color;
                }
            }
        }
    }

    private void onDecreaseX(View view) {
        moveSelected("decX");
    }

    // Moves the selected text or sticker one step in the given direction.
    private void moveSelected(String direction) {
        // Direction strings that match no branch move nothing. Every selected text and sticker
        // moves, so several selected layers move together; the step size comes from each view's
        // incr and dec methods.
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        textStickerView.incrX();
                    }

                    if (direction.equals("decX")) {
                        textStickerView.decX();
                    }

                    if (direction.equals("incrY")) {
                        textStickerView.incrY();
                    }

                    if (direction.equals("decY")) {
                        textStickerView.decY();
                    }
                }
            }
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stickerView.incrX();
                    }

                    if (direction.equals("decX")) {
                        stickerView.decX();
                    }

                    if (direction.equals("incrY")) {
                        stickerView.incrY();
                    }

                    if (direction.equals("decY")) {
                        stickerView.decY();
                    }
                }
            }
        }
    }

    /**
     * Opens the sticker panel if it is closed, clears every other selection and adds a 140 dp
     * square sticker centred on canvasContainer. For a 1080 px container at density 3, 140 dp is
     * 420 px, so posX is 540 - 210 = 330.
     */
    private void addSticker(String str, String str2, Bitmap bitmap) {
        if (filterPanel.getVisibility() == View.GONE) {
            filterPanel.setVisibility(View.VISIBLE);
            filterPanel.startAnimation(fadeAnimation);
        }
        hideAllBorders();
        StickerComponentInfo ci = new StickerComponentInfo();
        ci.setPosX(canvasContainer.getWidth() / 2 - StickerUtils.dpToPx(this, 70));
        ci.setPosY(canvasContainer.getHeight() / 2 - StickerUtils.dpToPx(this, 70));
        ci.setWidth(StickerUtils.dpToPx(this, 140));
        ci.setHeight(StickerUtils.dpToPx(this, 140));
        ci.setRotation(0.0f);
        ci.setResourceName(str);
        ci.setBitmap(bitmap);
        // packageKey is "colored" in every assignment in this class: in onCreate and in
        // handleColoredImageResult.
        ci.setColorType(packageKey);
        ci.setType("STICKER");
        // Opacity 255 starts the sticker fully opaque.
        ci.setOpacity(255);
        ci.setColor(0);
        ci.setStickerPath(str2);
        ci.setOffset("0,0");
        ci.setComponentName("Sticker");
        StickerView stickerView = new StickerView(this);
        // Screen size and parent size are set before the component info, the same order that
        // loadStickers uses.
        stickerView.setScreenSize(scaleX, scaleY);
        stickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        stickerView.setComponentInfo(ci);
        stickerView.setId(View.generateViewId());
        stickerContainer.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        // A visible border makes this the selected sticker for the panel's sliders and color
        // picker.
        stickerView.setBorderVisibility(true);
    }

    private void onIncreaseX(View view) {
        moveSelected("incrX");
    }

    /**
     * Sets the shadow color of each selected text and keeps it in shadowColor for the next new
     * text. With nothing selected the field stays unchanged.
     */
    private void applyTextShadow(int color) {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
        }
    }

    private void onDecreaseY(View view) {
        moveSelected("decY");
    }

    // Places an image sticker in a corner ("tl", "tr", "br", "bl") or the middle of the canvas.
    private void addPositionedSticker(Bitmap bitmap, String position) {
        hideAllBorders();
        StickerComponentInfo ci = new StickerComponentInfo();
        // The box is 80 by 30 dp, and the right and bottom positions subtract this size from the
        // container's edges. For a 1080 by 1350 px container at density 3, "br" gives posX 1080 -
        // 240 = 840 and posY 1350 - 90 = 1260.
        ci.setWidth(StickerUtils.dpToPx(this, 80));
        ci.setHeight(StickerUtils.dpToPx(this, 30));
        // A position string that matches none of the five branches sets no position.
        if (position.equals("tl")) {
            ci.setPosX(0.0f);
            // The top positions sit 10 dp below the top edge; the bottom positions touch the
            // bottom edge.
            ci.setPosY(StickerUtils.dpToPx(this, 10));
        }
        if (position.equals("tr")) {
            ci.setPosX(canvasContainer.getWidth() - StickerUtils.dpToPx(this, 80));
            ci.setPosY(StickerUtils.dpToPx(this, 10));
        }
        if (position.equals("middle")) {
            ci.setPosX(canvasContainer.getWidth() / 2 - StickerUtils.dpToPx(this, 40));
            ci.setPosY(canvasContainer.getHeight() / 2 - StickerUtils.dpToPx(this, 15));
        }
        if (position.equals("br")) {
            ci.setPosX(canvasContainer.getWidth() - StickerUtils.dpToPx(this, 80));
            ci.setPosY(canvasContainer.getHeight() - StickerUtils.dpToPx(this, 30));
        }
        if (position.equals("bl")) {
            ci.setPosX(0.0f);
            ci.setPosY(canvasContainer.getHeight() - StickerUtils.dpToPx(this, 30));
        }
        ci.setRotation(0.0f);
        ci.setResourceName("");
        ci.setBitmap(bitmap);
        ci.setColorType("colored");
        ci.setType("STICKER");
        ci.setOpacity(255);
        ci.setColor(0);
        ci.setStickerPath("");
        ci.setOffset("0,0");
        ci.setComponentName("Sticker");
        ImageStickerView imageStickerView = new ImageStickerView(this);
        imageStickerView.setScreenSize(scaleX, scaleY);
        imageStickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        imageStickerView.setComponentInfo(ci);
        imageStickerView.setId(View.generateViewId());
        // Added to backgroundContainer, so hideAllBorders and lockAllStickers leave it alone while
        // hideTextBorders and onResume manage its border.
        backgroundContainer.addView(imageStickerView);
        imageStickerView.setOnTouchCallbackListener(this);
        imageStickerView.setBorderVisibility(true);
    }

    private void onIncreaseY(View view) {
        moveSelected("incrY");
    }

    private void applyLocalizedTexts() {
        // Every label must be bound before this runs. Strings come from
        // LaunchPage.localizedResources, so the text follows that context's language rather than
        // this activity's resources.
        textLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelText));
        stickerLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelSticker));
        backgroundLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelBackground));
        frameLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelFrame));
        watermarkLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelWatermark));
        filterLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelFilter));
        undoLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelUndo));
        editLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelEdit));
        fontLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelFont));
        shadowLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelShadow));
        layerLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelLayer));
        alignLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelAlign));
        spacingLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelSpacing));
        opacityLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelOpacity));
        rotateLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelRotate));
        sizeLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelSize));
        styleLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelStyle));
        colorLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelColor));
        curveLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelCurve));
        textColorLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelColor));
        textSpacingLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelSpacing));
        shadowColorLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelColor));
        textFontLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelFont));
        horizontalLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelHorizontal));
        verticalLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelVertical));
        stickerFontLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelFont));
        textCurveLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelCurve));
        backgroundColorLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelColor));
        textStyleLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelStyle));
        leftLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelLeft));
        rightLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelRight));
        topLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelTop));
        bottomLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelBottom));
        stickerColorLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelColor));
        shadowHorizontalLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelHorizontal));
        shadowVerticalLabel.setText(LaunchPage.localizedResources.getString(StringIds.labelVertical));
    }

    /**
     * Removes the texture overlay. It is static because it only touches the static previewImage.
     */
    private static void clearPreview(View view) {
        previewImage.setImageBitmap(null);
    }

    /**
     * Replaces the catalogue file at AppPaths.dataFilePath with text encoded in the platform
     * default charset. onClick checks whether this file exists before opening the sticker picker
     * without downloading first.
     */
    private void saveTextFile(String text) {
        FileOutputStream fos = null;
        try {
            File file = new File(AppPaths.dataFilePath);
            // Creates the folder that holds the file on first use.
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            fos.write(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posted from onCreate. It loads the template at selectedPosition, and because finish is true,
     * loadLayerSettings then decodes the intent's image through loadImageFromIntent.
     */
    private void refreshSelection() {
        loadLayerSettings(selectedPosition, true);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size. A null view gives null. A view
     * that is not laid out yet has width or height 0, so createBitmap throws and the catch also
     * returns null, as it does on out of memory.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        System.gc();
        return bitmap;
    }

    /**
     * The third copy of the share decision, used by postShareWithAd after READ_MEDIA_IMAGES is
     * granted on Android 13 and later.
     */
    private void shareWithAd(String path) {
        if (app != null && app.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallbackAlt(this, path));
            }
            // Worked cases: with allowRepeatAd false, adShownCount 0 shows the ad and 1 skips it.
            // With allowRepeatAd true, 0 skips it and 2 shows it.
            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                    || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {
                InterstitialAd ad = SplashScreenActivity.interstitialAd;
                if (ad != null) {
                    ad.show(this);
                    Openads.isShowingAd = true;
                    // The progress dialog stays open here; the callback set above holds the path.
                    return;
                } else {
                    loadInterstitialAd();
                    progressDialog.dismiss();
                    hideTextBorders();

                    Intent intent = new Intent(this, PhotoShare.class);
                    intent.putExtra("setdp", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            } else {
                progressDialog.dismiss();
                hideTextBorders();

                Intent intent = new Intent(this, PhotoShare.class);
                intent.putExtra("setdp", true);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        } else {
            progressDialog.dismiss();
            hideTextBorders();

            Intent intent = new Intent(this, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /**
     * Executor-side half of the Android 13 save path: it captures and writes here, then runs
     * shareWithAd through the handler.
     */
    private void postShareWithAd(Handler handler) {
        String str = saveImageWithRandomName(captureView(canvasContainer));
        if (str == null) {
            handler.post(() -> progressDialog.dismiss());
            return;
        }
        handler.post(() -> {
            shareWithAd(str);
        });
    }

    /**
     * Makes the same decision once more, with PhotoShareAdCallbackSecond as the full-screen
     * callback.
     */
    private void shareWithAdCallback(String path) {
        if (app != null && app.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallbackSecond(this, path));
            }
            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                    || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {
                InterstitialAd ad = SplashScreenActivity.interstitialAd;
                if (ad != null) {
                    ad.show(this);
                    Openads.isShowingAd = true;
                    return;
                } else {
                    loadInterstitialAd();
                    progressDialog.dismiss();
                    hideTextBorders();

                    Intent intent = new Intent(this, PhotoShare.class);
                    intent.putExtra("setdp", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            } else {
                progressDialog.dismiss();
                hideTextBorders();

                Intent intent = new Intent(this, PhotoShare.class);
                intent.putExtra("setdp", true);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        } else {
            progressDialog.dismiss();
            hideTextBorders();
            Intent intent = new Intent(this, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /**
     * Pairs with shareWithAdCallback the same way postSavedPath pairs with openPhotoShareWithAd.
     */
    private void postShareWithAdCallback(Handler handler) {
        String str = saveImageWithRandomName(captureView(canvasContainer));
        if (str == null) {
            handler.post(() -> progressDialog.dismiss());
            return;
        }
        handler.post(() -> {
            shareWithAdCallback(str);
        });
    }

    private void noOp() {
    }

    /**
     * Closes the permission dialog that showPermissionDialog stored in the dialog field.
     */
    private void dismissPermissionDialog(View view) {
        dialog.dismiss();
    }

    private void loadImageFromIntent() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        sampleOptions.inSampleSize = StickerUtils.calculateInSampleSize(outWidth, outHeight, (int) (scaleX < scaleY ? scaleX : scaleY));
        options.inJustDecodeBounds = false;
        // Decodes the file named by the "path" extra, cuts out its middle square, fits it to
        // scaleX by scaleY and shows it with the template's stickers. A 3000 by 2000 photo becomes
        // the 2000 by 2000 square starting at x 500. A missing file decodes to null, cropBitmap
        // throws, and loadLayerSettings' onComplete catches the error.
        setPreviewBitmap(StickerUtils.resizeToFit(cropBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")), 1, 1), (int) scaleX, (int) scaleY), true);
    }

    /**
     * Settings button of the permission dialog. It asks again with request code 0, so a grant
     * continues in onRequestPermissionsResult.
     */
    private void requestStoragePermissions(View view) {
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"}, 0);
        dialog.dismiss();
    }

    private void loadImage(Bitmap bitmap2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        sampleOptions.inSampleSize = StickerUtils.calculateInSampleSize(outWidth, outHeight, (int) (scaleX < scaleY ? scaleX : scaleY));
        options.inJustDecodeBounds = false;
        // Applies the same crop and fit as loadImageFromIntent to a bitmap that is already
        // decoded. The true flag reloads the stickers for templateId.
        setPreviewBitmap(StickerUtils.resizeToFit(cropBitmap(bitmap2, 1, 1), (int) scaleX, (int) scaleY), true);
    }

    private static void onImageScanned(String path, Uri uri) {
    }

    /**
     * Needs seekBar, rotateSeekBar and opacitySeekBar bound by bindViews and sizeSeekBar bound
     * earlier in onCreate; setupDefaults calls it after all four exist. The attached listeners do
     * nothing.
     */
    private void setSeekBarClickListeners() {
        this.seekBar.setOnClickListener(view -> emptyViewActionOne(view));
        this.sizeSeekBar.setOnClickListener(view -> emptyViewActionTwo(view));
        this.rotateSeekBar.setOnClickListener(view -> emptyViewActionThree(view));
        this.opacitySeekBar.setOnClickListener(view -> emptyViewActionFour(view));
    }

    private static void onSharedImageScanned(String path, Uri uri) {
    }

    /**
     * Binds the five tab panels that showTab switches between. styleLabel must already be bound
     * here, which onCreate does before bindViews.
     */
    private void bindMenuViews() {
        (toolbarLayout = (LinearLayout) findViewById(ViewIds.toolbarLayout)).setOnClickListener(this);
        mainMenuLayout = (LinearLayout) findViewById(ViewIds.mainMenuLayout);
        fontPanel = (LinearLayout) findViewById(ViewIds.fontPanel);
        colorPanel = (LinearLayout) findViewById(ViewIds.colorPanel);
        shadowPanel = (LinearLayout) findViewById(ViewIds.shadowPanel);
        backgroundPanel = (LinearLayout) findViewById(ViewIds.backgroundPanel);
        alignPanel = (LinearLayout) findViewById(ViewIds.alignPanel);
        layerPanel = (LinearLayout) findViewById(ViewIds.layerPanel);
        styleLabel.setTextColor(getResources().getColor(ColorRes.accent));
        logoImage = (ImageView) findViewById(ViewIds.logoImage);
        backImage = (ImageView) findViewById(ViewIds.backImage);
        alignIcon = (ImageView) findViewById(ViewIds.alignIcon);
        borderIcon = (ImageView) findViewById(ViewIds.borderIcon);
        layersIcon = (ImageView) findViewById(ViewIds.layersIcon);
        undoIcon = (ImageView) findViewById(ViewIds.undoIcon);
    }

    private static void onSavedImageScanned(String path, Uri uri) {
    }

    /**
     * Downloads a background on the IO scheduler, then on the main thread saves it as <key>.jpg,
     * refreshes the cache lists, counts the download in the database and shows the image.
     */
    private void downloadAndLoad(String url, String key, int position) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        Observable.create(emitter -> loadBackgroundBitmap(url, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    // The loading dialog opens as soon as the subscription starts, on the main
                    // thread that subscribes.
                    loadingDialog.show();
                    loadingDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.msgPleaseWait));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onNext(Object item) {
            }

            @Override
            public void onComplete() {
                try {
                    loadingDialog.dismiss();
                    if (sourceBitmap != null) {
                        // A null path stops here with a toast; nothing is shown and nothing is
                        // counted.
                        String filePath = saveJpgImage(sourceBitmap, key);
                        if (filePath == null) {
                            Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.msgDownloadFailed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Refreshing cachedKeys lets the next tap on this item load the saved file
                        // instead of downloading it again.
                        loadLocalFiles();
                        // The counter is stored at likes/<key>/totaldownloads, one node per
                        // background key.
                        DatabaseReference downloadCountReference = FirebaseDatabase.getInstance().getReference()
                                .child("likes").child(key).child("totaldownloads");
                        // The store adds one itself, so an empty node becomes 1, a stored 41
                        // becomes 42, and two devices finishing at once are both counted.
                        downloadCountReference.setValue(ServerValue.increment(1));

                        // The template settings for position load asynchronously, while the saved
                        // file is decoded and shown straight away.
                        loadLayerSettings(position, false);
                        loadImage(BitmapFactory.decodeFile(filePath));
                    } else {
                        // A null sourceBitmap means the download or the decode failed inside
                        // loadBackgroundBitmap.
                        Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.msgDownloadFailed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Downloads an image bitmap on a background thread, saves it and shows it in the preview
     */
    private void downloadAndShowImage(String url, final String fileName, int position) {

        // Texture counterpart of downloadAndLoad. It saves the image as <name>.png in folderPath,
        // refreshes the texture cache and shows the image in previewImage, and writes nothing to
        // the database.
        final LoadingDialog loading = new LoadingDialog(this);
        Observable.create(emitter -> loadOverlayBitmap(url, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            loading.show();
                            loading.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                    }

                    @Override
                    public void onComplete() {
                        loading.dismiss();
                        if (overlayBitmap != null) {
                            final String path = savePngImage(overlayBitmap, fileName);
                            if (path == null) {
                                Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Refreshing the texture lists lets the next tap on this item use the
                            // saved file.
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

        final LoadingDialog loading = new LoadingDialog(this);
        Observable.create(emitter -> downloadText(url, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            loading.show();
                            loading.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                    }

                    @Override
                    public void onComplete() {
                        // A body that is empty, or that contains "error" anywhere, counts as a
                        // failure. downloadText leaves it empty for a null address, so
                        // fetchRemoteLinks' cancelled path ends in this toast.
                        if (!serverResult.isEmpty() && !serverResult.contains("error")) {
                            // Records in AppPaths that the catalogue has been downloaded.
                            AppPaths.linksDownloaded = true;
                            // The saved file is not parsed here, so stickerItems keeps what
                            // onCreate read.
                            saveTextFile(serverResult);
                            loading.dismiss();
                            if (load) {
                                Intent intent = new Intent(CalligraphyMainActivity1.this, Sticker_Selection.class);
                                // The picker opens through adHelper, so the sticker chosen there
                                // comes back to handleColoredImageResult.
                                handleShareIntent(intent);
                            }
                        } else {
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
        Observable.create(emitter -> loadItemsMap(index, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            // onSubscribe runs on the subscribing main thread before the IO work
                            // starts, so the old layers are cleared before the new map is read.
                            stickerContainer.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onComplete() {
                        // A template with no layers closes the progress dialog straight away.
                        if (colorMap.size() == 0) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                        // Keys are sorted in their natural order, so layers are added in that
                        // order and later children draw over earlier ones.
                        List sortedKeys = new ArrayList(colorMap.keySet());
                        Collections.sort(sortedKeys);

                        for (int i = 0, count = sortedKeys.size(); i < count; i++) {
                            Object layerValue = colorMap.get(sortedKeys.get(i));
                            if (layerValue instanceof StickerComponentInfo) {
                                StickerComponentInfo sticker = (StickerComponentInfo) layerValue;
                                // Stickers that have a stored file path are skipped and do not add
                                // to loadedCount.
                                if (!sticker.getStickerPath().equals("")) {
                                    continue;
                                }
                                StickerView stickerView = new StickerView(CalligraphyMainActivity1.this);

                                stickerContainer.addView(stickerView);

                                // Screen size and parent size are set after the view is added and
                                // before its component info.
                                stickerView.setScreenSize(scaleX, scaleY);
                                stickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());

                                stickerView.setComponentInfo(sticker);
                                stickerView.setId(View.generateViewId());
                                stickerView.setScaleFactors(baseScale, scaleFactor);
                                stickerView.setOnTouchCallbackListener(CalligraphyMainActivity1.this);
                                // Loaded layers start unselected.
                                stickerView.setBorderVisibility(false);

                            } else {
                                // Every value that is not a StickerComponentInfo is handled as a
                                // text layer.
                                TextStickerView canvasView = new TextStickerView(CalligraphyMainActivity1.this);
                                stickerContainer.addView(canvasView);
                                if (layerValue != null) {
                                    canvasView.setTextInfo((TextLayer) layerValue, false);
                                }
                                canvasView.setId(View.generateViewId());

                                canvasView.setScaleFactors(baseScale, scaleFactor);
                                canvasView.setOnTouchCallbackListener(CalligraphyMainActivity1.this);
                                canvasView.setBorderVisibility(false);

                                TextLayer textInfo = (TextLayer) layerValue;
                                // The text's style is copied into activity fields. After the loop
                                // they hold the style of the last text in order, which new texts
                                // then inherit.
                                fontFileName = textInfo.getFontName();
                                textColor = textInfo.getTextColor();
                                shadowIndex = textInfo.getTopBottomShadow();
                                gravity = textInfo.getStyleValue();
                                styleType = textInfo.getYRotateProgress();
                                letterCase = textInfo.getXRotateProgress();
                                maxTextSize = textInfo.getTextAlpha();
                                textValue = textInfo.getImageName();

                                alignX = textInfo.getStyleIndex();
                                rotation = textInfo.getRotation();
                                alignY = textInfo.getCurve();

                            }

                            // loadedCount is a field, so the comparison below uses its running
                            // total.
                            loadedCount++;
                        }

                        // The dialog closes here when the count equals the number of layers and
                        // isDefault is true.
                        if (colorMap.size() == loadedCount && isDefault) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        // the watermark is added only once
                        if (!isSaved) {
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

    /**
     * Grid cell handler. The old watermark is removed before the new one is placed, so only one
     * remains.
     */
    private void resetToTopLeftBackground(Dialog dialog, View view) {
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tl");
    }

    /** loads the layer settings while showing a progress dialog */
    private void loadLayerSettings(final int index, final boolean finish) {
        Observable.create(emitter -> loadItemSettings(index, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            // A new ProgressDialog replaces the field on each call; onComplete and
                            // onError close it.
                            progressDialog = new ProgressDialog(CalligraphyMainActivity1.this);
                            progressDialog.setMessage(getResources().getString(StringIds.pleaseWait));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onComplete() {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // Only the start-up path passes finish as true. The background list
                            // passes false and shows its own image.
                            if (finish) {
                                loadImageFromIntent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                });
    }

    private void resetToTopRightBackground(Dialog dialog, View view) {
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tr");
    }

    /** scales viewSize by imageScale relative to originalSize */
    private float scaleInverse(int originalSize, int viewSize, float imageScale) {
        // The arithmetic is done in float because imageScale is a float. (1, 1, 2000f) gives
        // 2000f, which cropBitmap compares with the bitmap width.
        return (viewSize * imageScale) / originalSize;
    }

    private void resetToMiddleBackground(Dialog dialog, View view) {
        dialog.dismiss();
        backgroundContainer.removeAllViews();
        addPositionedSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "middle");
    }

    /** merges the current drawing onto the canvas image and stores the result in the history */
    public static void saveSnapshotToHistory() {
        try {
            // Runs on the main thread when a finger lifts from the DrawView. The stroke layer and
            // the current canvas are captured separately. A failed capture gives null, drawBitmap
            // then throws, and the history and the points stay unchanged.
            Bitmap canvasOnly = captureView(canvasContainer3);
            Bitmap overlaySnapshot = captureView(canvasImage);
            // Combine canvas content with overlay image into a single snapshot
            Bitmap combinedSnapshot = Bitmap.createBitmap(
                    canvasImage.getWidth(),
                    canvasImage.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas offscreen = new Canvas(combinedSnapshot);
            // The earlier canvas is drawn first and the new strokes on top of it, in a bitmap the
            // size of canvasImage.
            offscreen.drawBitmap(overlaySnapshot, 0, 0, null);
            offscreen.drawBitmap(canvasOnly, 0, 0, null);
            canvasImage.setImageBitmap(combinedSnapshot);
            // Snapshots past the current position are dropped first, and historyCount is kept
            // equal to the list size.
            bitmapHistory.subList(historyCount, bitmapHistory.size()).clear();
            // Example: with [null, A, B] and historyCount 2 after one undo, the clear leaves
            // [null, A], C is added, and historyCount becomes 3.
            bitmapHistory.add(combinedSnapshot);
            historyCount = bitmapHistory.size();
            // Undo becomes available after any stroke.
            lockButton.setEnabled(true);
            lockButton.setAlpha(1f);
            // The DrawView is detached, emptied and attached again, so its points now exist only
            // in canvasImage and the next stroke starts from no points.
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
        // Mirror of scaleInverse with the sizes swapped: (1, 1, 3000f) gives 3000f.
        return (originalSize * imageScale) / viewSize;
    }

    private void resetToBottomLeftBackground(Dialog dialog, View view) {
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
        // Loads asynchronously into SplashScreenActivity's static fields, which is where every
        // share path looks. A failed load clears the field, so the next share opens directly.
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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

    private void hideLeftPanel() {
        // Closes the sticker panel and shows the main menu, but only when the panel was open.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.startAnimation(slideOutAnimation);
            filterPanel.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /** slides out the sticker panel and switches to font recycler view with delay */
    private void slideOutPanel() {
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            // The drawer slides left by the distance of its right edge over 200 ms. The visibility
            // swap waits the same 200 ms, so the slide completes first; toolButtonOne resets the
            // translation before opening it again.
            drawerLayout.animate().translationX(-drawerLayout.getRight()).
                    setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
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

    private void openColorPicker(boolean supportsAlpha) {
        // Opens at defaultColor every time and applies the chosen color to the selected texts and
        // stickers. Cancel changes nothing.
        new AmbilWarnaDialog(this, defaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    private void setupRecyclerView() {
        // PatternAdapter reads stickerItems when rows are bound, so the catalogue has to be loaded
        // first; onCreate reads it before bindViews.
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.patternList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PatternAdapter(this));
    }

    private void openSecondColorPicker(boolean supportsAlpha) {
        // Background color counterpart of openColorPicker, applied through applyBackgroundColor.
        new AmbilWarnaDialog(this, defaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /**
     * Binds the editor panels and sliders, makes this activity their listener, and loads the fade
     * and slide animations used by every show and hide helper. It runs from onCreate after the
     * labels, sizeSeekBar and fontRecycler exist.
     */
    private void bindViews() {

        drawerLayout = (FrameLayout) findViewById(ViewIds.stickerPanel);
        clearLayout = (RelativeLayout) findViewById(ViewIds.clearLayout);
        secondaryContainer = (RelativeLayout) findViewById(ViewIds.secondaryContainer);
        rightOverlay = (RelativeLayout) findViewById(ViewIds.rightOverlay);
        rightOverlay.setOnClickListener(this);
        filterPanel = (RelativeLayout) findViewById(ViewIds.menuCardOne);
        filterPanel.setOnClickListener(this);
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
        bottomLayout = (LinearLayout) findViewById(ViewIds.fontRecyclerView);
        seekBar = (SeekBar) findViewById(ViewIds.seekBar);
        colorPicker2 = (LineColorPicker) findViewById(ViewIds.colorPicker2);
        colorPickerTwo = (LineColorPicker) findViewById(ViewIds.colorPickerTwo);
        colorPicker = (LineColorPicker) findViewById(ViewIds.colorPicker);
        // The listeners are already attached, so any callback these setProgress calls trigger
        // finds stickerContainer empty and changes nothing.
        seekBarSeven.setProgress(0);
        opacitySeekBar.setProgress(255);
        overlayImage.setImageAlpha(alphaValue);
        toolButtonOne.setOnClickListener(this);
        toolButtonTwo.setOnClickListener(this);
        toolButtonThree.setOnClickListener(this);
        mainMenuLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        optionsLayout.setOnClickListener(this);
        leftPanel.setOnClickListener(this);
        rightPanel.setOnClickListener(this);
        secondaryContainer.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        // The fade and slide animations are set here. Every panel show and hide helper uses them.
        fadeAnimation = AppPaths.showAnimation(CalligraphyMainActivity1.this);
        slideOutAnimation = AppPaths.hideAnimation(CalligraphyMainActivity1.this);
        seekBar.setOnSeekBarChangeListener(this);

        setupRecyclerView();
        // setupDefaults needs seekBar and rotateSeekBar, bound above. rotateSeekBar's change
        // listener is attached after it.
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

        // The background fragment is placed last, once every panel exists.
        showFragment();

    }

    /**
     * Closes the drawer, clears every selection (which also shows the main menu), and slides out
     * the text and sticker panels if they are open.
     */
    private void hideAllPanels() {

        slideOutPanel();
        hideAllBorders();
        if (rightOverlay.getVisibility() == View.VISIBLE) hideRightPanel();
        if (filterPanel.getVisibility() == View.VISIBLE) hideLeftPanel();

    }

    /**
     * Runs on the IO scheduler. The field is cleared first, so a failed download reads as null
     * rather than as the previous image. Completion is signalled in every case.
     */
    private void loadBackgroundBitmap(String url, ObservableEmitter emitter) {
        sourceBitmap = null;
        try {
            try (InputStream inputStream = new URL(url).openStream()) {
                // decodeStream returns null for data that is not an image.
                sourceBitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Same as loadBackgroundBitmap, but for overlayBitmap, on the IO scheduler of
     * downloadAndShowImage.
     */
    private void loadOverlayBitmap(String url, ObservableEmitter emitter) {
        overlayBitmap = null;
        try {
            try (InputStream inputStream = new URL(url).openStream()) {
                overlayBitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Called after a denial below Android 13. When neither permission should show a rationale, the
     * app's details page in Settings opens with a hint toast; otherwise a dialog offers to ask
     * again.
     */
    private void showPermissionDialog() {
        try {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                showToast(getResources().getString(StringIds.settings_permission_message));
            } else {
                // The dialog is stored in the field so its buttons' handlers can dismiss it.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.dialog_permission);
                TextView button2 = (TextView) dialog.findViewById(ResourceIds2.permission_settings_button);
                TextView text = (TextView) dialog.findViewById(ResourceIds2.permission_message);
                // The three message parts are joined only while permissionRequestCount is 0;
                // otherwise the layout's own text stays.
                if (permissionRequestCount == 0) {
                    text.setText(
                            getResources().getString(StringIds.permission_message_start)
                                    + getResources().getString(StringIds.permission_message_middle)
                                    + getResources().getString(StringIds.permission_message_end)
                    );
                }
                TextView button3 = (TextView) dialog.findViewById(ResourceIds2.permission_cancel_button);
                button2.setOnClickListener(this::requestStoragePermissions);
                button3.setOnClickListener(this::dismissPermissionDialog);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long toast from a custom layout, 200 px above the bottom edge. Failures are logged.
     */
    public void showToast(String message) {
        try {
            View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ResourceIds2.toast_root));
            TextView tv = layout.findViewById(ResourceIds2.toast_text);
            tv.setText(message);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks every text and sticker in stickerContainer. The watermark is not in that container, so
     * it stays movable.
     */
    public void lockAllStickers() {
        for (int i = 0, childCount = stickerContainer.getChildCount(); i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setLocked(true);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setLocked(true);
            }
        }
    }

    /**
     * Full-screen, undimmed, transparent dialog for entering text. OK goes to addTextSticker and
     * cancel only closes the dialog. initialText fills the field; onClick passes an empty string.
     */
    public void showTextInputDialog(String initialText) {
        try {
            // This local variable shadows the field of the same name, so dismissPermissionDialog
            // never closes this dialog.
            Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            dialog.setContentView(LayoutIds.dialog_text_input);
            dialog.getWindow().getAttributes().dimAmount = 0;
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(LayoutIds.dialog_text_input);
            dialog.setCancelable(true);
            EditText signatureInput = (EditText) dialog.findViewById(ResourceIds2.text_input);
            LinearLayout btnCancel = (LinearLayout) dialog.findViewById(ResourceIds2.text_dialog_cancel);
            LinearLayout btnSubmit = (LinearLayout) dialog.findViewById(ResourceIds2.text_dialog_submit);
            TextView txtCancel = (TextView) dialog.findViewById(ResourceIds2.text_dialog_cancel_label);
            TextView txtSubmit = (TextView) dialog.findViewById(ResourceIds2.text_dialog_submit_label);
            signatureInput.setHint(LaunchPage.localizedResources.getString(StringIds.hint_enter_text));
            txtCancel.setText(LaunchPage.localizedResources.getString(StringIds.label_cancel));
            txtSubmit.setText(LaunchPage.localizedResources.getString(StringIds.label_ok));
            signatureInput.setText(initialText);
            btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));
            btnSubmit.setOnClickListener(v -> addTextSticker(dialog, signatureInput, v));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers three choices: watch a rewarded video to remove the watermark, move the watermark
     * through the grid dialog instead, or close.
     */
    public void showRewardedAdDialog() {
        final Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.getWindow().getAttributes().dimAmount = 0;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.dialog_rewarded_ad);
        TextView heading = (TextView) dialog.findViewById(ResourceIds2.reward_title);
        TextView desc = (TextView) dialog.findViewById(ResourceIds2.reward_message);
        TextView primary = (TextView) dialog.findViewById(ResourceIds2.reward_watch_label);
        TextView secondary = (TextView) dialog.findViewById(ResourceIds2.reward_close_label);
        heading.setText(LaunchPage.localizedResources.getString(StringIds.reward_title));
        desc.setText(LaunchPage.localizedResources.getString(StringIds.reward_message));
        primary.setText(LaunchPage.localizedResources.getString(StringIds.watch_video));
        secondary.setText(LaunchPage.localizedResources.getString(StringIds.label_ok));
        dialog.findViewById(ResourceIds2.dialog_close).setOnClickListener(v -> dismissDialog(dialog, v));
        // The cancel button opens showGridDialog, where the watermark can be placed in another
        // position.
        dialog.findViewById(ResourceIds2.reward_cancel_button).setOnClickListener(v -> dismissDialogAndReset(dialog, v));
        dialog.findViewById(ResourceIds2.reward_watch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no ad loaded, a toast is shown and the watermark stays.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Openads.isShowingAd = false;
                            // Clearing the field after dismissal keeps the same ad from being
                            // shown twice; onTouchDownWatermark requests a new one.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Openads.isShowingAd = true;
                        }
                    });
                    rewardedAd.show(
                            CalligraphyMainActivity1.this, this::onRewardEarned
                    );
                } else {
                    Toast.makeText(
                            CalligraphyMainActivity1.this, "Video Ad not loaded", Toast.LENGTH_SHORT
                    ).show();
                }
            }

            private void onRewardEarned(RewardItem rewardItem) {
                // Earning the reward removes every view in backgroundContainer, and
                // addPositionedSticker is the only method that adds to it.
                backgroundContainer.removeAllViews();
                Openads.isShowingAd = true;
            }
        });
        dialog.show();
    }

    /**
     * Corner cells are half the screen width tall, and the centre cell is a square of screen width
     * / 2.5. On a 1080 px screen the corners are 540 px tall and the centre is 432 by 432. Each
     * cell moves the watermark to its position.
     */
    public void showGridDialog() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.getWindow().getAttributes().dimAmount = 0;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.dialog_grid);
        RelativeLayout topLeft = (RelativeLayout) dialog.findViewById(ResourceIds2.grid_top_left);
        RelativeLayout topRight = (RelativeLayout) dialog.findViewById(ResourceIds2.grid_top_right);
        RelativeLayout bottomRight = (RelativeLayout) dialog.findViewById(ResourceIds2.grid_bottom_right);
        RelativeLayout bottomLeft = (RelativeLayout) dialog.findViewById(ResourceIds2.grid_bottom_left);
        RelativeLayout center = (RelativeLayout) dialog.findViewById(ResourceIds2.grid_center);
        topLeft.getLayoutParams().height = displayMetrics.widthPixels / 2;
        topRight.getLayoutParams().height = displayMetrics.widthPixels / 2;
        bottomRight.getLayoutParams().height = displayMetrics.widthPixels / 2;
        bottomLeft.getLayoutParams().height = displayMetrics.widthPixels / 2;
        center.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.5);
        center.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.5);
        dialog.findViewById(ResourceIds2.dialog_close).setOnClickListener(v -> dismissDialog(dialog, v));
        topLeft.setOnClickListener(v -> resetToTopLeftBackground(dialog, v));
        topRight.setOnClickListener(v -> resetToTopRightBackground(dialog, v));
        center.setOnClickListener(v -> resetToMiddleBackground(dialog, v));
        bottomLeft.setOnClickListener(v -> resetToBottomLeftBackground(dialog, v));
        bottomRight.setOnClickListener(v -> resetToBottomRightBackground(dialog, v));
        dialog.show();
    }

    // Center-crops the bitmap to the aspect ratio of the target size.
    public Bitmap cropBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        // Every caller passes 1 by 1, so scaledWidth equals the original width and scaledHeight
        // the original height.
        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();
        float scaledWidth = scaleDimension(targetWidth, targetHeight, originalWidth);
        float scaledHeight = scaleInverse(targetWidth, targetHeight, originalHeight);
        // Landscape example, 3000 by 2000: scaledHeight 2000 is less than the width 3000, so a
        // 2000 by 2000 square is cut starting at x (3000 - 2000) / 2 = 500.
        Bitmap bottomBitmap = scaledHeight < originalWidth
                ? Bitmap.createBitmap(originalBitmap, (int) ((originalWidth - scaledHeight) / 2f), 0, (int) scaledHeight, (int) originalHeight)
                : null;
        // Portrait example, 2000 by 3000: the square is cut starting at y 500. For a landscape
        // bitmap this test fails and the crop above is kept.
        Bitmap resultBitmap = scaledWidth < originalHeight
                ? Bitmap.createBitmap(originalBitmap, 0, (int) ((originalHeight - scaledWidth) / 2f), (int) originalWidth, (int) scaledWidth)
                : bottomBitmap;
        // A square bitmap matches both sizes and is returned unchanged, without a copy.
        if (scaledHeight == originalWidth && scaledWidth == originalHeight) {
            return originalBitmap;
        }
        return resultBitmap;
    }

    /**
     * Listener callback with an empty body.
     */
    @Override
    public void onStrokeWidthChanged(int width) {

    }

    /**
     * Clears selection borders in stickerContainer and then always shows mainMenuLayout again.
     */
    public void hideAllBorders() {
        for (int i = 0, childCount = stickerContainer.getChildCount(); i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }

        mainMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the watermark's border before a save and share, since captureView draws views exactly
     * as they appear. onResume shows the border again.
     */
    public void hideTextBorders() {
        for (int i = 0, childCount = backgroundContainer.getChildCount(); i < childCount; i++) {
            View child = backgroundContainer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * The value becomes currentTab, the stamp group DrawView uses. Values 0 to 36 select stamps;
     * any other value keeps the previous stamp index.
     */
    @Override
    public void onColorSelected(int color) {
        currentTab = color;
    }

    /**
     * Recycles the static background bitmap, clears the reference, then asks the runtime to
     * collect. onDestroy calls it.
     */
    public void releaseBitmap() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void handleShareIntent(Intent data) {
        // Launches data through adHelper. The result goes to handleColoredImageResult, which adds
        // the returned image as a sticker on RESULT_OK. Both callers in this class pass a
        // Sticker_Selection intent.
        adHelper.launch(data, result -> handleColoredImageResult((ActivityResult) result));
    }

    /** Reads the links address once, then downloads the sticker catalogue from it; a cancelled read still tries. */
    public void fetchRemoteLinks() {
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                downloadAndOpenStickers(AppPaths.linksUrl, true);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The address is read from the key "nameartlinksnewafter48" of the database root.
                // A missing key gives null, and downloadText then leaves the result empty.
                AppPaths.linksUrl = dataSnapshot.child("nameartlinksnewafter48").getValue(String.class);
                downloadAndOpenStickers(AppPaths.linksUrl, true);
            }
        });
    }

    @Override
    public void onPanelBack() {
        // Going back from a panel closes every panel.
        hideAllPanels();
    }

    /**
     * Rebuilds the texture cache lists from folderPath. A missing folder leaves them empty, so
     * every texture tap downloads.
     */
    public void loadFolderItems() {
        cachedTextureKeys = new ArrayList();
        cachedTexturePaths = new ArrayList();
        File folder = new File(folderPath);
        if (folder.isDirectory()) {
            folderFiles = folder.listFiles();
            for (File file : folderFiles) {
                String filename = file.getName();
                // The key is the name up to its first dot, so the "rose.png" written by
                // savePngImage gives "rose".
                String key = filename.substring(0, filename.indexOf("."));
                // Keys and paths are added together, so index i in one list matches index i in the
                // other.
                cachedTextureKeys.add(key);
                cachedTexturePaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Same scan as loadFolderItems for downloaded backgrounds in localFolderPath, filling
     * cachedKeys and cachedPaths.
     */
    public void loadLocalFiles() {
        cachedKeys = new ArrayList();
        cachedPaths = new ArrayList();
        File folder = new File(localFolderPath);
        if (folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                String filename = file.getName();
                String key = filename.substring(0, filename.indexOf("."));
                cachedKeys.add(key);
                cachedPaths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onSizeChanged(int size) {

    }

    // Flattens the overlay container onto the canvas image and clears the overlay.
    public void saveMergedImage() {
        // Locks every sticker, hides the addPositionedSticker layout, then draws the strokes over
        // canvasImage. Unlike saveSnapshotToHistory, it adds no history entry and does not attach
        // the DrawView again.
        lockAllStickers();
        try {
            addPositionedSticker.setVisibility(View.GONE);
            Bitmap textBitmap = captureView(canvasContainer3);
            Bitmap gridBitmap = captureView(canvasImage);
            Bitmap mergedBitmap = Bitmap.createBitmap(
                    canvasImage.getWidth(), canvasImage.getHeight(), Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(mergedBitmap);
            canvas.drawBitmap(gridBitmap, 0f, 0f, null);
            canvas.drawBitmap(textBitmap, 0f, 0f, null);
            canvasImage.setImageBitmap(mergedBitmap);
            canvasContainer3.removeAllViews();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adaptive banner as wide as the screen in dp; a 1080 px screen at density 3 gives 360.
     */
    public void loadBannerAd() {
        FrameLayout mAdContainer = (FrameLayout) findViewById(ResourceIds2.banner_container);
        AdView mAdview = new AdView(this);
        mAdview.setAdUnitId(getString(StringIds.banner_ad_unit_id));
        mAdContainer.addView(mAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

    /**
     * Reverses lockAllStickers; the undoButton toggle in onClick calls it.
     */
    public void unlockAllStickers() {
        for (int i = 0, childCount = stickerContainer.getChildCount(); i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setLocked(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setLocked(false);
            }
        }
    }

    public boolean isNetworkAvailable() {
        // Having no active network gives false; a network that is still connecting counts as
        // available.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return netInfo == null ? false : netInfo.isConnectedOrConnecting();
    }

    /**
     * Reads the whole catalogue file, parses it and rebuilds stickerItems from the array under
     * item_key, using each entry's id and url. A missing file or key is logged and leaves an empty
     * list. A bad entry stops the loop there and keeps the entries read before it.
     */
    public void loadItemsFromJson(String item_key) {
        try {
            stickerItems = new ArrayList<>();
            File file = new File(AppPaths.dataFilePath);
            StringBuilder jsonBuilder = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                jsonBuilder.append(line).append('\n');
            }
            br.close();
            String jsonString = jsonBuilder.toString();
            jsonConfig = new JSONObject(jsonString);
            JSONArray itemsArray = jsonConfig.getJSONArray(item_key);
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject jsonItem = itemsArray.getJSONObject(i);
                String logoId = jsonItem.getString("id");
                String logoUrl = jsonItem.getString("url");
                ArtItem logoItem = new ArtItem();
                logoItem.setId(logoId);
                logoItem.setUrl(logoUrl);
                stickerItems.add(logoItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadItemsFromJson, except each entry also needs a thumbnail. onCreate calls it with
     * "Calligraphy".
     */
    public void loadItemsWithThumbnailFromJson(String item_key) {
        try {
            stickerItems = new ArrayList<>();
            File file = new File(AppPaths.dataFilePath);
            StringBuilder jsonBuilder = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                jsonBuilder.append(line).append('\n');
            }
            br.close();
            String jsonString = jsonBuilder.toString();
            jsonConfig = new JSONObject(jsonString);
            JSONArray itemsArray = jsonConfig.getJSONArray(item_key);
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject jsonItem = itemsArray.getJSONObject(i);
                String logoId = jsonItem.getString("id");
                String logoThumb = jsonItem.getString("thumbnail");
                String logoUrl = jsonItem.getString("url");
                ArtItem logoItem = new ArtItem();
                logoItem.setId(logoId);
                logoItem.setThumbnail(logoThumb);
                logoItem.setUrl(logoUrl);
                stickerItems.add(logoItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (rightOverlay.getVisibility() == View.VISIBLE) {
                hideAllBorders();
                hideRightPanel();
            } else if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_exit));
                bottomBar.setVisibility(View.GONE);
                mainMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_enter));
                mainMenuLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.toolbar_title));
                mainMenuLayout.setVisibility(View.VISIBLE);
            } else if (filterPanel.getVisibility() == View.VISIBLE) {
                hideAllBorders();
                hideLeftPanel();
            } else if (bottomPanel.getVisibility() == View.VISIBLE) {
                bottomPanel.startAnimation(slideOutAnimation);
                bottomPanel.setVisibility(View.GONE);
                mainMenuLayout.setVisibility(View.VISIBLE);
            } else if (adjustPanel.getVisibility() == View.VISIBLE) {
                // Leaving the brush panel first flattens the strokes into canvasImage.
                saveMergedImage();
                adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_exit));
                adjustPanel.setVisibility(View.GONE);
                mainMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_enter));
                mainMenuLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.toolbar_title_adjust));
                mainMenuLayout.setVisibility(View.VISIBLE);
            } else if (drawerLayout.getVisibility() == View.VISIBLE) {
                // The drawer slides out over 200 ms, and showEditorLayout runs once that time has
                // passed.
                drawerLayout.animate().translationX(-drawerLayout.getRight()).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(() -> {
                    showEditorLayout();
                }, 200L);
                mainMenuLayout.setVisibility(View.VISIBLE);
            } else if (mainMenuLayout.getVisibility() != View.GONE) {
                super.onBackPressed();
            } else {
                // When the main menu is hidden and no panel is open, the menu is shown again
                // instead of leaving.
                mainMenuLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //#region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so that the window
        // starts without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        try {
            // Labels are bound before applyLocalizedTexts and bindViews, which both use them. A
            // single missing view throws, and the catch below skips the rest of setup.
            setContentView(LayoutIds.calligraphyMain);
            setupToolbar();

            textLabel = findViewById(ResourceIds2.hintText2);
            stickerLabel = findViewById(ResourceIds2.infoText);
            backgroundLabel = findViewById(ResourceIds2.infoText2);
            frameLabel = findViewById(ResourceIds2.hintText3);
            watermarkLabel = findViewById(ResourceIds2.infoText3);
            filterLabel = findViewById(ResourceIds2.infoText4);
            undoLabel = findViewById(ResourceIds2.titleText);
            editLabel = findViewById(ResourceIds2.subtitleText);
            fontLabel = findViewById(ResourceIds2.hintText);
            shadowLabel = findViewById(ResourceIds2.titleText2);
            layerLabel = findViewById(ResourceIds2.statusText);
            alignLabel = findViewById(ResourceIds2.subtitleText2);
            spacingLabel = findViewById(ResourceIds2.labelTwo);
            opacityLabel = findViewById(ResourceIds2.labelThree);
            rotateLabel = findViewById(ResourceIds2.labelFour);
            sizeLabel = findViewById(ResourceIds2.labelFive);
            styleLabel = findViewById(ResourceIds2.counterText);
            colorLabel = findViewById(ResourceIds2.labelSix);
            curveLabel = findViewById(ResourceIds2.labelSeven);
            textColorLabel = findViewById(ResourceIds2.labelEight);
            textSpacingLabel = findViewById(ResourceIds2.labelOne);
            shadowColorLabel = findViewById(ResourceIds2.postSavedPath);
            textFontLabel = findViewById(ResourceIds2.labelNine);
            horizontalLabel = findViewById(ResourceIds2.labelTen);
            verticalLabel = findViewById(ResourceIds2.labelEleven);
            stickerFontLabel = findViewById(ResourceIds2.labelTwelve);
            textCurveLabel = findViewById(ResourceIds2.labelThirteen);
            backgroundColorLabel = findViewById(ResourceIds2.labelFourteen);
            textStyleLabel = findViewById(ResourceIds2.labelFifteen);
            leftLabel = findViewById(ResourceIds2.labelNineteen);
            rightLabel = findViewById(ResourceIds2.labelTwenty);
            topLabel = findViewById(ResourceIds2.labelTwentyOne);
            bottomLabel = findViewById(ResourceIds2.labelTwentyTwo);
            stickerColorLabel = findViewById(ResourceIds2.labelSixteen);
            shadowHorizontalLabel = findViewById(ResourceIds2.labelSeventeen);
            shadowVerticalLabel = findViewById(ResourceIds2.labelEighteen);

            applyLocalizedTexts();

            // When an address is already known, it is refreshed from the database in the
            // background; a cancelled read keeps the old one.
            if (AppPaths.linksUrl != null) {
                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AppPaths.linksUrl = dataSnapshot.child("nameartlinksnewafter48").getValue(String.class);
                    }
                });
            }

            packageKey = "colored";
            RelativeLayout adContainer = findViewById(ResourceIds2.adContainer);
            // The banner loads only when a network is available and ads are allowed; otherwise its
            // container is removed from the layout.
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
                    // Stores the loaded ad for showRewardedAdDialog. A failed load leaves null,
                    // which produces the not-loaded toast.
                    CalligraphyMainActivity1.this.rewardedAd = rewardedAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    CalligraphyMainActivity1.this.rewardedAd = null;
                }
            };

            RewardedAd.load(this, getString(StringIds.rewardedAdId), new AdRequest.Builder().build(), rewardedCallback);
            settingsPanel = findViewById(ResourceIds2.settingsPanel);
            settingsPanel.setOnClickListener(this);

            folderPath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor"
                    + File.separator + "Downloads" + File.separator + "Name Art Frames";

            // Fills the texture cache lists from folderPath before any texture can be tapped.
            loadFolderItems();
            bottomBar = findViewById(ResourceIds2.bottomBar);

            shareCard = findViewById(ResourceIds2.shareCard);
            shareCard.setOnClickListener(this);

            displayMetrics = this.getResources().getDisplayMetrics();

            dialogStyle = displayMetrics.widthPixels;
            dialogTheme = displayMetrics.heightPixels;
            optionsLayout = findViewById(ResourceIds2.optionsLayout);
            headerImage = findViewById(ResourceIds2.headerImage);
            actionImage = findViewById(ResourceIds2.actionImage);
            headerImage.setOnClickListener(this);
            actionImage.setOnClickListener(this);

            bitmapHistory = new ArrayList<>();
            // Entry 0 is null, meaning the empty canvas, so undoing back to the start clears
            // canvasImage. After one stroke the history is [null, S1], and undo shows entry 0.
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
            // Undo and redo start disabled at half alpha, the same look that setHistoryButton
            // gives.
            lockButton.setEnabled(false);
            lockButton.setAlpha(0.5f);
            redoButton = findViewById(ResourceIds2.redoButton);
            redoButton.setOnClickListener(this);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
            eraseButton = findViewById(ResourceIds2.eraseButton);
            eraseButton.setOnClickListener(this);
            // Spacing starts at 10, which onTouchEvent turns into one point per touch event.
            opacitySeekBar2.setProgress(10);
            addStickerAtPosition.setText(String.valueOf(10));
            opacitySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label never shows 0: progress 0 is displayed as 1.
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
            sizeSeekBar.setProgress(100);
            addSticker.setText(String.valueOf(100));
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Set whenever the size slider moves, and read by DrawView.onDraw.
                    permissionDialog = true;
                    // Values below 30 are displayed as 30, the same floor that drawStamps applies.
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
            // backImage is a square one seventh of the screen width, for example 154 px on a 1080
            // px screen.
            backImage.getLayoutParams().width = displayMetrics.widthPixels / 7;
            backImage.getLayoutParams().height = displayMetrics.widthPixels / 7;
            backImage.setOnClickListener(view -> clearPreview(view));

            fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            localFolderPath = (getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor"
                    + File.separator + "Downloads" + File.separator + "Calligraphy Bgs");

            LayoutInflater layoutInflater = getLayoutInflater();
            View inflatedLayout = layoutInflater.inflate(LayoutIds.customToast, (ViewGroup) findViewById(ResourceIds2.toastRoot));

            TextView successText = inflatedLayout.findViewById(ResourceIds2.toastText);
            successText.setText(LaunchPage.localizedResources.getString(StringIds.toastMessage));
            // A long toast with the localized start message is shown once at start-up.
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(inflatedLayout);
            toast.show();

            // The catalogue path must be set here, before the exists check below, the sticker
            // button and saveTextFile use it.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
            File file = new File(AppPaths.dataFilePath);
            if (file.exists()) {
                // Without a saved catalogue, stickerItems stays empty and both thumbnail lists
                // start empty.
                loadItemsWithThumbnailFromJson("Calligraphy");
            }

            // setupTextures needs fontRecycler and localFolderPath, both set above.
            setupTextures();

            bindViews();

            fontPickerRecycler = findViewById(ResourceIds2.fontPickerRecycler);
            fontPickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Index 1000 is past the last of the 35 fonts, so no font starts highlighted.
            fontPickerRecycler.setAdapter(new FontAdapter(1000, this, "Abc"));

            fontList = findViewById(ResourceIds2.fontList);
            fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The first gradient starts highlighted.
            fontList.setAdapter(new GradientFontAdapter(0, getApplicationContext(), "ABC"));

            bitmapOptions.inScaled = false;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            scaleX = metrics.widthPixels;
            // Example: a 1080 by 2340 px screen at density 3 gives scaleX 1080 and scaleY 2340 -
            // 312 = 2028.
            scaleY = metrics.heightPixels - StickerUtils.dpToPx(this, 104);

            // The items are read once and kept in itemList. The database is closed right
            // after reading.
            TemplateDatabase db = TemplateDatabase.getInstance(getApplicationContext());
            itemList = db.getItems("FREESTYLE");
            db.close();
            // The default of 0 selects the first template when the extra is missing.
            selectedPosition = getIntent().getIntExtra("position", 0);
            selectedPatternIndex = selectedPosition;

            // refreshSelection runs on the main thread after onCreate returns, once the root view
            // is attached.
            findViewById(ResourceIds2.canvasRoot).post(this::refreshSelection);

            int length = presetHexColors.length;
            int[] colors = new int[length];
            for (int i = 0; i < length; i++) {
                // Each hex string becomes an ARGB int for the pickers.
                colors[i] = Color.parseColor(presetHexColors[i]);
            }
            colorPicker2.setColors(colors);
            colorPickerTwo.setColors(colors);
            colorPicker.setColors(colors);

            colorPicker2.setSelectedColor(brushColor);
            // The shadow and background pickers start on preset 5 and the text picker on white.
            colorPickerTwo.setSelectedColor(colors[5]);
            colorPicker.setSelectedColor(colors[5]);

            int initialColor = colorPicker2.getColor();
            int initialColorTwo = colorPickerTwo.getColor();
            int initialColorThree = colorPicker.getColor();

            // No layer is loaded yet, so these calls change no sticker and no field.
            applyTextColor(initialColor);
            applyTextShadow(initialColorTwo);
            applyBackgroundColor(initialColorThree);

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

            // Holding an arrow repeats the move through TouchRepeatListener. Up decreases y and
            // down increases it, because y grows downward on screen.
            leftRepeatBtn.setOnTouchListener(new TouchRepeatListener(200, 100, this::onDecreaseX));
            rightRepeatBtn.setOnTouchListener(new TouchRepeatListener(200, 100, this::onIncreaseX));
            upRepeatBtn.setOnTouchListener(new TouchRepeatListener(200, 100, this::onDecreaseY));
            downRepeatBtn.setOnTouchListener(new TouchRepeatListener(200, 100, this::onIncreaseY));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The background bitmap is recycled after the superclass has torn down the activity.
        super.onDestroy();
        releaseBitmap();
    }

    @Override
    public void onDelete(View view) {
        // After a layer is deleted, both option panels close; the main menu's visibility is left
        // unchanged.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.startAnimation(slideOutAnimation);
            filterPanel.setVisibility(View.GONE);
        }
        if (rightOverlay.getVisibility() == View.VISIBLE) {
            rightOverlay.startAnimation(slideOutAnimation);
            rightOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteWatermark(View view) {
        // Deleting the watermark goes through the rewarded ad dialog.
        showRewardedAdDialog();
    }

    public void onEdit(View view) {
    }

    public void onEditWatermark(View view) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each slider acts on the selected layers of one kind. A slider whose id is not listed
        // here does nothing.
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

            // Example: progress 130 gives a rotation of 30, and progress 40 gives -60.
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
                        // shadowProgress keeps the value for the next new text.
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
                        // bgAlphaValue keeps the last text background alpha.
                        bgAlphaValue = progress;
                    }
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Only the toolbar's home button is handled, and it behaves like the back button.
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
        // The decision comes from the grant results alone; the request code is not checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted first permission, including the direct call from requestStoragePermission,
        // closes panels and borders, shows a progress dialog and saves on a single-thread
        // executor.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                slideOutPanel();
                bottomPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                rightOverlay.setVisibility(View.GONE);
                hideAllBorders();
                hideTextBorders();
                if (rightOverlay.getVisibility() == View.VISIBLE) {
                    rightOverlay.startAnimation(slideOutAnimation);
                    rightOverlay.setVisibility(View.GONE);
                }
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(slideOutAnimation);
                    filterPanel.setVisibility(View.GONE);
                }
                // shutdown lets the queued task finish and then ends the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setMessage("Please wait...");
                executor.execute(() -> postSavedPath(handler));
                executor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Below Android 13, a denial leads to showPermissionDialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                showPermissionDialog();
            else {
                // On Android 13 and later, a granted READ_MEDIA_IMAGES starts the same save but
                // shares through shareWithAd; if nothing was granted, nothing happens.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals("android.permission.READ_MEDIA_IMAGES") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        slideOutPanel();
                        bottomPanel.setVisibility(View.GONE);
                        filterPanel.setVisibility(View.GONE);
                        rightOverlay.setVisibility(View.GONE);
                        hideAllBorders();
                        hideTextBorders();
                        if (rightOverlay.getVisibility() == View.VISIBLE) {
                            rightOverlay.startAnimation(slideOutAnimation);
                            rightOverlay.setVisibility(View.GONE);
                        }
                        if (filterPanel.getVisibility() == View.VISIBLE) {
                            filterPanel.startAnimation(slideOutAnimation);
                            filterPanel.setVisibility(View.GONE);
                        }
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Handler handler = new Handler(Looper.getMainLooper());
                        progressDialog = new ProgressDialog(this);
                        progressDialog.show();
                        progressDialog.setMessage("Please wait...");
                        executor.execute(() -> postShareWithAd(handler));
                        executor.shutdown();
                    }
                }
            }
        }

    }
    //endregion Overrides

    @Override
    protected void onResume() {
        super.onResume();
        // Show the borders of the image stickers again when coming back to the screen
        try {
            int childCount = backgroundContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = backgroundContainer.getChildAt(i);

                if (child instanceof ImageStickerView) {

                    ((ImageStickerView) child).setBorderVisibility(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The rotate, scale and touch callbacks from here through onScaleDownWatermark all have empty
     * bodies.
     */
    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onRotateUpWatermark(View view) {
    }

    @Override
    public void onScaleUpWatermark(View view) {
    }

    @Override
    public void onScaleDown(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    @Override
    public void onRotateMoveWatermark(View view) {
    }

    @Override
    public void onScaleMoveWatermark(View view) {
    }

    @Override
    public void onScaleDownWatermark(View view) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchDown(View view) {
        // A touch-down on a text or sticker selects it through onViewSelected.
        onViewSelected(view);
    }

    @Override
    public void onTouchDownWatermark(View view) {
        // The watermark's border is shown. hideAllBorders only clears stickerContainer, so the
        // watermark keeps it.
        if (view instanceof ImageStickerView){
            ((ImageStickerView) view).setBorderVisibility(true);
            hideAllBorders();
            hideRightPanel();
        }

        showRewardedAdDialog();

        // Every touch on the watermark requests a new rewarded ad, reusing rewardedCallback.
        if (rewardedCallback!=null){
            RewardedAd.load(CalligraphyMainActivity1.this,getString(StringIds.rewardedAdUnitId)
                    ,new AdRequest.Builder().build(),rewardedCallback);
        }
    }

    @Override
    public void onTouchUp(View view) {
        ignoreClick(view);
    }

    @Override
    public void onTouchUpWatermark(View view) {

    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onTouchMoveWatermark(View view) {

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, leave the method without a throws
        // clause.
        throw (T) thrown;
    }


    /**
     * Lists fontFileNames as samples drawn in their own typeface. A tap applies that font to the
     * selected texts and moves the highlight.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
        private LayoutInflater inflater;
        private int selectedIndex;
        String fontDir;

        private Context context;

        class FontHolder extends RecyclerView.ViewHolder {
            private final TextView fontLabel;

            FontHolder(View itemView) {
                super(itemView);
                this.fontLabel = (TextView)itemView.findViewById(ResourceIds2.itemText);
            }
        }
        /**
         * notifyDataSetChanged rebinds every row, which clears the old highlight.
         */
        private void selectFont(int position, View v) {
            selectedIndex = position;
            notifyDataSetChanged();
            applyTextFont(fontFileNames[position]);
        }

        @Override
        public int getItemCount() {
            return fontFileNames.length;
        }

        @Override
        public void onBindViewHolder(FontHolder holder, int position) {
            holder.fontLabel.setOnClickListener(v -> this.selectFont(position, v));
            if (selectedIndex == position) {
                holder.fontLabel.setBackgroundResource(ResourceIds.resId2131231046);
                holder.fontLabel.setTextColor(Color.parseColor("#da32ca"));
            } else {
                holder.fontLabel.setBackgroundResource(ResourceIds.resId2131231043);
                holder.fontLabel.setTextColor(Color.WHITE);
            }

            try {
                // The typeface is loaded from assets on every bind; a missing file keeps the
                // default face.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+ fontFileNames[position]);
                holder.fontLabel.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.cardTwo, null);
            return new FontHolder(view);
        }

        public FontAdapter(int selectedIndex, Context context, String fontDir) {
            this.selectedIndex = selectedIndex;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.fontDir = fontDir;
        }
    }

    /**
     * Lists the gradient pairs as sample text. A tap applies the pair to every selected text.
     */
    class GradientFontAdapter extends RecyclerView.Adapter<GradientFontAdapter.GradientHolder> {
        private LayoutInflater inflater;
        private int selectedIndex;
        private Context context;
        String gradientName;

        class GradientHolder extends RecyclerView.ViewHolder {
            private final TextView gradientLabel;

            GradientHolder(View itemView) {
                super(itemView);
                this.gradientLabel = (TextView)itemView.findViewById(ResourceIds2.itemText);
            }
        }
        private void selectGradient(int position, View v) {
            selectedIndex = position;
            notifyDataSetChanged();
            LinearGradient gradient = new LinearGradient(
                    0, 0, 0, 50,
                    firstColorPalette[position],
                    secondColorPalette[position],
                    Shader.TileMode.MIRROR
            );

            // Apply the gradient to the text stickers whose border is shown
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = stickerContainer.getChildAt(i);

                if (child instanceof TextStickerView) {
                    TextStickerView stickerView = (TextStickerView) child;

                    if (stickerView.getBorderVisibility() == true) {
                        // Each selected text receives the start and end colors at position.
                        stickerView.applyGradient(firstColorPalette[position], secondColorPalette[position]);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the start colours, so secondColorPalette needs at least as
            // many entries.
            return firstColorPalette.length;
        }

        @Override
        public void onBindViewHolder(GradientHolder holder, int position) {


            int[] gradientColors = {
                    firstColorPalette[position],
                    secondColorPalette[position],

                };

            // Color 0 sits at the top of the text and color 1 at 50 px. MIRROR reflects the
            // gradient beyond that, so from 50 to 100 px the color runs back from the end color to
            // the start color.
            float[] positions = { 0f, 1f};

            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // Samples are drawn at 40 px in the f2 asset font.
            paint.setTextSize(40f);

            Typeface typeface = Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/f2.ttf"
            );
            paint.setTypeface(typeface);

            // Apply gradient using positions
            LinearGradient gradient = new LinearGradient(
                    0, 0, 0, 50,
                    gradientColors,
                    positions,
                    Shader.TileMode.MIRROR
            );
            paint.setShader(gradient);
            // set copies the whole paint, including shader and typeface, into the label's own
            // paint.
            holder.gradientLabel.getPaint().set(paint);


            holder.gradientLabel.setOnClickListener(v -> this.selectGradient(position, v));
            if (selectedIndex == position) {
                holder.gradientLabel.setBackgroundResource(ResourceIds.resId2131231045);
                holder.gradientLabel.setTextColor(Color.BLACK);
            } else {
                holder.gradientLabel.setBackgroundResource(ResourceIds.resId2131231044);
                holder.gradientLabel.setTextColor(Color.WHITE);
            }

        }

        @Override
        public GradientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.cardThree, null);
            return new GradientHolder(view);
        }

        public GradientFontAdapter(int selectedIndex, Context context, String gradientName) {
            this.selectedIndex = selectedIndex;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.gradientName = gradientName;
        }

    }

    /**
     * Background thumbnails. A tap loads the saved file for that item, or downloads it, then shows
     * it with the template at the same position.
     */
    public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.ImageHolder> {
        private LayoutInflater inflater;
        private Context context;
        DisplayMetrics metrics;


        class ImageHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;
            private final ImageButton checkButton;

            ImageHolder(View itemView) {
                super(itemView);


                this.thumbnail = (ImageView)itemView.findViewById(ResourceIds2.thumbImage);

                this.checkButton = (ImageButton) itemView.findViewById(ResourceIds2.checkButton);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                // Thumbnails are squares one seventh of the screen width.
                this.thumbnail.getLayoutParams().width = metrics.widthPixels/7;
                this.thumbnail.getLayoutParams().height = metrics.widthPixels/7;
            }
        }

        private void applyPattern(ArtItem art, int position, View v) {
            // Look the item's name up among the already downloaded items
            if (cachedKeys.size()>0){
                if (cachedKeys.contains(art.getName())){
                    for (int i = 0; i < cachedKeys.size(); i++) {
                        if (((String) cachedKeys.get(i)).equals(art.getName())){
                            // Fetch the cached file path for the matched element
                            String path = (String) cachedPaths.get(i);
                            // loadLayerSettings reads itemList at this same position, so itemList
                            // and stickerItems are matched by index.
                            loadLayerSettings(position,false);
                            loadImage(BitmapFactory.decodeFile(path));
                            break;

                        }
                    }
                }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                    // Offline and without a saved copy, a toast is shown and nothing loads.
                    Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
                } else {
                    downloadAndLoad(   art.getUrl(), art.getName(), position);
                }
            }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
            } else {
                downloadAndLoad(   art.getUrl(), art.getName(), position);
            }

            // The check mark moves to the tapped row even when nothing loaded.
            selectedPatternIndex=position;
            notifyDataSetChanged();

        }



        @Override
        public int getItemCount() {
            return stickerItems == null ? 0 : stickerItems.size();
        }

        @Override
        public void onBindViewHolder(CalligraphyMainActivity1.PatternAdapter.ImageHolder holder, int position) {

            // Glide shows the placeholder until the thumbnail arrives.
            ArtItem item = (ArtItem) stickerItems.get(position);


            ((RequestBuilder) Glide.with(context)
                    .load(item.getThumbUrl())
                    .placeholder(ResourceIds.resId2131231481))
                    .into(holder.thumbnail);


            // Unselected rows take no space for the check button.
            if (selectedPatternIndex == position) holder.checkButton.setVisibility(View.VISIBLE);
            else holder.checkButton.setVisibility(View.GONE);


            holder.thumbnail.setOnClickListener(v -> this.applyPattern(item, position, v));

        }

        @Override
        public CalligraphyMainActivity1.PatternAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.patternItem, null);
            return new CalligraphyMainActivity1.PatternAdapter.ImageHolder(view);
        }

        public PatternAdapter(Context context) {

            this.context = context;
            this.inflater = LayoutInflater.from(context);
            metrics = this.context.getResources().getDisplayMetrics();


        }
    }

    /**
     * Texture thumbnails over the same stickerItems list. A tap shows the saved or downloaded
     * texture in previewImage.
     */
    public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ThumbHolder> {
        private LayoutInflater inflater;
        private Context context;
        DisplayMetrics metrics;


        public TextureAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            metrics = this.context.getResources().getDisplayMetrics();

        }

        class ThumbHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;
            private final ImageButton checkButton;

            ThumbHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(ResourceIds2.thumbImage);
                this.checkButton = (ImageButton) itemView.findViewById(ResourceIds2.checkButton);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                this.thumbnail.getLayoutParams().width = metrics.widthPixels/7;
                this.thumbnail.getLayoutParams().height = metrics.widthPixels/7;
            }
        }

        private void applyTexture(ArtItem art, int position, View v) {
            // Look the item's name up among the already downloaded items
            if (cachedTextureKeys.size()>0){
                if (cachedTextureKeys.contains(art.getName())){
                    for (int i = 0; i < cachedTextureKeys.size(); i++) {
                        if (((String) cachedTextureKeys.get(i)).equals(art.getName())){
                            // Fetch the cached file path for the matched element
                            String path = (String) cachedTexturePaths.get(i);
                            // A saved texture replaces previewImage straight away, without any
                            // template change.
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(path));
                            break;

                        }
                    }
                }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                    Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
                } else {
                    downloadAndShowImage(   art.getUrl(), art.getName(), position);
                }
            }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
            } else {
                downloadAndShowImage(   art.getUrl(), art.getName(), position);
            }


            selectedTextureIndex=position;
            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return stickerItems == null ? 0 : stickerItems.size();
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int pos) {

            ArtItem item = (ArtItem) stickerItems.get(pos);


            ((RequestBuilder) Glide.with(context)
                    .load(item.thumbUrl)
                    .placeholder(ResourceIds.resId2131231481))
                    .into(holder.thumbnail);



            if (selectedTextureIndex == pos) holder.checkButton.setVisibility(View.VISIBLE);
            else holder.checkButton.setVisibility(View.GONE);



            holder.thumbnail.setOnClickListener(v -> this.applyTexture(item, pos, v));
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(LayoutIds.patternItem, null);
            return new ThumbHolder(v);
        }


    }

    /**
     * Stamp brush surface. Each touch event may add a StampPoint, every draw repaints all points
     * using the static brush settings, and lifting the finger hands the strokes to
     * saveSnapshotToHistory.
     */
    public class DrawView extends View {

        /**
         * One placed stamp, holding its canvas position and the stamp index chosen when it was
         * placed. drawStamps draws values 0..72 from AppPaths.stampResIds at that index and any other
         * value with stampIds[1].
         */
        class StampPoint {
            int x;
            int y;
            int bitmapIndex;

            void setPosition(int x, int y) {
                this.x = x;
                this.y = y;
            }

            StampPoint(int x, int y, int bitmapIndex) {
                setPosition(x, y);
                this.bitmapIndex = bitmapIndex;
            }
        }

        /**
         * This is a raw list. drawStamps casts each element to StampPoint, so any other type stored
         * here throws inside the outer try and stops that pass at that element.
         */
        ArrayList points = new ArrayList<>();
        /**
         * Stamp index chosen by the latest drawStamps pass; onTouchEvent copies it into each new
         * point.
         */
        int brushSize;
        /**
         * Plain anti-aliased paint used for every stamp bitmap.
         */
        Paint fillPaint2;
        private float centerY;
        /**
         * Green 3 px outline for the touch circle, drawn while shadowEnabled is true.
         */
        Paint fillPaint;
        Context context;
        private float centerX;

        /**
         * saveSnapshotToHistory calls this after the strokes have been flattened into canvasImage.
         */
        public void clearPoints() {
            points.clear();
            invalidate();
        }

        public DrawView(Context context, int width, int height) {
            super(context);
            this.context = context;

            // Integer halves of the size: 1081 / 2 gives 540.
            centerX = width / 2;
            centerY = height / 2;

            fillPaint = new Paint();
            fillPaint.setColor(Color.GREEN);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(3);

            fillPaint2 = new Paint();
            fillPaint2.setAntiAlias(true);
        }

        /**
         * Counts touch events while drawing. onTouchEvent keeps a point when this count divides
         * evenly by the spacing step.
         */
        private int mode = 0;
        boolean shadowEnabled = false;




        private void drawStamps(Canvas canvas) {
            // A new Random is made on each pass, so a tab with a range picks a new index on every
            // draw, and each point takes whichever index the latest pass chose.
            Random random = new Random();

            // stamps are never drawn smaller than 30 px
            if (sizeSeekBar.getProgress() < 30) {
                brushProgress = 30;
            } else {
                // brushProgress is the activity's field. Progress 12 draws 30 px stamps, and
                // progress 80 draws 80 px stamps.
                brushProgress = sizeSeekBar.getProgress();
            }

            // each tab picks one stamp index, or a random one out of its own range
            if (currentTab == 0) {
                // Tab 0 picks from 0 to 3. Across the 37 tabs the indices cover 0 to 72 once each,
                // with no gaps or overlaps. A tab outside 0 to 36 keeps the previous index.
                brushSize = random.nextInt(4);
            } else if (currentTab == 1) {
                brushSize = random.nextInt(2) + 4;
            } else if (currentTab == 2) {
                brushSize = 6;
            }else if (currentTab == 3) {
                brushSize = random.nextInt(4)+7;
            } else if (currentTab == 4) {
                brushSize = 11;
            } else if (currentTab == 5) {
                brushSize = random.nextInt(3) + 12;
            } else if (currentTab == 6) {
                brushSize = 15;
            }else if (currentTab == 7) {
                brushSize = random.nextInt(2)+16;
            } else if (currentTab == 8) {
                brushSize = 18;
            } else if (currentTab == 9) {
                brushSize = random.nextInt(3)+19;
            } else if (currentTab == 10) {
                brushSize = random.nextInt(4)+22;
            } else if (currentTab == 11) {
                brushSize = 26;
            }else if (currentTab == 12) {
                brushSize = 27;
            } else if (currentTab == 13) {
                brushSize = 28;
            } else if (currentTab == 14) {
                brushSize = random.nextInt(3)+29;
            } else if (currentTab == 15) {
                brushSize = 32;
            }else if (currentTab == 16) {
                brushSize = random.nextInt(3)+33;
            } else if (currentTab == 17) {
                brushSize = random.nextInt(2)+36;
            } else if (currentTab == 18) {
                brushSize = random.nextInt(2)+38;
            } else if (currentTab == 19) {
                brushSize = random.nextInt(3)+40;
            } else if (currentTab == 20) {
                brushSize = 43;
            } else if (currentTab == 21) {
                brushSize = random.nextInt(3)+44;
            } else if (currentTab == 22) {
                brushSize = random.nextInt(3)+47;
            }else if (currentTab == 23) {
                brushSize = 50;
            } else if (currentTab == 24) {
                brushSize = 51;
            } else if (currentTab == 25) {
                brushSize = random.nextInt(2)+52;
            } else if (currentTab == 26) {
                brushSize = 54;
            } else if (currentTab == 27) {
                brushSize = random.nextInt(3)+55;
            } else if (currentTab == 28) {
                brushSize = random.nextInt(3)+58;
            } else if (currentTab == 29) {
                brushSize = 61;
            } else if (currentTab == 30) {
                brushSize = random.nextInt(2)+62;
            } else if (currentTab == 31) {
                brushSize = 64;
            } else if (currentTab == 32) {
                brushSize = random.nextInt(2)+65;
            } else if (currentTab == 33) {
                brushSize = random.nextInt(2)+67;
            } else if (currentTab == 34) {
                brushSize = random.nextInt(2)+69;
            } else if (currentTab == 35) {
                brushSize = 71;
            }else if (currentTab == 36) {
                brushSize = 72;
            }

            //to activate drawing canvas you have to make 'drawEnabled = true'
            if (drawEnabled) {
                try {
                    for (int count = 0; count < points.size(); count++) {        // draw each stored point
                        StampPoint point = (StampPoint) points.get(count);

                        // bitmapIndex picks the stamp. Each value from 0 to 72 draws
                        // AppPaths.stampResIds at that same index. The index is stored per point, so
                        // switching tabs later leaves stamps already placed unchanged. A stampIds
                        // entry past 72 is reached only if a branch is added here; until then it
                        // falls to the final else.
                        if (point.bitmapIndex==0){
                            try {
                                // Each stamp is decoded and scaled on every draw. Its top-left
                                // corner sits 10 px up and to the left of the touch, so a touch at
                                // (200, 300) draws from (190, 290).
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[0]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==1){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==2){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[2]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==3){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[3]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==4){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[4]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==5){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[5]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==6){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[6]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==7) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[7]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==8) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[8]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==9){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[9]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==10){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[10]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==11){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[11]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==12){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[12]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==13){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[13]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==14){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[14]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==15){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[15]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==16){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[16]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==17){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[17]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==18){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[18]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==19){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[19]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==20){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[20]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==21){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[21]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==22){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[22]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==23){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[23]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==24){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[24]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==25){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[25]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==26){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[26]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==27){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[27]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==28){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[28]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==29){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[29]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==30){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[30]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==31){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[31]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==32){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[32]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==33){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[33]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==34){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[34]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==35){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[35]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==36){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[36]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==37){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[37]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==38){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[38]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==39){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[39]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==40){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[40]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==41){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[41]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==42){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[42]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==43){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[43]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==44){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[44]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==45){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[45]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==46){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[46]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==47){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[47]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==48){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[48]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==49){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[49]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==50){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[50]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==51){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[51]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==52){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[52]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==53){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[53]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==54){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[54]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==55){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[55]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==56){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[56]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==57){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[57]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==58){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[58]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==59){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[59]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==60){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[60]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==61){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[61]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==62){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[62]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==63){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[63]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==64){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[64]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==65){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[65]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==66){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[66]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==67){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[67]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==68){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[68]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==69){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[69]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==70){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[70]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==71){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[71]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==72) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[72]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A cast failure or other error ends this pass at that point; stamps already
                    // drawn stay on the canvas.
                    e.printStackTrace();
                }
            }else {
                // With drawing switched off, stored points are dropped instead of drawn.
                if (points.size() > 0){
                    points.removeAll(points);
                    System.gc();
                }

            }
        }



        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The outline circle follows the last touch while shadowEnabled is set.
            if (shadowEnabled) {
                canvas.drawCircle(centerX, centerY, 20, fillPaint);
            }

            Random random = new Random();
            brushProgress = (permissionDialog) ? sizeSeekBar.getProgress() : random.nextInt(100);
            // All stored points are repainted on every frame until saveSnapshotToHistory clears
            // them when the finger lifts.
            drawStamps(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The result of super is ignored, and returning true keeps the whole gesture in this
            // view.
            super.onTouchEvent(event);

            centerX = event.getX();
            centerY = event.getY();

            // Only every n-th touch event adds a point; a higher progress means denser points
            int rotationStep = 10 - opacitySeekBar2.getProgress();
            // Example: progress 10 gives 0, treated as 1, so every event adds a point; progress 7
            // keeps every third event and progress 0 every tenth.
            if (rotationStep == 0) rotationStep = 1;

            if (drawEnabled) {
                // mode is not reset between strokes, so the count carries over from one stroke to
                // the next.
                mode++;
                if (mode % rotationStep == 0) {
                    // The point gets the index picked by the latest draw pass, not a new one.
                    this.points.add(new StampPoint((int) event.getX(), (int) event.getY(), brushSize));
                }
            } else {
                try {
                    if (points.size() > 0) {
                        points.removeAll(points);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Moves fall through to default.
            switch (event.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The brush panel hides while the finger is down.
                    adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.hidePanel));
                    adjustPanel.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.showPanel));
                    adjustPanel.setVisibility(View.VISIBLE);
                    shadowEnabled = false;

                    // Every finger lift flattens the stroke into canvasImage and adds one history
                    // entry.
                    saveSnapshotToHistory();

                    adjustPanel.setVisibility(View.VISIBLE);
                    break;
            }

            invalidate();

            return true;
        }
    }

    /** The tools of the main menu, the text panel's tabs and buttons, and the stamp history buttons. */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.optionsLayout) {
            // The text button opens an empty input dialog.
            showTextInputDialog("");
        } else if (id == ViewIds.leftPanel) {
            // The sticker picker lists the catalogue; without it the catalogue is downloaded first.
            if (new File(AppPaths.dataFilePath).exists()) {
                handleShareIntent(new Intent(this, Sticker_Selection.class));
            } else {
                // With no known address, fetchRemoteLinks first reads it from the database.
                if (AppPaths.linksUrl == null) fetchRemoteLinks();
                else downloadAndOpenStickers(AppPaths.linksUrl, true);
            }
        } else if (id == ViewIds.rightPanel) {
            // rightPanel and secondaryContainer open bottomPanel and bottomBar in place of the
            // main menu.
            showBottomPanel(bottomPanel);
        } else if (id == ViewIds.secondaryContainer) {
            showBottomPanel(bottomBar);
        } else if (id == ViewIds.clearLayout) {
            // The stamp brush draws on a DrawView over the canvas; stickers are locked so that
            // every touch reaches it.
            showBottomPanel(adjustPanel);
            lockAllStickers();
            // Moves the history position to the newest snapshot.
            historyCount = bitmapHistory.size();
            // The DrawView takes canvasContainer3's current size, so the container must already be
            // laid out.
            drawingView = new DrawView(this, canvasContainer3.getWidth(), canvasContainer3.getHeight());
            canvasContainer3.removeAllViews();
            canvasContainer3.addView(drawingView);
            drawEnabled = true;
        } else if (id == ViewIds.toolButtonOne) {
            hideAllPanels();
            bottomLayout.setVisibility(View.GONE);
            // Resets the drawer's translation, undoing the shift that slideOutPanel left.
            drawerLayout.setTranslationX(0);
            drawerLayout.setVisibility(View.VISIBLE);
            // The fragment loads its items every time the drawer opens.
            bgSelectionFragment.loadItems();
        } else if (id == ViewIds.toolButtonTwo) {
            showRewardedAdDialog();
        } else if (id == ViewIds.toolButtonThree) {
            hideAllPanels();
            // Saving starts with the permission check.
            requestStoragePermission();
        } else if (id == ResourceIds2.undoButton) {
            // The toggle's selected state means locked: a tap while unselected locks all stickers,
            // and a tap while selected unlocks them.
            if (view.isSelected()) unlockAllStickers();
            else lockAllStickers();
            view.setSelected(!view.isSelected());
        } else if (id == ViewIds.hidePanelsLayout) {
            hideAllPanels();
        } else if (id == ViewIds.fontTabLayout) {
            showTab(fontPanel);
        } else if (id == ViewIds.colorTabLayout) {
            showTab(colorPanel);
        } else if (id == ViewIds.styleTabLayout) {
            showTab(backgroundPanel);
        } else if (id == ViewIds.shadowTabLayout) {
            showTab(shadowPanel);
        } else if (id == ViewIds.opacityTabLayout) {
            showTab(alignPanel);
        } else if (id == ResourceIds2.settingsPanel) {
            // The four shadow buttons move leftRightShadow or shadowIndex by 4 for the selected
            // texts.
            decreaseLeftRightShadow();
        } else if (id == ViewIds.toolbarLayout) {
            increaseLeftRightShadow();
        } else if (id == ResourceIds2.cardView) {
            decreaseTopBottomShadow();
        } else if (id == ResourceIds2.shareCard) {
            increaseTopBottomShadow();
        } else if (id == ResourceIds2.headerImage) {
            // Both color pickers open without an alpha slider.
            openColorPicker(false);
        } else if (id == ResourceIds2.actionImage) {
            openSecondColorPicker(false);
        } else if (id == ResourceIds2.lockButton && historyCount > 1) {
            // Undo: the canvas shows the snapshot before the last stroke.
            canvasImage.setImageBitmap((Bitmap) bitmapHistory.get(--historyCount - 1));
            // Trace with [null, S1, S2] and historyCount 3: undo shows S1 and leaves historyCount
            // at 2. A second undo shows null, leaves 1, and disables undo.
            setHistoryButton(lockButton, historyCount > 1);
            setHistoryButton(redoButton, true);
        } else if (id == ResourceIds2.redoButton && historyCount < bitmapHistory.size()) {
            // Redo shows entry historyCount and then increases it: from 1 it shows S1 and leaves
            // 2, and stays enabled while entries remain.
            canvasImage.setImageBitmap((Bitmap) bitmapHistory.get(historyCount++));
            setHistoryButton(lockButton, true);
            setHistoryButton(redoButton, historyCount < bitmapHistory.size());
        } else if (id == ResourceIds2.eraseButton) {
            // Erases every stroke, back to the first (empty) snapshot.
            bitmapHistory.subList(1, bitmapHistory.size()).clear();
            historyCount = 1;
            canvasImage.setImageBitmap(null);
            setHistoryButton(lockButton, false);
            setHistoryButton(redoButton, false);
        }
    }

    private static void setHistoryButton(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        // Disabled buttons are drawn at half alpha, matching their state in onCreate.
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Opens a panel of the bottom bar in place of the main menu. */
    private void showBottomPanel(View panel) {
        // hideAllPanels shows the main menu, so it is hidden again right after.
        hideAllPanels();
        mainMenuLayout.setVisibility(View.GONE);
        panel.startAnimation(fadeAnimation);
        panel.setVisibility(View.VISIBLE);
    }

    /** Shows the content of one tab of the text panel. */
    private void showTab(View panel) {
        // Exactly one of the five tab panels stays visible; a view outside this list hides all
        // five.
        for (View tab : new View[]{fontPanel, colorPanel, backgroundPanel, shadowPanel, alignPanel}) {
            tab.setVisibility(tab == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void hideMainMenu() {
        // Hides the main menu and both bottom panels while a layer's panel opens.
        mainMenuLayout.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void hideFontPanel() {
        fontPanel.setVisibility(View.GONE);
    }

    private void hideColorPanel() {
        colorPanel.setVisibility(View.GONE);
    }

    /** Binds the menu views and keeps taps on the seek bars from reaching the panels. */
    private void setupDefaults() {
        setSeekBarClickListeners();
        bindMenuViews();
    }

    /** Lists the overlay textures and reads which backgrounds are already saved. */
    private void setupTextures() {
        // Saved backgrounds are read before the texture list is attached.
        loadLocalFiles();
        fontRecycler.setAdapter(new TextureAdapter(this));
    }
}
