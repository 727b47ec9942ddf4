package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds2;
import app.resources.StringIds;

/**
 * Lists the smoke packs of the catalogue's "Smoke Art" array with their download counts: a grid
 * with native ads between the rows when ads may show, else a list. A pack already unzipped under
 * Smoke Bgs opens in SmokeArtMainActivity; any other pack is downloaded and unzipped first.
 */
public class Smoke_Bg_Selection extends AppCompatActivity {

    /** A native ad takes one grid row after every adInterval - 1 packs. */
    static final int adInterval = 9;

    List<ArtItem> artItems = new ArrayList<>();
    /** The packs on the device: the folders under Smoke Bgs. */
    List<String> folderNames = new ArrayList<>();
    File downloadedFile;
    File[] extractedFiles;
    String extractDir, currentPath, bgPath, fgPath;
    /** The grid's adapter: view type 1 is an ad row (two spans), 0 a pack (one span). */
    RecyclerView.Adapter concatAdapter;
    LoadingDialog progressDialog;
    final MyApplication myApp = MyApplication.getInstance();

    /** {@code <files>/Name Art photo editor/Downloads/Smoke Bgs}, where packs are unzipped. */
    static File packsDir(Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" + File.separator + "Smoke Bgs");
    }

    static List<String> listFolders(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = packsDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) names.add(file.getName());
            }
        }
        return names;
    }

    /** The catalogue's "Smoke Art" entries (id, url, thumbnail); none when it is missing or unreadable. */
    static List<ArtItem> readPacks() {
        return LaunchPage.readCatalogue("Smoke Art");
    }

    /**
     * Downloads the pack's zip to Smoke Bgs/<folder>.zip and unzips its files into
     * Smoke Bgs/<folder>/. Returns the zip, which the caller deletes, or null when the download or
     * the unzip failed.
     */
    static File downloadPack(Context context, String folder, String url) {
        File zip = new File(packsDir(context), folder + ".zip");
        if (LaunchPage.download(url, zip) && LaunchPage.unzip(zip, new File(packsDir(context), folder))) {
            return zip;
        }
        zip.delete();
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.smokeBgSelection);
        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.smokeButton));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        folderNames = listFolders(this);
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.pleaseWait));
        progressDialog.showLoader();
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<ArtItem> items = readPacks();
            handler.post(() -> setupList(items));
        });
        executor.shutdown();
    }

    private void setupList(List<ArtItem> items) {
        hideProgress();
        artItems = items;
        RecyclerView recyclerView = findViewById(ResourceIds2.bgRecyclerView);
        if (AppPaths.isNetworkAvailable(this) && myApp != null && myApp.canShowAds()) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // Random ads from the loaded ones, else the default ad.
            layoutManager.setSpanSizeLookup(SplashScreenActivity.nativeAds.isEmpty() ? new ViewTypeSpanSizeLookupSecond(this) : new ViewTypeSpanSizeLookup(this));
            recyclerView.setLayoutManager(layoutManager);
            concatAdapter = new SmokeBgGridAdapter();
            recyclerView.setAdapter(concatAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SmokeBgListAdapter());
        }
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /** As the home screen shows counts: under 1000 as is, else one decimal and k, M, B ... ("1.5k"). */
    String formatCount(long count) {
        return LaunchPage.formatCount(count);
    }

    /**
     * Downloads and unzips the pack off the main thread, then counts the download under
     * likes/<folder>/totaldownloads (shown in the tapped row) and hands on to
     * DownloadExtractRunnable, which opens the editor.
     */
    void startDownload(String folder, String url, TextView label, TextView count) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
        dialog.showLoader();
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            downloadedFile = downloadPack(this, folder, url);
            if (downloadedFile != null) {
                handler.post(() -> {
                    folderNames = listFolders(this);
                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes").child(folder).child("totaldownloads");
                    ref.addListenerForSingleValueEvent(new DownloadCountListener(this, ref, label, count));
                });
            }
            handler.post(new DownloadExtractRunnable(this, dialog));
        });
        executor.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The grid: the packs, with an ad row every adInterval positions when an ad is at hand. */
    class SmokeBgGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final Smoke_Bg_Selection activity = Smoke_Bg_Selection.this;
        final Animation animation = AnimationUtils.loadAnimation(activity, AnimIds.clickAnim);
        /** Each row: the Integer index of a pack, or a NativeAd. */
        final List<Object> rows = new ArrayList<>();

        SmokeBgGridAdapter() {
            Random random = new Random();
            for (int i = 0; i < artItems.size(); i++) {
                if (rows.size() % adInterval == adInterval - 1) {
                    NativeAd ad = !SplashScreenActivity.nativeAds.isEmpty() ? SplashScreenActivity.nativeAds.get(random.nextInt(SplashScreenActivity.nativeAds.size()))
                            : SplashScreenActivity.useDefaultNativeAd ? SplashScreenActivity.defaultNativeAd : null;
                    if (ad != null) rows.add(ad);
                }
                rows.add(i);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof NativeAd ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAd, parent, false));
            return new SmokeBgGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.smokeBgItem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == 1) {
                NativeAd ad = (NativeAd) rows.get(position);
                ((TextView) ((NativeAdHolder) viewHolder).getNativeAdView().getHeadlineView()).setText(ad.getHeadline());
                ((NativeAdHolder) viewHolder).getNativeAdView().setNativeAd(ad);
                return;
            }
            int index = (Integer) rows.get(position);
            SmokeBgGridViewHolder holder = (SmokeBgGridViewHolder) viewHolder;
            ArtItem item = artItems.get(index);
            Glide.with(activity).load(item.getThumbnail()).into(holder.imageView);
            LaunchPage.showCount(item, holder.labelView, holder.countView);
            holder.imageView.setOnClickListener(v -> {
                holder.cardView.startAnimation(animation);
                animation.setAnimationListener(new SmokeBgGridAnimationListener(this, index, holder));
            });
        }

        class SmokeBgGridViewHolder extends RecyclerView.ViewHolder {
            final CardView cardView;
            final ImageView imageView;
            final TextView labelView, countView;

            SmokeBgGridViewHolder(View view) {
                super(view);
                cardView = view.findViewById(ResourceIds2.cardView);
                imageView = view.findViewById(ResourceIds2.imageView);
                labelView = view.findViewById(ResourceIds2.downloadLabel);
                countView = view.findViewById(ResourceIds2.downloadCount);
            }
        }
    }

    /** The list shown when no ads may show. */
    class SmokeBgListAdapter extends RecyclerView.Adapter<SmokeBgListAdapter.SmokeBgListViewHolder> {
        final Smoke_Bg_Selection activity = Smoke_Bg_Selection.this;
        final Animation animation = AnimationUtils.loadAnimation(activity, AnimIds.clickAnim);

        @Override
        public int getItemCount() {
            return artItems.size();
        }

        @Override
        public SmokeBgListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SmokeBgListViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.smokeBgItem, parent, false));
        }

        @Override
        public void onBindViewHolder(SmokeBgListViewHolder holder, int position) {
            ArtItem item = artItems.get(position);
            Glide.with(activity).load(item.getThumbnail()).into(holder.imageView);
            LaunchPage.showCount(item, holder.labelView, holder.countView);
            holder.imageView.setOnClickListener(v -> {
                holder.cardView.startAnimation(animation);
                animation.setAnimationListener(new SmokeBgListAnimationListener(this, position, holder));
            });
        }

        class SmokeBgListViewHolder extends RecyclerView.ViewHolder {
            final CardView cardView;
            final ImageView imageView;
            final TextView labelView, countView;

            SmokeBgListViewHolder(View view) {
                super(view);
                cardView = view.findViewById(ResourceIds2.cardView);
                imageView = view.findViewById(ResourceIds2.imageView);
                labelView = view.findViewById(ResourceIds2.downloadLabel);
                countView = view.findViewById(ResourceIds2.downloadCount);
            }
        }
    }
}
