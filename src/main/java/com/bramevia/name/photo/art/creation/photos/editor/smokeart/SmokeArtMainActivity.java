package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArtMainActivity;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.resources.AnimIds;
import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The smoke editor: the pack's background image (path2) under, its foreground image (path3) over,
 * and between them the user's name as a movable text sticker. The strip below lists every pack
 * of the catalogue; one not on the device is downloaded. Save writes a JPEG, then the interstitial
 * step, then PhotoShare.
 */
public class SmokeArtMainActivity extends NameArtMainActivity {

    static ImageView backgroundImage, foregroundImage;
    File downloadedFile;
    File[] bgFiles;
    String bgFolderPath, currentPath, backgroundPath, foregroundPath;
    /** The strip position of the pack shown, highlighted in the strip. */
    int selectedBgIndex;
    List<ArtItem> bgItems = new ArrayList<>();
    /** The packs on the device: the folders under Smoke Bgs. */
    List<String> downloadedBgNames = new ArrayList<>();

    /** The smoke layout: background, name layer and foreground on a square canvas, the strip of packs, Name and Save. */
    @Override
    protected void setUpEditor() {
        setContentView(LayoutIds.smokeArtMain);
        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.smokeButton));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        canvasRoot = findViewById(ViewIds.canvasContainer);
        // A square canvas as wide as the screen.
        canvasRoot.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        stickerParent = findViewById(ViewIds.stickerContainer);
        stickerParent.setOnClickListener(v -> hideFrameBorders());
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
        findViewById(ViewIds.smokeNameButton).setOnClickListener(v -> showNameDialog());
        findViewById(ViewIds.smokeSaveButton).setOnClickListener(v -> saveImage());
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
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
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
        executor.shutdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null && backgroundImage.getContext() == this) {
            backgroundImage = null;
        }
        if (foregroundImage != null && foregroundImage.getContext() == this) {
            foregroundImage = null;
        }
    }

    @Override
    protected FullScreenContentCallback shareCallback(String path) {
        return new PhotoShareAdCallback(this, path);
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
