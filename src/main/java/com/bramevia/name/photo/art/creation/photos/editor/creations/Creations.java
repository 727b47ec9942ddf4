/*
 * loadPhotos fills two static lists in step, with photoPaths and mediaObjects sharing one index
 * per photo, and onCreate builds the grid from them. Without ads it uses CreationsAdapter. With
 * ads it builds a mixed item list and a positions list that maps each row back to its photo index,
 * with -1 for an ad, and a span lookup gives ad rows both columns. onItemClick treats its argument
 * as a photo index into mediaObjects and passes it with the received category to ImageViewer.
 */
package com.bramevia.name.photo.art.creation.photos.editor.creations;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.AppPaths;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import textLayout.MediaObject;

/**
 * The gallery of images the app saved in AppPaths.saveDirectory, newest first. A native ad row
 * follows every fourth image when ads are loaded. A tap opens the image in ImageViewer.
 */
public class Creations extends AppCompatActivity implements CreationsAdapter.CreationViewHolder.ItemClickListener,
        NativeAdCreationsAdapter.CreationViewHolder.MixedItemCallback {
    public static List<String> photoPaths = new ArrayList<>();
    /** The MediaStore row of each photo, parallel to photoPaths; null where the store has none. */
    static List<MediaObject> mediaObjects = new ArrayList<>();
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.creations);
        category = getIntent().getStringExtra("category");
        // Reloaded on every creation, so the lists match the folder as it is now.
        loadPhotos(getContentResolver());

        RecyclerView recyclerView = findViewById(ViewIds.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        List<NativeAd> ads = SplashScreenActivity.nativeAds;
        MyApplication app = MyApplication.getInstance();
        // Uses the plain adapter when no native ad has loaded or ads are off.
        if (ads.isEmpty() || app == null || !app.canShowAds()) {
            recyclerView.setAdapter(new CreationsAdapter(this, this));
            return;
        }
        List<Object> items = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            // Example with 9 photos: ads go before photos 4 and 8, giving P0..P3, A, P4..P7, A, P8
            // and positions 0..3, -1, 4..7, -1, 8. With a single loaded ad, (i/4 - 1) % size picks
            // the same ad both times.
            if (i > 0 && i % 4 == 0) {
                items.add(ads.get((i / 4 - 1) % ads.size()));
                positions.add(-1);
            }
            items.add(photoPaths.get(i));
            positions.add(i);
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ads fill both columns of the two-column grid; photos take one each.
                return items.get(position) instanceof NativeAd ? 2 : 1;
            }
        });
        recyclerView.setAdapter(new NativeAdCreationsAdapter(this, this, items, positions));
    }

    static void loadPhotos(ContentResolver resolver) {
        photoPaths.clear();
        mediaObjects.clear();
        // Keeps only regular files ending in .jpg, .jpeg or .png in any case. listFiles returns
        // null when the folder is missing or unreadable, and that case ends the load with both
        // lists empty.
        File[] files = new File(AppPaths.saveDirectory).listFiles(file -> file.isFile() && file.getName().matches("(?i).*\\.(jpe?g|png)"));
        if (files == null) {
            return;
        }
        // b is compared before a, so the sort is by last-modified time descending and index 0 is
        // the newest.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            photoPaths.add(file.getAbsolutePath());
            // One entry per photo, null included, keeps mediaObjects the same length and order as
            // photoPaths.
            mediaObjects.add(findMedia(resolver, file));
        }
    }

    private static MediaObject findMedia(ContentResolver resolver, File file) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Looks up the store row whose DATA column equals the absolute path; only the first
        // match's _ID is used, paired with the collection URI string.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new MediaObject(cursor.getLong(0), uri.toString());
            }
        } catch (Exception e) {
            // Any failure in the query gives null for that photo instead of stopping the whole
            // load.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onItemClick(int i) {
        Intent intent = new Intent(this, ImageViewer.class);
        intent.putExtra("from", "gallery");
        intent.putExtra("position", i);
        intent.putExtra("category", category);
        intent.putExtra("media_object", mediaObjects.get(i));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int i) {
        // Returning false leaves a long press unhandled.
        return false;
    }
}
