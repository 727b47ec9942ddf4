package com.bramevia.name.photo.art.creation.photos.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import rating.RatingDialog;

import app.resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/** The home screen: one button per job; each plays the click animation and its listener acts when it ends. */
public class LaunchPage extends AppCompatActivity {

    /** The one string source every screen reads; set at the app's start. */
    public static Resources localizedResources;

    /** Set by the creations button; permissionRequestType is the code of the storage request. */
    boolean creationsClicked;
    int permissionRequestType;

    /** Asks for the storage permissions that API 29 and below need to read the saved images. */
    void requestStoragePermission() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.launchPage);
        onClickAnimate(ViewIds.step4Button, new NameArtBgOpenListener(this));
        onClickAnimate(ViewIds.step5Button, new SandOpenListener(this));
        onClickAnimate(ViewIds.creationsButton, new CreationsOpenListener(this));
        onClickAnimate(ViewIds.nameArtButton, new NameArtAnimationListener(this));
        onClickAnimate(ViewIds.calligraphyButton, new CalligraphyLaunchListener(this));
        onClickAnimate(ViewIds.smokeButton, new SmokeBgOpenListener(this));
        onClickAnimate(ViewIds.letterButton, new LetterBgOpenListener(this));
        onClickAnimate(ViewIds.photoTextButton, new PhotoBgOpenListener(this));
        onClickAnimate(ViewIds.nameMeaningButton, new NameMeaningOpenListener(this));
        findViewById(ViewIds.letterPanelButton).setOnClickListener(view -> showLetterPanel());
        findViewById(ViewIds.listPanelButton).setOnClickListener(view -> showListPanel());
        findViewById(ViewIds.posterPanelButton).setOnClickListener(view -> showPosterPanel());
        findViewById(ViewIds.shapePanelButton).setOnClickListener(view -> showShapePanel());
        findViewById(ViewIds.smokePanelButton).setOnClickListener(view -> showSmokePanel());
        findViewById(ViewIds.textPanelButton).setOnClickListener(view -> showTextPanel());
        listenForHomeKey();
        initPaths();
    }

    /** A tap on the view plays the click animation; the listener acts when it ends. */
    private void onClickAnimate(int viewId, Animation.AnimationListener listener) {
        findViewById(viewId).setOnClickListener(view -> {
            Animation clickAnimation = AnimationUtils.loadAnimation(this, AnimIds.clickAnimation);
            clickAnimation.setAnimationListener(listener);
            view.startAnimation(clickAnimation);
        });
    }

    /** Records a user action in the log. */
    public static void logEvent(Context context, String event, String description, String type) {
        Log.i("LaunchPage", type + ": " + event + " (" + description + ")");
    }

    /** Starts the screen of the given code with the given extras; a code whose screen is not in the app does nothing. */
    public void openScreen(int code, Bundle extras) {
        Class<?> screen = null;
        switch (code) {
            case 0:
            case 4:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArt_Bg_Selection.class;
                break;
            case 3:
                screen = com.bramevia.name.photo.art.creation.photos.editor.creations.Creations.class;
                break;
            case 5:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandSelection.class;
                break;
            case 9:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Calligraphy.Calligraphy_Bg_Selection1.class;
                break;
            case 10:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArtMainActivity.class;
                break;
            case 11:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.class;
                break;
            case 12:
                screen = com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker.LetterMainActivity.class;
                break;
            case 13:
                screen = com.bramevia.name.photo.art.creation.photos.editor.Textcollage.MyFirstPhotoTextActivity.class;
                break;
            default:
                break;
        }
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        }
    }

    // The catalogue, the download panels with their counts, and the rating dialog. A downloaded
    // item opens through openScreen: 9 poster (Calligraphy name step, then editor), 10 list (Name Art editor),
    // 11 shape (Sand Art drawing), 12 letter (Letter DP editor), 13 text (Name in Photo).

    /** Each panel's items, read from the catalogue when it opens, and by index the names and saved paths of those downloaded. */
    final ArrayList<ArtItem> letterItems = new ArrayList<>(), listItems = new ArrayList<>(), posterItems = new ArrayList<>(),
            shapeItems = new ArrayList<>(), textItems = new ArrayList<>(), smokeItems = new ArrayList<>();
    final ArrayList<String> downloadedLetterNames = new ArrayList<>(), downloadedLetterPaths = new ArrayList<>(),
            downloadedListNames = new ArrayList<>(), downloadedListPaths = new ArrayList<>(),
            downloadedPosterNames = new ArrayList<>(), downloadedPosterPaths = new ArrayList<>(),
            downloadedShapeNames = new ArrayList<>(), downloadedShapePaths = new ArrayList<>(),
            downloadedTextNames = new ArrayList<>(), downloadedTextPaths = new ArrayList<>();
    Dialog letterPanel, listPanel, posterPanel, shapePanel, textPanel, smokePanel;
    /** The smoke zip just downloaded and unpacked (null when that failed), and the files SmokeDownloadRunnable finds. */
    File downloadedFile;
    String smokeFolderPath, currentFilePath, smokeBgPath, smokeFgPath;
    /** The rating dialog asks at most once per visit of the home screen. */
    private boolean ratingAsked;

    /** Reads the catalogue link from the Realtime Database; once it comes, the catalogue is downloaded unless that was done in this run. */
    void initPaths() {
        FirebaseDatabase.getInstance().getReference().child("nameartlinksnewafter48").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AppPaths.linksUrl = snapshot.getValue(String.class);
                if (AppPaths.linksUrl != null && !AppPaths.linksDownloaded) {
                    openCalligraphy(AppPaths.linksUrl, false, "Launch page start");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Downloads the catalogue from url (none without one) to AppPaths.dataFilePath; with open set, the loader shows meanwhile and the Name Art screen opens after. */
    void openCalligraphy(String url, boolean open, String from) {
        logEvent(this, "Catalogue download", from, "Download");
        LoadingDialog loader = open ? showLoader() : null;
        new Thread(() -> {
            if (url != null && download(url, new File(AppPaths.dataFilePath))) {
                AppPaths.linksDownloaded = true;
            }
            if (open) {
                runOnUiThread(() -> {
                    loader.hideLoader();
                    openScreen(0, null);
                });
            }
        }).start();
    }

    void showLetterPanel() {
        letterPanel = showPanel("Letter Art", "Letter Bgs", letterItems, downloadedLetterNames, downloadedLetterPaths, new LetterAdapter(this));
    }

    void showListPanel() {
        listPanel = showPanel("Name Art", "Name Art Bgs", listItems, downloadedListNames, downloadedListPaths, new ItemListAdapter(this));
    }

    void showPosterPanel() {
        posterPanel = showPanel("Calligraphy", "Calligraphy Bgs", posterItems, downloadedPosterNames, downloadedPosterPaths, new PosterAdapter(this));
    }

    void showShapePanel() {
        shapePanel = showPanel("Sand Art", "Sand Art Bgs", shapeItems, downloadedShapeNames, downloadedShapePaths, new ShapeAdapter(this));
    }

    void showTextPanel() {
        textPanel = showPanel("Photo Art", "Photo Bgs", textItems, downloadedTextNames, downloadedTextPaths, new TextAdapter(this));
    }

    void showSmokePanel() {
        smokePanel = showPanel("Smoke Art", "Smoke Bgs", smokeItems, new ArrayList<>(), new ArrayList<>(), new SmokeAdapter(this));
    }

    void dismissLetterPanel() {
        dismiss(letterPanel);
    }

    void dismissListPanel() {
        dismiss(listPanel);
    }

    void dismissPosterPanel() {
        dismiss(posterPanel);
    }

    void dismissShapePanel() {
        dismiss(shapePanel);
    }

    void dismissTextPanel() {
        dismiss(textPanel);
    }

    void dismissSmokePanel() {
        dismiss(smokePanel);
    }

    private static void dismiss(Dialog panel) {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
    }

    /** A panel of the catalogue array key, with the items of the download folder listed as downloaded. */
    private Dialog showPanel(String key, String folder, ArrayList<ArtItem> items, ArrayList<String> names, ArrayList<String> paths, PanelAdapter adapter) {
        items.clear();
        items.addAll(readCatalogue(key));
        names.clear();
        paths.clear();
        File[] files = downloads(folder).listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Saved as <name>.jpg, so the name is the file name up to its first dot.
            String name = file.getName();
            names.add(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
            paths.add(file.getAbsolutePath());
        }
        Dialog panel = new Dialog(this);
        panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panel.setContentView(LayoutIds.downloadPanel);
        ((TextView) panel.findViewById(ViewIds.titleText)).setText(key);
        RecyclerView recycler = panel.findViewById(ViewIds.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        panel.show();
        panel.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return panel;
    }

    /** The catalogue array key's items (id, url, thumbnail); none without the catalogue. */
    public static List<ArtItem> readCatalogue(String key) {
        List<ArtItem> items = new ArrayList<>();
        try {
            StringBuilder json = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(AppPaths.dataFilePath))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    json.append(line).append('\n');
                }
            }
            JSONArray array = new JSONObject(json.toString()).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                ArtItem item = new ArtItem();
                item.setId(array.getJSONObject(i).getString("id"));
                item.setUrl(array.getJSONObject(i).getString("url"));
                item.setThumbnail(array.getJSONObject(i).optString("thumbnail", item.getUrl()));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    private File downloads(String folder) {
        return new File(getFilesDir(), "Name Art photo editor" + File.separator + "Downloads" + File.separator + folder);
    }

    void downloadLetterItem(String url, String name, int pos, TextView progressView, TextView statusView) {
        downloadItem(url, name, pos, "Letter Bgs", downloadedLetterNames, downloadedLetterPaths, progressView, statusView, 12, "pos", true);
    }

    void downloadListItem(String url, String name, int pos, TextView progressView, TextView statusView) {
        downloadItem(url, name, pos, "Name Art Bgs", downloadedListNames, downloadedListPaths, progressView, statusView, 10, "pos", true);
    }

    void downloadPosterItem(String url, String name, int pos, TextView progressView, TextView statusView) {
        downloadItem(url, name, pos, "Calligraphy Bgs", downloadedPosterNames, downloadedPosterPaths, progressView, statusView, 9, "position", true);
    }

    void downloadShapeItem(String url, String name, int pos, TextView progressView, TextView statusView) {
        downloadItem(url, name, pos, "Sand Art Bgs", downloadedShapeNames, downloadedShapePaths, progressView, statusView, 11, "position", true);
    }

    void downloadTextItem(String url, String name, int pos, TextView progressView, TextView statusView) {
        downloadItem(url, name, pos, "Photo Bgs", downloadedTextNames, downloadedTextPaths, progressView, statusView, 13, "text_type", false);
    }

    /** Saves the item as <name>.jpg in its folder, counts it, lists it as downloaded and opens its screen with the extras its listener gives a downloaded item. */
    private void downloadItem(String url, String name, int pos, String folder, ArrayList<String> names, ArrayList<String> paths,
                              TextView progressView, TextView statusView, int code, String posKey, boolean withPath) {
        LoadingDialog loader = showLoader();
        File file = new File(downloads(folder), name + ".jpg");
        new Thread(() -> {
            boolean saved = download(url, file);
            runOnUiThread(() -> {
                loader.hideLoader();
                if (!saved) {
                    Toast.makeText(this, localizedResources.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
                    return;
                }
                names.add(name);
                paths.add(file.getAbsolutePath());
                countDownload(name, progressView, statusView);
                Bundle args = new Bundle();
                args.putInt(posKey, pos);
                if (withPath) {
                    args.putString("path", file.getAbsolutePath());
                }
                openScreen(code, args);
            });
        }).start();
    }

    /** Downloads the smoke pack's zip, unpacks it into Smoke Bgs/<name>/ and hands on to SmokeDownloadRunnable. */
    void downloadSmokeItem(String url, String name, TextView progressView, TextView statusView) {
        LoadingDialog loader = showLoader();
        File zip = new File(downloads("Smoke Bgs"), name + ".zip");
        new Thread(() -> {
            downloadedFile = download(url, zip) && unzip(zip, new File(downloads("Smoke Bgs"), name)) ? zip : null;
            runOnUiThread(() -> {
                if (downloadedFile != null) {
                    countDownload(name, progressView, statusView);
                }
                new SmokeDownloadRunnable(this, loader).run();
            });
        }).start();
    }

    /** Adds one to the item's count under likes/<name>/totaldownloads and shows it in the item's views. */
    private void countDownload(String name, TextView progressView, TextView statusView) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes").child(name).child("totaldownloads");
        ref.addListenerForSingleValueEvent(new DownloadCountListener(this, ref, statusView, progressView));
    }

    private LoadingDialog showLoader() {
        LoadingDialog loader = new LoadingDialog(this);
        loader.setLoaderText(localizedResources.getString(StringIds.downloading));
        loader.showLoader();
        return loader;
    }

    /** Fetches url into file through a temporary file, so that a failed download keeps the old one. */
    public static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Unpacks the zip's files (without their inner folders) into folder. */
    public static boolean unzip(File zip, File folder) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            folder.mkdirs();
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Counts of 1000 and up get one decimal and a suffix (1500 gives "1.5k", 2345678 "2.3M"); smaller ones stay as they are. */
    public static String formatCount(long count) {
        int digits = count > 0 ? (int) Math.floor(Math.log10(count)) : 0;
        if (digits < 3) {
            return String.valueOf(count);
        }
        return new DecimalFormat("#0.0").format(count / Math.pow(10, digits / 3 * 3)) + " kMBTPE".charAt(digits / 3);
    }

    /** Shows the stored download count of the item, "0" when it has none. */
    public static void showCount(ArtItem item, TextView label, TextView count) {
        count.setTag(item.getId());
        FirebaseDatabase.getInstance().getReference().child("likes").child(item.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!item.getId().equals(count.getTag())) return;
                long downloads = snapshot.exists() ? snapshot.getValue(Long.class) : 0;
                label.setText(downloads == 1 ? " Download" : " Downloads");
                count.setText(downloads == 0 ? "0" : formatCount(downloads));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Home and recent apps close the open panels. */
    private void listenForHomeKey() {
        HomeKeyListener homeKeyListener = new HomeKeyListener(this);
        homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onHomeKey() {
                dismissPanels();
            }

            @Override
            public void onRecentApps() {
                dismissPanels();
            }
        });
        homeKeyListener.register();
    }

    private void dismissPanels() {
        dismissLetterPanel();
        dismissListPanel();
        dismissPosterPanel();
        dismissShapePanel();
        dismissTextPanel();
        dismissSmokePanel();
    }

    /** On the way out the rating dialog asks first, once per visit, until a rating was given (its rate button stores numRun 10, close stores 0). */
    @Override
    public void onBackPressed() {
        if (!ratingAsked && PreferenceManager.getDefaultSharedPreferences(this).getInt("numRun", 0) < 10) {
            ratingAsked = true;
            new RatingDialog(this).showIfEnabled();
        } else {
            super.onBackPressed();
        }
    }

    /** Storage granted after the creations button asked for it: the creations open as the button opens them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && requestCode == 0 && creationsClicked) {
            creationsClicked = false;
            openScreen(3, null);
        }
    }

    /** A panel's grid: each cell shows an item's thumbnail and download count, and a tap plays the click animation before the item's listener acts. */
    abstract static class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.ViewHolder> {
        final LaunchPage launchPage;
        final List<ArtItem> items;
        final Animation clickAnimation;

        PanelAdapter(LaunchPage launchPage, List<ArtItem> items) {
            this.launchPage = launchPage;
            this.items = items;
            clickAnimation = AnimationUtils.loadAnimation(launchPage, AnimIds.clickAnimation);
        }

        abstract View.OnClickListener clickListener(ViewHolder holder, int position);

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.panelItem, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Glide.with(launchPage).load(items.get(position).getThumbnail()).into(holder.thumbnail);
            showCount(items.get(position), holder.statusView, holder.progressView);
            holder.itemLayout.setOnClickListener(clickListener(holder, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final View itemLayout;
            final ImageView thumbnail;
            /** The download count and its " Download(s)" label. */
            final TextView progressView, statusView;

            ViewHolder(View view) {
                super(view);
                itemLayout = view.findViewById(ViewIds.itemLayout);
                thumbnail = view.findViewById(ViewIds.thumbnail);
                progressView = view.findViewById(ViewIds.downloadCount);
                statusView = view.findViewById(ViewIds.downloadLabel);
            }
        }
    }

    static class LetterAdapter extends PanelAdapter {
        LetterAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.letterItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return new ItemClickListener(this, holder, position);
        }
    }

    static class ItemListAdapter extends PanelAdapter {
        ItemListAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.listItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return new ListItemClickListener(this, holder, position);
        }
    }

    static class PosterAdapter extends PanelAdapter {
        PosterAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.posterItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return new GridItemClickListener(this, holder, position);
        }
    }

    static class ShapeAdapter extends PanelAdapter {
        ShapeAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.shapeItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return new ShapeItemClickListener(this, holder, position);
        }
    }

    static class TextAdapter extends PanelAdapter {
        TextAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.textItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return new TextItemClickListener(this, holder, position);
        }
    }

    /** Smoke packs have no listener of their own: a tap closes the panel and downloads the pack, or shows the network message offline. */
    static class SmokeAdapter extends PanelAdapter {
        SmokeAdapter(LaunchPage launchPage) {
            super(launchPage, launchPage.smokeItems);
        }

        @Override
        View.OnClickListener clickListener(ViewHolder holder, int position) {
            return view -> {
                launchPage.dismissSmokePanel();
                if (AppPaths.isNetworkAvailable(launchPage)) {
                    launchPage.downloadSmokeItem(items.get(position).getUrl(), items.get(position).getName(), holder.progressView, holder.statusView);
                } else {
                    Toast.makeText(launchPage, localizedResources.getString(StringIds.network_error), Toast.LENGTH_LONG).show();
                }
            };
        }
    }
}
