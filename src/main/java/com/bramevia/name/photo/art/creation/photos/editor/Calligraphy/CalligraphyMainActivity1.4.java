package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import sticker.ImageStickerView;
import sticker.StickerView;
import sticker.TextStickerView;
import watermark.WatermarkSticker;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.StyleResIds;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        StickerView.StickerTouchCallback,
        ImageStickerView.StickerViewListener,
        TextStickerView.StickerViewCallback,
        WatermarkSticker.WatermarkTouchListener {

    public static LinearLayout bottomLayout;
    public static RelativeLayout stickerContainer;
    public static RelativeLayout backgroundContainer;
    public static int currentTab;
    public static SeekBar opacitySeekBar2;
    public static SeekBar sizeSeekBar;
    public static boolean drawEnabled;
    public static LinearLayout adjustPanel;
    public static int currentTab2;
    public static ImageButton lockButton;
    public static int dialogStyle;
    public static int dialogTheme;
    public static FrameLayout drawerLayout;
    public static Bitmap currentBitmap;
    static ImageView canvasImage;
    static ImageView previewImage;
    static RelativeLayout canvasContainer3;
    ProgressDialog progressDialog;
    String folderPath;
    String localFolderPath;
    private RewardedAd rewardedAd;
    TextView subtitleText2;
    private File[] folderFiles;
    TextView titleText2;
    private ArrayList cachedKeys;
    private int permissionRequestCount;
    private ArrayList cachedPaths;
    boolean permissionDialog;
    RecyclerView fontList;
    RecyclerView fontRecycler;
    private LineColorPicker colorPicker;
    private float scaleFactor = 1f;
    LinearLayout addPositionedSticker;
    int selectedIndex = -1;
    RelativeLayout rightOverlay;
    ArrayList stickerItems = new ArrayList();
    LinearLayout layoutT;
    HashMap colorMap;
    RelativeLayout filterPanel;
    LinearLayout layoutC;
    DisplayMetrics displayMetrics;
    ImageView backImage;
    TextView hintText2;
    Dialog dialog;
    String currentFilePath;
    private JSONObject jsonConfig;
    private Animation slideOutAnimation;
    private LineColorPicker colorPicker2;
    LinearLayout alignLayout;
    LinearLayout bottomBar;
    ImageView headerImage;
    LinearLayout borderLayout;
    private RewardedAdLoadCallback rewardedCallback;
    RelativeLayout canvasContainer2;
    LinearLayout settingsPanel;
    TextView counterText;
    TextView hintText3;
    ImageView logoImage;
    private int bindViews = 100;
    protected final ActivityResultHelper adHelper
            = ActivityResultHelper.create(this);
    CardView shareCard;
    private LinearLayout bottomPanel;
    ArrayList cachedTextureKeys;
    ArrayList cachedTexturePaths;

    private void showPermissionDialog() {
        try {
            // Both checks are false when the user has never been asked or has chosen not to be
            // asked again. In that case the only path left is the app's system settings page, so
            // no dialog is shown.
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
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.dialog_permission);
                TextView button2 = (TextView) dialog.findViewById(ResourceIds2.permission_settings_button);
                TextView text = (TextView) dialog.findViewById(ResourceIds2.permission_message);
                // The built-up message is used only on the first request. Later requests keep the
                // text from the layout.
                if (permissionRequestCount == 0) {
                    text.setText(
                            getResources().getString(StringIds.permission_message_start)
                                    + getResources().getString(StringIds.permission_message_middle)
                                    + getResources().getString(StringIds.permission_message_end)
                    );
                }
                TextView button3 = (TextView) dialog.findViewById(ResourceIds2.permission_cancel_button);
                button2.setOnClickListener(this::openAppSettings);
                button3.setOnClickListener(this::dismissPermissionPrompt);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        try {
            // The toast_root view from the current content is passed as the inflate root.
            View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ResourceIds2.toast_root));
            TextView tv = layout.findViewById(ResourceIds2.toast_text);
            tv.setText(message);
            Toast toast = new Toast(getApplicationContext());
            // The toast sits 200 pixels above the bottom edge and uses the custom layout instead
            // of the default toast view.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lockAllStickers() {
        // Only the direct children of stickerContainer are locked; views in backgroundContainer
        // are not touched.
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

    public void showTextInputDialog(String initialText) {
        try {
            // This local dialog shadows the dialog field, so the field still holds the permission
            // dialog. The lambdas below capture this local one.
            Dialog dialog = new Dialog(this);
            // requestFeature must be called before setContentView, or the window rejects it.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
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

    public void showRewardedAdDialog() {
        final Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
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
        dialog.findViewById(ResourceIds2.dialog_close).setOnClickListener(v -> dismissDialogOnly(dialog, v));
        dialog.findViewById(ResourceIds2.reward_cancel_button).setOnClickListener(v -> dismissDialogAndReset(dialog, v));
        dialog.findViewById(ResourceIds2.reward_watch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed before the ad opens, so it is not left behind the
                // full-screen ad.
                dialog.dismiss();
                // The content callback must be set before show so the dismiss and failure events
                // reach it. The ad reference is cleared in both events, so a shown ad is never
                // shown a second time.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Openads.isShowingAd is true from the moment the ad is shown until it
                            // is dismissed.
                            Openads.isShowingAd = false;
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

            // Earning the reward removes every view from backgroundContainer.
            private void onRewardEarned(RewardItem rewardItem) {
                backgroundContainer.removeAllViews();
                Openads.isShowingAd = true;
            }
        });
        dialog.show();
    }

    public void showGridDialog() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, StyleResIds.full_screen_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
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
        // The four corner cells are half the screen width tall, and the centre cell is a square of
        // width / 2.5. On a 1080-pixel-wide screen that gives 540-pixel corners and a 432 by 432
        // centre.
        topLeft.getLayoutParams().height = displayMetrics.widthPixels / 2;
        topRight.getLayoutParams().height = displayMetrics.widthPixels / 2;
        bottomRight.getLayoutParams().height = displayMetrics.widthPixels / 2;
        bottomLeft.getLayoutParams().height = displayMetrics.widthPixels / 2;
        center.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.5);
        center.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.5);
        dialog.findViewById(ResourceIds2.dialog_close).setOnClickListener(v -> dismissGridDialog(dialog, v));
        topLeft.setOnClickListener(v -> resetToTopLeftBackground(dialog, v));
        topRight.setOnClickListener(v -> resetToTopRightBackground(dialog, v));
        center.setOnClickListener(v -> resetToMiddleBackground(dialog, v));
        bottomLeft.setOnClickListener(v -> resetToBottomLeftBackground(dialog, v));
        bottomRight.setOnClickListener(v -> resetToBottomRightBackground(dialog, v));
        dialog.show();
    }

    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // createBitmap throws when the view has zero width or height, for example before
                // layout. That is caught here, so the caller gets null. Callers must handle null
                // whenever the view is missing or the allocation fails.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        System.gc();

        return bitmap;
    }

    // Center-crops the bitmap to the aspect ratio of the target size.
    public Bitmap cropBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();
        float scaledWidth = scaleDimension(targetWidth, targetHeight, originalWidth);
        float scaledHeight = scaleInverse(targetWidth, targetHeight, originalHeight);
        // The horizontal crop is built first and kept only if the vertical test below fails. When
        // both tests pass, the vertical crop wins. The x offset centres the cut: with
        // originalWidth 1000 and scaledHeight 800, the crop starts at x 100 and is 800 wide.
        Bitmap bottomBitmap = scaledHeight < originalWidth
                ? Bitmap.createBitmap(originalBitmap, (int) ((originalWidth - scaledHeight) / 2f), 0, (int) scaledHeight, (int) originalHeight)
                : null;
        Bitmap resultBitmap = scaledWidth < originalHeight
                ? Bitmap.createBitmap(originalBitmap, 0, (int) ((originalHeight - scaledWidth) / 2f), (int) originalWidth, (int) scaledWidth)
                : bottomBitmap;
        // When both scaled sizes match the source exactly, the source bitmap itself is returned
        // rather than a copy. Callers must not recycle it while the source is still in use.
        if (scaledHeight == originalWidth && scaledWidth == originalHeight) {
            return originalBitmap;
        }
        return resultBitmap;
    }

    @Override
    public void onStrokeWidthChanged(int width) {

    }

    /**
     * Clears selection borders in stickerContainer and then always shows layoutT again.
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

        layoutT.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the name, this acts only on ImageStickerView children of backgroundContainer.
     */
    public void hideTextBorders() {
        for (int i = 0, childCount = backgroundContainer.getChildCount(); i < childCount; i++) {
            View child = backgroundContainer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    @Override
    public void onColorSelected(int color) {
        currentTab = color;
    }

    public void releaseBitmap() {
        // The bitmap is recycled and the static reference cleared together, so no later reader
        // gets a recycled bitmap through currentBitmap.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void handleShareIntent(Intent data) {
        adHelper.launch(data, result -> handleActivityResult(this, (d.a_2) result));
    }

    public void fetchRemoteLinks() {
        com.google.firebase.database.c_2.b().e().c(new i6.h_2() {
            @Override
            public void a(i6.a_2 databaseError) {
            }

            @Override
            public void b(com.google.firebase.database.a_2 dataSnapshot) {
                AppPaths.linksUrl = (String) dataSnapshot.a("nameartlinksnewafter48").e(String.class);
            }
        });
    }

    @Override
    public void onPanelBack() {
        closeEditorPanels();
    }

    /**
     * Both lists are replaced up front. If the path is not a directory, they end up empty rather
     * than keeping older entries.
     */
    public void loadFolderItems() {
        cachedTextureKeys = new ArrayList();
        cachedTexturePaths = new ArrayList();
        File folder = new File(folderPath);
        if (folder.isDirectory()) {
            folderFiles = folder.listFiles();
            for (File file : folderFiles) {
                String filename = file.getName();
                // The key is everything before the first dot: "a.b.png" gives "a". Every file name
                // in the folder must contain a dot, because indexOf returns -1 otherwise and
                // substring throws.
                String key = filename.substring(0, filename.indexOf("."));
                // Keys and paths are added in pairs, so index i in cachedTextureKeys matches index
                // i in cachedTexturePaths.
                cachedTextureKeys.add(key);
                cachedTexturePaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Same scan as loadFolderItems, but over localFolderPath into cachedKeys and cachedPaths. It
     * does not update folderFiles.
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
        // Stickers are locked before the overlay is captured, so they stay locked after the merge.
        lockAllStickers();
        try {
            addPositionedSticker.setVisibility(View.GONE);
            Bitmap textBitmap = captureView(canvasContainer3);
            Bitmap gridBitmap = captureView(canvasImage);
            Bitmap mergedBitmap = Bitmap.createBitmap(
                    canvasImage.getWidth(), canvasImage.getHeight(), Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(mergedBitmap);
            // Draw order matters: the canvas image goes down first and the overlay capture on top.
            // Both are drawn at the origin, so the overlay must line up with the canvas image's
            // top-left corner. If either capture returned null, drawBitmap throws, the catch below
            // takes it, and the overlay is not cleared.
            canvas.drawBitmap(gridBitmap, 0f, 0f, null);
            canvas.drawBitmap(textBitmap, 0f, 0f, null);
            canvasImage.setImageBitmap(mergedBitmap);
            // The overlay views are removed only after their pixels are baked into canvasImage.
            // Doing this before the capture would lose them.
            canvasContainer3.removeAllViews();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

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
        // The adaptive banner API takes its width in dp. For example, 1080 pixels at density 2.75
        // is 392 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // The size has to be set before loadAd; the request is sent with whatever size the view
        // holds at that moment.
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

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
        // "connectivity" is the system service name for ConnectivityManager.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // A network that is still connecting counts as available. With no active network, the
        // result is false.
        return netInfo == null ? false : netInfo.isConnectedOrConnecting();
    }

    public void loadItemsFromJson(String item_key) {
        try {
            // The list is reset before the file is read. A missing file, bad JSON or an absent key
            // leaves it empty. A bad entry partway through leaves only the items read before it.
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
            // jsonConfig is replaced even when item_key turns out to be missing from the new
            // object.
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
     * Every entry must have "id", "thumbnail" and "url"; getString throws on a missing field,
     * which ends the loop.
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

    /**
     * The checks run in a fixed priority: right overlay, bottom bar, filter panel, bottom panel,
     * adjust panel, drawer. Only the first visible panel is closed per press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (rightOverlay.getVisibility() == View.VISIBLE) {
                hideAllBorders();
                hideRightPanel();
            } else if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_exit));
                bottomBar.setVisibility(View.GONE);
                layoutC.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_enter));
                layoutC.setVisibility(View.VISIBLE);
                c0().u(LaunchPage.localizedResources.getString(StringIds.toolbar_title));
                layoutT.setVisibility(View.VISIBLE);
            } else if (filterPanel.getVisibility() == View.VISIBLE) {
                hideAllBorders();
                hideLeftPanel();
            } else if (bottomPanel.getVisibility() == View.VISIBLE) {
                bottomPanel.startAnimation(slideOutAnimation);
                bottomPanel.setVisibility(View.GONE);
                layoutT.setVisibility(View.VISIBLE);
            } else if (adjustPanel.getVisibility() == View.VISIBLE) {
                // Leaving the adjust panel flattens the overlay into the canvas image before the
                // panel hides.
                saveMergedImage();
                adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_exit));
                adjustPanel.setVisibility(View.GONE);
                layoutC.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.panel_enter));
                layoutC.setVisibility(View.VISIBLE);
                c0().u(LaunchPage.localizedResources.getString(StringIds.toolbar_title_adjust));
                layoutT.setVisibility(View.VISIBLE);
            } else if (drawerLayout.getVisibility() == View.VISIBLE) {
                drawerLayout.animate().translationX(-drawerLayout.getRight()).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator()).start();
                // showEditorLayout waits the same 200 ms as the slide-out animation, so the drawer
                // has moved off screen by the time the editor layout shows.
                new Handler().postDelayed(() -> {
                    showEditorLayout();
                }, 200L);
                layoutT.setVisibility(View.VISIBLE);
            } else if (layoutT.getVisibility() != View.GONE) {
                super.onBackPressed();
            } else {
                layoutT.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
