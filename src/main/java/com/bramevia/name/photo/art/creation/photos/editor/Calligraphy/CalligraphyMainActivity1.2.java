package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.resources.AppPaths;
import app.resources.ColorRes;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.ViewIds;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import sticker.ImageStickerView;
import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextStickerView;
import watermark.WatermarkSticker;

/**
 * Calligraphy editor screen. Text and image stickers go in stickerContainer and are edited through
 * whichever of them shows its border. Corner and middle stickers go in backgroundContainer, so the
 * color, shadow and move loops below never reach them.
 */
public class CalligraphyMainActivity1 extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkSticker.WatermarkTouchListener {

    public static LinearLayout bottomLayout;
    public static Bitmap currentBitmap;
    public static FrameLayout drawerLayout;
    public static RelativeLayout stickerContainer;
    public static RelativeLayout backgroundContainer;
    public static int currentTab;
    static ImageView previewImage;
    /**
     * Static fields outlive this activity instance and are shared with any other instance.
     */
    public static ArrayList bitmapHistory;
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
    private RelativeLayout canvasContainer;
    TextView spacingLabel;
    public ImageView mainImage;
    TextView opacityLabel;
    TextView rotateLabel;
    TextView sizeLabel;
    private Bitmap sourceBitmap;
    TextView colorLabel;
    TextView curveLabel;
    TextView textColorLabel;
    TextView textSpacingLabel;
    TextView textFontLabel;
    TextView shadowColorLabel;
    TextView horizontalLabel;
    private Animation fadeAnimation;
    TextView verticalLabel;
    float scaleY;
    TextView stickerFontLabel;
    float scaleX;
    TextView textCurveLabel;
    private SeekBar opacitySeekBar;
    TextView headerText;
    TextView backgroundColorLabel;
    ProgressDialog progressDialog;
    private SeekBar sizeSeekBar;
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
    RecyclerView fontRecyclerView;
    TextView bottomLabel;
    ImageView undoIcon;
    RecyclerView stickerRecyclerView;
    TextView stickerColorLabel;
    ImageView alignIcon;
    LinearLayout optionsLayout;
    TextView shadowHorizontalLabel;
    ImageView borderIcon;
    DisplayMetrics displayMetrics;
    TextView shadowVerticalLabel;
    ImageView layersIcon;
    RelativeLayout rootLayout;
    ImageView closeImage;
    ImageView doneImage;
    LinearLayout menuLayout;
    ImageView editImage;
    String packageKey;
    ImageView frameImage;
    LinearLayout layoutD;
    private boolean isSaved;
    private LineColorPicker colorPicker;
    private RewardedAdLoadCallback rewardedCallback;
    private int selectedPosition;
    RelativeLayout filterPanel;
    LinearLayout mainMenuLayout;
    TextView textLabel;
    TextView stickerLabel;
    Dialog dialog;
    LinearLayout fontPanel;
    TextView backgroundLabel;
    LinearLayout colorPanel;
    TextView frameLabel;
    LinearLayout shadowPanel;
    TextView watermarkLabel;
    TextView filterLabel;
    int textBgColor = 0;
    String textValue = "0";
    int shadowColor = 0;
    int g1 = Color.parseColor("#ffffff");
    /**
     * -1 is 0xFFFFFFFF, opaque white, which matches the white defaults of g1 and pickerColor.
     */
    int textColor = -1;
    private List fontItems = new ArrayList<>();
    int pickerColor = Color.parseColor("#ffffff");
    SeekBar seekBar = null;
    private int cropWidth = 100;
    MyApplication app = MyApplication.getInstance();

    private void onViewSelected(View view) {
        hideAllBorders();
        hideMainMenu();
        if (view instanceof TextStickerView) {
            hideFontPanel();
            hideColorPanel();
            hideStickerPanel();
            showTextPanel();
        }
        if (view instanceof StickerView) {
            hideAllBorders();
            ((StickerView) view).setBorderVisibility(true);
            hideFontPanel();
            hideColorPanel();
            hideTextPanel();
            showStickerPanel();
        }
    }

    private void postSavedPath(Handler handler) {
        // The canvas is rendered and saved on the calling thread. Only opening the next screen is
        // posted to the handler, so the save has finished before the path is used.
        String str = saveImageWithRandomName(getBitmapFromView(canvasContainer));
        handler.post(() -> {
            openPhotoShareWithAd(str);
        });
    }

    private void ignoreClick(View view) {}

    private void applyColor(int color) {
        applyTextColor(color);
    }

    private void applyShadowColor(int color) {
        applyTextShadow(color);
    }

    private void onBackgroundColorChanged(int i) {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    // The background alpha is taken from the opacity seek bar's current progress,
                    // so a color change also reapplies that opacity.
                    textStickerView.setBgAlpha(this.opacitySeekBar.getProgress());
                    textStickerView.setBgColor(i);
                    textBgColor = i;
                    // Choosing a background color resets textValue to "0".
                    textValue = "0";
                }
            }
        }
    }

    private void applyBackgroundColor(int color) {
        onBackgroundColorChanged(color);
    }

    private void applyTextColor(int color) {
        // A text sticker gets the new text color, and the picker is synced to it. A plain sticker
        // gets the same color, stored in g1.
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
        // Acts on every child whose border is visible, so several selected stickers all move
        // together. Only the exact strings "incrX", "decX", "incrY" and "decY" do anything.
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

    private void addSticker(String str, String str2, Bitmap bitmap) {
        // The panel is faded in only when it was GONE, so adding more stickers does not restart
        // the animation.
        if (filterPanel.getVisibility() == View.GONE) {
            filterPanel.setVisibility(View.VISIBLE);
            filterPanel.startAnimation(fadeAnimation);
        }
        hideAllBorders();
        StickerComponentInfo ci = new StickerComponentInfo();
        // Centres a 140dp square: x = width / 2 − 70dp, using integer division. If 70dp is 210 px
        // on a 1080 px canvas, x = 540 − 210 = 330 and the side is 420 px.
        ci.setPosX(canvasContainer.getWidth() / 2 - StickerUtils.dpToPx(this, 70));
        ci.setPosY(canvasContainer.getHeight() / 2 - StickerUtils.dpToPx(this, 70));
        ci.setWidth(StickerUtils.dpToPx(this, 140));
        ci.setHeight(StickerUtils.dpToPx(this, 140));
        ci.setRotation(0.0f);
        ci.setResourceName(str);
        ci.setBitmap(bitmap);
        // The sticker takes the packageKey currently set on the activity as its color type.
        ci.setColorType(packageKey);
        ci.setType("STICKER");
        ci.setOpacity(255);
        ci.setColor(0);
        ci.setDrawableName(str2);
        ci.setOffset("0,0");
        ci.setComponentName("Sticker");
        StickerView stickerView = new StickerView(this);
        stickerView.setScreenSize(scaleX, scaleY);
        stickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        stickerView.setComponentInfo(ci);
        stickerView.setId(View.generateViewId());
        stickerContainer.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    private void onIncreaseX(View view) {
        moveSelected("incrX");
    }

    private void applyTextShadow(int color) {
        // Shadow color is applied to every selected text sticker, and the last value is remembered
        // in shadowColor.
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
        // Every positioned sticker is an 80×30dp box. Each offset below uses the full or half box
        // size, so the box stays inside the canvas edges.
        ci.setWidth(StickerUtils.dpToPx(this, 80));
        ci.setHeight(StickerUtils.dpToPx(this, 30));
        // Position must be exactly "tl", "tr", "middle", "br" or "bl". Any other string leaves
        // posX and posY unset.
        if (position.equals("tl")) {
            ci.setPosX(0.0f);
            ci.setPosY(StickerUtils.dpToPx(this, 10));
        }
        if (position.equals("tr")) {
            // Right-hand positions subtract the full 80dp width, so the right edge lines up with
            // the canvas edge.
            ci.setPosX(canvasContainer.getWidth() - StickerUtils.dpToPx(this, 80));
            ci.setPosY(StickerUtils.dpToPx(this, 10));
        }
        if (position.equals("middle")) {
            // Middle subtracts half the box (40dp by 15dp) from the canvas centre.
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
        ci.setDrawableName("");
        ci.setOffset("0,0");
        ci.setComponentName("Sticker");
        ImageStickerView imageStickerView = new ImageStickerView(this);
        imageStickerView.setScreenSize(scaleX, scaleY);
        imageStickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        imageStickerView.setComponentInfo(ci);
        imageStickerView.setId(View.generateViewId());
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

    private static void clearPreview(View view) {
        previewImage.setImageBitmap(null);
    }

    private void saveTextFile(String text) {
        FileOutputStream fos = null;
        try {
            // Missing parent folders are created, and any old file is deleted so the new text
            // replaces it entirely. Failures are only logged, and the stream is closed in finally
            // whatever happens.
            File file = new File(AppPaths.dataFilePath);
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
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

    private void refreshSelection() {
        showLoadingDialog(selectedPosition, true);
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // ARGB_8888 needs 4 bytes per pixel; a 1080×1080 view takes 4,665,600 bytes. A
                // view with zero width or height makes createBitmap throw. That throw, or running
                // out of memory, is caught, so the method returns null in those cases as well as
                // for a null view.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        System.gc();
        return bitmap;
    }

    private void shareWithAd(String path) {
        if (app != null && app.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                // The callback is attached before show() so it already holds the path when the ad
                // closes. The branch that shows the ad returns without opening PhotoShare, leaving
                // that step to the callback.
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new PhotoShareAdCallbackAlt(this, path));
            }
            // An interstitial is attempted in two cases: the flag is off and adCount is 0, or the
            // flag is on and adCount is above 0. Every other combination opens PhotoShare at once.
            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                    || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {
                InterstitialAd ad = SplashScreenActivity.interstitialAd;
                if (ad != null) {
                    ad.show(this);
                    Openads.isShowingAd = true;
                    return;
                } else {
                    // With no ad loaded, another load is started and the user is sent on without
                    // waiting for it.
                    loadInterstitialAd();
                    // progressDialog must be non-null on every path that does not show an ad.
                    progressDialog.dismiss();
                    dismissDialogQuietly();

                    Intent intent = new Intent(this, PhotoShare.class);
                    intent.putExtra("setdp", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            } else {
                progressDialog.dismiss();
                dismissDialogQuietly();

                Intent intent = new Intent(this, PhotoShare.class);
                intent.putExtra("setdp", true);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        } else {
            progressDialog.dismiss();
            dismissDialogQuietly();

            Intent intent = new Intent(this, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    private void postShareWithAd(Handler handler) {
        String str = saveImageWithRandomName(getBitmapFromView(canvasContainer));
        handler.post(() -> {
            shareWithAd(str);
        });
    }

    private void shareWithAdCallback(String path) {
        if (app != null && app.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                // Same gating as shareWithAd, but the ad-close handling is done by
                // PhotoShareAdCallbackSecond.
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
                    dismissDialogQuietly();

                    Intent intent = new Intent(this, PhotoShare.class);
                    intent.putExtra("setdp", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            } else {
                progressDialog.dismiss();
                dismissDialogQuietly();

                Intent intent = new Intent(this, PhotoShare.class);
                intent.putExtra("setdp", true);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        } else {
            progressDialog.dismiss();
            dismissDialogQuietly();
            Intent intent = new Intent(this, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    private void postShareWithAdCallback(Handler handler) {
        String str = saveImageWithRandomName(getBitmapFromView(canvasContainer));
        handler.post(() -> {
            shareWithAdCallback(str);
        });
    }

    private void noOp() {
    }

    private void dismissPermissionDialog(View view) {
        dialog.dismiss();
    }

    private void loadImageFromIntent() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // The sample size is computed from the smaller of scaleX and scaleY.
        sampleOptions.inSampleSize = StickerUtils.calculateInSampleSize(outWidth, outHeight, (int) (scaleX < scaleY ? scaleX : scaleY));
        options.inJustDecodeBounds = false;
        // The image is read from the file path in the "path" intent extra. It is then fitted into
        // scaleX × scaleY, truncated to whole pixels, before becoming the preview.
        setPreviewBitmap(StickerUtils.resizeToFit(scaleBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")), 1, 1), (int) scaleX, (int) scaleY), true);
    }

    private void requestStoragePermissions(View view) {
        // Both permissions go in one request with request code 0. The dialog is dismissed right
        // after, without waiting for the result.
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
        // Same fitting as loadImageFromIntent, but for a bitmap already in memory.
        setPreviewBitmap(StickerUtils.resizeToFit(scaleBitmap(bitmap2, 1, 1), (int) scaleX, (int) scaleY), true);
    }

    private static void onImageScanned(String path, Uri uri) {
    }

    private void setSeekBarClickListeners() {
        // The seekBar field starts as null and must be assigned before this runs; the other three
        // seek bars must be bound too.
        this.seekBar.setOnClickListener(view -> onSeekBarClick(view));
        this.sizeSeekBar.setOnClickListener(view -> onSizeSeekBarClick(view));
        this.rotateSeekBar.setOnClickListener(view -> onRotateSeekBarClick(view));
        this.opacitySeekBar.setOnClickListener(view -> onOpacitySeekBarClick(view));
    }

    private static void onSharedImageScanned(String path, Uri uri) {
    }

    private void bindMenuViews() {
        (toolbarLayout = (LinearLayout) findViewById(ViewIds.toolbarLayout)).setOnClickListener(this);
        mainMenuLayout = (LinearLayout) findViewById(ViewIds.mainMenuLayout);
        fontPanel = (LinearLayout) findViewById(ViewIds.fontPanel);
        colorPanel = (LinearLayout) findViewById(ViewIds.colorPanel);
        shadowPanel = (LinearLayout) findViewById(ViewIds.shadowPanel);
        backgroundPanel = (LinearLayout) findViewById(ViewIds.backgroundPanel);
        alignPanel = (LinearLayout) findViewById(ViewIds.alignPanel);
        layerPanel = (LinearLayout) findViewById(ViewIds.layerPanel);
        // styleLabel must already be bound when this runs; this method does not look it up.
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

    private void downloadAndLoad(String url, String key, int position) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        u7.c_2.c((u7.d_2 emitter) -> loadBackgroundBitmap(url, emitter)).g(h8.a_2.a()).d(t7.b_2.c()).a(new u7.g_2() {
            @Override
            public void b(v7.c_2 disposable) {
                // Exceptions from showing the dialog are only logged, so a failed show does not
                // stop the load.
                try {
                    loadingDialog.show();
                    loadingDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.msgPleaseWait));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void e(Object item) {
            }

            @Override
            public void onComplete() {
                try {
                    loadingDialog.dismiss();
                    // A null sourceBitmap after completion is reported to the user as a failed
                    // download. Nothing is saved, counted or loaded in that case.
                    if (sourceBitmap != null) {
                        String filePath = saveJpgImage(sourceBitmap, key);
                        loadLocalFiles();
                        com.google.firebase.database.b_2 downloadCountReference = com.google.firebase.database.c_2.b().e()
                                .h("likes").h(key).h("totaldownloads");
                        downloadCountReference.b(new i6.h_2() {
                            @Override
                            public void a(i6.a_2 error) {
                            }

                            @Override
                            public void b(com.google.firebase.database.a_2 snapshot) {
                                // A present value is unboxed and incremented; otherwise the count
                                // starts from 0. Either way one is added, so an empty node becomes
                                // 1 and a stored 41 becomes 42. The read and the write are
                                // separate calls, so two devices finishing at once can both write
                                // the same number.
                                long downloads = (snapshot.b() ? ((Long) snapshot.e(Long.class)).longValue() : 0L) + 1L;
                                downloadCountReference.k(downloads);
                            }
                        });

                        // The stored JPEG is decoded back from disk. The editor therefore shows
                        // the saved file, not the in-memory sourceBitmap.
                        showLoadingDialog(position, false);
                        loadImage(BitmapFactory.decodeFile(filePath));
                    } else {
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

    private static void dismissDialog(Dialog dialog2, View view) {
        dialog2.dismiss();
    }
}
