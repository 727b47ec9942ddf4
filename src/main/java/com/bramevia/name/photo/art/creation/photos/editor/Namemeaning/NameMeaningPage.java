/*
 * Shows a typed name as one line per letter, pairing each letter with a word picked at random from
 * that letter's list, and places this text over a background image. The user can swap the
 * background for a bundled drawable, a downloaded texture or a cropped gallery photo. onCreate
 * reads the "path" and "result" extras, fills the static nameLetters, wordLists and wordIndexes
 * through buildWordLists, and renders them with showNameMeaning. fitImageToLayout sizes the canvas
 * to the image and drops in one watermark sticker, which the user can move to another position or
 * remove by watching a rewarded ad. The bottom cards in onClick open and close tool panels, and
 * onBackPressed closes them again in a fixed priority order. Saving captures canvasRoot from a
 * background thread through saveCanvasImage, then showAdThenShare may show the interstitial kept
 * in SplashScreenActivity's static fields before opening PhotoShare.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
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
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bramevia.name.photo.art.creation.photos.editor.SeekBarColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.Textcollage.ColorPickerSeekBar;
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.database.ServerValue;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.MenuIds;
import app.resources.StringIds;
import app.resources.StyleResIds;
import app.resources.ViewIds;

import sticker.ImageStickerView;
import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextStickerView;

import touch.TextTouchListener;

import words.NameWordLists;

/**
 * The activity registers itself as the listener for its sticker views, its three list adapters and
 * its clicks, so every interface callback below runs in this one object and works on the same
 * fields.
 */
public class NameMeaningPage extends AppCompatActivity implements
        ImageStickerView.StickerViewListener,
        View.OnClickListener,
        FontAdapter.StickerListener,
        ThumbnailAdapter.ThumbClickListener,
        ResourceAdapter.ResourceClickListener,
        StickerView.StickerTouchCallback,
        TextStickerView.StickerViewCallback {

    /**
     * Holds the name split into one-character strings, upper-cased in onCreate. Because the field
     * is static, it outlives this instance and any class in the app can read or replace it;
     * showNameMeaning reads nameLetters[i] next to wordLists.get(i).
     */
    public static String[] nameLetters;
    /**
     * Holds the chosen words as a raw list of String, one entry appended by buildWordLists for
     * each character it handles.
     */
    public static ArrayList wordLists;
    /**
     * Holds the random index, as an Integer, that buildWordLists drew in the letter's list for the
     * word at the same position of wordLists.
     */
    public static ArrayList wordIndexes;
    /**
     * Holds the last bitmap captured from canvasRoot by saveCanvasImage. It is null while a
     * capture is pending and stays null if the capture throws.
     */
    public static Bitmap cachedBitmap;
    /**
     * Set to 66 after a cropped photo is applied in onImagePicked and to 3 after a gradient is
     * chosen in GradientAdapter. Because it is static, the last value stays readable from any
     * class.
     */
    public static int editMode;
    public static int secondaryMode;

    Animation popInAnim;
    Animation openAnim;
    ArrayList localPaths;
    Animation bounceAnim;
    Animation openExitAnim;
    /**
     * Holds the whole parsed config object from the last loadNameMeaningData call, not just the
     * category array.
     */
    private JSONObject jsonRoot;
    Animation fadeInAnim;
    Animation slideUpAnim;
    Animation fadeOutAnim;
    Animation slideDownAnim;
    /**
     * Holds the currently loaded rewarded ad. rewardCallback sets it, and the full-screen
     * callbacks in showRewardDialog clear it after dismissal or a failed show, so a loaded ad
     * object is shown at most once.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds the JPEG written by the last saveCanvasImage call. saveAndShowShare passes its path to
     * the ad and share step.
     */
    private File savedFile;
    Animation panelOutAnim1;
    /**
     * Holds only the watermark ImageStickerViews, apart from the name text and the image stickers
     * in canvasLayer. Calling removeAllViews on it is how the watermark is cleared or replaced.
     */
    RelativeLayout stickerLayer;
    Animation panelOutAnim2;
    /**
     * Set in onCreate to the screen height minus 104 dp. Together with canvasWidth it is passed to
     * each watermark sticker as its screen size.
     */
    float canvasHeight;
    Animation panelOutAnim3;
    float canvasWidth;
    Animation panelOutAnim4;
    /**
     * Registered at the end of onCreate. It opens the system media picker for images only, and its
     * result goes to onMediaPicked.
     */
    ActivityResultLauncher<PickVisualMediaRequest> imagePicker;
    Toolbar toolbar;
    StringBuilder nameBuilder;
    Animation panelOutAnim5;
    /**
     * Set to 0 before each storage request. In showPermissionDialog, 0 selects the message built
     * from three string resources.
     */
    private int permissionMode;
    private ImageView previewImage;
    LinearLayout textRow;
    Animation panelOutAnim6;
    /**
     * Points to .temp.jpg in the internal files directory. It holds the picked gallery image so
     * that CropImage receives a plain file path.
     */
    private File tempFile;
    LinearLayout toolPanel;
    LinearLayout colorRow;
    Animation panelInAnim1;
    RelativeLayout canvasRoot;
    LinearLayout shadowRow;
    Animation panelInAnim2;
    LinearLayout sizeRow;
    Animation panelInAnim3;
    String nameText;
    LinearLayout spacingRow;
    Animation panelInAnim4;
    public LinearLayout.LayoutParams centerParams;
    ImageView iconOne;
    Animation panelInAnim5;
    RecyclerView bgRecycler;
    ImageView iconTwo;
    Animation panelInAnim6;
    RecyclerView fontRecycler;
    ImageView iconThree;
    Animation panelShowAnim1;
    RecyclerView thumbRecycler;
    ImageView iconFour;
    Animation panelShowAnim2;
    FontAdapter fontAdapter;
    ImageView iconFive;
    Animation panelShowAnim3;
    ResourceAdapter resourceAdapter;
    TextView labelOne;
    Animation panelShowAnim4;
    ThumbnailAdapter thumbnailAdapter;
    TextView labelTwo;
    Animation panelShowAnim5;
    CardView cardSix;
    TextView labelThree;
    Animation panelShowAnim6;
    CardView cardTwo;
    TextView labelFour;
    CardView cardThree;
    TextView labelFive;
    /**
     * Holds the background currently shown from a downloaded or locally cached texture. It is
     * decoded from its file on disk each time.
     */
    Bitmap backgroundBitmap;
    CardView cardFour;
    TextView labelSix;
    /**
     * bitmapWidth, bitmapHeight, fitWidth and fitHeight are written by the layout listener in
     * fitImageToLayout. fitWidth and fitHeight are the size in pixels that the container gets.
     */
    private int bitmapWidth;
    CardView cardFive;
    TextView labelSeven;
    private int bitmapHeight;
    CardView cardEight;
    TextView labelEight;
    private int fitWidth;
    RelativeLayout bottomSheet;
    LinearLayout progressLayout;
    private int fitHeight;
    RelativeLayout bottomSheetTwo;
    private int colorValue;
    /**
     * Stores fitWidth divided by the bitmap width, the factor that maps bitmap pixels to container
     * pixels. For example, 1080 / 2000 gives 0.54.
     */
    private float scaleFactor;
    RelativeLayout panelFour;
    private int progressValue;
    private Matrix imageMatrix;
    LinearLayout stickerRow;
    /**
     * Holds the container size read on the first layout only. Later fits reuse it, because by then
     * the container has been resized to the previous image.
     */
    private int viewWidth;
    CardView cardOne;
    DisplayMetrics screenMetrics;
    private int viewHeight;
    LinearLayout mainToolbarLayout;
    int screenHeight;
    private SharedPreferences prefs;
    ImageView backIconOne;
    int screenWidth;
    private SharedPreferences.Editor prefsEditor;
    RelativeLayout panelFive;
    ImageView backIconTwo;
    private int toolbarHeight;
    CardView cardSeven;
    ImageView backIconThree;
    private int imageHeight;
    private Animation loadAnim;
    ImageView backIconFour;
    private int imageWidth;
    /**
     * Becomes true once the user has picked a font in onFontClick.
     */
    private boolean fontChanged;
    ImageView backIconFive;
    RelativeLayout panelOne;
    LinearLayout optionSheet;
    RelativeLayout panelSeven;
    RecyclerView colorRecycler;
    RelativeLayout panelEight;
    RecyclerView templateRecycler;
    ColorPickerSeekBar colorPickerOne;
    Shader textShader;
    /**
     * Holds the last position tapped in the bundled background list, from 0 to 24, matching
     * nameBackgrounds.
     */
    public static int selectedIndex;
    SeekBarColorPicker colorPickerTwo;
    private String imagePath;
    private Dialog dialog;
    LinearLayout sheetRow;
    Animation subPanelInAnim1;
    private RelativeLayout canvasLayer;
    LinearLayout sizeSheet;
    Animation subPanelInAnim2;
    private TextView nameTextView;
    LinearLayout textSheet;
    Animation subPanelInAnim3;
    private File[] localFiles;
    LinearLayout colorSheet;
    Animation subPanelInAnim4;
    /**
     * Holds the index in artItems of the last tapped background. BackgroundAdapter shows its
     * overlay on that cell only. The int starts at 0, so the first cell is marked before any tap.
     */
    private int selectedArtPosition;
    Animation subPanelInAnim5;
    /**
     * Written on the io thread by loadBitmapFromUrl and read on the main thread in onComplete,
     * after the stream has completed.
     */
    private Bitmap downloadedBitmap;
    Animation subPanelInAnim6;
    /**
     * Guards the default watermark so that it is added only once, however many times
     * fitImageToLayout runs for new backgrounds.
     */
    private boolean stickerAdded;
    Animation zoomAnim;
    /**
     * Kept in a field so that onTouchDownWatermark can load a fresh rewarded ad with the same
     * handler after one has been used.
     */
    private RewardedAdLoadCallback rewardCallback;
    private Typeface selectedTypeface;
    Animation slideLeftAnim;
    /**
     * Set in onCreate to <files>/Name Art photo editor/Downloads/Name Art Bgs. Downloaded
     * backgrounds are stored here under their art id.
     */
    String appDir;
    Animation clickAnim;
    Animation slideRightAnim;
    /**
     * Holds file names without their extension, in the same order as localPaths, so index i of one
     * list matches index i of the other. loadBackgrounds rebuilds both.
     */
    ArrayList localNames;
    /**
     * Collects one String per character of the name in onCreate before it is turned into the
     * nameLetters array.
     */
    List letterList = new ArrayList<>();
    /**
     * Lists the 25 bundled background drawables. ResourceAdapter shows them in this order, and
     * onResourceClick indexes the array with the tapped position.
     */
    int[] nameBackgrounds = {DrawableIds.name_bg_1, DrawableIds.name_bg_2, DrawableIds.name_bg_3,
            DrawableIds.name_bg_4, DrawableIds.name_bg_5, DrawableIds.name_bg_6, DrawableIds.name_bg_7,
            DrawableIds.name_bg_8, DrawableIds.name_bg_9, DrawableIds.name_bg_10, DrawableIds.name_bg_11,
            DrawableIds.name_bg_12, DrawableIds.name_bg_13, DrawableIds.name_bg_14, DrawableIds.name_bg_15,
            DrawableIds.name_bg_16, DrawableIds.name_bg_17, DrawableIds.name_bg_18, DrawableIds.name_bg_19,
            DrawableIds.name_bg_20, DrawableIds.name_bg_21, DrawableIds.name_bg_22, DrawableIds.name_bg_23,
            DrawableIds.name_bg_24, DrawableIds.name_bg_25};
    int[] thumbnailIds = {DrawableIds.thumbnail_frame};
    boolean autoSave = true;
    /**
     * Starts false, so the first colour callback from colorPickerOne only arms the preview. From
     * the second callback on, the preview shows the chosen colour.
     */
    Boolean colorPreviewEnabled = Boolean.FALSE;
    Boolean colorApplied = Boolean.FALSE;
    private final ArrayList pendingList = new ArrayList<>();
    boolean useDefaults = true;
    /**
     * Set to true when the saved capture is square and sent to PhotoShare as the "setdp" extra.
     * openShareScreen resets it after launching.
     */
    private boolean setAsProfile = false;
    /**
     * Created while the activity is being constructed, before onCreate. Both the crop result and
     * the name editor result are launched through it.
     */
    protected final ActivityResultHelper resultHelper = ActivityResultHelper.create(this);
    /**
     * Holds the start colours of the text gradients. Entry i is paired with gradientEnd[i], and
     * GradientAdapter shows one item per entry here, so both arrays need the same length; each has
     * 50 entries.
     */
    public int[] gradientStart = {
            -16373318, -681902, -13143753, -7564974, -9489792, -16750143, -13965850, -13079388, -13057019, -180584,
            -16278513, -2075165, -948024, -996352, -786230, -16676225, -1311457, -10087873, -6812458, -16711032,
            -14878247, -6146316, -3152832, -4643773, -13545222, -7064234, -44674, -8409918, -12385720, -6767490,
            -15850250, -4404108, -2373657, -8719870, -7947539, 9808136, -11612841, -2108421, -16273886, -11566791,
            -14851974, -12422160, -7492191, -743135, -4030682, -7611705, -11896592, -5089961, -16670137, 14692374};
    /**
     * Holds the end colours, paired by index with gradientStart. onGradientClick and bindGradient
     * both read the two arrays at the same position.
     */
    public int[] gradientEnd = new int[]{
            -16399065, -707649, -14308646, -7590465, -9515283,
            -64210, -13655317, -13170671, -14287192, -206331,
            -16369540, -2035377, -1039307, -12906194, -811977,
            -16365947, -935387, -10095656, -6838461, -16736523,
            -14903994, -5770502, -3178323, -4669264, -14710115,
            -7024189, -4629, -8501201, -12411211, -7307483,
            -1672043, -5634538, 2399404, -8810897, -8038822,
            -9768347, -11703868, -2134168, -16299377, -11657818,
            -14811929, -12513443, -7583474, -834162, -4121709,
            -7702988, -11922339, -5115452, -16761164, -14783913};
    private final int initialValue;
    /**
     * Holds ArtItem entries parsed from the config file for the "Name Meaning" category.
     * BackgroundAdapter lists them, and the list stays empty when the config file is absent.
     */
    ArrayList artItems;
    /**
     * Set to true when a storage request comes from Save and to false when it comes from the
     * gallery card. onRequestPermissionsResult uses it to resume the matching action after a
     * grant.
     */
    boolean pendingSave;
    MyApplication myApplication;
    /**
     * Stays true until the first fit with a non-null bitmap has read the container's size.
     */
    boolean firstLayout;

    /**
     * Runs before onCreate, so only plain state is set here. MyApplication.getInstance() is read
     * once, and the ad checks test the result for null before they use it.
     */
    public NameMeaningPage() {
        initialValue = 0;
        artItems = new ArrayList<>();
        pendingSave = false;
        myApplication = MyApplication.getInstance();
        firstLayout = true;
    }

    /**
     * Reads each label text from LaunchPage.localizedResources. labelSix to labelEight are looked
     * up just before the call in onCreate. A single try wraps all the lookups, so one failing
     * lookup leaves the labels after it unchanged.
     */
    private void applyLocalizedTexts() {
        try {
            labelFive.setText(LaunchPage.localizedResources.getString(StringIds.tab_edit));
            labelOne.setText(LaunchPage.localizedResources.getString(StringIds.tab_background));
            labelThree.setText(LaunchPage.localizedResources.getString(StringIds.tab_color));
            labelFour.setText(LaunchPage.localizedResources.getString(StringIds.tab_gallery));
            labelSix.setText(LaunchPage.localizedResources.getString(StringIds.label_six_text));
            labelSeven.setText(LaunchPage.localizedResources.getString(StringIds.label_seven_text));
            labelEight.setText(LaunchPage.localizedResources.getString(StringIds.label_eight_text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share screen for path, possibly showing the shared interstitial first. It does
     * nothing with ads when myApplication is null or canShowAds is false.
     */
    private void showAdThenShare(String path) {
        if (myApplication != null && myApplication.canShowAds()) {
            InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
            if (interstitialAd != null) {
                // The callback is placed on the shared ad before it is shown. Whether the ad is
                // dismissed or fails to show, it counts the ad, restarts the shared countdown
                // timer, starts loading the next ad and then opens the share screen with path.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adShownCount++;
                        SplashScreenActivity.countDownTimer.start();
                        loadInterstitial();
                        openShareScreen(path);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adShownCount++;
                        SplashScreenActivity.countDownTimer.start();
                        loadInterstitial();
                        openShareScreen(path);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the static reference as soon as the ad is on screen, so the same
                        // object is not shown twice. The next ad arrives through loadInterstitial.
                        SplashScreenActivity.interstitialAd = null;
                    }
                });
            }
            // && binds tighter than ||. With allowRepeatAd false, an ad is tried only while
            // adShownCount is 0; with it true, an ad is tried only after at least one has been
            // counted. For example, allowRepeatAd true with a count of 0 skips the ad and shares
            // at once.
            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                    || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {
                InterstitialAd readyAd = SplashScreenActivity.interstitialAd;
                if (readyAd != null) {
                    // Returning here leaves the share step to the dismissal or failure callback
                    // set above, so the share screen opens after the ad rather than under it.
                    readyAd.show(this);
                    Openads.isShowingAd = true;
                    return;
                }
                // No ad was ready, so one is loaded for the next save and the method falls through
                // to share immediately.
                loadInterstitial();
            }
        }
        openShareScreen(path);
    }

    /**
     * Asks the content resolver for the _data column of the picked item and returns its first row.
     * When the query yields no cursor, the method returns null. onMediaPicked only logs the value
     * and reads the image bytes through the Uri itself.
     */
    private String getPathFromUri(Uri uri) {
        String[] projection = {"_data"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;
    }

    // Shown until the user ticks the "don't show again" box
    private void showWelcomeDialog() {
        // The "show_dialog" preference defaults to true, so the dialog appears on every visit
        // until onWelcomeDontShow stores false.
        if (prefs.getBoolean("show_dialog", true)) {
            dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.welcome_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WebView gifView = (WebView) dialog.findViewById(ViewIds.welcome_gif_view);
            // Sets the WebView height to 65 percent of the screen height. For example, 2400 px
            // gives 1560 px. screenMetrics must already be filled, which onCreate does before
            // calling this method.
            gifView.getLayoutParams().height = (int) (screenMetrics.heightPixels * 0.65);

            CheckBox dontShowCb = (CheckBox) dialog.findViewById(ViewIds.welcome_checkbox);
            TextView titleTv = (TextView) dialog.findViewById(ViewIds.welcome_title);
            TextView messageTv = (TextView) dialog.findViewById(ViewIds.welcome_message);
            TextView okTv = (TextView) dialog.findViewById(ViewIds.welcome_ok);
            titleTv.setText(LaunchPage.localizedResources.getString(StringIds.welcome_title));
            messageTv.setText(LaunchPage.localizedResources.getString(StringIds.welcome_message));
            okTv.setText(LaunchPage.localizedResources.getString(StringIds.ok));
            gifView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            String htmlData = "<html>\n" +
                    "<body bgcolor=\"white\">\n" +
                    "    <table width=\"100%\" height=\"100%\">\n" +
                    "        <tr>\n" +
                    "            <td align=\"center\" valign=\"center\">\n" +
                    "                <img src=\"gif1.gif\">\n" +
                    "            </td>\n" +
                    "        </tr>\n" +
                    "    </table>\n" +
                    "</body>";
            // The asset base URL makes the relative gif1.gif in the HTML resolve to the app's
            // assets folder.
            gifView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", "");
            // The OK button hands the checkbox to onWelcomeDontShow, which saves the opt-out only
            // when the box is ticked.
            dialog.findViewById(ViewIds.welcome_ok).setOnClickListener(v -> onWelcomeDontShow(dontShowCb, v));
            dialog.show();
        }
    }

    ////////////////// Load background from URL /////////////////////
    private void loadBitmapFromUrl(String textureUrl, ObservableEmitter<Object> emitter) {
        // Reset first so that a failed download cannot leave the previous bitmap for onComplete to
        // save under a new name.
        downloadedBitmap = null;
        try {
            try (InputStream textureStream = new URL(textureUrl).openStream()) {
                downloadedBitmap = BitmapFactory.decodeStream(textureStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Completes even when the download or decode fails. onComplete can tell success from
        // failure only by whether downloadedBitmap is non-null.
        emitter.onComplete();
    }

    /**
     * Fetches the texture on the io scheduler and handles the result on the main thread. The
     * loading dialog opens in onSubscribe, which runs on the thread that calls subscribe, here the
     * main thread.
     */
    private void downloadBackground(String textureUrl, String name, int index) {

        final LoadingDialog loading = new LoadingDialog(this);

        Observable.create(emitter -> loadBitmapFromUrl(textureUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            loading.show();
                            loading.setMessage(LaunchPage.localizedResources.getString(StringIds.loading_background));
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object item) {
                    }

                    @Override
                    public void onComplete() {
                        loading.dismiss();
                        if (downloadedBitmap != null) {
                            // Stores the texture in appDir under its art id, so a later tap on the
                            // same item finds it through loadBackgrounds instead of downloading it
                            // again.
                            String savedPath = saveBitmapToFile(downloadedBitmap, name);
                            if (savedPath == null) {
                                Toast.makeText(NameMeaningPage.this, LaunchPage.localizedResources.getString(StringIds.download_failed), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            DatabaseReference likeNode = FirebaseDatabase.getInstance()
                                    .getReference().child("likes")
                                    .child(name)
                                    .child("totaldownloads");

                            // The stored count plus one, or 1 when no count is stored.
                            likeNode.setValue(ServerValue.increment(1));

                            // Decodes the image again from the saved JPEG, so the background on
                            // screen matches what was stored.
                            backgroundBitmap = BitmapFactory.decodeFile(savedPath);

                            canvasRoot.invalidate();
                            // Refits canvasRoot to the new image's aspect ratio. The watermark is
                            // not added again, because stickerAdded is already true.
                            fitImageToLayout(backgroundBitmap, canvasRoot);
                            previewImage.setImageBitmap(backgroundBitmap);

                            // Rebuilds localNames and localPaths so the new file is found on the
                            // next tap.
                            loadBackgrounds();
                        } else {
                            Toast.makeText(NameMeaningPage.this, LaunchPage.localizedResources.getString(StringIds.download_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // loadBitmapFromUrl catches its own exceptions and always completes, so the
                    // outcome is reported through onComplete.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    ////////////////// Save image to file asynchronously ////////////////
    private void saveCanvasAsync(ObservableEmitter<Object> emitter) {
        // A failed write throws out of saveCanvasImage, so onError runs instead of completion.
        saveCanvasImage();
        emitter.onComplete();
    }

    /**
     * Saves the canvas off the main thread, then hands the file to showAdThenShare. A failure
     * during the capture or the write ends in onError with a toast, and nothing is shared.
     */
    private void saveAndShowShare() {
        Observable.create(emitter -> saveCanvasAsync(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            progressLayout.setVisibility(View.VISIBLE);
                            // Hides the sticker selection frames before the capture, so they do
                            // not appear in the saved image.
                            clearBorders();
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object item) {
                    }

                    @Override
                    public void onComplete() {
                        progressLayout.setVisibility(View.INVISIBLE);
                        // By the time onComplete runs, saveCanvasImage has assigned savedFile and
                        // the write has succeeded.
                        showAdThenShare(savedFile.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        progressLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(NameMeaningPage.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    ////////////////// onClick listeners ////////////////////////////////
    private boolean onCanvasTouch(View v, MotionEvent event) {
        clearBorders();
        return false;
    }

    /**
     * Receives the result of the CropImage screen started by startCrop. The cropped file's path
     * arrives in the "image-path" extra and becomes the new background.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent resultData = result.getData();
            String path = resultData != null ? resultData.getStringExtra("image-path") : null;
            Bitmap bmp = BitmapFactory.decodeFile(path);
            AppPaths.croppedBitmap = bmp;
            // Marks the canvas as showing a cropped photo. AppPaths.croppedBitmap keeps the same
            // bitmap for other screens.
            editMode = 66;
            fitImageToLayout(bmp, canvasRoot);
            previewImage.setImageBitmap(bmp);
            // Shows the background tool panel again after a crop.
            toolPanel.setVisibility(View.VISIBLE);
        }
    }

    private void onWelcomeDontShow(CheckBox check, View v) {
        if (check.isChecked()) {
            prefsEditor.putBoolean("show_dialog", false);
            // commit writes synchronously, so the opt-out is stored before the dialog closes.
            prefsEditor.commit();
        }
        dialog.dismiss();
    }

    /**
     * Handles the return from EditNameMeaning. Only RESULT_OK redraws the name text and resets the
     * highlight of the edit tab.
     */
    private void onEditorResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // Passing true reuses the existing nameTextView and only replaces its text with lines
            // built from the current static nameLetters and wordLists.
            showNameMeaning(true);
            cardTwo.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            spacingRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            iconFive.setImageResource(DrawableIds.icon_edit);
            labelFive.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
        }
    }

    private static void onFirstClick(View v) {
    }

    private static void onSecondClick(View v) {
    }

    private static void onThirdClick(View v) {
    }

    private static void onFourthClick(View v) {
    }

    /**
     * Called by the media picker with the chosen item's Uri, or with null when the user backs out.
     */
    private void onMediaPicked(Uri result) {
        // Called once the user has picked an image in the media picker
        if (result != null) {
            Log.d("PhotoPicker", "Selected URI: " + result);
            String filename = getPathFromUri(result);
            System.out.println("tgfcdvv" + filename);
            System.out.println("mvosdmk" + result);

            try {
                InputStream source = getContentResolver().openInputStream(result);
                // Copies the content into tempFile, so that CropImage, which takes a file path,
                // can read it.
                FileOutputStream dest = new FileOutputStream(tempFile);
                if (source != null) {
                    copyStream(source, dest);
                }
                dest.close();
                if (source != null) {
                    source.close();
                }
                // Cropping starts only after both streams are closed, so CropImage reads the
                // complete file.
                startCrop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Runs on every global layout of canvasRoot, so imageWidth and imageHeight follow the
     * preview's current size.
     */
    private void updateImageSize() {
        imageHeight = previewImage.getHeight();
        imageWidth = previewImage.getWidth();
    }

    private void dismissDialogOnly(View v) {
        dialog.dismiss();
    }

    /**
     * Asks for both storage permissions with request code 0, the same code requestStorageAccess
     * uses. The result handler does not check the code.
     */
    private void requestStoragePermissions(View v) {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 0);
        dialog.dismiss();
    }

    private static void onScanCompleted(String path, Uri uri) {
    }

    private static void onScanCompletedTwo(String path, Uri uri) {
    }

    ////////////////// Watermark dialog click handlers ////////////////
    private static void dismissDialog(Dialog dialog, View v) {
        // Static because it touches only the dialog passed in.
        dialog.dismiss();
    }

    /**
     * Closes the watermark dialog and opens the grid of five positions.
     */
    private void onPresetSelected(Dialog dialog, View v) {
        dialog.dismiss();
        showFramePicker();
    }

    private void onTopLeftSticker(Dialog dialog, View v) {
        dialog.dismiss();
        // Each position handler clears stickerLayer first, so exactly one watermark remains after
        // the choice.
        stickerLayer.removeAllViews();
        Bitmap stickerBmp = BitmapFactory.decodeResource(getResources(), DrawableIds.watermark);
        addStickerAtPosition(stickerBmp, "tl");
    }

    private void onTopRightSticker(Dialog dialog, View v) {
        dialog.dismiss();
        stickerLayer.removeAllViews();
        Bitmap stickerBmp = BitmapFactory.decodeResource(getResources(), DrawableIds.watermark);
        addStickerAtPosition(stickerBmp, "tr");
    }

    private void onMiddleSticker(Dialog dialog, View v) {
        dialog.dismiss();
        stickerLayer.removeAllViews();
        Bitmap stickerBmp = BitmapFactory.decodeResource(getResources(), DrawableIds.watermark);
        addStickerAtPosition(stickerBmp, "middle");
    }

    private void onBottomLeftSticker(Dialog dialog, View v) {
        dialog.dismiss();
        stickerLayer.removeAllViews();
        Bitmap stickerBmp = BitmapFactory.decodeResource(getResources(), DrawableIds.watermark);
        addStickerAtPosition(stickerBmp, "bl");
    }

    private void onBottomRightSticker(Dialog dialog, View v) {
        dialog.dismiss();
        stickerLayer.removeAllViews();
        Bitmap stickerBmp = BitmapFactory.decodeResource(getResources(), DrawableIds.watermark);
        addStickerAtPosition(stickerBmp, "br");
    }

    /**
     * Stores the loaded ad in SplashScreenActivity's static field, where the next showAdThenShare
     * call finds it. A failed load clears the field.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(StringIds.interstitial_ad_unit),
                SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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

    /**
     * Opens PhotoShare with the saved file path and the square-capture flag. Any exception is only
     * printed, so a failed launch leaves the user on this screen.
     */
    private void openShareScreen(String filePath) {
        try {
            // Hides the watermark frames while the user is away. onResume turns them on again on
            // return.
            hideWatermarkBorders();
            Intent shareIntent = new Intent(getApplicationContext(), PhotoShare.class);
            shareIntent.putExtra("setdp", setAsProfile);
            shareIntent.putExtra("path", filePath);
            startActivity(shareIntent);
            // Reset after the launch, so the next save works out squareness from its own capture.
            setAsProfile = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers the user a way to grant storage access after a denial. Either it opens the app's
     * system settings page or it shows an in-app dialog that can ask again.
     */
    private void showPermissionDialog() {
        try {
            // When the system would show no rationale for either permission, the method goes
            // straight to the app details screen in settings. Otherwise it shows the custom
            // dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_MEDIA_IMAGES)) {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.addCategory("android.intent.category.DEFAULT");
                settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(settingsIntent);
                showToast(getResources().getString(StringIds.permission_settings_hint));
            } else {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.permission_dialog);
                TextView cancelBtn = (TextView) dialog.findViewById(ViewIds.permission_cancel);
                TextView messageTv = (TextView) dialog.findViewById(ViewIds.permission_message);
                // Only mode 0 replaces the layout's default message, with text joined from three
                // resources.
                if (permissionMode == 0) {
                    messageTv.setText(getResources().getString(StringIds.permission_message_start)
                            + getResources().getString(StringIds.permission_message_middle)
                            + getResources().getString(StringIds.permission_message_end));
                }
                TextView requestBtn = (TextView) dialog.findViewById(ViewIds.permission_allow);
                cancelBtn.setOnClickListener(v -> dismissDialogOnly(v));
                // Allow asks the system again through requestStoragePermissions. Cancel only
                // closes the dialog.
                requestBtn.setOnClickListener(v -> requestStoragePermissions(v));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////// Storage permission request ////////////////////
    private void requestStorageAccess() {
        try {
            int writePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When write access is already granted, read access is the missing one, and the user
            // is sent to the app settings page. Otherwise both permissions are requested.
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.addCategory("android.intent.category.DEFAULT");
                settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(settingsIntent);
                showToast(getResources().getString(StringIds.permission_settings_hint));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////// Save bitmap to file ////////////////////////
    private String saveBitmapToFile(Bitmap bitmap, String name) {
        File dir = new File(appDir);
        // Creates the whole folder chain on first use. The return value is not needed, because a
        // missing folder makes the stream constructor throw into the catch.
        dir.mkdirs();
        File outFile = new File(dir, name + ".jpg");
        // Removes a previous file with the same id, so a repeated download replaces it.
        if (outFile.exists()) {
            outFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file. The completion callback does nothing.
            MediaScannerConnection.scanFile(NameMeaningPage.this, new String[]{outFile.toString()},
                    null, (path, uri) -> onScanCompleted(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            outFile.delete();
            return null;
        }
        // The path is returned only when writing succeeded; null means the write failed.
        return outFile.getAbsolutePath();
    }

    /**
     * Sends tempFile to CropImage with a 2:2 aspect ratio and a 720 by 720 output, so cropped
     * photos come back square. The result arrives in onImagePicked.
     */
    private void startCrop() {
        try {
            Intent cropIntent = new Intent(this, CropImage.class);
            cropIntent.putExtra("image-path", tempFile.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 2);
            cropIntent.putExtra("aspectY", 2);
            cropIntent.putExtra("outputX", 720);
            cropIntent.putExtra("outputY", 720);
            launchEditorForResult(cropIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an image sticker, 140 dp square, centred in canvasLayer next to the name text. For
     * example, a layer 1080 px wide at density 3 gives 140 dp = 420 px and x = 540 - 210 = 330.
     */
    final void addStickerToCanvas(String drawableId, String stickerText, Bitmap stickerBitmap) {
        clearBorders();
        StickerComponentInfo stickerInfo = new StickerComponentInfo();
        stickerInfo.setPosX(canvasLayer.getWidth() / 2 - StickerUtils.dpToPx(this, 70));
        stickerInfo.setPosY(canvasLayer.getHeight() / 2 - StickerUtils.dpToPx(this, 70));
        stickerInfo.setWidth(StickerUtils.dpToPx(this, 140));
        stickerInfo.setHeight(StickerUtils.dpToPx(this, 140));
        stickerInfo.setRotation(0.0F);
        stickerInfo.setResourceName(drawableId);
        stickerInfo.setBitmap(stickerBitmap);
        stickerInfo.setColorType("colored");
        stickerInfo.setType("STICKER");
        stickerInfo.setOpacity(255);
        stickerInfo.setColor(0);
        stickerInfo.setStickerPath(stickerText);
        stickerInfo.setOffset("0,0");
        stickerInfo.setComponentName("Sticker");

        StickerView stickerView = new StickerView(this);
        stickerView.setScreenSize(screenMetrics.widthPixels, screenMetrics.heightPixels);
        stickerView.setParentSize(canvasLayer.getWidth(), canvasLayer.getHeight());
        stickerView.setComponentInfo(stickerInfo);
        stickerView.setId(View.generateViewId());
        // The sticker goes into canvasLayer, not stickerLayer, so clearing the watermark leaves it
        // in place while clearBorders still reaches it.
        canvasLayer.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Adds one 80 by 30 dp watermark to stickerLayer at a named spot: "tl", "tr", "middle", "bl"
     * or "br". Any other string leaves the position at StickerComponentInfo's starting values.
     */
    private void addStickerAtPosition(Bitmap bitmap, String pos) {
        clearBorders();
        StickerComponentInfo stickerInfo = new StickerComponentInfo();
        stickerInfo.setWidth(StickerUtils.dpToPx(this, 80));
        stickerInfo.setHeight(StickerUtils.dpToPx(this, 30));
        if (pos.equals("tl")) {
            stickerInfo.setPosX(0.0F);
            int stickerTop = StickerUtils.dpToPx(this, 10);
            stickerInfo.setPosY(stickerTop);
        }
        if (pos.equals("tr")) {
            // Right-aligned spots subtract the sticker width from the canvas width. For example, a
            // 1080 px canvas at density 3 gives x = 1080 - 240 = 840.
            int stickerLeft = canvasRoot.getWidth() - StickerUtils.dpToPx(this, 80);
            stickerInfo.setPosX(stickerLeft);
            int stickerTop = StickerUtils.dpToPx(this, 10);
            stickerInfo.setPosY(stickerTop);
        }
        if (pos.equals("middle")) {
            // Subtracting half the sticker size from the canvas centre centres the sticker: 40 dp
            // across and 15 dp down.
            int stickerLeft = canvasRoot.getWidth() / 2 - StickerUtils.dpToPx(this, 40);
            stickerInfo.setPosX(stickerLeft);
            int stickerTop = canvasRoot.getHeight() / 2 - StickerUtils.dpToPx(this, 15);
            stickerInfo.setPosY(stickerTop);
        }
        if (pos.equals("br")) {
            int stickerLeft = canvasRoot.getWidth() - StickerUtils.dpToPx(this, 80);
            stickerInfo.setPosX(stickerLeft);
            // Bottom spots subtract the sticker height. For example, a 1080 px tall canvas at
            // density 3 gives y = 1080 - 90 = 990.
            int stickerTop = canvasRoot.getHeight() - StickerUtils.dpToPx(this, 30);
            stickerInfo.setPosY(stickerTop);
        }
        if (pos.equals("bl")) {
            stickerInfo.setPosX(0.0F);
            int stickerTop = canvasRoot.getHeight() - StickerUtils.dpToPx(this, 30);
            stickerInfo.setPosY(stickerTop);
        }
        stickerInfo.setRotation(0.0F);
        stickerInfo.setResourceName("");
        stickerInfo.setBitmap(bitmap);
        stickerInfo.setColorType("colored");
        stickerInfo.setType("STICKER");
        stickerInfo.setOpacity(255);
        stickerInfo.setColor(0);
        stickerInfo.setStickerPath("");
        stickerInfo.setOffset("0,0");
        stickerInfo.setComponentName("Sticker");

        ImageStickerView stickerView = new ImageStickerView(this);
        // Watermarks receive the screen size minus 104 dp recorded in onCreate, while canvas
        // stickers in addStickerToCanvas receive the full display size.
        stickerView.setScreenSize(canvasWidth, canvasHeight);
        stickerView.setParentSize(canvasRoot.getWidth(), canvasRoot.getHeight());
        stickerView.setComponentInfo(stickerInfo);
        stickerView.setId(View.generateViewId());
        stickerLayer.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    // Picks a random word for every letter of the name
    public void buildWordLists() {
        // Both lists are rebuilt on each call, so calling again draws new words. nameLetters must
        // already be set; onCreate sets it before the call.
        wordIndexes = new ArrayList<>();
        wordLists = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < nameLetters.length; i++) {
            String currentLetter = nameLetters[i];
            // True only for characters that change when lower-cased, that is, upper-case letters.
            // A space, digit or punctuation mark goes to the second switch. onCreate upper-cases
            // the name with Locale.ROOT, so letters normally take this branch.
            if (!currentLetter.equals(currentLetter.toLowerCase())) {
                switch (nameLetters[i]) {
                    case " ": {
                        // A space draws from wordsSpace and uses that array's full length as the
                        // bound, unlike the letters, which use a fixed bound.
                        wordIndexes.add(random.nextInt(NameWordLists.wordsSpace.length));
                        wordLists.add(NameWordLists.wordsSpace[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "A": {
                        String[] words = NameWordLists.wordsA;
                        // Reading words[0] to words[9] requires each letter list to hold at least
                        // ten entries. A shorter list throws here, and the catch in onCreate ends
                        // the loop with the entries added so far.
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        // nextInt(10) yields 0 to 9, so only the first ten words of a list can be
                        // drawn. For example, a draw of 7 picks wordsA[7].
                        wordIndexes.add(random.nextInt(10));
                        // get(i) reads back the index just appended, which sits at position i as
                        // long as every earlier character appended one entry.
                        wordLists.add(NameWordLists.wordsA[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "B": {
                        String[] words = NameWordLists.wordsB;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsB[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "C": {
                        String[] words = NameWordLists.wordsC;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsC[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "D": {
                        String[] words = NameWordLists.wordsD;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsD[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "E": {
                        String[] words = NameWordLists.wordsE;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsE[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "F": {
                        String[] words = NameWordLists.wordsF;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsF[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "G": {
                        String[] words = NameWordLists.wordsG;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsG[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "H": {
                        String[] words = NameWordLists.wordsH;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsH[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "I": {
                        String word0 = NameWordLists.wordsI[0];
                        String[] words = NameWordLists.wordsI;
                        String word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsI[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "J": {
                        String[] words = NameWordLists.wordsJ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsJ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "K": {
                        String[] words = NameWordLists.wordsK;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsK[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "L": {
                        String[] words = NameWordLists.wordsL;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsL[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "M": {
                        String[] words = NameWordLists.wordsM;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsM[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "N": {
                        String[] words = NameWordLists.wordsN;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsN[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "O": {
                        String[] words = NameWordLists.wordsO;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsO[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "P": {
                        String[] words = NameWordLists.wordsP;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsP[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "Q": {
                        String[] words = NameWordLists.wordsQ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsQ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "R": {
                        String[] words = NameWordLists.wordsR;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsR[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "S": {
                        String[] words = NameWordLists.wordsS;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsS[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "T": {
                        String[] words = NameWordLists.wordsT;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsT[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "U": {
                        String[] words = NameWordLists.wordsU;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsU[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "V": {
                        String[] words = NameWordLists.wordsV;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsV[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "W": {
                        String[] words = NameWordLists.wordsW;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsW[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "X": {
                        String[] words = NameWordLists.wordsX;
                        // X needs only four entries and draws with nextInt(4), which yields 0 to
                        // 3.
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3];
                        wordIndexes.add(random.nextInt(4));
                        wordLists.add(NameWordLists.wordsX[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "Y": {
                        String[] words = NameWordLists.wordsY;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsY[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "Z": {
                        String[] words = NameWordLists.wordsZ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsZ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    // Characters with no case in this switch add nothing to either list.
                    default:
                        break;
                }
            } else {
                // Lower-case letters and the space arrive here. Each letter uses the same list as
                // its upper-case form, so "a" and "A" draw from wordsA.
                switch (nameLetters[i]) {
                    case " ": {
                        wordIndexes.add(random.nextInt(NameWordLists.wordsSpace.length));
                        wordLists.add(NameWordLists.wordsSpace[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "a": {
                        String[] words = NameWordLists.wordsA;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsA[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "b": {
                        String[] words = NameWordLists.wordsB;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsB[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "c": {
                        String[] words = NameWordLists.wordsC;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsC[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "d": {
                        String[] words = NameWordLists.wordsD;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsD[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "e": {
                        String[] words = NameWordLists.wordsE;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsE[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "f": {
                        String[] words = NameWordLists.wordsF;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsF[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "g": {
                        String[] words = NameWordLists.wordsG;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsG[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "h": {
                        String[] words = NameWordLists.wordsH;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsH[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "i": {
                        String word0 = NameWordLists.wordsI[0];
                        String[] words = NameWordLists.wordsI;
                        String word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsI[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "j": {
                        String[] words = NameWordLists.wordsJ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsJ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "k": {
                        String[] words = NameWordLists.wordsK;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsK[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "l": {
                        String[] words = NameWordLists.wordsL;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsL[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "m": {
                        String[] words = NameWordLists.wordsM;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsM[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "n": {
                        String[] words = NameWordLists.wordsN;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsN[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "o": {
                        String[] words = NameWordLists.wordsO;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsO[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "p": {
                        String[] words = NameWordLists.wordsP;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsP[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "q": {
                        String[] words = NameWordLists.wordsQ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsQ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "r": {
                        String[] words = NameWordLists.wordsR;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsR[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "s": {
                        String[] words = NameWordLists.wordsS;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsS[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "t": {
                        String[] words = NameWordLists.wordsT;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsT[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "u": {
                        String[] words = NameWordLists.wordsU;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsU[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "v": {
                        String[] words = NameWordLists.wordsV;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsV[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "w": {
                        String[] words = NameWordLists.wordsW;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsW[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "x": {
                        String[] words = NameWordLists.wordsX;
                        // The lower-case x follows the upper-case rule: four entries read and a
                        // draw from 0 to 3.
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3];
                        wordIndexes.add(random.nextInt(4));
                        wordLists.add(NameWordLists.wordsX[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "y": {
                        String[] words = NameWordLists.wordsY;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsY[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    case "z": {
                        String[] words = NameWordLists.wordsZ;
                        String word0 = words[0], word1 = words[1], word2 = words[2], word3 = words[3], word4 = words[4];
                        String word5 = words[5], word6 = words[6], word7 = words[7], word8 = words[8], word9 = words[9];
                        wordIndexes.add(random.nextInt(10));
                        wordLists.add(NameWordLists.wordsZ[(Integer) wordIndexes.get(i)]);
                        break;
                    }
                    // Digits, punctuation and other characters without a case add nothing here
                    // either.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytesRead bytes of each
     * chunk. Neither stream is closed here; the caller closes both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Turns off the selection frame of every sticker in both layers: text and image stickers in
     * canvasLayer, and watermarks in stickerLayer. It runs before captures and before one sticker
     * is selected.
     */
    public void clearBorders() {
        int childCount = canvasLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Clears frames in stickerLayer only and leaves the canvas stickers as they are.
     */
    public void hideWatermarkBorders() {
        int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Builds one line per entry of wordLists in the form "LETTER - Word", then either creates the
     * centred name TextView or updates the existing one.
     */
    public void showNameMeaning(boolean firstTime) {
        nameBuilder = new StringBuilder();

        try {
            for (int i = 0; i < wordLists.size(); i++) {
                // The first line goes in without a leading newline and every later line starts
                // with one, so the text has no blank first or last line.
                if (new String(nameBuilder).isEmpty()) {
                    // The letter is upper-cased, and the word gets an upper-case first character
                    // followed by the rest in lower case. For example, "a" with "aPPLE" gives "A -
                    // Apple".
                    nameBuilder.append(nameLetters[i].toUpperCase() + " - " + ((String) wordLists.get(i)).substring(0, 1).toUpperCase() + ((String) wordLists.get(i)).substring(1).toLowerCase());
                } else {
                    nameBuilder.append("\n" + nameLetters[i].toUpperCase() + " - " + ((String) wordLists.get(i)).substring(0, 1).toUpperCase() + ((String) wordLists.get(i)).substring(1).toLowerCase());
                }
            }
        } catch (Exception e) {
            // An empty word makes substring(0, 1) throw. The lines built before it stay and the
            // rest are dropped.
            e.printStackTrace();
        }

        // false is the first call from onCreate, which creates nameTextView. true, from
        // onEditorResult, expects the view to exist already.
        if (!firstTime) {
            nameTextView = new TextView(this);
            nameTextView.setText(nameBuilder);
            // 35 sp white text in the bundled f1 font, until the user picks another one through
            // onFontClick.
            nameTextView.setTextSize(35.0F);
            nameTextView.setTextColor(Color.parseColor("#FFFFFF"));
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
            nameTextView.setTypeface(typeface);

            // Looked up again here because onCreate calls this method before any other code has
            // used canvasLayer's touch listener.
            canvasLayer = (RelativeLayout) findViewById(ViewIds.canvas_layer);
            canvasLayer.setOnTouchListener((v, event) -> onCanvasTouch(v, event));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centres the wrapped text in canvasLayer, so a longer name grows out from the middle.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            nameTextView.setLayoutParams(params);
            canvasLayer.addView(nameTextView);
        } else {
            nameTextView.setText(nameBuilder);
        }

        // A new TextTouchListener is attached on every call and replaces the previous one on the
        // same view.
        nameTextView.setOnTouchListener(new TextTouchListener(this));
    }

    public void launchEditorForResult(Intent creationIntent) {
        // Every result launched through this method goes to onImagePicked, which expects the
        // "image-path" extra that the crop screen sends back.
        resultHelper.launch(creationIntent, result -> onImagePicked((ActivityResult) result));
    }

    /**
     * Rebuilds the lists of backgrounds already saved in appDir. Each name is cut at the first
     * dot, so rose.jpg is listed as rose, and an id such as a.b, saved as a.b.jpg, is listed as a.
     */
    public void loadBackgrounds() {
        localNames = new ArrayList<>();
        localPaths = new ArrayList<>();
        File dir = new File(appDir);
        // When appDir does not exist yet, both lists stay empty and every background tap goes to
        // the network path.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            localFiles = files;
            for (File f : files) {
                String name = f.getName();
                String fileName = name.substring(0, name.indexOf("."));
                localNames.add(fileName);
                localPaths.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * Counts a network that is still connecting as available, so a download may start before the
     * connection is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResourceClick(View v, int position) {
        // Shows the drawable at the tapped position. position comes from ResourceAdapter, which
        // lists the same 25 ids.
        previewImage.setImageResource(nameBackgrounds[position]);
        selectedIndex = position;
    }

    @Override
    public void onThumbClick(View v, int position) {
    }

    /**
     * Builds an anchored adaptive banner sized to the screen width in dp and adds it to the banner
     * container.
     */
    public void loadBannerAd() {
        ViewGroup adContainer = (FrameLayout) findViewById(ViewIds.banner_container);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(StringIds.banner_ad_unit));
        adContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts pixels to dp, which the adaptive size call expects. For example, 1080 px at
        // density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    public void onStickerEvent() {
    }

    /**
     * Reads the whole JSON config from AppPaths.dataFilePath and collects the entries of the array
     * under categoryName. Each entry needs "id", "thumbnail" and "url". The first missing key or
     * parse error stops the loop, but the items already added are kept.
     */
    public void loadNameMeaningData(String categoryName) {
        try {
            // The list is replaced before the file is read, so a missing or unparsable file leaves
            // the adapter empty rather than showing the previous list.
            artItems = new ArrayList<>();
            File file = new File(AppPaths.dataFilePath);
            StringBuilder builder = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                // readLine strips line breaks, so one is appended after each line to keep the text
                // as read.
                builder.append('\n');
            }
            br.close();
            String contents = builder.toString();
            jsonRoot = new JSONObject(contents);
            // A category name missing from the config makes getJSONArray throw, which leaves
            // artItems empty.
            JSONArray categoryArray = jsonRoot.getJSONArray(categoryName);
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject category = categoryArray.getJSONObject(i);
                String id = category.getString("id");
                String thumbnailUrl = category.getString("thumbnail");
                String fullImageUrl = category.getString("url");
                ArtItem art = new ArtItem();
                art.setId(id);
                art.setThumbnail(thumbnailUrl);
                art.setUrl(fullImageUrl);
                artItems.add(art);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveCanvasImage() {
        // Runs on the background scheduler, where views may not be touched: the main thread hides
        // them and takes the capture while this thread waits.
        final CountDownLatch captured = new CountDownLatch(1);
        // runOnUiThread posts the block to the main looper, which also runs the view hiding below.
        runOnUiThread(() -> {
        progressLayout.setVisibility(View.GONE);
        colorSheet.setVisibility(View.GONE);
        sizeSheet.setVisibility(View.GONE);
        cachedBitmap = null;
        try {
            canvasRoot.setDrawingCacheEnabled(true);
            // getDrawingCache renders the view tree as it is at this moment, so the sheets hidden
            // just above and the borders cleared by the caller do not appear.
            cachedBitmap = Bitmap.createBitmap(canvasRoot.getDrawingCache());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disabling the cache and counting down sit in finally, so the waiting thread is
            // released even when the capture throws.
            canvasRoot.setDrawingCacheEnabled(false);
            captured.countDown();
        }
        });
        try {
            // Blocks the io thread until the main thread has finished the capture block. An
            // interrupt becomes a RuntimeException that reaches onError.
            captured.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // A failed capture leaves cachedBitmap null. The exception sends saveAndShowShare to
        // onError and its toast.
        if (cachedBitmap == null) {
            throw new IllegalStateException("Canvas capture failed");
        }

        // A square capture, for example 1080 by 1080, is flagged so that PhotoShare receives setdp
        // true. Any other shape leaves the flag as it was.
        if (cachedBitmap.getWidth() == cachedBitmap.getHeight()) {
            setAsProfile = true;
        }

        File saveDir = new File(AppPaths.saveDirectory);
        saveDir.mkdirs();

        // File name from the current time in milliseconds, e.g. Image-1700000000000.jpg.
        String fileName = "Image-" + System.currentTimeMillis() + ".jpg";
        // savedFile is assigned before the write; a failed write deletes it and throws, so the
        // share step is not reached.
        savedFile = new File(saveDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(savedFile);
            cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // Only a successful write reaches the media scan, so the gallery indexes only complete
            // files.
            MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()}, null, (path, uri) -> onScanCompletedTwo(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            savedFile.delete();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFontClick(View v, int position, int value) {
        // Applies the font at position from FontAdapter's static array to the name text and keeps
        // it in selectedTypeface.
        fontChanged = true;
        selectedTypeface = FontAdapter.fonts[position];
        nameTextView.setTypeface(selectedTypeface);
        nameTextView.invalidate();
    }

    /**
     * Inflates the custom toast layout, sets its text and shows it for the long duration, 200 px
     * above the bottom. Any failure is printed and no toast appears.
     */
    public void showToast(String message) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View toastView = inflater.inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.toastRoot));

            TextView toastText = (TextView) toastView.findViewById(ViewIds.toastText);
            toastText.setText(message);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sizes the container to the bitmap's aspect ratio and adds the default watermark once
    public void fitImageToLayout(Bitmap bitmap, RelativeLayout container) {
        // The listener runs after the container's next layout pass, when its size is known. It
        // does nothing useful for a null bitmap and then stays registered.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bitmap != null) {
                    // The first fit records the container's full size. Later fits reuse it,
                    // because the setLayoutParams call below shrinks the container to the image.
                    if (firstLayout) {
                        viewWidth = container.getWidth();
                        viewHeight = container.getHeight();
                    }
                    firstLayout = false;
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();

                    // Removed before resizing, so the layout pass caused by setLayoutParams does
                    // not run the fit again.
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (bitmapWidth > bitmapHeight) {
                        // For a landscape image the container's width is used. For example, a 1080
                        // by 1500 view with a 2000 by 1000 bitmap gives 1080 by 1080 * 1000 / 2000
                        // = 540.
                        fitWidth = viewWidth;
                        fitHeight = viewWidth * bitmapHeight / bitmapWidth;
                    } else if (bitmapWidth < bitmapHeight) {
                        // For a portrait image the view's height is used first. For example, 1080
                        // by 1500 with 1000 by 2000 gives 1500 * 1000 / 2000 = 750 wide by 1500.
                        fitWidth = viewHeight * bitmapWidth / bitmapHeight;
                        fitHeight = viewHeight;
                        // If the height-based width would overflow the view, the image is fitted
                        // to the width instead. For example, a 900 by 1000 bitmap in 1080 by 1500
                        // gives 1350 > 1080, so 1080 by 1080 * 1000 / 900 = 1200.
                        if (fitWidth > viewWidth) {
                            fitWidth = viewWidth;
                            fitHeight = viewWidth * bitmapHeight / bitmapWidth;
                        }
                    } else {
                        // A square image takes the view's width on both sides, for example 1080 by
                        // 1080.
                        fitWidth = fitHeight = viewWidth;
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fitWidth, fitHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The new params centre the resized container in its parent, leaving an equal
                    // margin on both sides of the fitted image.
                    container.setLayoutParams(params);

                    // The cast makes this a float division. Without it, integer division would
                    // give 0 for any image wider than the container.
                    scaleFactor = (float) fitWidth / bitmapWidth;

                    imageMatrix = new Matrix();
                    imageMatrix.setScale(scaleFactor, scaleFactor);

                    final float[] values = new float[9];
                    imageMatrix.getValues(values);
                    // Subtracting the matrix's own translation keeps imageMatrix a pure scale
                    // about the origin.
                    imageMatrix.postTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);

                    container.invalidate();

                    // Posted to canvasRoot, so the watermark is placed after the resize has been
                    // laid out and the canvas size used for "br" is the fitted size.
                    canvasRoot.post(() -> showBottomRightSticker());
                }
            }

            // Adds the bottom-right watermark only on the first successful fit. Later backgrounds
            // keep whatever watermark the user has by then.
            private void showBottomRightSticker() {
                if (!stickerAdded) {
                    stickerAdded = true;
                    addStickerAtPosition(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "br");
                }
            }
        });
    }

    /**
     * Shows a full-screen dialog with three actions: close, choose a position for the watermark,
     * and remove the watermark by watching a rewarded ad.
     */
    public void showRewardDialog() {
        Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A dim amount of 0 keeps the canvas behind the dialog fully visible.
        dialog.getWindow().getAttributes().dimAmount = 0f;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.watermark_dialog);

        TextView title = (TextView) dialog.findViewById(ViewIds.watermark_title);
        TextView subtitle = (TextView) dialog.findViewById(ViewIds.watermark_message);
        TextView videoDesc = (TextView) dialog.findViewById(ViewIds.watermark_video_text);
        TextView closeText = (TextView) dialog.findViewById(ViewIds.watermark_close_text);

        title.setText(LaunchPage.localizedResources.getString(StringIds.watermark_title));
        subtitle.setText(LaunchPage.localizedResources.getString(StringIds.watermark_message));
        videoDesc.setText(LaunchPage.localizedResources.getString(StringIds.watermark_video));
        closeText.setText(LaunchPage.localizedResources.getString(StringIds.ok));

        dialog.findViewById(ViewIds.dialog_close).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.findViewById(ViewIds.watermark_position).setOnClickListener(v -> onPresetSelected(dialog, v));
        dialog.findViewById(ViewIds.watermark_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removal works only when a rewarded ad has finished loading. Otherwise a toast
                // explains that no video is ready.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Openads.isShowingAd = false;
                            // Cleared after dismissal, so the next removal attempt needs the ad
                            // that onTouchDownWatermark starts loading.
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
                    rewardedAd.show(NameMeaningPage.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Earning the reward clears stickerLayer, which removes the watermark
                            // from the canvas and from later captures.
                            stickerLayer.removeAllViews();
                            Openads.isShowingAd = true;
                        }
                    });
                } else {
                    Toast.makeText(NameMeaningPage.this, "Video Ad not loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a grid of five tappable areas. Each one dismisses the dialog, clears the watermark
     * layer and adds the watermark at its matching position.
     */
    public void showFramePicker() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().dimAmount = 0f;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.position_dialog);

        RelativeLayout topLeft = (RelativeLayout) dialog.findViewById(ViewIds.position_top_left);
        RelativeLayout topRight = (RelativeLayout) dialog.findViewById(ViewIds.position_top_right);
        RelativeLayout bottomRight = (RelativeLayout) dialog.findViewById(ViewIds.position_bottom_right);
        RelativeLayout bottomLeft = (RelativeLayout) dialog.findViewById(ViewIds.position_bottom_left);
        RelativeLayout middleLayout = (RelativeLayout) dialog.findViewById(ViewIds.position_middle);

        // The corner cells are half the screen width tall, and the middle cell is 40 percent of
        // the width in both directions. For example, 1080 px gives 540 and 432.
        topLeft.getLayoutParams().height = dm.widthPixels / 2;
        topRight.getLayoutParams().height = dm.widthPixels / 2;
        bottomRight.getLayoutParams().height = dm.widthPixels / 2;
        bottomLeft.getLayoutParams().height = dm.widthPixels / 2;
        middleLayout.getLayoutParams().height = (int) (dm.widthPixels / 2.5);
        middleLayout.getLayoutParams().width = (int) (dm.widthPixels / 2.5);

        dialog.findViewById(ViewIds.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        topLeft.setOnClickListener(v -> onTopLeftSticker(dialog, v));
        topRight.setOnClickListener(v -> onTopRightSticker(dialog, v));
        middleLayout.setOnClickListener(v -> onMiddleSticker(dialog, v));
        bottomLeft.setOnClickListener(v -> onBottomLeftSticker(dialog, v));
        bottomRight.setOnClickListener(v -> onBottomRightSticker(dialog, v));
        dialog.show();
    }

    /**
     * Closes the top open panel, checking them in this order: option sheet, size sheet, tool
     * panel, text sheet, colour sheet. Only when none is visible does it leave the screen with the
     * fade and close transition.
     */
    @Override
    public void onBackPressed() {
        try {
            if (optionSheet.getVisibility() == View.VISIBLE) {
                optionSheet.startAnimation(panelOutAnim3);
                optionSheet.setVisibility(View.GONE);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                // The listener is attached right after startAnimation. It still fires because the
                // animation ends on a later frame, and it hides the panel's inner container at
                // that point.
                panelOutAnim3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        panelEight.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }
                });
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                toolPanel.startAnimation(panelShowAnim1);
                toolPanel.setVisibility(View.VISIBLE);
            } else if (sizeSheet.getVisibility() == View.VISIBLE) {
                sizeSheet.startAnimation(panelOutAnim4);
                sizeSheet.setVisibility(View.GONE);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                panelOutAnim4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        panelFive.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }
                });
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                toolPanel.startAnimation(panelShowAnim1);
                toolPanel.setVisibility(View.VISIBLE);
            } else if (toolPanel.getVisibility() == View.VISIBLE) {
                // Closing the tool panel also resets the highlight of the background tab, so the
                // tab bar matches what is open.
                toolPanel.startAnimation(panelOutAnim1);
                toolPanel.setVisibility(View.GONE);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                cardFive.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
                iconOne.setImageResource(DrawableIds.icon_background);
                labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            } else if (textSheet.getVisibility() == View.VISIBLE) {
                textSheet.setVisibility(View.GONE);
                textSheet.startAnimation(panelOutAnim6);
                panelOutAnim6.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        bottomSheetTwo.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }
                });
                mainToolbarLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
                iconTwo.setImageResource(DrawableIds.icon_style);
                cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            } else if (colorSheet.getVisibility() == View.VISIBLE) {
                colorSheet.startAnimation(panelOutAnim5);
                colorSheet.setVisibility(View.GONE);
                panelOutAnim5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        panelFour.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }
                });
                mainToolbarLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
                iconThree.setImageResource(DrawableIds.icon_color);
                cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            } else {
                // Nothing is open, so the default back action finishes the activity.
                super.onBackPressed();
                overridePendingTransition(AnimIds.activity_fade, AnimIds.activity_close);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.save_layout) {
            // Recorded so that, if a permission request interrupts the save,
            // onRequestPermissionsResult continues with the save rather than the picker.
            pendingSave = true;

            // API 30 and later skip the storage check. Older versions need both read and write
            // access before saving.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || (
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                clearBorders();
                saveAndShowShare();
            } else {
                System.out.println("tgrfddsx33");
                permissionMode = 0;
                requestStorageAccess();
            }
        } else if (id == ViewIds.back_five || id == ViewIds.back_one || id == ViewIds.back_two || id == ViewIds.back_three || id == ViewIds.back_four) {
            // Each of the five back icons acts like the system back key.
            onBackPressed();
        } else if (id == ViewIds.card_five) {
            // A second tap on the background card closes the tool panel and returns without
            // touching the other panels.
            if (toolPanel.getVisibility() == View.VISIBLE) {
                toolPanel.startAnimation(panelOutAnim1);
                toolPanel.setVisibility(View.GONE);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
                iconOne.setImageResource(DrawableIds.icon_background);
                labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
                return;
            }
            // Opening the tool panel closes whichever other sheet is showing, checked in the order
            // text, colour, bottom sheet.
            toolPanel.startAnimation(panelInAnim1);
            toolPanel.setVisibility(View.VISIBLE);
            if (textSheet.getVisibility() == View.VISIBLE) {
                textSheet.setVisibility(View.GONE);
                textSheet.startAnimation(panelOutAnim6);
            } else if (colorSheet.getVisibility() == View.VISIBLE) {
                colorSheet.setVisibility(View.GONE);
                colorSheet.startAnimation(panelOutAnim5);
            } else if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
                bottomSheet.startAnimation(panelOutAnim1);
            }
            cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardTwo.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            iconOne.setImageResource(DrawableIds.icon_background_selected);
            iconTwo.setImageResource(DrawableIds.icon_style);
            iconThree.setImageResource(DrawableIds.icon_color);
            iconFour.setImageResource(DrawableIds.icon_gallery);
            iconFive.setImageResource(DrawableIds.icon_edit);
            textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_selected));
            colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            sizeRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            spacingRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFour.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFive.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
        } else if (id == ViewIds.card_one) {
            colorSheet.setVisibility(View.GONE);
            sizeSheet.setVisibility(View.GONE);
            // Cleared so that a permission grant after this request opens the picker instead of
            // saving.
            pendingSave = false;

            // Only API 29 and lower check storage permissions before the picker. Newer versions go
            // straight to the system picker.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    System.out.println("tgrfddsx33");
                    permissionMode = 0;
                    requestStorageAccess();
                    return;
                }
                System.out.println("bvvffvb44");
            }
            // Limits the picker to images. The result arrives in onMediaPicked.
            imagePicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else if (id == ViewIds.card_four) {
            Animation anim = AnimationUtils.loadAnimation(this, AnimIds.click_scale);
            cardFour.startAnimation(anim);
            // A second tap on the style card closes the text sheet and restores the toolbar and
            // the editor title.
            if (textSheet.getVisibility() == View.VISIBLE) {
                textSheet.setVisibility(View.GONE);
                textSheet.startAnimation(panelOutAnim1);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
                colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_alt));
                iconTwo.setImageResource(DrawableIds.icon_style);
                cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                return;
            }
            textSheet.setVisibility(View.VISIBLE);
            textSheet.startAnimation(panelInAnim6);
            // The inner sheet slides in only once the outer sheet's animation has ended, so the
            // two motions happen one after the other.
            panelInAnim6.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    bottomSheetTwo.startAnimation(subPanelInAnim6);
                    bottomSheetTwo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationStart(Animation anim) {
                }
            });
            getSupportActionBar().setTitle("Text Styles");
            // Hides the save toolbar while the text styles sheet is open. onBackPressed shows it
            // again.
            mainToolbarLayout.setVisibility(View.GONE);
            if (colorSheet.getVisibility() == View.VISIBLE) {
                colorSheet.setVisibility(View.GONE);
                colorSheet.startAnimation(panelOutAnim1);
            } else if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
                bottomSheet.startAnimation(panelOutAnim1);
            }
            toolPanel.setVisibility(View.GONE);
            cardFive.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_selected));
            cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_alt));
            colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_selected));
            shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            spacingRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            iconTwo.setImageResource(DrawableIds.icon_style_selected);
            iconOne.setImageResource(DrawableIds.icon_background);
            iconThree.setImageResource(DrawableIds.icon_color);
            iconFour.setImageResource(DrawableIds.icon_gallery);
            iconFive.setImageResource(DrawableIds.icon_edit);
            sizeRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFour.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFive.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
        } else if (id == ViewIds.card_three) {
            cardFive.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_selected));
            cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_selected));
            colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            spacingRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            sizeRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            iconThree.setImageResource(DrawableIds.icon_color_selected);
            iconTwo.setImageResource(DrawableIds.icon_style);
            iconOne.setImageResource(DrawableIds.icon_background);
            iconFour.setImageResource(DrawableIds.icon_gallery);
            iconFive.setImageResource(DrawableIds.icon_edit);
            labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFour.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFive.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            Animation anim = AnimationUtils.loadAnimation(this, AnimIds.click_scale);
            cardThree.startAnimation(anim);
            toolPanel.setVisibility(View.GONE);
            // A second tap on the colour card closes the colour sheet and restores the title and
            // tab highlight.
            if (colorSheet.getVisibility() == View.VISIBLE) {
                colorSheet.setVisibility(View.GONE);
                colorSheet.startAnimation(panelOutAnim1);
                mainToolbarLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
                labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
                iconThree.setImageResource(DrawableIds.icon_color);
                cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
                shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
                return;
            }
            colorSheet.startAnimation(panelInAnim5);
            colorSheet.setVisibility(View.VISIBLE);
            mainToolbarLayout.setVisibility(View.GONE);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.color_title));
            // The inner colour panel animates in only after the outer sheet has finished, in the
            // same way as the text sheet.
            panelInAnim5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    panelFour.startAnimation(subPanelInAnim5);
                    panelFour.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationStart(Animation anim) {
                }
            });
            if (textSheet.getVisibility() == View.VISIBLE) {
                textSheet.setVisibility(View.GONE);
                textSheet.startAnimation(panelOutAnim1);
            } else if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
                bottomSheet.startAnimation(panelOutAnim1);
            }
            bottomSheet.setVisibility(View.GONE);
        } else if (id == ViewIds.card_two) {
            Animation anim = AnimationUtils.loadAnimation(this, AnimIds.click_scale);
            cardTwo.startAnimation(anim);
            // Only the click animation and a StickerLaunchListener are attached here. What happens
            // after the animation is left to that listener.
            anim.setAnimationListener(new StickerLaunchListener(this));
        } else if (id == ViewIds.card_six) {
            Animation anim = AnimationUtils.loadAnimation(this, AnimIds.click_scale);
            cardSix.startAnimation(anim);
            // Opening the name editor first closes every panel and highlights only the edit tab.
            toolPanel.setVisibility(View.GONE);
            if (textSheet.getVisibility() == View.VISIBLE) {
                textSheet.setVisibility(View.GONE);
                textSheet.startAnimation(panelOutAnim1);
            } else if (colorSheet.getVisibility() == View.VISIBLE) {
                colorSheet.setVisibility(View.GONE);
                colorSheet.startAnimation(panelOutAnim1);
            } else if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
                bottomSheet.startAnimation(panelOutAnim1);
            }
            cardFive.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardTwo.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardThree.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            cardFour.setCardBackgroundColor(getApplicationContext().getResources().getColor(ColorRes.card_normal));
            iconFive.setImageResource(DrawableIds.icon_edit_selected);
            iconOne.setImageResource(DrawableIds.icon_background);
            iconTwo.setImageResource(DrawableIds.icon_style);
            iconThree.setImageResource(DrawableIds.icon_color);
            iconFour.setImageResource(DrawableIds.icon_gallery);
            spacingRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background_selected));
            colorRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            shadowRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            sizeRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            textRow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(DrawableIds.tab_background));
            labelTwo.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelOne.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelThree.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFour.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            labelFive.setTextColor(getApplicationContext().getResources().getColor(ColorRes.label_text));
            Intent intent = new Intent(getApplicationContext(), EditNameMeaning.class);
            // The editor's result goes to onEditorResult, which redraws the name text only on
            // RESULT_OK.
            resultHelper.launch(intent, result -> onEditorResult((ActivityResult) result));
            overridePendingTransition(AnimIds.activity_open, AnimIds.activity_fade);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activity_name_meaning);
            // The rewarded ad starts loading as soon as the screen opens, so one may be ready when
            // the user first taps the watermark.
            rewardCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(NameMeaningPage.this.rewardedAd);
                    NameMeaningPage.this.rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    rewardedAd = null;
                }
            };
            RewardedAd.load(this, getString(StringIds.rewarded_ad_unit)
                    , new AdRequest.Builder().build(),
                    rewardCallback);
            stickerLayer = (RelativeLayout) findViewById(ViewIds.watermark_layer);
            canvasLayer = (RelativeLayout) findViewById(ViewIds.canvas_layer);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            canvasWidth = displayMetrics.widthPixels;
            // Subtracts 104 dp from the screen height. For example, 2400 px at density 3 gives
            // 2400 - 312 = 2088.
            canvasHeight = displayMetrics.heightPixels - StickerUtils.dpToPx(this, 104);
            String dataDir = getFilesDir().getAbsolutePath();
            String sep = File.separator;
            // Downloaded textures go under internal storage, so saving them needs no storage
            // permission.
            appDir = dataDir + sep + "Name Art photo editor" + sep + "Downloads" + sep + "Name Art Bgs";
            loadBackgrounds();
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + sep + "Name Art photo editor" + sep + "Nameart.txt";
            File configFile = new File(AppPaths.dataFilePath);
            // The config is read only when the file exists. Without it artItems stays empty and
            // the texture list shows no items.
            if (configFile.exists()) {
                loadNameMeaningData("Name Meaning");
            }
            RelativeLayout adContainer = (RelativeLayout) findViewById(ViewIds.ad_layout);
            // The banner is requested only with a network and ad consent. Otherwise its container
            // is removed from the layout.
            if (isNetworkAvailable() && myApplication != null && myApplication.canShowAds()) {
                loadBannerAd();
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefsEditor = prefs.edit();
            canvasRoot = (RelativeLayout) findViewById(ViewIds.canvas_root);
            toolPanel = (LinearLayout) findViewById(ViewIds.tool_panel);
            textSheet = (LinearLayout) findViewById(ViewIds.text_sheet);
            textRow = (LinearLayout) findViewById(ViewIds.text_row);
            colorRow = (LinearLayout) findViewById(ViewIds.color_row);
            shadowRow = (LinearLayout) findViewById(ViewIds.shadow_row);
            sizeRow = (LinearLayout) findViewById(ViewIds.size_row);
            spacingRow = (LinearLayout) findViewById(ViewIds.spacing_row);
            iconOne = (ImageView) findViewById(ViewIds.icon_one);
            iconTwo = (ImageView) findViewById(ViewIds.icon_two);
            iconThree = (ImageView) findViewById(ViewIds.icon_three);
            iconFour = (ImageView) findViewById(ViewIds.icon_four);
            iconFive = (ImageView) findViewById(ViewIds.icon_five);
            backIconOne = (ImageView) findViewById(ViewIds.back_one);
            backIconTwo = (ImageView) findViewById(ViewIds.back_two);
            backIconThree = (ImageView) findViewById(ViewIds.back_three);
            backIconFour = (ImageView) findViewById(ViewIds.back_four);
            labelOne = (TextView) findViewById(ViewIds.label_one);
            labelTwo = (TextView) findViewById(ViewIds.label_two);
            labelThree = (TextView) findViewById(ViewIds.label_three);
            labelFour = (TextView) findViewById(ViewIds.label_four);
            labelFive = (TextView) findViewById(ViewIds.label_five);
            toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            previewImage = (ImageView) findViewById(ViewIds.preview_image);
            sheetRow = (LinearLayout) findViewById(ViewIds.sheet_row);
            cardSeven = (CardView) findViewById(ViewIds.card_seven);
            cardEight = (CardView) findViewById(ViewIds.card_eight);
            panelFive = (RelativeLayout) findViewById(ViewIds.panel_five);
            optionSheet = (LinearLayout) findViewById(ViewIds.option_sheet);
            colorRecycler = (RecyclerView) findViewById(ViewIds.color_recycler);
            templateRecycler = (RecyclerView) findViewById(ViewIds.template_recycler);
            backIconFive = (ImageView) findViewById(ViewIds.back_five);
            loadAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    AnimIds.load_pulse);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editor_title));
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.label_text));
            // The intent must carry "path", the starting background file, and "result", the name.
            // A missing bundle throws, and the catch below skips the rest of setup.
            Bundle bundle = getIntent().getExtras();
            String path = bundle.getString("path");
            this.imagePath = path;
            Bitmap bm = BitmapFactory.decodeFile(path);
            previewImage.setImageBitmap(bm);
            // Registers the fit listener now, and it runs after the first layout. The default
            // bottom-right watermark is added from there.
            fitImageToLayout(bm, canvasRoot);
            screenMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
            screenHeight = screenMetrics.heightPixels;
            screenWidth = screenMetrics.widthPixels;
            toolbarHeight = toolbar.getLayoutParams().height;
            panelOne = (RelativeLayout) findViewById(ViewIds.panel_one);
            panelSeven = (RelativeLayout) findViewById(ViewIds.panel_seven);
            panelEight = (RelativeLayout) findViewById(ViewIds.panel_eight);
            // Keeps imageWidth and imageHeight in step with canvasRoot on every layout pass.
            canvasRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateImageSize());
            mainToolbarLayout = (LinearLayout) findViewById(ViewIds.save_layout);
            progressLayout = (LinearLayout) findViewById(ViewIds.progress_layout);
            clickAnim = AnimationUtils.loadAnimation(this, AnimIds.click_scale);
            zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.zoom);
            subPanelInAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            subPanelInAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            subPanelInAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            subPanelInAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            subPanelInAnim5 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            subPanelInAnim6 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.sub_panel_in);
            slideLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slide_left);
            slideRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slide_right);
            openAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.activity_open);
            openExitAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.activity_open_exit);
            slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slide_up);
            slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slide_down);
            panelInAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelInAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelInAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelInAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelInAnim5 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelInAnim6 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_in);
            panelShowAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelShowAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelShowAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelShowAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelShowAnim5 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelShowAnim6 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_show);
            panelOutAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            panelOutAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            panelOutAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            panelOutAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            panelOutAnim5 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            panelOutAnim6 = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_out);
            bounceAnim = AnimationUtils.loadAnimation(this, AnimIds.bounce);
            popInAnim = AnimationUtils.loadAnimation(this, AnimIds.pop_in);
            fadeInAnim = AnimationUtils.loadAnimation(this, AnimIds.fade_in);
            fadeOutAnim = AnimationUtils.loadAnimation(this, AnimIds.fade_out);
            bgRecycler = (RecyclerView) findViewById(ViewIds.bg_recycler);
            fontRecycler = (RecyclerView) findViewById(ViewIds.font_recycler);
            thumbRecycler = (RecyclerView) findViewById(ViewIds.thumb_recycler);
            stickerRow = (LinearLayout) findViewById(ViewIds.sticker_row);
            cardOne = (CardView) findViewById(ViewIds.card_one);
            cardTwo = (CardView) findViewById(ViewIds.card_two);
            cardSix = (CardView) findViewById(ViewIds.card_six);
            bottomSheet = (RelativeLayout) findViewById(ViewIds.bottom_sheet);
            bottomSheetTwo = (RelativeLayout) findViewById(ViewIds.bottom_sheet_two);
            panelFour = (RelativeLayout) findViewById(ViewIds.panel_four);
            sizeSheet = (LinearLayout) findViewById(ViewIds.size_sheet);
            colorSheet = (LinearLayout) findViewById(ViewIds.color_sheet);
            cardFive = (CardView) findViewById(ViewIds.card_five);
            cardFour = (CardView) findViewById(ViewIds.card_four);
            cardThree = (CardView) findViewById(ViewIds.card_three);
            colorPickerOne = (ColorPickerSeekBar) findViewById(ViewIds.color_picker_one);
            colorPickerTwo = (SeekBarColorPicker) findViewById(ViewIds.color_picker_two);
            centerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            centerParams.gravity = Gravity.CENTER;
            // Locale.ROOT keeps the upper-casing independent of the device language, so each
            // letter reaches the upper-case switch in buildWordLists.
            nameText = bundle.getString("result").toUpperCase(Locale.ROOT);
            if (nameText != null) {
                for (int i = 0; i < nameText.length(); i++) {
                    letterList.add(String.valueOf(nameText.charAt(i)));
                }
                // Converts each character into its own String, so "ANA" becomes {"A", "N", "A"}.
                nameLetters = (String[]) letterList.toArray(new String[letterList.size()]);
            }
            cardFive.setOnClickListener(this);
            cardFour.setOnClickListener(this);
            cardThree.setOnClickListener(this);
            cardOne.setOnClickListener(this);
            cardTwo.setOnClickListener(this);
            cardSix.setOnClickListener(this);
            mainToolbarLayout.setOnClickListener(this);
            backIconOne.setOnClickListener(this);
            backIconTwo.setOnClickListener(this);
            backIconThree.setOnClickListener(this);
            backIconFour.setOnClickListener(this);
            panelFive.setOnClickListener(this);
            backIconFive.setOnClickListener(this);
            cardSeven.setOnClickListener(view -> onFirstClick(view));
            // This call replaces the click listener set on panelFive a few lines above, since a
            // view keeps only one click listener.
            panelFive.setOnClickListener(view -> onSecondClick(view));
            colorSheet.setOnClickListener(view -> onThirdClick(view));
            textSheet.setOnClickListener(view -> onFourthClick(view));
            // The first picker drives the background colour preview, and it also records the
            // picked colour and the seek bar progress.
            colorPickerOne.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                    colorValue = color;
                    progressValue = seekBar.getProgress();

                    // From the second callback on, the background image is removed and the preview
                    // shows the chosen colour as a solid fill.
                    if (colorPreviewEnabled) {
                        previewImage.setImageBitmap(null);
                        previewImage.setBackgroundColor(color);
                        previewImage.invalidate();
                    }

                    colorPreviewEnabled = Boolean.TRUE;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The second picker sets a solid colour for the name text.
            colorPickerTwo.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {

                @Override
                public void onColorSelectionStart(int i, int i2) {
                }

                @Override
                public void onColorSelectionStop(int i, int i2) {
                }

                @Override
                public void onColorChanged(int i, int i2) {
                    // Clears any gradient first, because a paint with a shader ignores its text
                    // colour, so the new colour would not show.
                    nameTextView.getPaint().setShader(null);
                    nameTextView.setTextColor(i);
                    nameTextView.invalidate();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            bgRecycler.setLayoutManager(layoutManager);
            bgRecycler.setAdapter(new BackgroundAdapter());
            resourceAdapter = new ResourceAdapter(getApplicationContext(), nameBackgrounds);
            LinearLayoutManager resourceLayoutManager = new LinearLayoutManager(
                    getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(
                    getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            colorRecycler.setLayoutManager(resourceLayoutManager);
            templateRecycler.setLayoutManager(layoutManagerTwo);
            colorRecycler.setAdapter(resourceAdapter);
            // -1 matches no position, so no gradient cell is marked as selected at first.
            templateRecycler.setAdapter(new NameMeaningPage.GradientAdapter(-1, getApplicationContext(), "ABC"));
            resourceAdapter.setClickListener(this);
            fontAdapter = new FontAdapter(getApplicationContext());
            LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getApplicationContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            fontRecycler.setLayoutManager(fontLayoutManager);
            fontRecycler.setAdapter(fontAdapter);
            fontAdapter.setOnFontClickListener(this);
            thumbnailAdapter = new ThumbnailAdapter(getApplicationContext(), thumbnailIds);
            LinearLayoutManager thumbnailLayoutManager = new LinearLayoutManager(
                    getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            thumbRecycler.setLayoutManager(thumbnailLayoutManager);
            thumbRecycler.setAdapter(thumbnailAdapter);
            thumbnailAdapter.setClickListener(this);
            try {
                // Wrapped on its own, so a word list with too few entries still lets the name text
                // be drawn from the words picked so far.
                buildWordLists();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // false creates nameTextView. This must happen after buildWordLists, because the text
            // is built from wordLists.
            showNameMeaning(false);
            try {
                showWelcomeDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These labels are looked up only now, just before applyLocalizedTexts, which writes
            // to them.
            labelSix = (TextView) findViewById(ViewIds.label_six);
            labelSeven = (TextView) findViewById(ViewIds.label_seven);
            labelEight = (TextView) findViewById(ViewIds.label_eight);
            applyLocalizedTexts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two run outside the try, so the temp file and the picker launcher exist even when
        // the setup above throws.
        this.tempFile = new File(getFilesDir(), ".temp.jpg");
        // registerForActivityResult has to run before the activity is started, which onCreate
        // satisfies.
        this.imagePicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> onMediaPicked(result));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MenuIds.name_meaning_menu, menu);
        return true;
    }

    ////////////////// View touch callbacks ////////////////////////////
    @Override
    public void onDelete(View view) {
    }

    /**
     * Deleting the watermark sticker opens the reward dialog instead of removing it at once.
     */
    @Override
    public void onDeleteWatermark(View view) {
        showRewardDialog();
    }

    public void onEdit(View view) {
    }

    public void onEditWatermark(View view) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like back. Any other menu item closes the screen with the fade and close
        // transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            finish();
            overridePendingTransition(AnimIds.activity_fade, AnimIds.activity_close);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant resumes whatever pendingSave says was
        // interrupted: the save or the picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                if (pendingSave) {
                    clearBorders();
                    saveAndShowShare();
                } else {
                    imagePicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 a denial leads to showPermissionDialog, which may open the app's
            // settings page.
            showPermissionDialog();
        } else {
            // On API 33 and later the method looks through the results for READ_MEDIA_IMAGES and
            // resumes the pending action for each grant it finds.
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                int res = grantResults[i];
                if (perm.equals(Manifest.permission.READ_MEDIA_IMAGES) && res == PackageManager.PERMISSION_GRANTED) {
                    if (pendingSave) {
                        clearBorders();
                        saveAndShowShare();
                    } else {
                        imagePicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Shows the watermark frames again when the user returns, for example after
        // openShareScreen hid them before the share screen opened.
        super.onResume();
        try {
            int childCount = stickerLayer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = stickerLayer.getChildAt(i);
                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateMoveWatermark(View view) {
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onRotateUpWatermark(View view) {
    }

    @Override
    public void onScaleDown(View view) {
    }

    @Override
    public void onScaleDownWatermark(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleMoveWatermark(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    @Override
    public void onScaleUpWatermark(View view) {
    }

    /**
     * Clears every frame, then shows the frame only on the touched canvas sticker, so at most one
     * sticker looks selected.
     */
    @Override
    public void onTouchDown(View view) {
        clearBorders();
        if (view instanceof StickerView) {
            clearBorders();
            ((StickerView) view).setBorderVisibility(true);
        }
    }

    /**
     * Touching the watermark marks it selected, offers the reward dialog and starts loading
     * another rewarded ad with the stored callback.
     */
    @Override
    public void onTouchDownWatermark(View view) {
        if (view instanceof ImageStickerView) {
            ((ImageStickerView) view).setBorderVisibility(true);
        }
        showRewardDialog();
        if (rewardCallback != null) {
            RewardedAd.load(this, getString(StringIds.rewarded_ad_unit)
                    , new AdRequest.Builder().build(),
                    rewardCallback);
        }
    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onTouchMoveWatermark(View view) {
    }

    @Override
    public void onTouchUp(View view) {
    }

    @Override
    public void onTouchUpWatermark(View view) {
    }

    /**
     * Lists the texture thumbnails from artItems. A tap uses the cached file when one exists and
     * downloads the full image otherwise.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        /**
         * Screen metrics are read when the adapter is created and size each cell relative to the
         * screen width.
         */
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        public BackgroundAdapter() {
            inflater = LayoutInflater.from(getApplicationContext());
        }

        private void onBackgroundClick(int position, View v) {
            // Stored before loading, so the overlay moves to this cell at the notifyDataSetChanged
            // at the end, whether the background loads or not.
            selectedArtPosition = position;
            ArtItem artItem = (ArtItem) artItems.get(position);
            // With no local files the id check is skipped and the method goes straight to the
            // network check.
            if (localNames.size() > 0) {
                if (localNames.contains(artItem.getId())) {
                    // Scans localNames for the id, then uses the path at the same index. The
                    // parallel lists from loadBackgrounds keep the two indexes in line.
                    for (int i = 0; i < localNames.size(); i++) {
                        String name = (String) localNames.get(i);
                        if (name.equals(artItem.getId())) {
                            String path = (String) localPaths.get(i);
                            backgroundBitmap = BitmapFactory.decodeFile(path);
                            canvasRoot.invalidate();
                            fitImageToLayout(backgroundBitmap, canvasRoot);
                            previewImage.setImageBitmap(backgroundBitmap);
                            break;
                        }
                    }
                } else if (!isNetworkAvailable()) {
                    Toast.makeText(NameMeaningPage.this, LaunchPage.localizedResources.getString(StringIds.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    downloadBackground(artItem.getUrl(), artItem.getId(), position);
                }
            } else if (!isNetworkAvailable()) {
                Toast.makeText(NameMeaningPage.this, LaunchPage.localizedResources.getString(StringIds.no_internet), Toast.LENGTH_LONG).show();
            } else {
                downloadBackground(artItem.getUrl(), artItem.getId(), position);
            }
            // Rebinds every cell so that only the selected position shows its overlay.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the RecyclerView shows nothing instead of failing.
            if (artItems == null) {
                return 0;
            } else {
                return artItems.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
            bindBackground(
                    (BackgroundAdapter.BackgroundHolder) h, pos);
        }

        public void bindBackground(BackgroundAdapter.BackgroundHolder holder, final int position) {
            final ArtItem artItem = (ArtItem) artItems.get(position);
            ((RequestBuilder) Glide.with(
                    getApplicationContext()).load(artItem.thumbnail).placeholder(DrawableIds.placeholder_image)).into(holder.imageView);
            // Only the cell at selectedArtPosition shows the overlay button. The others hide it,
            // which also clears the state of reused cells.
            if (selectedArtPosition == position) {
                holder.overlay.setVisibility(View.VISIBLE);
            } else {
                holder.overlay.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(v -> onBackgroundClick(position, v));
        }

        @Override
        public BackgroundAdapter.BackgroundHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(
                    LayoutIds.background_item, null);
            return new BackgroundAdapter.BackgroundHolder(view);
        }

        class BackgroundHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final ImageButton overlay;
            private final RelativeLayout container;

            BackgroundHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(ViewIds.bg_thumb);
                overlay = (ImageButton) itemView.findViewById(ViewIds.bg_overlay);
                container = (RelativeLayout) itemView.findViewById(ViewIds.bg_container);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each cell is an eighth of the screen width wide and a fifth tall. For example,
                // 1080 px gives 135 by 216.
                container.getLayoutParams().width = metrics.widthPixels / 8;
                container.getLayoutParams().height = metrics.widthPixels / 5;
            }
        }
    }

    /**
     * Lists one sample text per gradient pair. A tap applies that gradient to the name text.
     */
    class GradientAdapter extends RecyclerView.Adapter<NameMeaningPage.GradientAdapter.GradientHolder> {
        private int selected;
        private final Context context;
        private final LayoutInflater inflater;
        String text;

        private void onGradientClick(int position, View view) {
            selected = position;
            notifyDataSetChanged();
            // The gradient runs vertically over the first 50 px and MIRROR reflects it beyond
            // that. For example, text 105 px tall goes start to end over 0 to 50, end to start
            // over 50 to 100, then turns again.
            LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, NameMeaningPage.this.gradientStart[position], NameMeaningPage.this.gradientEnd[position], Shader.TileMode.MIRROR);
            // Records that the name text is now drawn with a gradient shader rather than a solid
            // colour.
            editMode = 3;
            textShader = linearGradient;
            nameTextView.getPaint().setShader(null);
            nameTextView.getPaint().setShader(textShader);
            nameTextView.invalidate();
        }

        @Override
        public int getItemCount() {
            // The count comes from gradientStart alone, so gradientEnd must have at least as many
            // entries.
            return NameMeaningPage.this.gradientStart.length;
        }

        @Override
        public void onBindViewHolder(NameMeaningPage.GradientAdapter.GradientHolder holder, final int position) {
            bindGradient(holder, position);
        }

        public void bindGradient(final NameMeaningPage.GradientAdapter.GradientHolder holder, final int position) {
            // Builds a two-stop gradient from the pair at position, with stops at 0 and 1, so it
            // runs evenly from the start colour to the end colour.
            final int[] gradientColours = new int[]{NameMeaningPage.this.gradientStart[position], NameMeaningPage.this.gradientEnd[position]};
            final float[] gradientPositions = new float[]{0.0F, 1.0F};
            final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(40.0F);
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/f2.ttf"));
            textPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColours, gradientPositions, Shader.TileMode.MIRROR));
            // Copies the sample paint's size, typeface and gradient into the item's own paint, so
            // each cell previews its gradient in the f2 font.
            holder.textView.getPaint().set(textPaint);
            holder.textView.setOnClickListener(v -> onGradientClick(position, v));
            // The selected cell gets the highlighted background and black text. Every other cell
            // gets white text, which also resets reused cells.
            if (selected == position) {
                holder.textView.setBackgroundResource(DrawableIds.gradient_selected_bg);
                holder.textView.setTextColor(Color.BLACK);
            } else {
                holder.textView.setBackgroundResource(DrawableIds.gradient_bg);
                holder.textView.setTextColor(Color.WHITE);
            }
        }

        @Override
        public NameMeaningPage.GradientAdapter.GradientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(LayoutIds.gradient_item, null);
            return new NameMeaningPage.GradientAdapter.GradientHolder(view);
        }

        /**
         * selected is the position that starts highlighted. onCreate passes -1, so no cell is
         * highlighted at first.
         */
        public GradientAdapter(int selected, Context context, String text) {
            this.selected = selected;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.text = text;
        }

        class GradientHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            GradientHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(ViewIds.gradient_text);
            }
        }
    }
}
