package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.AppPaths;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.ViewIds;
import sticker.TextLayer;
import sticker.TextStickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The Name Art editor: the background from the "path" extra on a square canvas, the user's name
 * on it as a text sticker that can be dragged, scaled and coloured, and Save, which writes the
 * canvas as Image-N.jpg, passes the interstitial step and opens PhotoShare.
 */
public class NameArtMainActivity extends AppCompatActivity {

    /** The canvas that is saved, and the layer inside it that holds the name sticker. */
    protected FrameLayout canvasRoot, stickerParent;
    protected TextStickerView nameSticker;
    int textColor = Color.WHITE;
    protected LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpEditor();
        showNameDialog();
    }

    /** The Name Art layout: the background on a square canvas, with the Name, Colour and Save buttons. */
    protected void setUpEditor() {
        setContentView(LayoutIds.artEditor);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.backArrow);
        canvasRoot = findViewById(ViewIds.canvas_root);
        canvasRoot.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        ((ImageView) findViewById(ViewIds.bgImage)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        findViewById(ViewIds.nameText).setOnClickListener(v -> showNameDialog());
        findViewById(ViewIds.colorPicker).setOnClickListener(v -> showColorDialog());
        findViewById(ViewIds.save_layout).setOnClickListener(v -> saveImage());
        stickerParent = canvasRoot;
    }

    protected void showNameDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        new AlertDialog.Builder(this).setTitle(LaunchPage.localizedResources.getString(StringIds.artEditorEnterName)).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> setName(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Puts the name on the sticker, first placing a new one across the canvas centre if none is on it. */
    public void setName(String name) {
        if (name.length() == 0) {
            return;
        }
        if (nameSticker == null || nameSticker.getParent() == null) {
            int size = canvasRoot.getLayoutParams().height;
            TextLayer layer = new TextLayer();
            layer.setPosX(size / 8f);
            layer.setPosY(size * 3 / 8f);
            layer.setWidth(size * 3 / 4f);
            layer.setHeight(size / 4f);
            layer.setText(name);
            layer.setTextColor(textColor);
            nameSticker = new TextStickerView(this);
            stickerParent.addView(nameSticker);
            nameSticker.setTextInfo(layer, false);
        } else {
            TextLayer layer = nameSticker.getTextInfo();
            layer.setText(name);
            nameSticker.setTextInfo(layer, true);
        }
        nameSticker.setBorderVisibility(true);
    }

    private void showColorDialog() {
        new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                textColor = color;
                if (nameSticker != null) {
                    nameSticker.setTextColor(color);
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /** Writes the canvas, without sticker borders, as the first free Image-N.jpg in the save folder. */
    protected void saveImage() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        progressDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.artEditorSaving));
        hideFrameBorders();
        Bitmap bitmap = Bitmap.createBitmap(canvasRoot.getWidth(), canvasRoot.getHeight(), Bitmap.Config.ARGB_8888);
        canvasRoot.draw(new Canvas(bitmap));
        File dir = new File(AppPaths.saveDirectory);
        dir.mkdirs();
        File file;
        for (int n = 1; (file = new File(dir, "Image-" + n + ".jpg")).exists(); n++) ;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
        shareWithAd(file.getAbsolutePath());
    }

    /** Shows the interstitial on its turn (its callback opens PhotoShare after it); else opens PhotoShare now. */
    private void shareWithAd(String path) {
        hideProgressDialog();
        MyApplication app = MyApplication.getInstance();
        if (app != null && app.canShowAds() && (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0
                || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
            InterstitialAd ad = SplashScreenActivity.interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(shareCallback(path));
                ad.show(this);
                Openads.isShowingAd = true;
                return;
            }
            loadInterstitialAd();
        }
        Intent intent = new Intent(this, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /** The callback that opens PhotoShare once the interstitial closes. */
    protected FullScreenContentCallback shareCallback(String path) {
        return new PhotoShareAdCallbackA(this, path);
    }

    /** Loads the next interstitial into the shared field. */
    protected final void loadInterstitialAd() {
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

    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Drops the shown interstitial and loads the next one into the shared field. */
    public final void resetAdState() {
        SplashScreenActivity.interstitialAd = null;
        loadInterstitialAd();
    }

    /** Hides the border and handles of every sticker on the canvas. */
    protected final void hideFrameBorders() {
        for (int i = 0; i < stickerParent.getChildCount(); i++) {
            View child = stickerParent.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
