package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.colorPicker.LineColorPicker;
import com.bumptech.glide.k_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.ArrayList;
import java.util.List;

import app.resources.ArtItem;
import app.resources.LayoutIds;
import app.resources.AppPaths;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import sticker.BaseStickerView;
import sticker.ImageStickerView;
import sticker.TextStickerView;
import watermark.WatermarkView;

/**
 * Editor screen that hosts stickers, watermark, font, gradient, pattern and texture pickers. Most
 * rotate, scale and move callbacks from the sticker and watermark listeners are left empty on
 * purpose, so only touch down and touch up react.
 */
public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        BaseStickerView.TouchEventListener, ImageStickerView.TouchEventListener, TextStickerView.TouchEventListener,
        WatermarkView.WatermarkTouchListener {
    public static RelativeLayout stickerContainer;
    public static RelativeLayout backgroundContainer;
    static ImageView previewImage;
    TextView statusText;
    int selectedColor;
    private LineColorPicker colorPicker;
    private ArrayList cachedKeys;
    String currentFilePath;
    private ArrayList cachedPaths;
    private int selectedPatternIndex;
    private Animation fadeAnimation;
    LinearLayout bottomBar;
    ImageView backgroundImage;
    RelativeLayout editorLayout;
    ImageButton undoButton;
    LinearLayout optionsBar;
    ArrayList cachedTexturePaths;
    int selectedTab;
    ArrayList cachedTextureKeys;
    ImageView overlayImage;
    private LineColorPicker secondColorPicker;
    RecyclerView fontList;
    private RewardedAdLoadCallback rewardedCallback;
    TextView hintText2;
    TextView hintText3;
    private int defaultColor = Color.parseColor("#4149b6");
    int selectedFilterIndex = 0;
    int loadedCount = 0;
    /**
     * -1 matches no adapter position, so nothing starts selected.
     */
    int selectedIndex = -1;
    private List pendingItems = new ArrayList<>();
    ArrayList stickerItems = new ArrayList<>();
    /**
     * Starts at 100 so that no texture row shows the check mark until one is tapped; it matches
     * only a 101st item.
     */
    private int selectedTextureIndex = 100;

    @Override
    protected void onResume() {
        super.onResume();
        // Show the borders of the image stickers again when coming back to the screen
        try {
            // backgroundContainer is static. A null container or any failure while iterating is
            // caught and only printed.
            int childCount = backgroundContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = backgroundContainer.getChildAt(i);

                // Only ImageStickerView children get their border back. Other child types are left
                // unchanged.
                if (child instanceof ImageStickerView) {

                    ((ImageStickerView) child).setBorderVisibility(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onRotateUpWatermark(View view) {
    }

    @Override
    public void onScaleUpWatermark(View view) {
    }

    @Override
    public void onScaleDown(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    @Override
    public void onRotateMoveWatermark(View view) {
    }

    @Override
    public void onScaleMoveWatermark(View view) {
    }

    @Override
    public void onScaleDownWatermark(View view) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchDown(View view) {
        // Touch down on a sticker opens its options, and touch up is routed to onEmptyClick.
        showViewOptions(view);
    }

    @Override
    public void onTouchDownWatermark(View view) {
        // Only an image sticker gets its border set. The rewarded ad dialog is shown for any view
        // touched here.
        if (view instanceof ImageStickerView){
            ImageStickerView sticker = (ImageStickerView) view;
            sticker.setBorderVisibility(true);
            hideAllBorders();
            hideRightPanel();
        }

        showRewardedAdDialog();

        // The ad is requested only once a load callback exists, because RewardedAd.load reports
        // its result through it.
        if (rewardedCallback!=null){
            RewardedAd.load(CalligraphyMainActivity1.this,getString(StringIds.rewardedAdUnitId)
                    ,new AdRequest.Builder().build(),rewardedCallback);
        }
    }

    @Override
    public void onTouchUp(View view) {
        onEmptyClick(view);
    }

    @Override
    public void onTouchUpWatermark(View view) {

    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onTouchMoveWatermark(View view) {

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Java erases T, so the cast is never checked and any Throwable, checked ones included,
        // escapes without a throws clause. The RuntimeException return type lets callers write
        // "throw rethrow(e)" so the compiler sees the branch end.
        throw (T) thrown;
    }


    /**
     * Lists the font names and highlights the chosen one. A tap applies that font through
     * applyTextFont.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
        private LayoutInflater inflater;
        private int selectedIndex;
        String fontDir;

        private Context context;

        class FontHolder extends RecyclerView.ViewHolder {
            private final TextView fontLabel;

            FontHolder(View itemView) {
                super(itemView);
                this.fontLabel = (TextView)itemView.findViewById(ResourceIds2.itemText);
            }
        }
        /**
         * notifyDataSetChanged rebinds all rows, so the previously highlighted font row is
         * repainted as unselected.
         */
        private void selectFont(int position, View v) {
            selectedIndex = position;
            notifyDataSetChanged();
            applyTextFont(fontNames[position]);
        }

        @Override
        public int getItemCount() {
            // The row count comes from fontNames, and selectFont indexes the same array.
            return fontNames.length;
        }

        @Override
        public void onBindViewHolder(FontHolder holder, int position) {
            // The listener captures the position of this bind. A rebind of a recycled holder
            // replaces it with the new position.
            holder.fontLabel.setOnClickListener(v -> this.selectFont(position, v));
            if (selectedIndex == position) {
                holder.fontLabel.setBackgroundResource(ResourceIds.resId2131231046);
                holder.fontLabel.setTextColor(Color.parseColor("#da32ca"));
            } else {
                holder.fontLabel.setBackgroundResource(ResourceIds.resId2131231043);
                holder.fontLabel.setTextColor(Color.WHITE);
            }

            try {
                // Fonts are read from "fonts/" in the assets on each bind. If loading fails, the
                // exception is printed and the label keeps its previous typeface.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+ fontNames[position]);
                holder.fontLabel.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.cardTwo, null);
            return new FontHolder(view);
        }

        public FontAdapter(int selectedIndex, Context context, String fontDir) {
            this.selectedIndex = selectedIndex;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.fontDir = fontDir;
        }
    }

    /**
     * Lists one gradient swatch per start/end colour pair. A tap applies that pair to the text
     * stickers whose border is shown.
     */
    class GradientFontAdapter extends RecyclerView.Adapter<GradientFontAdapter.GradientHolder> {
        private LayoutInflater inflater;
        private int selectedIndex;
        private Context context;
        String gradientName;

        class GradientHolder extends RecyclerView.ViewHolder {
            private final TextView gradientLabel;

            GradientHolder(View itemView) {
                super(itemView);
                this.gradientLabel = (TextView)itemView.findViewById(ResourceIds2.itemText);
            }
        }
        private void selectGradient(int position, View v) {
            selectedIndex = position;
            notifyDataSetChanged();
            LinearGradient gradient = new LinearGradient(
                    0, 0, 0, 50,
                    gradientStartColors[position],
                    gradientEndColors[position],
                    Shader.TileMode.MIRROR
            );

            // Apply the gradient to the text stickers whose border is shown
            int childCount = stickerContainer.getChildCount();
            // Only text stickers in stickerContainer whose border is visible receive the gradient.
            // Stickers without a visible border keep their current look.
            for (int i = 0; i < childCount; i++) {
                View child = stickerContainer.getChildAt(i);

                if (child instanceof TextStickerView) {
                    TextStickerView stickerView = (TextStickerView) child;

                    if (stickerView.getBorderVisibility() == true) {
                        stickerView.applyGradient(gradientStartColors[position], gradientEndColors[position]);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the start colours, so gradientEndColors needs at least as
            // many entries.
            return gradientStartColors.length;
        }

        @Override
        public void onBindViewHolder(GradientHolder holder, int position) {


            // Two colours at positions 0 and 1 span y = 0 to 50. MIRROR reflects the ramp beyond
            // that, so y = 75 is again halfway between end and start colour, and y = 100 is back
            // to the start colour.
            int[] gradientColors = {
                    gradientStartColors[position],
                    gradientEndColors[position],

                };

            float[] positions = { 0f, 1f};

            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(40f);

            // "fonts/f2.ttf" must exist in the assets. Unlike the font list, nothing here catches
            // a failure to load it.
            Typeface typeface = Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/f2.ttf"
            );
            paint.setTypeface(typeface);

            // Apply gradient using positions
            LinearGradient gradient = new LinearGradient(
                    0, 0, 0, 50,
                    gradientColors,
                    positions,
                    Shader.TileMode.MIRROR
            );
            paint.setShader(gradient);
            // Copies every attribute of the prepared paint, including shader, typeface and text
            // size 40, into the label's own paint. The label then draws with the gradient.
            holder.gradientLabel.getPaint().set(paint);


            holder.gradientLabel.setOnClickListener(v -> this.selectGradient(position, v));
            if (selectedIndex == position) {
                holder.gradientLabel.setBackgroundResource(ResourceIds.resId2131231045);
                holder.gradientLabel.setTextColor(Color.BLACK);
            } else {
                holder.gradientLabel.setBackgroundResource(ResourceIds.resId2131231044);
                holder.gradientLabel.setTextColor(Color.WHITE);
            }

        }

        @Override
        public GradientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.cardThree, null);
            return new GradientHolder(view);
        }

        public GradientFontAdapter(int selectedIndex, Context context, String gradientName) {
            this.selectedIndex = selectedIndex;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.gradientName = gradientName;
        }

    }

    /**
     * Lists pattern thumbnails. A tap loads that pattern from the local cache or downloads it, and
     * the result becomes the background.
     */
    public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.ImageHolder> {
        private LayoutInflater inflater;
        private Context context;
        DisplayMetrics metrics;


        class ImageHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;
            private final ImageButton checkButton;

            ImageHolder(View itemView) {
                super(itemView);


                this.thumbnail = (ImageView)itemView.findViewById(ResourceIds2.thumbImage);

                this.checkButton = (ImageButton) itemView.findViewById(ResourceIds2.checkButton);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                // Thumbnails are square at one seventh of the screen width, e.g. 1080 px wide
                // gives 154 px. metrics is set in the adapter constructor, before any holder is
                // created.
                this.thumbnail.getLayoutParams().width = metrics.widthPixels/7;
                this.thumbnail.getLayoutParams().height = metrics.widthPixels/7;
            }
        }

        private void applyPattern(ArtItem art, int position, View v) {
            // Look the item's name up among the already downloaded items
            if (cachedKeys.size()>0){
                if (cachedKeys.contains(art.getName())){
                    for (int i = 0; i < cachedKeys.size(); i++) {
                        if (((String) cachedKeys.get(i)).equals(art.getName())){
                            // Fetch the cached file path for the matched element
                            String path = (String) cachedPaths.get(i);
                            showLoadingDialog(position,false);
                            applyBackgroundBitmap(BitmapFactory.decodeFile(path));
                            break;

                        }
                    }
                }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                    Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
                } else {
                    downloadAndLoad(   art.getUrl(), art.getName(), position);
                }
            }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
            } else {
                downloadAndLoad(   art.getUrl(), art.getName(), position);
            }

            // The check mark moves to the tapped item whatever the load outcome was, including the
            // offline toast path. notifyDataSetChanged rebinds every row so the old check mark is
            // cleared.
            selectedPatternIndex=position;
            notifyDataSetChanged();

        }



        @Override
        public int getItemCount() {
            // A null stickerItems list yields an empty list instead of an exception. The pattern
            // and texture lists both draw from stickerItems.
            return stickerItems == null ? 0 : stickerItems.size();
        }

        @Override
        public void onBindViewHolder(CalligraphyMainActivity1.PatternAdapter.ImageHolder holder, int position) {

            ArtItem item = (ArtItem) stickerItems.get(position);


            ((k_2) com.bumptech.glide.b_2.t(context)
                    .r(item.getThumbUrl())
                    .S(ResourceIds.resId2131231481))
                    .r0(holder.thumbnail);


            // 0 is View.VISIBLE and 8 is View.GONE, so unselected rows take no space for the check
            // button.
            if (selectedPatternIndex == position) holder.checkButton.setVisibility(0);
            else holder.checkButton.setVisibility(8);


            holder.thumbnail.setOnClickListener(v -> this.applyPattern(item, position, v));

        }

        @Override
        public CalligraphyMainActivity1.PatternAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(LayoutIds.patternItem, null);
            return new CalligraphyMainActivity1.PatternAdapter.ImageHolder(view);
        }

        public PatternAdapter(Context context) {

            this.context = context;
            this.inflater = LayoutInflater.from(context);
            metrics = this.context.getResources().getDisplayMetrics();


        }
    }

    /**
     * Lists texture thumbnails. A tap loads that texture from the local cache or downloads it, and
     * the result goes into previewImage.
     */
    public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ThumbHolder> {
        private LayoutInflater inflater;
        private Context context;
        DisplayMetrics metrics;


        public TextureAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            metrics = this.context.getResources().getDisplayMetrics();

        }

        class ThumbHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;
            private final ImageButton checkButton;

            ThumbHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(ResourceIds2.thumbImage);
                this.checkButton = (ImageButton) itemView.findViewById(ResourceIds2.checkButton);
                this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                this.thumbnail.getLayoutParams().width = metrics.widthPixels/7;
                this.thumbnail.getLayoutParams().height = metrics.widthPixels/7;
            }
        }

        private void applyTexture(ArtItem art, int position, View v) {
            // Look the item's name up among the already downloaded items
            if (cachedTextureKeys.size()>0){
                if (cachedTextureKeys.contains(art.getName())){
                    for (int i = 0; i < cachedTextureKeys.size(); i++) {
                        if (((String) cachedTextureKeys.get(i)).equals(art.getName())){
                            // Fetch the cached file path for the matched element
                            String path = (String) cachedTexturePaths.get(i);
                            // A cached texture is decoded straight into previewImage, with no
                            // loading dialog, unlike a cached pattern.
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(path));
                            break;

                        }
                    }
                }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                    Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
                } else {
                    downloadAndShowImage(   art.getUrl(), art.getName(), position);
                }
            }else if (!AppPaths.isNetworkAvailable(CalligraphyMainActivity1.this)) {
                Toast.makeText(CalligraphyMainActivity1.this, LaunchPage.localizedResources.getString(StringIds.networkErrorMessage), Toast.LENGTH_LONG).show();
            } else {
                downloadAndShowImage(   art.getUrl(), art.getName(), position);
            }


            selectedTextureIndex=position;
            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return stickerItems == null ? 0 : stickerItems.size();
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int pos) {

            ArtItem item = (ArtItem) stickerItems.get(pos);


            ((k_2) com.bumptech.glide.b_2.t(context)
                    .r(item.thumbUrl)
                    .S(ResourceIds.resId2131231481))
                    .r0(holder.thumbnail);


            if (selectedTextureIndex == pos) holder.checkButton.setVisibility(0);
            else holder.checkButton.setVisibility(8);



            holder.thumbnail.setOnClickListener(v -> this.applyTexture(item, pos, v));
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(LayoutIds.patternItem, null);
            return new ThumbHolder(v);
        }


    }

    public class DrawView extends View {
        int radius;
        ArrayList paths = new ArrayList<>();
        private int mode = 0;
        boolean shadowEnabled = false;
        Context context;
        private float centerX;
        private float centerY;
        Paint drawPaint;
        Paint hierarchicalPaint;


        public DrawView(Context context) {

            super(context);

        }

    }




}
