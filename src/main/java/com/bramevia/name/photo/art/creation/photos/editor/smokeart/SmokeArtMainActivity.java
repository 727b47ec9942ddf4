package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.ViewIds;
import sticker.TextLayer;
import sticker.TextStickerView;

/**
 * The smoke editor: the pack's background image (path2) under, its foreground image (path3) over,
 * and between them the user's name as a movable text sticker. The strip below lists every pack
 * of the catalogue; one not on the device is downloaded. Save writes a JPEG, then the interstitial
 * step, then PhotoShare.
 */
public class SmokeArtMainActivity extends AppCompatActivity {

    static ImageView backgroundImage, foregroundImage;
    File downloadedFile;
    File[] bgFiles;
    String bgFolderPath, currentPath, backgroundPath, foregroundPath;
    /** The strip position of the pack shown, highlighted in the strip. */
    int selectedBgIndex;
    List<ArtItem> bgItems = new ArrayList<>();
    /** The packs on the device: the folders under Smoke Bgs. */
    List<String> downloadedBgNames = new ArrayList<>();
    LoadingDialog progressDialog;
    FrameLayout canvasContainer, stickerContainer;
    TextStickerView nameSticker;
    final MyApplication myApp = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.smokeArtMain);
        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.smokeButton));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        canvasContainer = findViewById(ViewIds.canvasContainer);
        // A square canvas as wide as the screen.
        canvasContainer.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        stickerContainer = findViewById(ViewIds.stickerContainer);
        stickerContainer.setOnClickListener(v -> hideBorders());
        backgroundImage = findViewById(ViewIds.smokeBackground);
        foregroundImage = findViewById(ViewIds.smokeForeground);
        selectedBgIndex = getIntent().getIntExtra("pos", 0);
        backgroundPath = getIntent().getStringExtra("path2");
        foregroundPath = getIntent().getStringExtra("path3");
        Glide.with(this).load(backgroundPath).into(backgroundImage);
        Glide.with(this).load(foregroundPath).into(foregroundImage);

        bgItems = Smoke_Bg_Selection.readPacks();
        downloadedBgNames = Smoke_Bg_Selection.listFolders(this);
        RecyclerView strip = findViewById(ViewIds.smokeStrip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new BackgroundAdapter());
        findViewById(ViewIds.smokeNameButton).setOnClickListener(v -> askName());
        findViewById(ViewIds.smokeSaveButton).setOnClickListener(v -> save());
        askName();
    }

    /** Takes the background layer back to its plain look before another pack is shown. */
    void resetBackground() {
        backgroundImage.clearColorFilter();
    }

    /**
     * Downloads and unzips the pack off the main thread, then counts the download under
     * likes/<folder>/totaldownloads and hands on to DownloadCompleteTask, which shows the pack.
     */
    void startDownload(String folderName, String url) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
        dialog.showLoader();
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            downloadedFile = Smoke_Bg_Selection.downloadPack(this, folderName, url);
            if (downloadedFile != null) {
                handler.post(() -> {
                    downloadedBgNames = Smoke_Bg_Selection.listFolders(this);
                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes").child(folderName).child("totaldownloads");
                    ref.addListenerForSingleValueEvent(new CounterIncrementListener(this, ref));
                });
            }
            handler.post(new DownloadCompleteTask(this, dialog));
        });
    }

    private void askName() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        new AlertDialog.Builder(this).setTitle(LaunchPage.localizedResources.getString(StringIds.artEditorEnterName)).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> setName(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Puts the name on the sticker, first placing a new one across the canvas centre if none is on it. */
    void setName(String name) {
        if (name.length() == 0) {
            return;
        }
        if (nameSticker == null || nameSticker.getParent() == null) {
            int size = canvasContainer.getLayoutParams().height;
            TextLayer layer = new TextLayer();
            layer.setPosX(size / 8f);
            layer.setPosY(size * 3 / 8f);
            layer.setWidth(size * 3 / 4f);
            layer.setHeight(size / 4f);
            layer.setText(name);
            nameSticker = new TextStickerView(this);
            stickerContainer.addView(nameSticker);
            nameSticker.setTextInfo(layer, false);
        } else {
            TextLayer layer = nameSticker.getTextInfo();
            layer.setText(name);
            nameSticker.setTextInfo(layer, true);
        }
        nameSticker.setBorderVisibility(true);
    }

    private void hideBorders() {
        if (nameSticker != null) nameSticker.setBorderVisibility(false);
    }

    /** Draws the canvas into AppPaths.saveDirectory/Image-N.jpg and goes on to the share step. */
    private void save() {
        hideBorders();
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.artEditorSaving));
        progressDialog.showLoader();
        File dir = new File(AppPaths.saveDirectory);
        dir.mkdirs();
        File file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(canvasContainer.getWidth(), canvasContainer.getHeight(), Bitmap.Config.ARGB_8888);
            canvasContainer.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showInterstitial(file.getAbsolutePath());
    }

    /**
     * Shows the loaded interstitial when the ad cap allows one, and its callback opens PhotoShare
     * once it closes; otherwise PhotoShare opens at once and, with no ad at hand, another loads.
     */
    private void showInterstitial(String path) {
        InterstitialAd ad = SplashScreenActivity.interstitialAd;
        if (myApp != null && myApp.canShowAds() && ad != null
                && (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0 || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
            ad.setFullScreenContentCallback(new PhotoShareAdCallback(this, path));
            ad.show(this);
            Openads.isShowingAd = true;
            return;
        }
        hideProgressDialog();
        if (ad == null) resetAdState();
        Intent intent = new Intent(this, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /** Drops the shown ad and loads the next one for a later save. */
    void resetAdState() {
        SplashScreenActivity.interstitialAd = null;
        if (myApp == null || !myApp.canShowAds()) return;
        InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                SplashScreenActivity.interstitialAd = null;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The strip of packs; the one shown is framed in white. */
    class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
        final SmokeArtMainActivity mainActivity = SmokeArtMainActivity.this;
        final Animation clickAnimation = AnimationUtils.loadAnimation(mainActivity, AnimIds.clickAnim);

        void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return bgItems.size();
        }

        @Override
        public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BackgroundHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.smokeThumbItem, parent, false));
        }

        @Override
        public void onBindViewHolder(BackgroundHolder holder, int position) {
            Glide.with(mainActivity).load(bgItems.get(position).getThumbnail()).into(holder.image);
            holder.image.setBackgroundColor(position == selectedBgIndex ? Color.WHITE : Color.TRANSPARENT);
            holder.image.setOnClickListener(new ThumbnailClickListener(this, holder, position));
        }

        class BackgroundHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            BackgroundHolder(View view) {
                super(view);
                image = (ImageView) view;
            }
        }
    }
}
