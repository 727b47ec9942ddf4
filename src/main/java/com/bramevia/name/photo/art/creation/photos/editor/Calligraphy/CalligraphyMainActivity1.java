package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import database.DatabaseHandler;
import database.TemplateInfo;

import app.resources.AppPaths;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import sticker.ComponentInfo;
import sticker.ImageStickerView;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextLayer;
import sticker.TextStickerView;

import watermark.WatermarkSticker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.json.JSONObject;

/**
 * Editor screen that places text and image stickers over a background and saves or shares the
 * result. It receives touch events from stickers and the watermark.
 */
public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkSticker.WatermarkTouchListener {

    public static LinearLayout bottomLayout;
    public static Bitmap currentBitmap;
    public static FrameLayout drawerLayout;
    public static RelativeLayout stickerContainer;
    public static RelativeLayout backgroundContainer;
    public static int currentTab;
    public static SeekBar brushSizeSeekBar;
    public static SeekBar brushOpacitySeekBar;
    public static boolean drawEnabled;
    public static LinearLayout adjustPanel;
    static RelativeLayout drawingContainer;
    static ImageView previewImage;
    static ImageView canvasImage;
    public static ArrayList bitmapHistory;
    public static int selectedPosition;
    public static ImageButton eraseButton;
    public static ImageButton undoButton;
    public static ImageButton redoButton;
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
    private JSONObject jsonConfig;
    TextView labelText11;
    int selectedTab;
    private Bitmap sourceBitmap;
    TextView labelText12;
    private SeekBar seekBar1;
    private Bitmap overlayBitmap;
    TextView labelText13;
    private SeekBar seekBar2;
    private LineColorPicker shadowColorPicker;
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
    String localFolderPath;
    TextView labelText18;
    private Animation fadeAnimation;
    LinearLayout menuLayout10;
    private Toolbar toolbar;
    TextView labelText19;
    float scaleX;
    private int brushProgress;
    TextView labelText20;
    float scaleY;
    TextView labelText21;
    TextView labelText22;
    private SeekBar bgAlphaSeekBar;
    TextView labelText23;
    TextView labelText24;
    ProgressDialog progressDialog;
    private SeekBar shadowSeekBar;
    boolean isSaved;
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
    int fontSize;
    ArrayList imageNames;
    ProgressDialog progressDialog2;
    String folderPath;
    private File[] folderFiles;
    ImageView iconImage10;
    LinearLayout menuLayout19;
    LinearLayout menuLayout20;
    HashMap colorMap;
    private RewardedAd rewardedAd;
    String itemName;
    private boolean rewardEarned;
    private LineColorPicker textColorPicker;
    RecyclerView recyclerView3;
    private String serverResult;
    RecyclerView recyclerView4;
    private RewardedAdLoadCallback rewardedCallback;
    LinearLayout toolsLayout;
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
    int alphaValue = 80;
    private int themeColor = Color.parseColor("#4149b6");
    int styleIndex = 0;
    int styleValue = 0;
    String textValue = "0";
    boolean isFirstTime = true;
    String fontFileName = "f1.ttf";
    String itemOption = "";
    private float scaleFactor = 1.0F;
    int leftRightShadow = 0;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    String itemCategory = "";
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
    int maxBrushSize = 100;
    int selectedIndex = -1;
    private List itemList = new ArrayList<>();
    int brushColor = Color.parseColor("#ffffff");
    int shadowIndex = 0;
    SeekBar alphaSeekBar = null;
    private float zoomScale = 1.0F;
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
    ArrayList stickerItems = new ArrayList<>();
    private int maxOpacity = 100;
    private int maxBrushValue = 100;
    protected final ActivityResultHelper adHelper = ActivityResultHelper.create(this);
    MyApplication app = MyApplication.getInstance();

    // Reads the whole response of the given address into serverResult, then reports completion.
    private void downloadText(String str, u7.d_2 callback) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Only the connect phase is bounded here, at 10000 ms; reading relies on the
            // connection's own read timeout.
            httpURLConnection.setConnectTimeout(10000);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // readLine drops line terminators, so the lines are joined with no separator; a
                // body of "a\nb" is stored as "ab".
                sb.append(readLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // This runs even after a failed request, so serverResult may hold only the text read
        // before the failure and the callback still fires.
        this.serverResult = sb.toString();
        callback.onComplete();
    }

    // Requests storage access when missing, otherwise sends the user to the app settings screen.
    private void requestStoragePermission() {
        try {
            // If the permission check does not return 0, both permissions are requested under
            // request code 0 and nothing else happens.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"}, 0);
                return;
            }
            // This is reached only when the permission already passes the check. It then opens
            // this app's details page in system settings and shows the permission message.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            StringBuilder sb = new StringBuilder("package:");
            sb.append(getPackageName());
            intent.setData(Uri.parse(sb.toString()));
            intent.addFlags(268435456);
            intent.addFlags(1073741824);
            intent.addFlags(8388608);
            startActivity(intent);
            showToast(getResources().getString(StringIds.permissionMessage));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Collects the texts and stickers of a template, keyed by their order.
    private void loadItemsMap(int templateId, u7.d_2 callback) {
        DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
        ArrayList textInfoList = dbHandler.getTextInfoList(templateId);
        ArrayList componentInfoList = dbHandler.getComponentInfoList(templateId, "STICKER");
        // The handler is closed after both lists are fetched, and the loops below use only those
        // lists.
        dbHandler.close();
        // Each call starts a fresh map, so items of an earlier template do not remain.
        this.colorMap = new HashMap<>();
        for (TextLayer textLayer : (ArrayList<TextLayer>) textInfoList) {
            // Texts and stickers share one key space: each is stored under its order, and stickers
            // go in second, so a sticker whose order equals a text's order replaces that text in
            // the map.
            this.colorMap.put(textLayer.getOrder(), textLayer);
        }
        for (ComponentInfo componentInfo : (ArrayList<ComponentInfo>) componentInfoList) {
            this.colorMap.put(componentInfo.getOrder(), componentInfo);
        }
        callback.onComplete();
    }

    private String savePngImage(Bitmap bitmap, String str) {
        File file = new File(this.folderPath);
        file.mkdirs();
        File file2 = new File(file, str + ".png");
        // Any existing file of the same name is removed first, so the new image replaces it.
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // For PNG the quality argument of compress is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scan makes the new file visible to gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onPngScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The path is returned even when writing failed, so the file may not exist.
        return file2.getAbsolutePath();
    }

    private void loadItemSettings(int position, u7.d_2 callback) {
        // The position must be a valid index into itemList, or get throws.
        TemplateInfo templateInfo = (TemplateInfo) this.itemList.get(position);
        this.fontSize = templateInfo.getFontSize();
        this.itemOption = templateInfo.getItemOption();
        this.itemLabel = templateInfo.getItemLabel();
        this.currentFilePath = templateInfo.getFilePath();
        this.itemName = templateInfo.getItemName();
        this.itemCategory = templateInfo.getItemCategory();
        this.selectedTab = templateInfo.getSelectedTab();
        this.itemNumber = templateInfo.getItemNumber();
        callback.onComplete();
    }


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
            // The media scan makes the new file visible to gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onJpgScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The path is returned even when writing failed, so the file may not exist.
        return file2.getAbsolutePath();
    }

    private static void dismissDialog(Dialog dialog, final View view) {
        dialog.dismiss();
    }

    private String saveImageWithRandomName(Bitmap bitmap) {
        File file = new File(AppPaths.saveDirectory);
        file.mkdirs();
        Random random = new Random();
        // The name comes from 10000 possible numbers, for example Image-4821.jpg; a repeat number
        // deletes and overwrites the earlier image of that name.
        File file2 = new File(file, "Image-" + random.nextInt(10000) + ".jpg");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, (path, uri) -> onRandomNameScanned(path, uri));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return file2.getAbsolutePath();
    }

    private void showOptionsPanel() {
        showPrimaryPanel();
    }

    private void increaseTopBottomShadow() {
        // The step is 4 per press with no bound either way; two presses from 0 give 8.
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

    private void addTextSticker(Dialog dialog, EditText editText, View view) {
        dialog.dismiss();
        // Text that is empty or only whitespace adds nothing and shows a toast instead.
        if (editText.getText().toString().trim().length() > 0) {
            // Line breaks become spaces, so the sticker text is a single line.
            String strReplace = editText.getText().toString().replace("\n", " ");
            TextLayer textLayer = new TextLayer();
            // The box is 200 dp wide and 100 dp high, with its left edge 100 dp left of centre and
            // its top 100 dp above centre. With a 1000 px container and 100 dp at 300 px, x is 200
            // and the 600 px box spans 200 to 800, so it is centred horizontally and ends at the
            // vertical centre.
            textLayer.setPosX(stickerContainer.getWidth() / 2 - StickerUtils.dpToPx(this, 100));
            textLayer.setPosY(stickerContainer.getHeight() / 2 - StickerUtils.dpToPx(this, 100));
            textLayer.setWidth(StickerUtils.dpToPx(this, 200));
            textLayer.setHeight(StickerUtils.dpToPx(this, 100));
            textLayer.setText(strReplace.trim());
            textLayer.setFontName(this.fontFileName);
            // selectedIndex starts at -1, which as an ARGB int is opaque white.
            textLayer.setTextColor(this.selectedIndex);
            textLayer.setTextAlpha(this.maxBrushSize);
            textLayer.setShadowColor(this.shadowColor);
            textLayer.setShadowProgress(this.shadowProgress);
            // Rotation progress is always reset to 1 here, whatever xRotateProgress and
            // yRotateProgress hold.
            textLayer.setXRotateProgress(1);
            textLayer.setYRotateProgress(1);
            textLayer.setStyleValue(this.styleValue);
            textLayer.setTextValue(this.textValue);
            textLayer.setStyleIndex(this.styleIndex);
            textLayer.setRotation(this.rotation);
            textLayer.setFieldText("");
            // The controls are reset to match the new sticker: alpha 100, shadow 0 and background
            // alpha 255.
            this.alphaSeekBar.setProgress(100);
            this.shadowSeekBar.setProgress(0);
            this.bgAlphaSeekBar.setProgress(255);
            TextStickerView textStickerView = new TextStickerView(this);
            stickerContainer.addView(textStickerView);
            textStickerView.setTextInfo(textLayer, false);
            textStickerView.setOnTouchCallbackListener(this);
            // Showing the border makes this new sticker a target of the font and shadow methods,
            // which change only text stickers whose border is visible.
            textStickerView.setBorderVisibility(true);
            // The 200 ms delay lets the sticker be added and laid out before the panel opens. The
            // panel opens only if it is currently hidden.
            new Handler().postDelayed(() -> showOptionsPanel(), 200L);
            return;
        }
        Toast.makeText(this, LaunchPage.localizedResources.getString(StringIds.enterTextMessage), Toast.LENGTH_SHORT).show();
    }

    private void setPreviewBitmap(Bitmap bitmap, boolean z) {
        // The container takes the bitmap's pixel size, and requestLayout applies the new
        // parameters.
        this.canvasContainer.getLayoutParams().width = bitmap.getWidth();
        this.canvasContainer.getLayoutParams().height = bitmap.getHeight();
        this.canvasContainer.postInvalidate();
        this.canvasContainer.requestLayout();
        this.mainImage.setImageBitmap(bitmap);
        currentBitmap = bitmap;
        // Stickers are reloaded at fontSize only when asked, so a plain background change keeps
        // the current stickers.
        if (z) {
            loadStickers(this.fontSize);
        }
    }

    private static void emptyViewActionOne(View view) {
    }

    private void decreaseLeftRightShadow() {
        // The value is shared by all text stickers, and only those with a visible border receive
        // it.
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
        // The value is shared by all text stickers, and only those with a visible border receive
        // it.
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

    private void applyTextFont(String str) {
        // The font is stored first so that stickers added later also use it.
        this.fontFileName = str;
        int childCount = stickerContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = stickerContainer.getChildAt(i2);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(this.fontFileName);
                    // The view is redrawn so the new font shows at once.
                    childAt.invalidate();
                }
            }
        }
    }

    private static void emptyViewActionFour(View view) {
    }

    private void setupToolbar() {
        try {
            // Any failure while setting up the toolbar is logged and ignored.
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
        // Only result code -1 is handled; every other result leaves the editor unchanged.
        if (activityResult.getResultCode() == -1) {
            Intent intentA = activityResult.getData();
            // packageKey is set before the image is applied.
            this.packageKey = "colored";
            applyLocalizedTexts("", "", BitmapFactory.decodeFile(intentA.getStringExtra("path")));
        }
    }

    private void decreaseTopBottomShadow() {
        // The step is 4 per press with no bound either way; two presses from 0 give -8.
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
        drawerLayout.setVisibility(8);
        bottomLayout.setVisibility(0);
    }

    private void showFragment() {
        this.bgSelectionFragment = new BgSelectionFragment();
        // Replace keeps a single fragment in the container. The commit is carried out later, not
        // immediately.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds2.fragmentContainer, this.bgSelectionFragment, "fragment").commit();
    }


    private static void restoreEditorLayout() {
        drawerLayout.setVisibility(8);
        bottomLayout.setVisibility(0);
    }


    private void showSecondaryPanel() {
        // The animation and visibility change happen only when the panel is hidden, so repeated
        // taps do not restart the fade.
        if (this.filterPanel.getVisibility() == View.GONE) {
            this.filterPanel.startAnimation(this.fadeAnimation);
            this.filterPanel.setVisibility(View.VISIBLE);
            this.toolsLayout.setVisibility(View.GONE);
        }
    }


    private void openShareAfterAd(final String str) {
        MyApplication application = this.app;
        Intent intent;
        // With no application instance, or with ads not allowed, sharing opens directly and no ad
        // is involved.
        if (application == null || !application.canShowAds()) {
            this.progressDialog.dismiss();
            hideTextBorders();
            intent = new Intent(this, PhotoShare.class);
        } else {
            InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
            if (interstitialAd != null) {
                // The callback is set before any show call and is given the saved path.
                interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallbackThird(this, str));
            }
            // The interstitial is shown only on the configured turn; otherwise sharing opens directly.
            if ((!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0) || (SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
                InterstitialAd interstitialAd2 = SplashScreenActivity.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(this);
                    // Once the ad is shown this method starts nothing further. The progress dialog
                    // stays open, and the saved path has already been handed to the ad's callback.
                    Openads.isShowingAd = true;
                    return;
                } else {
                    // With no ad loaded, one is requested for a later turn and sharing opens at
                    // once.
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
        // The saved image path and the "setdp" flag are passed to the share screen as extras.
        intent.putExtra("setdp", true);
        intent.putExtra("path", str);
        startActivity(intent);
    }

    private void showPrimaryPanel() {
        // The animation and visibility change happen only when the overlay is hidden, so repeated
        // taps do not restart the fade.
        if (this.rightOverlay.getVisibility() == View.GONE) {
            this.rightOverlay.startAnimation(this.fadeAnimation);
            this.rightOverlay.setVisibility(View.VISIBLE);
            this.toolsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The view is captured and saved on the calling thread. Only the share step, with its dialog
     * and activity start, is posted to the handler's thread.
     */
    private void saveAndShareLater(final Handler handler) {
        final String strSaveImageWithRandomName = saveImageWithRandomName(captureView(this.canvasContainer));
        handler.post(() -> openShareAfterAd(strSaveImageWithRandomName));
    }


    private void openPhotoShareWithAd(final String str) {
        MyApplication application = this.app;
        Intent intent;
        // With no application instance, or with ads not allowed, sharing opens directly and no ad
        // is involved.
        if (application == null || !application.canShowAds()) {
            this.progressDialog.dismiss();
            hideTextBorders();
            intent = new Intent(this, PhotoShare.class);
        } else {
            InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
            if (interstitialAd != null) {
                // The callback is set before any show call and is given the saved path.
                interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallback(this, str));
            }
            // The interstitial is shown only on the configured turn; otherwise sharing opens directly.
            if ((!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0) || (SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
                InterstitialAd interstitialAd2 = SplashScreenActivity.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(this);
                    // Once the ad is shown this method starts nothing further. The progress dialog
                    // stays open, and the saved path has already been handed to the ad's callback.
                    Openads.isShowingAd = true;
                    return;
                } else {
                    // With no ad loaded, one is requested for a later turn and sharing opens at
                    // once.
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
        // The saved image path and the "setdp" flag are passed to the share screen as extras.
        intent.putExtra("setdp", true);
        intent.putExtra("path", str);
        startActivity(intent);
    }
}
