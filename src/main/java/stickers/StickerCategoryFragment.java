/*
 * Shows one sticker category as a four-column grid and returns a chosen sticker's file to the
 * calling activity. onCreateView resolves the category from the tab position and fills the shared
 * stickers list from the catalogue JSON. It then attaches the adapter, which reads that same list.
 * A tapped cell goes to onStickerClick: a cached PNG is returned at once, otherwise it is fetched
 * on an RxJava io thread behind a loading dialog and the outcome is handled back on the main
 * thread.
 */
package stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.R;
import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.LoadingDialog;
import app.resources.StringIds;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One tab of Sticker_Selection (argument "position"): the stickers of that category, listed in the
 * catalogue under the category's name with id, thumbnail and url. A tap downloads the sticker once
 * into the Stickers folder beside the catalogue and hands its path back to the editor.
 */
public class StickerCategoryFragment extends Fragment {

    /**
     * Filled by loadStickers and read by StickerAdapter for its count and bindings, so it must be
     * filled before the adapter is set, as onCreateView does.
     */
    private final List<ArtItem> stickers = new ArrayList<>();
    /**
     * The catalogue key of this tab; it names both the JSON array that is read and the subfolder
     * stickers are cached in.
     */
    private String category;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_category_fragment, container, false);
        // requireArguments throws when the fragment was made without arguments, so its creator
        // must put the "position" int, which indexes Sticker_Selection.categoryNames.
        category = Sticker_Selection.categoryNames.get(requireArguments().getInt("position")).toString();
        loadStickers();
        RecyclerView grid = view.findViewById(R.id.stickerGrid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.setAdapter(new StickerAdapter());
        return view;
    }

    /** A missing file, bad JSON or a missing category leaves the stickers read so far. */
    private void loadStickers() {
        // Cleared first so a recreated view does not append the same stickers a second time.
        stickers.clear();
        try {
            String json = new String(Files.readAllBytes(new File(AppPaths.dataFilePath).toPath()), StandardCharsets.UTF_8);
            // getJSONArray throws when the category key is absent, so the grid then stays empty.
            JSONArray array = new JSONObject(json).getJSONArray(category);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ArtItem item = new ArtItem();
                item.setId(obj.getString("id"));
                item.setUrl(obj.getString("url"));
                item.setThumbnail(obj.optString("thumbnail", item.getUrl()));
                stickers.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStickerClick(ArtItem item) {
        // Example: with the catalogue at /d/data.json, category Love and id s7, the file is
        // /d/Stickers/Love/s7.png; an existing file is reused with no network use.
        File file = new File(new File(new File(AppPaths.dataFilePath).getParentFile(), "Stickers" + File.separator + category), item.getId() + ".png");
        if (file.exists()) {
            returnSticker(file);
        } else if (AppPaths.isNetworkAvailable(requireContext())) {
            LoadingDialog loader = new LoadingDialog(requireActivity());
            loader.setLoaderText(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
            loader.showLoader();
            // Download on an io thread, callbacks on the main thread, since both callbacks hide
            // the dialog and may finish the activity; an exception thrown by download reaches the
            // error callback.
            Observable.create(emitter -> {
                download(item.getUrl(), file);
                emitter.onNext(file);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(f -> {
                loader.hideLoader();
                returnSticker(file);
            }, error -> {
                loader.hideLoader();
                // The fragment may have been detached while the download ran, leaving no context
                // for a toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Sorry server busy", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes to a temporary file first, so a broken download never stands as the sticker. */
    private static void download(String url, File file) throws Exception {
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        // Both streams close at the end of this block, so the part file is complete before the
        // rename.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A failed rename ends in the error toast rather than returning a path with no file behind
        // it.
        if (!part.renameTo(file)) throw new java.io.IOException("rename " + part);
    }

    private void returnSticker(File file) {
        Activity activity = getActivity();
        // Null once the fragment is detached, for example when a download ends after the screen
        // was left; the result is then dropped.
        if (activity == null) return;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        activity.finish();
    }

    /**
     * Inner, not static, so it binds straight from the fragment's stickers list and routes taps to
     * onStickerClick.
     */
    class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the image view is looked
            // up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArtItem item = stickers.get(position);
            ImageView image = holder.itemView.findViewById(R.id.sticker_image);
            Glide.with(image).load(item.getThumbnail()).into(image);
            // The listener captures the item bound now, and a recycled cell gets a fresh one on
            // each rebind.
            image.setOnClickListener(v -> onStickerClick(item));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }
}
