/*
 * Runs a sand-art screen over a photo. Touches on a SandView stamp scaled icon particles, and
 * lifting the finger flattens them onto a preview ImageView and appends the flattened bitmap to an
 * undo list. The layers, the SandView, the history lists and the drawing flag are static, so the
 * inner view and the static animation and ad listeners reach them directly. Saving renders the
 * canvas layout on the main thread, writes a JPEG on a one-thread executor, then returns to the
 * main looper to show an interstitial or the share screen. A watermark sticker is placed after the
 * first layout and can be moved, or removed after a rewarded ad.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StyleResIds;

import androidx.activity.result.ActivityResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import drawing.DrawConfig;
import drawing.EditMode;

import sticker.ImageStickerView;
import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.StickerView;
import sticker.TextStickerView;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Registers itself as click listener for its buttons and cards, as listener for the DrawingView
 * and both option adapters, and as touch callback for the sticker views it creates; many of the
 * interface methods below are left empty.
 */
public class SandDrawActivity extends AppCompatActivity implements View.OnClickListener, DrawingView.SizeChangeListener, OptionAdapter.OptionListener, StickerView.StickerTouchCallback, TextStickerView.StickerViewCallback, ImageStickerView.StickerViewListener {

    /**
     * Built with the activity in a field initializer; launchForResult passes intents through it
     * and gets results back in handleActivityResult.
     */
    protected final ActivityResultHelper resultHelper = ActivityResultHelper.create(this);

    TextView titleLabel;
    TextView subtitleLabel;
    TextView menuLabelOne;
    TextView menuLabelTwo;
    TextView menuLabelThree;
    TextView menuLabelFour;
    TextView menuLabelFive;
    TextView menuLabelSix;
    TextView captionLabel;
    TextView footerLabel;
    TextView saveLabel;
    TextView shareLabel;

    /**
     * Default shared preferences; the one key used here is show_dialog, read by showInfoDialog and
     * set false through prefsEditor when its checkbox is ticked.
     */
    SharedPreferences prefs;

    /**
     * Static so SandView.drawParticles can read it: its progress is the side, in pixels, of the
     * particle icons drawn, so progress 100 gives 100 by 100 icons.
     */
    public static SeekBar sizeSeekBar;
    /**
     * Read by SandView: while true a touch adds particles and a draw paints them; while false both
     * empty the particle list instead. Each path here that attaches the SandView sets it true
     * first.
     */
    public static boolean drawing;
    MyApplication myApplication = MyApplication.getInstance();

    /**
     * Undo, redo and flatten tool images and their cards; the cards carry the click listeners and
     * the images play the press animation.
     */
    public ImageButton undoTool;
    public ImageButton redoTool;
    public ImageButton sandTool;
    public ImageButton sizeTab;
    public ImageButton artTab;

    public CardView undoCard;
    public CardView redoCard;
    public CardView sandCard;
    public CardView cardOne;
    public CardView cardTwo;

    /**
     * Static toolbar buttons: undo and redo step through undoBitmaps, reset wipes the sand art and
     * close acts like back.
     */
    public static ImageButton undoButton;
    public static ImageButton redoButton;
    public static ImageButton resetButton;
    public static ImageButton closeButton;

    SharedPreferences.Editor prefsEditor;

    ImageView backgroundImage;
    Bitmap previewImage;
    RelativeLayout menuPanel;
    RelativeLayout topLayout;
    RelativeLayout bottomPanel;

    /**
     * Taken from the position extra in onCreate and handed to captureLayout.initBrush when the
     * no-argument onCreate callback fires.
     */
    private int imagePosition;

    LinearLayout shareLayout;
    /**
     * Display size read in onCreate; it sizes the SandView and the centered sticker, and its
     * smaller side becomes the square canvas side.
     */
    DisplayMetrics displayMetrics;

    /**
     * Written by readUrl on an io thread and read in downloadAndSave's onComplete on the main
     * thread, which observeOn schedules after the write.
     */
    private String responseText;

    ImageButton backButton;

    RelativeLayout toolPanel;

    /**
     * Shows the flattened sand art; mergeLayers and commitDrawing replace its bitmap, and the undo
     * and redo buttons swap in entries of undoBitmaps.
     */
    public static ImageView drawingPreview;

    /**
     * Holds the SandView while a stroke is drawn; flattening captures it on top of the preview and
     * then empties it.
     */
    public static RelativeLayout drawLayer;
    public static RelativeLayout canvasLayout;
    public static RelativeLayout stickerLayer;

    /**
     * One shared instance, nulled in onCreate and rebuilt lazily by the first of the size card,
     * the reset button, art position 0 or the preview animation end that needs it.
     */
    static SandView sandView;

    Dialog permissionDialog;

    /**
     * Set to 0 before a storage request; showPermissionDialog fills in its message text only while
     * it is 0.
     */
    private int permissionStep;

    /**
     * Its background must be an AnimationDrawable: startFlattenHint and the sand card cast it to
     * start the frames, and another drawable type would throw ClassCastException.
     */
    public static ImageView flattenDrawing;

    RelativeLayout imageStickerLayer;

    LinearLayout sizeOptionsLayout;

    /**
     * Maps a size option position to a brush size: position 0 gives 1, position 3 gives 5,
     * position 4 gives 6.
     */
    Integer[] sizeValues = {1, 2, 3, 5, 6};

    public static LinearLayout sizePanel;

    /**
     * Static DrawingView with its own stroke undo and redo, driven by the undo and redo cards; it
     * is disabled while the size panel is open and reset through clearCanvas and clearStrokes.
     */
    public static DrawingView captureLayout;

    /**
     * Last art option picked; SandView copies values 1 to 15 into its brushStyle on each draw, and
     * other values, 0 included, leave brushStyle as it was.
     */
    public static int brushType;
    RecyclerView sizeRecycler;
    RecyclerView artRecycler;

    /**
     * Touch listener for the sticker layer: it hides sticker borders and returns false, so the
     * touch is not consumed here and goes on to the layer's own handling.
     */
    private boolean onCanvasTouch(View view, MotionEvent motionEvent) {
        clearBorders();
        return false;
    }

    private int minOf(int a, int b) {
        return Math.min(a, b);
    }


    /**
     * Position in undoBitmaps one past the entry on screen: mergeLayers sets it to the list size,
     * undo lowers it and redo raises it. With [null, b1, b2] and a count of 3 the preview shows
     * b2, index 2.
     */
    public static int bitmapCount = 0;
    /**
     * canvasWidth is the screen width and canvasHeight the screen height less dpToPx of 104; both
     * are given to the watermark sticker as its screen size.
     */
    float canvasWidth;
    float canvasHeight;

    /**
     * saveDrawingStep and redoActions hold the integer codes 1 and 2 that the undo and redo cards
     * move between them; both are cleared with the DrawingView reset in onCreate's timer, on
     * leaving, and after the flatten animation.
     */
    public static ArrayList<Integer> saveDrawingStep = new ArrayList<>();
    public static ArrayList<Integer> redoActions = new ArrayList<>();
    public static ArrayList<Integer> layerStack;
    /**
     * Flattened bitmaps in order, with slot 0 null for the blank state; each finger lift appends
     * one and a reset shrinks it back to [null].
     */
    public static ArrayList<Bitmap> undoBitmaps = new ArrayList<>();


    /**
     * Shows a help dialog with an animated image unless the show_dialog preference, true by
     * default, has been set false; it runs when onCreate's start-up timer ends. A failure, such as
     * a view missing from the layout, is printed and the dialog is skipped.
     */
    private void showInfoDialog() {

        try {

            if (prefs.getBoolean("show_dialog", true)) {

                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.dialogSandInfo);
                // Not cancelable, so back presses and outside taps do not close it; the OK view is
                // the way out.
                dialog.setCancelable(false);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                WebView webView = (WebView) dialog.findViewById(ResourceIds.infoWebView);

                CheckBox checkBox = (CheckBox) dialog.findViewById(ResourceIds.dontShowCheckBox);

                TextView headerLabel = (TextView) dialog.findViewById(ResourceIds.infoTitleText);

                TextView acceptLabel = (TextView) dialog.findViewById(ResourceIds.dontShowText);

                TextView cancelLabel = (TextView) dialog.findViewById(ResourceIds.infoOkButton);

                headerLabel.setText(LaunchPage.localizedResources.getString(StringIds.infoTitle));

                acceptLabel.setText(LaunchPage.localizedResources.getString(StringIds.dontShowAgain));

                cancelLabel.setText(LaunchPage.localizedResources.getString(StringIds.okText));

                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

                // The base URL points at the app's assets folder, so the relative src sand.gif
                // loads from assets; the table centers the image on a white page.
                webView.loadDataWithBaseURL("file:///android_asset/", "<html>\n" + "<body bgcolor=\"white\">\n" + "    <table width=\"100%\" height=\"100%\">\n" + "        <tr>\n" + "            <td align=\"center\" valign=\"center\">\n" + "                <img src=\"sand.gif\">\n" + "            </td>\n" + "        </tr>\n" + "    </table>\n" + "</body>", "text/html", "utf-8", "");

                dialog.findViewById(ResourceIds.infoOkButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The checkbox is read only when OK is pressed; commit writes the
                        // preference synchronously, so the next visit already sees false.
                        if (checkBox.isChecked()) {

                            prefsEditor.putBoolean("show_dialog", false);

                            prefsEditor.commit();
                        }

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Fetches the URL and joins its lines into responseText, then calls onComplete; it never calls
     * onError. A failure, a null URL included, is printed and keeps whatever was read, often
     * nothing, so the caller sees an empty body.
     */
    private void readUrl(String url, ObservableEmitter<Object> emitter) {
        StringBuilder responseStrBuilder = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            URL url1 = new URL(url);
            urlConnection = (HttpURLConnection) url1.openConnection();
            // Connection setup and reading are each limited, to 10 s (10 * 1000 ms).
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));

            String inputStr;
            // readLine drops line breaks, so a body of a and b on two lines is stored as ab.
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Assigned before onComplete, so the observer reads this value when onComplete reaches the
        // main thread.
        responseText = responseStrBuilder.toString();
        emitter.onComplete();
    }

    private RewardedAd rewardedAd;

    private RewardedAdLoadCallback rewardedLoadCallback;

    /**
     * Adds a square StickerView of side dpToPx(140) centered on the canvas, with its border shown
     * and other borders hidden; fontName is stored as resource name and textColor as sticker path.
     * x is half the canvas width less dpToPx(70): with a 1080 px canvas and 210 from dpToPx, x is
     * 330.
     */
    private void addSticker(String fontName, String textColor, Bitmap bitmap) {

        try {
            clearBorders();

            StickerComponentInfo componentInfo = new StickerComponentInfo();

            componentInfo.setPosX((float) (canvasLayout.getWidth() / 2 - StickerUtils.dpToPx(this, 70)));
            componentInfo.setPosY((float) (canvasLayout.getHeight() / 2 - StickerUtils.dpToPx(this, 70)));
            componentInfo.setWidth(StickerUtils.dpToPx(this, 140));
            componentInfo.setHeight(StickerUtils.dpToPx(this, 140));

            componentInfo.setRotation(0);
            componentInfo.setResourceName(fontName);
            componentInfo.setBitmap(bitmap);
            componentInfo.setColorType("colored");
            componentInfo.setType("STICKER");

            componentInfo.setAlpha(255);
            componentInfo.setColor(0);
            componentInfo.setStickerPath(textColor);
            componentInfo.setOffset("0,0");
            componentInfo.setLabel("Sticker");

            // The display size is passed here, while addCornerSticker passes canvasWidth and
            // canvasHeight.
            StickerView stickerView = new StickerView(this);
            stickerView.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
            stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
            stickerView.setComponentInfo(componentInfo);
            stickerView.setId(View.generateViewId());
            stickerLayer.addView(stickerView);
            stickerView.setOnTouchCallbackListener(this);

            stickerView.setBorderVisibility(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the watermark ImageStickerView, dpToPx(80) wide and dpToPx(30) high, to
     * imageStickerLayer at tl, tr, middle, br or bl; another string sets no position. For br on a
     * 1080 px canvas, with dpToPx giving 240 and 90, it sits at 840, 990.
     */
    private void addCornerSticker(Bitmap bitmap, String stickerType) {

        try {
            clearBorders();

            StickerComponentInfo componentInfo = new StickerComponentInfo();

            componentInfo.setWidth(StickerUtils.dpToPx(this, 80));
            componentInfo.setHeight(StickerUtils.dpToPx(this, 30));

            if (stickerType.equals("tl")) {
                componentInfo.setPosX((float) 0);
                componentInfo.setPosY((float) StickerUtils.dpToPx(this, 10));
            }

            if (stickerType.equals("tr")) {
                componentInfo.setPosX((float) (canvasLayout.getWidth() - StickerUtils.dpToPx(this, 80)));
                componentInfo.setPosY((float) StickerUtils.dpToPx(this, 10));
            }

            if (stickerType.equals("middle")) {
                // Centers the sticker: half the canvas less half its size, so 540 − 120 = 420
                // across and 540 − 45 = 495 down on a 1080 px square.
                componentInfo.setPosX((float) (canvasLayout.getWidth() / 2 - StickerUtils.dpToPx(this, 40)));
                componentInfo.setPosY((float) (canvasLayout.getHeight() / 2 - StickerUtils.dpToPx(this, 15)));
            }

            if (stickerType.equals("br")) {
                componentInfo.setPosX((float) (canvasLayout.getWidth() - StickerUtils.dpToPx(this, 80)));
                componentInfo.setPosY((float) (canvasLayout.getHeight() - StickerUtils.dpToPx(this, 30)));
            }

            if (stickerType.equals("bl")) {
                componentInfo.setPosX((float) 0);
                componentInfo.setPosY((float) (canvasLayout.getHeight() - StickerUtils.dpToPx(this, 30)));
            }


            componentInfo.setRotation(0);
            componentInfo.setResourceName("");
            componentInfo.setBitmap(bitmap);
            componentInfo.setColorType("colored");
            componentInfo.setType("STICKER");

            componentInfo.setAlpha(255);
            componentInfo.setColor(0);
            componentInfo.setStickerPath("");
            componentInfo.setOffset("0,0");
            componentInfo.setLabel("Sticker");

            ImageStickerView stickerView = new ImageStickerView(this);
            stickerView.setScreenSize(canvasWidth, canvasHeight);
            stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
            stickerView.setComponentInfo(componentInfo);
            stickerView.setId(View.generateViewId());
            // Kept apart from stickerLayer, so clearPhotoBorders, onResume and the reward handler
            // can work on the watermark alone.
            imageStickerLayer.addView(stickerView);
            stickerView.setOnTouchCallbackListener(this);
            stickerView.setBorderVisibility(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen labels from LaunchPage.localizedResources; an exception stops at the
     * failing label and leaves the later ones with their layout text.
     */
    private void setLabelTexts() {

        try {

            titleLabel.setText(LaunchPage.localizedResources.getString(StringIds.titleText));

            subtitleLabel.setText(LaunchPage.localizedResources.getString(StringIds.subtitleText));

            menuLabelOne.setText(LaunchPage.localizedResources.getString(StringIds.menuOneText));

            menuLabelTwo.setText(LaunchPage.localizedResources.getString(StringIds.menuTwoText));

            menuLabelThree.setText(LaunchPage.localizedResources.getString(StringIds.menuThreeText));

            menuLabelFour.setText(LaunchPage.localizedResources.getString(StringIds.menuFourText));

            menuLabelFive.setText(LaunchPage.localizedResources.getString(StringIds.menuTwoText));

            menuLabelSix.setText(LaunchPage.localizedResources.getString(StringIds.menuThreeText));

            captionLabel.setText(LaunchPage.localizedResources.getString(StringIds.captionText));

            footerLabel.setText(LaunchPage.localizedResources.getString(StringIds.footerText));

            saveLabel.setText(LaunchPage.localizedResources.getString(StringIds.saveText));

            shareLabel.setText(LaunchPage.localizedResources.getString(StringIds.shareText));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. Returns null for a null
     * view, and also when createBitmap throws, as it does for a width or height of 0 before
     * layout. Static so mergeLayers can call it.
     */
    public static Bitmap captureBitmap(View view) {

        Bitmap bitmap = null;

        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                view.draw(canvas);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        System.gc();

        return bitmap;
    }

    /**
     * Shows the flatten hint view and starts its frame animation; the onCreate timer hides it
     * again.
     */
    private static void startFlattenHint() {

        flattenDrawing.setVisibility(View.VISIBLE);
        ((AnimationDrawable) flattenDrawing.getBackground()).start();
    }


    /**
     * Replaces the file at AppPaths.dataFilePath with the given text, creating its parent folders
     * first; errors are printed. The sticker card opens the picker directly once this file exists.
     */
    private void saveTextToFile(String string) {

        FileOutputStream fileOutputStream = null;

        try {
            File file_path = new File(AppPaths.dataFilePath);
            file_path.getParentFile().mkdirs();

            if (file_path.exists()) file_path.delete();

            fileOutputStream = new FileOutputStream(file_path);
            fileOutputStream.write(string.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        }
    }

    /**
     * Downloads the links text on an io thread and handles it on the main thread: a usable body is
     * saved to the data file and, when redirect is true, opens Sticker_Selection for a result;
     * otherwise a server-busy toast appears. A progress dialog covers the wait.
     */
    private void downloadAndSave(String link, boolean redirect) {

        LoadingDialog progressHelper = new LoadingDialog(this);

        Observable.create(f -> readUrl(link, f)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                // A body is usable when it is non-empty and does not contain the lowercase text
                // error anywhere; the check is case-sensitive.
                if (!responseText.isEmpty() && !responseText.contains("error")) {

                    // Marks the links as fetched in the shared AppPaths state before the file is
                    // written.
                    AppPaths.linksDownloaded = true;

                    saveTextToFile(responseText);

                    progressHelper.dismiss();

                    if (redirect) {

                        Intent intent = new Intent(SandDrawActivity.this, Sticker_Selection.class);

                        launchForResult(intent);
                    }

                } else {

                    progressHelper.dismiss();

                    Toast.makeText(SandDrawActivity.this, "Sorry server busy", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNext(Object response) {

            }

            // onSubscribe runs on the subscribing main thread before the io work starts, so the
            // dialog is up for the whole read.
            @Override
            public void onSubscribe(Disposable disposableObserver) {

                try {
                    progressHelper.show();

                    progressHelper.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }

        });

    }


    /**
     * Flattens the current stroke: the preview and the sand layer are captured, the layer drawn on
     * top, and the result becomes the preview and a new undo entry. The layer is then emptied and
     * the cleared SandView put back. From [null] a first lift gives [null, b1] with bitmapCount 2;
     * a second gives [null, b1, b2] and 3.
     */
    public static void mergeLayers() {

        try {

            Bitmap captureBitmap1 = captureBitmap(drawLayer);

            Bitmap captureBitmap2 = captureBitmap(drawingPreview);

            Bitmap bitmap = Bitmap.createBitmap(drawingPreview.getWidth(), drawingPreview.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Order matters: the older art goes down first, then the new particles over it.
            canvas.drawBitmap(captureBitmap2, 0, 0, null);

            canvas.drawBitmap(captureBitmap1, 0, 0, null);

            drawingPreview.setImageBitmap(bitmap);

            undoBitmaps.add(bitmap);

            bitmapCount = undoBitmaps.size();

            drawLayer.removeAllViews();

            // The flag is set and the particles cleared before the SandView is re-added, so the
            // next stroke starts from an empty layer over the updated preview.
            drawing = true;

            sandView.clearParticles();

            drawLayer.addView(sandView);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Sets up the full-screen layout, ads, layers and adapters, then locks drawing until a 3.4 s
     * timer resets the DrawingView and shows the help dialog. The body sits in one try, so an
     * exception stops the setup at that point and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(LayoutIds.activitySandDraw);

            titleLabel = (TextView) findViewById(ResourceIds.labelTitle);

            subtitleLabel = (TextView) findViewById(ResourceIds.labelSubtitle);

            menuLabelOne = (TextView) findViewById(ResourceIds.labelMenuOne);

            menuLabelTwo = (TextView) findViewById(ResourceIds.labelMenuTwo);

            menuLabelThree = (TextView) findViewById(ResourceIds.labelMenuThree);

            menuLabelFour = (TextView) findViewById(ResourceIds.labelMenuFour);

            menuLabelFive = (TextView) findViewById(ResourceIds.labelMenuFive);

            menuLabelSix = (TextView) findViewById(ResourceIds.labelMenuSix);

            captionLabel = (TextView) findViewById(ResourceIds.labelCaption);

            footerLabel = (TextView) findViewById(ResourceIds.labelFooter);

            saveLabel = (TextView) findViewById(ResourceIds.labelSave);

            shareLabel = (TextView) findViewById(ResourceIds.labelShare);

            // Reads the links URL from the database root when it is not yet known; the answer
            // arrives later and is stored in static AppPaths, and a cancelled read is ignored.
            if (AppPaths.linksUrl == null) {

                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        AppPaths.linksUrl = dataSnapshot.child("nameartlinksnewafter48").getValue(String.class);

                    }
                });

            }

            // The links file lives in a fixed folder under the app's private files directory.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";

            // Keeps the last loaded rewarded ad in rewardedAd, or null after a failed load;
            // onTouchDownWatermark reuses this callback to load again.
            rewardedLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {

                    super.onAdLoaded(rewardedAd);
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    super.onAdFailedToLoad(adError);

                    rewardedAd = null;
                }
            };

            RewardedAd.load(this, getString(StringIds.rewardedAdUnitId), new AdRequest.Builder().build(), rewardedLoadCallback);

            imageStickerLayer = (RelativeLayout) findViewById(ResourceIds.imageStickerLayer);

            stickerLayer = (RelativeLayout) findViewById(ResourceIds.stickerLayer);

            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            canvasWidth = metrics.widthPixels;

            // The result is passed only to the watermark sticker, as its screen height.
            canvasHeight = metrics.heightPixels - StickerUtils.dpToPx(this, 104);
            stickerLayer.setOnTouchListener((v, event) -> onCanvasTouch(v, event));

            RelativeLayout bannerAdLayout = (RelativeLayout) findViewById(ResourceIds.bannerLayout);

            // The banner is loaded only with a network and when the application allows ads;
            // otherwise its layout is set to GONE.
            if (isNetworkAvailable() && myApplication != null && myApplication.canShowAds()) {

                loadBannerAd();

                bannerAdLayout.setVisibility(View.VISIBLE);

            } else {

                bannerAdLayout.setVisibility(View.GONE);
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(this);

            prefsEditor = prefs.edit();

            menuPanel = (RelativeLayout) findViewById(ResourceIds.menuPanel);

            backButton = (ImageButton) findViewById(ResourceIds.backButton);

            sizeOptionsLayout = (LinearLayout) findViewById(ResourceIds.sizeOptionsLayout);

            backButton.setOnClickListener(this);

            drawingPreview = (ImageView) findViewById(ResourceIds.drawingPreview);

            drawLayer = (RelativeLayout) findViewById(ResourceIds.drawLayer);

            CardView sizeCard = (CardView) findViewById(ResourceIds.sizeCard);

            sizeSeekBar = (SeekBar) findViewById(ResourceIds.sizeSeekBar);

            // Starts particle icons at a side of 100; setProgress clamps to the bar's maximum.
            sizeSeekBar.setProgress(100);

            sizePanel = (LinearLayout) findViewById(ResourceIds.sizePanel);

            sizeCard.setOnClickListener(this);

            undoButton = (ImageButton) findViewById(ResourceIds.undoButton);

            undoButton.setOnClickListener(this);

            redoButton = (ImageButton) findViewById(ResourceIds.redoButton);

            resetButton = (ImageButton) findViewById(ResourceIds.resetButton);

            closeButton = (ImageButton) findViewById(ResourceIds.closeButton);

            redoButton.setOnClickListener(this);

            closeButton.setOnClickListener(this);

            resetButton.setOnClickListener(this);

            displayMetrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            shareLayout = (LinearLayout) findViewById(ResourceIds.shareLayout);

            shareLayout.setOnClickListener(this);

            bottomPanel = (RelativeLayout) findViewById(ResourceIds.bottomPanel);

            // Slot 0 holds null so undo has an empty state to fall back to. The reset and art-0
            // paths clear the list and put the same null back. The static SandView and history of
            // an earlier visit are dropped, so this screen starts with its own.
            sandView = null;
            undoBitmaps.clear();
            undoBitmaps.add(0, null);

            topLayout = (RelativeLayout) findViewById(ResourceIds.topLayout);

            canvasLayout = (RelativeLayout) findViewById(ResourceIds.canvasLayout);

            backgroundImage = (ImageView) findViewById(ResourceIds.backgroundImage);

            Intent intent = getIntent();

            // getExtras must not be null and must carry position and path; otherwise the exception
            // ends onCreate's setup here.
            imagePosition = intent.getExtras().getInt("position");

            intent.getExtras().getString("bg_type");
            String path = intent.getExtras().getString("path");

            // decodeFile returns null for a missing or unreadable path, which leaves the
            // background empty; the same bitmap is later passed to initBrush.
            previewImage = BitmapFactory.decodeFile(path);
            backgroundImage.setImageBitmap(previewImage);

            layerStack = new ArrayList<>();

            captureLayout = (DrawingView) findViewById(ResourceIds.drawingView);
            DrawConfig.brushSize = 1;
            captureLayout.applyBrushStyle(1);

            canvasLayout.setOnClickListener(this);

            undoTool = (ImageButton) findViewById(ResourceIds.undoTool);
            flattenDrawing = (ImageView) findViewById(ResourceIds.flattenAnimation);
            redoTool = (ImageButton) findViewById(ResourceIds.redoTool);
            sandTool = (ImageButton) findViewById(ResourceIds.sandTool);
            sizeTab = (ImageButton) findViewById(ResourceIds.sizeTab);
            artTab = (ImageButton) findViewById(ResourceIds.artTab);
            undoCard = (CardView) findViewById(ResourceIds.undoCard);
            redoCard = (CardView) findViewById(ResourceIds.redoCard);
            sandCard = (CardView) findViewById(ResourceIds.sandCard);
            cardOne = (CardView) findViewById(ResourceIds.menuCard);
            cardTwo = (CardView) findViewById(ResourceIds.stickerCard);

            undoCard.setOnClickListener(this);

            redoCard.setOnClickListener(this);

            sandCard.setOnClickListener(this);

            cardOne.setOnClickListener(this);

            cardTwo.setOnClickListener(this);

            captureLayout.setListener(this);

            captureLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            captureLayout.applyBrushStyle(6);

            sizeRecycler = (RecyclerView) findViewById(ResourceIds.sizeRecycler);

            artRecycler = (RecyclerView) findViewById(ResourceIds.artRecycler);

            sizeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            sizeRecycler.setAdapter(new OptionAdapter(this, DrawConfig.sizeIcons, EditMode.SIZE, 0));

            sizeRecycler.setVisibility(View.VISIBLE);

            artRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            artRecycler.setAdapter(new OptionAdapter(this, DrawConfig.artIcons, EditMode.ART, 1));

            sizeTab.setSelected(true);

            toolPanel = (RelativeLayout) findViewById(ResourceIds.toolPanel);

            // Runs once after the first layout, as the listener removes itself: the canvas becomes
            // a square whose side is the smaller display dimension, so 1080 by 2340 gives 1080 by
            // 1080.
            canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            canvasLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            int sizeValue = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeValue, sizeValue);

                            canvasLayout.setLayoutParams(params);

                            // Posted so the watermark is placed after the new square size is laid
                            // out, since addCornerSticker reads the canvas width and height.
                            canvasLayout.post(new Runnable() {
                                @Override
                                public void run() {

                                    addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "br");
                                }
                            });
                        }
                    });



            artTab.setSelected(false);

            sizeTab.setSelected(true);

            // Drawing and the flatten card stay off until the start-up timer ends.
            captureLayout.setEnabled(false);
            captureLayout.setActivated(false);
            sandCard.setClickable(false);

            // Shows the hint after 1 s; the no-argument Handler is bound to the looper of
            // onCreate's thread, the main one.
            new Handler().postDelayed(() -> startFlattenHint(), 1000);

            // Only onFinish matters: 3.4 s after the start it resets the DrawingView canvas and
            // both step lists, hides the hint, re-enables drawing and the flatten card, then shows
            // the help dialog.
            new CountDownTimer(3400, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    DrawingView.clearCanvas();
                    captureLayout.invalidate();
                    saveDrawingStep.clear();
                    redoActions.clear();
                    captureLayout.clearStrokes();
                    flattenDrawing.setVisibility(View.GONE);
                    sandCard.setClickable(true);
                    captureLayout.setEnabled(true);
                    captureLayout.setActivated(true);
                    try {
                        showInfoDialog();
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            }.start();


            setLabelTexts();

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Sets the brush size from sizeValues, e.g. position 2 gives 3. Positions outside 0 to 4 throw
     * ArrayIndexOutOfBoundsException, which this method does not catch.
     */
    @Override
    public void onSizeSelected(int position) {
        DrawConfig.brushSize = sizeValues[position];
        captureLayout.applyBrushStyle(sizeValues[position]);

    }


    /**
     * Like mergeLayers it draws the sand layer over the preview and empties the layer, but it adds
     * no undo entry and does not put the SandView back, and it hides the size panel. Used when the
     * size panel is closed by back, share or a permission grant.
     */
    public void commitDrawing() {

        Bitmap captureBitmap1 = captureLayoutBitmap(drawLayer);

        Bitmap captureBitmap2 = captureLayoutBitmap(drawingPreview);

        Bitmap bitmap = Bitmap.createBitmap(drawingPreview.getWidth(), drawingPreview.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(captureBitmap2, 0, 0, null);

        canvas.drawBitmap(captureBitmap1, 0, 0, null);

        drawingPreview.setImageBitmap(bitmap);

        drawLayer.removeAllViews();

        sizePanel.setVisibility(View.GONE);
    }

    /**
     * Position 0 wipes the art: preview cleared, history back to [null] and a cleared SandView
     * attached. Every position, 0 included, is then stored in brushType for drawParticles.
     */
    @Override
    public void onArtSelected(int position) {

        if (position == 0) {

            drawLayer.removeAllViews();

            drawingPreview.setImageBitmap(null);

            drawing = true;

            if (sandView == null) {

                sandView = new SandView(getApplicationContext(), displayMetrics.widthPixels, displayMetrics.heightPixels);
            }

            sandView.clearParticles();

            drawLayer.addView(sandView);

            undoBitmaps.clear();

            undoBitmaps.add(0, null);
        }

        // New particles copy SandView.brushStyle, which drawParticles refreshes from this value on
        // the next draw, so a new choice takes effect from the next frame.
        brushType = position;

    }

    /**
     * Only RESULT_OK is handled: the path extra is decoded and added as a centered sticker; other
     * results are ignored.
     */
    private void handleActivityResult(ActivityResult result) {


        if (result.getResultCode() == Activity.RESULT_OK) {
            String path = result.getData().getStringExtra("path");

            Bitmap bmp = BitmapFactory.decodeFile(path);

            addSticker("", "", bmp);

        }

    }

    /**
     * The result arrives as an Object and is cast to ActivityResult before handleActivityResult
     * reads it.
     */
    public void launchForResult(Intent intent) {

        resultHelper.launch(intent, result -> handleActivityResult((ActivityResult) result));
    }

    /**
     * Reads AppPaths.linksUrl once; when the database answers, which is after this call returns,
     * the links are downloaded from it. A cancelled read leaves it unchanged and still downloads.
     */
    public void fetchServerLink() {

        try {

            FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {

                    // After a cancel, linksUrl may still be null; readUrl then fails on the null
                    // URL and the user gets the server-busy toast.
                    downloadAndSave(AppPaths.linksUrl, true);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    AppPaths.linksUrl = dataSnapshot.child("nameartlinksnewafter48").getValue(String.class);
                    downloadAndSave(AppPaths.linksUrl, true);
                }
            });

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * No-argument interface callback: hands the decoded background and the position extra to
     * captureLayout.initBrush, printing any exception.
     */
    @Override
    public void onCreate() {

        try {

            captureLayout.initBrush(previewImage, imagePosition);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Inner view, so it can call the activity's clearBorders and mergeLayers and read its
     * resources. It stamps art icons where the finger moves, and a finger lift flattens them into
     * the preview.
     */
    public class SandView extends View {

        Context context;
        private float centerX;
        private float centerY;
        Paint ringPaint;
        Paint particlePaint;
        int brushStyle;
        ArrayList<com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.SandView.SandParticle> particles = new ArrayList<com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.SandView.SandParticle>();
        /**
         * Counts touch events across strokes; a particle is added on every fifth one, so events 5,
         * 10 and 15 each add one.
         */
        private int touchCount = 0;
        boolean touching = false;

        public void clearParticles() {
            particles.clear();
            invalidate();
        }

        /**
         * i and i2 are a width and height in pixels; the ring center starts at their middle, e.g.
         * 540, 1170 for 1080 by 2340.
         */
        public SandView(Context context, int i, int i2) {
            super(context);
            this.context = context;
            this.centerX = (float) (i / 2);
            this.centerY = (float) (i2 / 2);
            this.ringPaint = new Paint();
            this.ringPaint.setColor(Color.GREEN);
            this.ringPaint.setAntiAlias(true);
            this.ringPaint.setStyle(Paint.Style.STROKE);
            this.ringPaint.setStrokeWidth(3.0f);
            this.particlePaint = new Paint();
            this.particlePaint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.touching) {
                canvas.drawCircle(this.centerX, this.centerY, 20, this.ringPaint);
            }
            drawParticles(canvas);

            // Hides sticker borders on each redraw of the sand layer.
            clearBorders();


        }

        /**
         * Returns true, so the view keeps getting the move and up events of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {

            clearBorders();

            super.onTouchEvent(motionEvent);
            this.centerX = motionEvent.getX();
            this.centerY = motionEvent.getY();
            if (drawing) {
                this.touchCount++;
                if (this.touchCount % 5 == 0) {
                    this.particles.add(new com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.SandView.SandParticle((int) motionEvent.getX(), (int) motionEvent.getY(), brushStyle));
                }
            } else {

                // When drawing is false, touches clear the particles instead of adding any.
                try {

                    if (this.particles.size() > 0) {
                        particles.removeAll(particles);
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
            // The ring stops being drawn, and mergeLayers bakes the
            // particles into the preview and empties the layer.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.touching = false;
                mergeLayers();
            }
            invalidate();
            return true;
        }

        /**
         * Refreshes brushStyle from brushType, then, while drawing, paints each particle as its
         * art icon scaled to the seek bar's progress and shifted 10 px up and left: a particle at
         * 200, 300 with progress 100 covers 190 to 290 across and 290 to 390 down. When not
         * drawing it empties the list.
         */
        private void drawParticles(Canvas canvas) {
            new Random();
            int i2 = brushType;
            if (i2 == 1) {
                brushStyle = 1;
            } else if (i2 == 2) {
                brushStyle = 2;
            } else if (i2 == 3) {
                brushStyle = 3;
            } else if (i2 == 4) {
                brushStyle = 4;
            } else if (i2 == 5) {
                brushStyle = 5;
            } else if (i2 == 6) {
                brushStyle = 6;
            } else if (i2 == 7) {
                brushStyle = 7;
            } else if (i2 == 8) {
                brushStyle = 8;
            } else if (i2 == 9) {
                brushStyle = 9;
            } else if (i2 == 10) {
                brushStyle = 10;
            } else if (i2 == 11) {
                brushStyle = 11;
            } else if (i2 == 12) {
                brushStyle = 12;
            } else if (i2 == 13) {
                brushStyle = 13;
            } else if (i2 == 14) {
                brushStyle = 14;
            } else if (i2 == 15) {
                brushStyle = 15;
            }
            if (SandDrawActivity.drawing) {

                // A progress of 0 makes createScaledBitmap throw; the catch then skips the
                // remaining particles for that frame.
                try {
                    for (int i3 = 0; i3 < this.particles.size(); i3++) {
                        com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.SandView.SandParticle particle = this.particles.get(i3);
                        // Type 0 and types above 15 fall back to artIcons[1]; types 1 to 15 index
                        // artIcons directly.
                        if (particle.type == 0) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[1]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 1) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[1]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 2) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[2]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 3) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[3]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 4) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[4]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 5) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[5]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 6) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[6]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 7) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[7]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 8) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[8]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 9) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[9]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 10) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[10]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 11) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[11]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 12) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[12]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 13) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[13]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 14) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[14]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else if (particle.type == 15) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[15]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        } else {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawConfig.artIcons[1]), sizeSeekBar.getProgress(), sizeSeekBar.getProgress(), false), (float) (particle.x - 10), (float) (particle.y - 10), this.particlePaint);
                        }
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }


            } else if (this.particles.size() > 0) {
                ArrayList<com.bramevia.name.photo.art.creation.photos.editor.Sandart.SandDrawActivity.SandView.SandParticle> particles = this.particles;
                particles.removeAll(particles);
                System.gc();
            }
        }

        /**
         * Pixel position and icon type, fixed at creation from the touch point and the brushStyle
         * of that moment.
         */
        class SandParticle {
            int x;
            int y;
            int type;

            void setPosition(int i, int i2) {
                this.x = i;
                this.y = i2;
            }

            SandParticle(int i, int i2, int i3) {
                setPosition(i, i2);
                this.type = i3;
            }
        }
    }

    /**
     * Hides the edit borders of text stickers and image stickers in stickerLayer and of the
     * watermark in imageStickerLayer; errors are printed.
     */
    public void clearBorders() {

        try {

            int childCount = stickerLayer.getChildCount();

            for (int i = 0; i < childCount; i++) {

                View child = stickerLayer.getChildAt(i);

                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
                if (child instanceof StickerView) {
                    ((StickerView) child).setBorderVisibility(false);
                }
            }

            // Uses the sticker layer's child count for the watermark layer as well
            for (int i = 0; i < childCount; i++) {

                View child = imageStickerLayer.getChildAt(i);

                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(false);
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Hides the watermark's edit border so it is not drawn into the saved image; onResume shows it
     * again.
     */
    public void clearPhotoBorders() {

        for (int i = 0; i < imageStickerLayer.getChildCount(); i++) {

            View child = imageStickerLayer.getChildAt(i);

            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Finishes a save on the main thread. The progress dialog is closed first, and a null path
     * from a failed write ends here. If ads are allowed and the show rule picks an ad, a loaded
     * interstitial is shown and ShareAdCallback opens the share screen later; otherwise the share
     * screen opens now with setdp and the path.
     */
    private void shareAfterAdOne(ProgressDialog dialog, String path) {

        dialog.dismiss();

        if (path == null) return;

        Intent wallpaperActivity;

        if (myApplication != null && myApplication.canShowAds()) {

            InterstitialAd currentAd = SplashScreenActivity.interstitialAd;

            if (currentAd != null) {
                // Attached before the decision, so that if this ad is shown, closing it or a
                // failed show opens the share screen.
                currentAd.setFullScreenContentCallback(new ShareAdCallback(this, path));
            }

            // Show rule: without repeat only while adShownCount is 0, with repeat only once it is
            // above 0. allowRepeatAd false with count 1 skips the ad; true with count 2 shows it.
            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0 || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {

                InterstitialAd adToShow = SplashScreenActivity.interstitialAd;
                if (adToShow != null) {
                    adToShow.show(this);
                    // Sets the shared Openads flag while the ad is up; ShareAdCallback clears it.
                    Openads.isShowingAd = true;
                    return;
                }
                // An ad was due but none is loaded: a new load starts for a later save, and this
                // save goes straight to sharing.
                loadInterstitial();
                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            } else {

                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            }
        } else {

            clearPhotoBorders();
            wallpaperActivity = new Intent(this, PhotoShare.class);
        }
        wallpaperActivity.putExtra("setdp", true);
        wallpaperActivity.putExtra("path", path);
        startActivity(wallpaperActivity);
    }

    /**
     * Runs on the executor thread. It writes canvasLayout's bitmap, rendered on the main thread,
     * to a file, and posts the share step to the main looper with the file path.
     */
    private void postOne(Handler handler, ProgressDialog dialog, Bitmap canvasBitmap) {

        String filePath = saveBitmapToFile(canvasBitmap);

        handler.post(() -> {
            shareAfterAdOne(dialog, filePath);
        });
    }

    /**
     * Loads an interstitial into the static SplashScreenActivity.interstitialAd, or sets it to
     * null on failure; the load is asynchronous, so the save that started it does not wait.
     */
    final void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        SplashScreenActivity.adRequest = adRequest;

        InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        SplashScreenActivity.interstitialAd = null;
                    }
                });
    }

    /**
     * Same steps as shareAfterAdOne; reached through postTwo from the share button above API level
     * Q.
     */
    private void shareAfterAdTwo(ProgressDialog dialog, String path) {

        dialog.dismiss();

        if (path == null) return;

        Intent wallpaperActivity;

        if (myApplication != null && myApplication.canShowAds()) {

            InterstitialAd currentAd = SplashScreenActivity.interstitialAd;

            if (currentAd != null) {
                currentAd.setFullScreenContentCallback(new ShareAdCallback(this, path));
            }

            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0 || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {

                InterstitialAd adToShow = SplashScreenActivity.interstitialAd;
                if (adToShow != null) {
                    adToShow.show(this);
                    Openads.isShowingAd = true;
                    return;
                }
                loadInterstitial();
                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            } else {

                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            }
        } else {

            clearPhotoBorders();
            wallpaperActivity = new Intent(this, PhotoShare.class);
        }
        wallpaperActivity.putExtra("setdp", true);
        wallpaperActivity.putExtra("path", path);
        startActivity(wallpaperActivity);
    }

    /**
     * Executor-thread step for the share path above API level Q: writes the file and posts
     * shareAfterAdTwo to the main looper.
     */
    private void postTwo(Handler handler, ProgressDialog dialog, Bitmap canvasBitmap) {

        String filePath = saveBitmapToFile(canvasBitmap);

        handler.post(() -> {
            shareAfterAdTwo(dialog, filePath);
        });
    }

    /**
     * Starts two animations: when the preview one ends, PreviewAnimationListener wipes the sand
     * art and history; when the DrawingView one ends, DrawingAnimationListener clears its canvas
     * and step lists.
     */
    private void animateCanvas() {

        Animation imageAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.previewAnimation);

        drawingPreview.startAnimation(imageAnim);

        imageAnim.setAnimationListener(new PreviewAnimationListener(this));

        Animation animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.drawingAnimation);

        captureLayout.startAnimation(animZoomIn);

        animZoomIn.setAnimationListener(new DrawingAnimationListener(this));
    }

    /**
     * Adds an adaptive anchored banner sized to the screen width in dp: 1080 px at density 3.0
     * gives 360.
     */
    public void loadBannerAd() {

        FrameLayout adContainer = (FrameLayout) findViewById(ResourceIds.bannerContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Shows a long custom-layout toast at the bottom, raised 200 px; failures are printed.
     */
    public void showToast(String message) {

        try {

            View layout = getLayoutInflater().inflate(LayoutIds.customToast, (ViewGroup) findViewById(ResourceIds.toastRoot));

            ((TextView) layout.findViewById(ResourceIds.toastText)).setText(message);

            Toast toast = new Toast(getApplicationContext());

            toast.setGravity(Gravity.BOTTOM, 0, 200);

            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout);

            toast.show();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // The request code is not checked; both request sites here use 0.
        super.onRequestPermissionsResult(i, strArr, iArr);
        // An empty result array counts as not granted. Below API
        // 33 this shows the rationale dialog or the settings page.
        if (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                showPermissionDialog();
                return;
            }
            // On API 33 and above the first requested entry is WRITE_EXTERNAL_STORAGE, so the
            // outcome is read from the READ_MEDIA_IMAGES entry instead.
            for (int i2 = 0; i2 < strArr.length; i2++) {
                String str = strArr[i2];
                int i3 = iArr[i2];
                // Only the READ_MEDIA_IMAGES entry is acted on, and a denial of it does nothing.
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    if (i3 == PackageManager.PERMISSION_GRANTED) {

                        clearPhotoBorders();

                        clearBorders();

                        // With the size panel open, the grant only commits the stroke and restores
                        // the toolbar; no image is saved until the next press.
                        if (sizePanel.getVisibility() == View.VISIBLE) {
                            sizeOptionsLayout.setVisibility(View.GONE);

                            commitDrawing();


                            sizePanel.setVisibility(View.GONE);

                            toolPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));

                            toolPanel.setVisibility(View.VISIBLE);

                            captureLayout.setEnabled(true);

                            captureLayout.setActivated(true);

                        } else {

                            try {

                                ExecutorService executor = Executors.newSingleThreadExecutor();

                                Handler handler = new Handler(Looper.getMainLooper());

                                ProgressDialog dialog = new ProgressDialog(this);

                                dialog.show();

                                dialog.setMessage("Please wait...");

                                // The canvas is rendered here on the main thread; postThree writes
                                // it on the executor thread and posts the result back.
                                Bitmap canvasBitmap = layoutToBitmap(canvasLayout);

                                executor.execute(() -> {

                                    postThree(handler, dialog, canvasBitmap);
                                });
                                executor.shutdown();
                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {

            // Otherwise the same commit-or-save step as the share button runs,
            // saving through postFour.
            try {

                clearPhotoBorders();

                clearBorders();

                if (sizePanel.getVisibility() == View.VISIBLE) {
                    sizeOptionsLayout.setVisibility(View.GONE);

                    commitDrawing();


                    sizePanel.setVisibility(View.GONE);

                    toolPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));

                    toolPanel.setVisibility(View.VISIBLE);

                    captureLayout.setEnabled(true);

                    captureLayout.setActivated(true);

                } else {

                    try {

                        ExecutorService executor = Executors.newSingleThreadExecutor();

                        Handler handler = new Handler(Looper.getMainLooper());

                        ProgressDialog dialog = new ProgressDialog(this);

                        dialog.show();

                        dialog.setMessage("Please wait...");

                        Bitmap canvasBitmap = layoutToBitmap(canvasLayout);

                        executor.execute(() -> {

                            postFour(handler, dialog, canvasBitmap);
                        });
                        executor.shutdown();

                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }

                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }


    /**
     * Closes the innermost open state: the menu panel first, then the size panel, with a commit
     * and the toolbars back; otherwise it resets the DrawingView and its step lists and finishes.
     */
    @Override
    public void onBackPressed() {

        try {

            if (menuPanel.getVisibility() == View.VISIBLE) {
                menuPanel.setVisibility(View.GONE);
            } else if (sizePanel.getVisibility() == View.VISIBLE) {
                saveLabel.setVisibility(View.VISIBLE);
                sizeOptionsLayout.setVisibility(View.GONE);
                commitDrawing();
                sizePanel.setVisibility(View.GONE);
                toolPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));
                toolPanel.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);

                captureLayout.setEnabled(true);
                captureLayout.setActivated(true);

            } else {

                DrawingView.clearCanvas();
                captureLayout.invalidate();
                saveDrawingStep.clear();
                redoActions.clear();
                captureLayout.clearStrokes();
                finish();
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Same steps as shareAfterAdOne; reached through postThree after READ_MEDIA_IMAGES is granted.
     */
    private void shareAfterAdThree(ProgressDialog dialog, String path) {

        dialog.dismiss();

        if (path == null) return;

        Intent wallpaperActivity;

        if (myApplication != null && myApplication.canShowAds()) {

            InterstitialAd currentAd = SplashScreenActivity.interstitialAd;

            if (currentAd != null) {
                currentAd.setFullScreenContentCallback(new ShareAdCallback(this, path));
            }

            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0 || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {

                InterstitialAd adToShow = SplashScreenActivity.interstitialAd;
                if (adToShow != null) {
                    adToShow.show(this);
                    Openads.isShowingAd = true;
                    return;
                }
                loadInterstitial();
                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            } else {

                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            }
        } else {

            clearPhotoBorders();
            wallpaperActivity = new Intent(this, PhotoShare.class);
        }
        wallpaperActivity.putExtra("setdp", true);
        wallpaperActivity.putExtra("path", path);
        startActivity(wallpaperActivity);
    }

    /**
     * Executor-thread step for the save after a READ_MEDIA_IMAGES grant: writes the file and posts
     * shareAfterAdThree.
     */
    private void postThree(Handler handler, ProgressDialog dialog, Bitmap canvasBitmap) {

        String filePath = saveBitmapToFile(canvasBitmap);

        handler.post(() -> {
            shareAfterAdThree(dialog, filePath);
        });
    }

    /**
     * Same steps as shareAfterAdOne; reached through postFour when the permission result grants
     * its first entry.
     */
    private void shareAfterAdFour(ProgressDialog dialog, String path) {

        dialog.dismiss();

        if (path == null) return;

        Intent wallpaperActivity;

        if (myApplication != null && myApplication.canShowAds()) {

            InterstitialAd currentAd = SplashScreenActivity.interstitialAd;

            if (currentAd != null) {
                currentAd.setFullScreenContentCallback(new ShareAdCallback(this, path));
            }

            if (!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0 || SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0) {

                InterstitialAd adToShow = SplashScreenActivity.interstitialAd;
                if (adToShow != null) {
                    adToShow.show(this);
                    Openads.isShowingAd = true;
                    return;
                }
                loadInterstitial();
                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            } else {

                clearPhotoBorders();
                wallpaperActivity = new Intent(this, PhotoShare.class);
            }
        } else {

            clearPhotoBorders();
            wallpaperActivity = new Intent(this, PhotoShare.class);
        }
        wallpaperActivity.putExtra("setdp", true);
        wallpaperActivity.putExtra("path", path);
        startActivity(wallpaperActivity);
    }

    /**
     * Executor-thread step for the save after a first-entry grant: writes the file and posts
     * shareAfterAdFour.
     */
    private void postFour(Handler handler, ProgressDialog dialog, Bitmap canvasBitmap) {

        String filePath = saveBitmapToFile(canvasBitmap);

        handler.post(() -> {
            shareAfterAdFour(dialog, filePath);
        });
    }

    /**
     * Instance copy of captureBitmap: renders the view into a new ARGB_8888 bitmap, or returns
     * null for a null view or a failed createBitmap, such as at zero size.
     */
    public Bitmap captureLayoutBitmap(View view) {

        Bitmap bitmap = null;

        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                view.draw(canvas);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        System.gc();

        return bitmap;
    }


    public void onDrawingChanged() {
    }

    @Override
    public void onClick(View view) {

        try {

            // Dispatches on the clicked view's id; back and close both go through onBackPressed.
            if (view.getId() == ResourceIds.backButton) {

                onBackPressed();
            } else if (view.getId() == ResourceIds.undoButton) {
                // Undo steps the preview one entry back. With [null, b1, b2] and count 3 it shows
                // b1 and count becomes 2; again, it shows index 0, null, and count becomes 1. At 1
                // the lookup of index -1 throws and is swallowed, so nothing changes.
                if (bitmapCount == 2) {

                    drawingPreview.setImageBitmap(null);
                }

                try {

                    drawingPreview.setImageBitmap(undoBitmaps.get(bitmapCount - 2));

                    bitmapCount--;
                } catch (IndexOutOfBoundsException ex) {

                }

            } else if (view.getId() == ResourceIds.redoButton) {

                try {
                    // Redo shows the entry at count and moves forward: count 1 over [null, b1]
                    // shows b1 and becomes 2. At the end of the list the lookup throws and is
                    // swallowed.
                    drawingPreview.setImageBitmap(undoBitmaps.get(bitmapCount));
                    bitmapCount++;

                    int undoBitmapSize = undoBitmaps.size();


                } catch (IndexOutOfBoundsException ex) {
                }

            } else if (view.getId() == ResourceIds.sizeCard) {

                // Opens the size panel: the share, save label, tool and menu views are hidden, the
                // DrawingView is disabled and the cleared SandView attached, so strokes go to the
                // sand layer.
                shareLayout.setVisibility(View.GONE);
                saveLabel.setVisibility(View.GONE);
                sizeOptionsLayout.setVisibility(View.VISIBLE);
                toolPanel.setVisibility(View.GONE);
                menuPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.VISIBLE);
                captureLayout.setEnabled(false);
                captureLayout.setActivated(false);


                drawing = true;

                if (sandView == null) {

                    sandView = new SandView(getApplicationContext(), displayMetrics.widthPixels, displayMetrics.heightPixels);
                }

                sandView.clearParticles();

                drawLayer.addView(sandView);

            } else if (view.getId() == ResourceIds.shareLayout) {


                // Up to API level Q both legacy storage permissions are checked before saving;
                // above it the save runs without a check.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        System.out.println("tgrfddsx33");

                        // Step 0 selects the dialog text if showPermissionDialog runs later.
                        permissionStep = 0;

                        requestStorageOrSettings();

                    } else {

                        // Borders are hidden first so they are not drawn into the capture.
                        clearPhotoBorders();

                        clearBorders();

                        // With the size panel open, a press only commits the stroke and brings the
                        // toolbar back; a second press saves.
                        if (sizePanel.getVisibility() == View.VISIBLE) {
                            sizeOptionsLayout.setVisibility(View.GONE);

                            commitDrawing();


                            sizePanel.setVisibility(View.GONE);

                            toolPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));

                            toolPanel.setVisibility(View.VISIBLE);

                            captureLayout.setEnabled(true);

                            captureLayout.setActivated(true);

                        } else {

                            try {

                                // The canvas is rendered on the main thread and written on a
                                // single background thread. The result is handed back to the
                                // main looper, where the progress dialog is dismissed and either
                                // an ad or the share screen is shown.
                                ExecutorService executor = Executors.newSingleThreadExecutor();

                                Handler handler = new Handler(Looper.getMainLooper());

                                ProgressDialog dialog = new ProgressDialog(this);

                                dialog.show();

                                dialog.setMessage("Please wait...");

                                Bitmap canvasBitmap = layoutToBitmap(canvasLayout);

                                executor.execute(() -> {

                                    postOne(handler, dialog, canvasBitmap);
                                });
                                executor.shutdown();

                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }

                        }
                    }
                } else {

                    clearPhotoBorders();

                    clearBorders();

                    if (sizePanel.getVisibility() == View.VISIBLE) {
                        sizeOptionsLayout.setVisibility(View.GONE);

                        commitDrawing();


                        sizePanel.setVisibility(View.GONE);

                        toolPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));

                        toolPanel.setVisibility(View.VISIBLE);

                        captureLayout.setEnabled(true);

                        captureLayout.setActivated(true);

                    } else {

                        try {

                            ExecutorService executor = Executors.newSingleThreadExecutor();

                            Handler handler = new Handler(Looper.getMainLooper());

                            ProgressDialog dialog = new ProgressDialog(this);

                            dialog.show();

                            dialog.setMessage("Please wait...");

                            Bitmap canvasBitmap = layoutToBitmap(canvasLayout);

                            executor.execute(() -> {

                                postTwo(handler, dialog, canvasBitmap);
                            });
                            executor.shutdown();

                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }

                    }
                }
            } else if (view.getId() == ResourceIds.canvasLayout) {


            } else if (view.getId() == ResourceIds.stickerCard) {

                menuPanel.setVisibility(View.GONE);

                captureLayout.setEnabled(false);
                captureLayout.setActivated(false);

                // The sticker picker needs the links file: if present it opens at once; with a
                // network the links are fetched, looking up the URL first when unknown, and the
                // picker opens after a good download; offline a toast says so.
                File internalPath = new File(AppPaths.dataFilePath);

                if (internalPath.exists()) {

                    Intent intent = new Intent(this, Sticker_Selection.class);

                    launchForResult(intent);

                } else if (AppPaths.isNetworkAvailable(this)) {

                    if (AppPaths.linksUrl == null) fetchServerLink();
                    else downloadAndSave(AppPaths.linksUrl, true);

                } else {

                    Toast.makeText(this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_SHORT).show();
                }

            } else if (view.getId() == ResourceIds.menuCard) {

                // Toggles the menu panel between GONE and VISIBLE, with a slide-up on open; an
                // INVISIBLE panel is left as it is.
                captureLayout.setEnabled(true);
                captureLayout.setActivated(true);

                sizeTab.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress));

                if (menuPanel.getVisibility() == View.VISIBLE) {

                    menuPanel.setVisibility(View.GONE);
                } else if (menuPanel.getVisibility() == View.GONE) {

                    menuPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideUp));

                    menuPanel.setVisibility(View.VISIBLE);
                }


            } else if (view.getId() == ResourceIds.sandCard) {

                // Flatten: the card is locked, the hint shown, the canvas animations start after
                // 500 ms, and at 2.4 s the hint hides and the card unlocks. The animation
                // listeners do the actual reset.
                sandCard.setClickable(false);

                sandTool.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress));

                flattenDrawing.setVisibility(View.VISIBLE);
                ((AnimationDrawable) flattenDrawing.getBackground()).start();

                new Handler().postDelayed(() -> animateCanvas(), 500);

                new CountDownTimer(2400, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {

                        flattenDrawing.setVisibility(View.GONE);

                        sandCard.setClickable(true);
                    }
                }.start();


            } else if (view.getId() == ResourceIds.resetButton) {

                // Reset does what art position 0 does, plus a press animation: preview cleared,
                // history back to [null], cleared SandView attached.
                resetButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress));

                drawLayer.removeAllViews();

                drawingPreview.setImageBitmap(null);

                drawing = true;

                if (sandView == null) {

                    sandView = new SandView(getApplicationContext(), displayMetrics.widthPixels, displayMetrics.heightPixels);
                }

                sandView.clearParticles();

                drawLayer.addView(sandView);

                undoBitmaps.clear();

                undoBitmaps.add(0, null);
            } else if (view.getId() == ResourceIds.closeButton) {

                onBackPressed();
            } else if (view.getId() == ResourceIds.undoCard) {

                // Undo for the DrawingView: undoneCount rises by one and stepCount falls by one
                // before captureLayout.undo. Then the last code of redoActions moves to
                // saveDrawingStep, and a 2 also removes the last child of canvasLayout. Other
                // codes, or an empty list, leave both lists as they are.
                undoTool.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress));

                int currentIndex = DrawConfig.undoneCount + 1;
                DrawConfig.undoneCount = currentIndex;
                DrawConfig.stepCount--;
                captureLayout.undo();
                if (redoActions.size() > 0) {
                    int lastIndex = redoActions.size() - 1;
                    if (redoActions.get(lastIndex) == 1) {
                        saveDrawingStep.add(redoActions.get(lastIndex));
                        redoActions.remove(lastIndex);
                    } else if (redoActions.get(lastIndex) == 2) {
                        int layerStackSize = layerStack.size();
                        canvasLayout.removeViewAt(canvasLayout.getChildCount() - 1);
                        saveDrawingStep.add(redoActions.get(lastIndex));
                        redoActions.remove(lastIndex);
                    }
                }
                int redoStepSize = redoActions.size();

            } else if (view.getId() == ResourceIds.redoCard) {

                redoTool.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress));

                // Redo moves the last code of saveDrawingStep back to redoActions: a 1 also calls
                // captureLayout.redo, a 2 is simply moved. An empty list does nothing.
                if (!saveDrawingStep.isEmpty()) {
                    if (saveDrawingStep.get(saveDrawingStep.size() - 1) == 1) {
                        if (saveDrawingStep.size() > 0) {
                            captureLayout.redo();
                            int lastIndex = saveDrawingStep.size() - 1;
                            redoActions.add(saveDrawingStep.get(lastIndex));
                            saveDrawingStep.remove(lastIndex);
                        }
                    } else if (saveDrawingStep.get(saveDrawingStep.size() - 1) == 2) {
                        int layerStackSize = layerStack.size();
                        redoActions.add(2);
                        saveDrawingStep.remove(saveDrawingStep.size() - 1);
                    }
                }
                int step = saveDrawingStep.size();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the watermark border again on each resume, so it returns after the share screen or an
     * ad once clearPhotoBorders has hidden it for the capture.
     */
    @Override
    protected void onResume() {

        super.onResume();

        try {

            for (int i = 0; i < imageStickerLayer.getChildCount(); i++) {

                View child = imageStickerLayer.getChildAt(i);

                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(true);
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public void onDelete(View view) {

    }

    public void onEdit(View view) {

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
    public void onScaleDown(View view) {

    }

    /**
     * Hides the sticker borders, then shows the touched StickerView's; other view types end with
     * no border.
     */
    @Override
    public void onTouchDown(View view) {

        clearBorders();

        if (view instanceof StickerView) {

            clearBorders();
            ((StickerView) view).setBorderVisibility(true);
        }
    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onStickerSelected(int position) {

    }

    @Override
    public void onFrameSelected(int progress) {

    }


    /**
     * Renders the layout through the legacy drawing cache and takes a bitmap from it before
     * switching the cache off; called on the main thread before the executor writes the file.
     */
    public Bitmap layoutToBitmap(RelativeLayout layout) {

        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * When the system says a rationale should be shown for either permission, a custom dialog
     * offers deny or allow; otherwise the app's settings page opens with a toast.
     */
    private void showPermissionDialog() {

        try {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {

                permissionDialog = new Dialog(this);

                permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                permissionDialog.setContentView(LayoutIds.dialogPermission);

                TextView denyButton = (TextView) permissionDialog.findViewById(ResourceIds.permissionCancelButton);

                TextView textView = (TextView) permissionDialog.findViewById(ResourceIds.permissionMessageText);

                if (permissionStep == 0) {

                    textView.setText(getResources().getString(StringIds.permissionMessageStart) + getResources().getString(StringIds.permissionMessageMiddle) + getResources().getString(StringIds.permissionMessageEnd));
                }

                TextView allowButton = (TextView) permissionDialog.findViewById(ResourceIds.permissionAllowButton);

                denyButton.setOnClickListener(this::dismissPermissionDialog);

                allowButton.setOnClickListener(this::requestStoragePermission);

                permissionDialog.show();

            } else {

                Intent intent = new Intent();

                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.addCategory("android.intent.category.DEFAULT");

                intent.setData(Uri.parse("package:" + getPackageName()));

                // These flags open settings in a new task that keeps no history entry and stays
                // out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                startActivity(intent);

                showToast(getResources().getString(StringIds.permissionSettingsMessage));
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    private void dismissPermissionDialog(View view) {

        permissionDialog.dismiss();
    }

    /**
     * Asks again for both legacy storage permissions with request code 0, whose answer comes to
     * onRequestPermissionsResult, and closes the dialog.
     */
    private void requestStoragePermission(View view) {

        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 0);

        permissionDialog.dismiss();
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is missing, both storage permissions are requested; if write is
     * granted and read is not, the app settings page opens instead.
     */
    private void requestStorageOrSettings() {

        try {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0);

            } else {

                Intent intent = new Intent();

                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.addCategory("android.intent.category.DEFAULT");

                intent.setData(Uri.parse("package:" + getPackageName()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                startActivity(intent);

                showToast(getResources().getString(StringIds.permissionSettingsMessage));
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }


    /**
     * Writes the bitmap as a quality-90 JPEG into AppPaths.saveDirectory on the executor thread
     * and asks the media scanner to index it. On an error the partial file is deleted.
     */
    private String saveBitmapToFile(Bitmap bitmap) {

        File file = new File(AppPaths.saveDirectory);

        file.mkdirs();

        // File name from the current time in milliseconds, e.g. Image-1700000000000.jpg, so no
        // earlier image is replaced.
        String nameFile = "Image-" + System.currentTimeMillis() + ".jpg";

        File file2 = new File(file, nameFile);

        // A file with the same millisecond name is removed before writing.
        if (file2.exists()) file2.delete();

        try {
            FileOutputStream out = new FileOutputStream(file2);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();

            out.close();

            // The scan-completion listener does nothing; the path is returned without waiting for
            // the scan.
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, (String[]) null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String str, Uri uri) {

                        }
                    });

        } catch (Exception e2) {

            e2.printStackTrace();
            file2.delete();
            return null;
        }

        // The path is returned only when writing succeeded; a failed write returns null.
        return file2.getAbsolutePath();
    }

    /**
     * Deleting the watermark opens the watermark options dialog; removal itself needs the rewarded
     * ad.
     */
    @Override
    public void onDeleteWatermark(View view) {

        try {

            showWatermarkDialog();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Shows the watermark border and its dialog, then starts another rewarded load through the
     * saved callback, so an ad used earlier can be ready by the time remove is tapped.
     */
    @Override
    public void onTouchDownWatermark(View view) {

        try {

            if (view instanceof ImageStickerView)
                ((ImageStickerView) view).setBorderVisibility(true);

            showWatermarkDialog();


            if (rewardedLoadCallback != null)
                RewardedAd.load(this, getString(StringIds.rewardedAdUnitId), new AdRequest.Builder().build(), rewardedLoadCallback);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Watermark options: close; change position, which opens showTemplateDialog; or remove, which
     * shows the rewarded ad if one is loaded and a toast otherwise. The ad reference is dropped
     * when the ad closes or fails, so a new load is needed before the next remove.
     */
    public void showWatermarkDialog() {

        try {

            final Dialog myDialog = new Dialog(this, StyleResIds.dialogSlideAnim);
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // No dimming behind this dialog.
            myDialog.getWindow().getAttributes().dimAmount = 0.0f;
            myDialog.setCancelable(true);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.setContentView(LayoutIds.dialogWatermark);

            TextView titleLabel = (TextView) myDialog.findViewById(ResourceIds.watermarkTitleText);
            TextView messageLabel = (TextView) myDialog.findViewById(ResourceIds.watermarkMessageText);
            TextView watermarkLabel = (TextView) myDialog.findViewById(ResourceIds.watermarkOptionText);

            TextView cancelLabel = (TextView) myDialog.findViewById(ResourceIds.watermarkCloseText);

            titleLabel.setText(LaunchPage.localizedResources.getString(StringIds.watermarkTitle));

            messageLabel.setText(LaunchPage.localizedResources.getString(StringIds.watermarkMessage));

            watermarkLabel.setText(LaunchPage.localizedResources.getString(StringIds.watermarkOption));

            cancelLabel.setText(LaunchPage.localizedResources.getString(StringIds.okText));

            myDialog.findViewById(ResourceIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDialog.dismiss();
                }
            });

            myDialog.findViewById(ResourceIds.changePositionButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDialog.dismiss();

                    showTemplateDialog();
                }
            });

            myDialog.findViewById(ResourceIds.removeWatermarkButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDialog.dismiss();

                    if (rewardedAd != null) {

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {

                                super.onAdDismissedFullScreenContent();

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

                        rewardedAd.show(SandDrawActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                // Earning the reward removes the watermark sticker from the
                                // canvas.
                                imageStickerLayer.removeAllViews();

                                Openads.isShowingAd = true;
                            }
                        });

                    } else {

                        Toast.makeText(SandDrawActivity.this, "Video Ad not loaded", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            myDialog.show();

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Offers five watermark positions as tiles sized from the screen width: corner tiles are
     * width/2 high and the middle tile is width/2.5 square, so 1080 px gives 540 and 432. A tile
     * tap closes the dialog, removes the current watermark and adds a new one at that spot.
     */
    public void showTemplateDialog() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        final Dialog myDialog = new Dialog(this, StyleResIds.dialogSlideAnim);
        myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myDialog.getWindow().getAttributes().dimAmount = 0.0f;
        myDialog.setCancelable(true);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.getWindow().setGravity(Gravity.CENTER);
        myDialog.setContentView(LayoutIds.dialogWatermarkPosition);

        RelativeLayout topLeftTemplate = (RelativeLayout) myDialog.findViewById(ResourceIds.positionTopLeft);

        RelativeLayout topRightTemplate = (RelativeLayout) myDialog.findViewById(ResourceIds.positionTopRight);

        RelativeLayout bottomRightTemplate = (RelativeLayout) myDialog.findViewById(ResourceIds.positionBottomRight);

        RelativeLayout bottomLeftTemplate = (RelativeLayout) myDialog.findViewById(ResourceIds.positionBottomLeft);

        RelativeLayout middleTemplate = (RelativeLayout) myDialog.findViewById(ResourceIds.positionMiddle);

        topLeftTemplate.getLayoutParams().height = (displayMetrics.widthPixels / 2);

        topRightTemplate.getLayoutParams().height = (displayMetrics.widthPixels / 2);

        bottomRightTemplate.getLayoutParams().height = (displayMetrics.widthPixels / 2);

        bottomLeftTemplate.getLayoutParams().height = (displayMetrics.widthPixels / 2);

        middleTemplate.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.5);

        middleTemplate.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.5);

        myDialog.findViewById(ResourceIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });

        topLeftTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                imageStickerLayer.removeAllViews();
                addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tl");

            }
        });

        topRightTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                imageStickerLayer.removeAllViews();
                addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "tr");

            }
        });

        middleTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                imageStickerLayer.removeAllViews();
                addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "middle");

            }
        });

        bottomLeftTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                imageStickerLayer.removeAllViews();
                addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "bl");

            }
        });

        bottomRightTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                imageStickerLayer.removeAllViews();
                addCornerSticker(BitmapFactory.decodeResource(getResources(), DrawableIds.watermark), "br");

            }
        });


        myDialog.show();
    }

    public void onEditWatermark(View view) {

    }

    @Override
    public void onTouchUpWatermark(View view) {

    }

    @Override
    public void onScaleDownWatermark(View view) {

    }

    @Override
    public void onTouchMoveWatermark(View view) {

    }

    @Override
    public void onRotateUpWatermark(View view) {

    }

    @Override
    public void onRotateMoveWatermark(View view) {

    }

    @Override
    public void onScaleMoveWatermark(View view) {

    }

    @Override
    public void onScaleUpWatermark(View view) {

    }

    /**
     * The save dialog is dismissed before an ad shows, so the ad callback has nothing left to hide.
     */
    void hideLoadingDialog() {
    }

    /**
     * Ends the ad route the way the no-ad route ends before the share screen.
     */
    void finishAdFlow() {
        clearPhotoBorders();
    }

    /**
     * Redraws the sand layer and the preview after the flatten animation reset them.
     */
    void refreshDrawing() {
        drawLayer.invalidate();
        drawingPreview.invalidate();
    }

    /**
     * Finishes the ad route of a save: closing the interstitial or failing to show it counts it,
     * restarts the splash screen's timer and opens the share screen with the saved path.
     */
    static class ShareAdCallback extends FullScreenContentCallback {
        final SandDrawActivity activity;
        final String imagePath;

        ShareAdCallback(SandDrawActivity sandDrawActivity, String str) {
            this.activity = sandDrawActivity;
            this.imagePath = str;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show resets isShowingAd, is counted and restarts the timer just as a closed
            // ad does.
            Openads.isShowingAd = false;
            SplashScreenActivity.adShownCount++;
            SplashScreenActivity.countDownTimer.start();
            this.activity.hideLoadingDialog();
            this.activity.finishAdFlow();
            Intent intent = new Intent(this.activity, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", this.imagePath);
            this.activity.startActivity(intent);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clears the shared interstitial once shown, so the next due save finds none and
            // starts a new load.
            SplashScreenActivity.interstitialAd = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Both this path and the failure path reset isShowingAd.
            Openads.isShowingAd = false;
            // The count feeds the show rule: without repeat it goes from 0 to 1, and later saves
            // skip the ad.
            SplashScreenActivity.adShownCount++;
            SplashScreenActivity.countDownTimer.start();
            this.activity.hideLoadingDialog();
            this.activity.finishAdFlow();
            Intent intent = new Intent(this.activity, PhotoShare.class);
            intent.putExtra("setdp", true);
            intent.putExtra("path", this.imagePath);
            this.activity.startActivity(intent);
        }
    }

    /**
     * When the animation ends, puts a reset SandView back into drawLayer and restarts the history.
     */
    static class PreviewAnimationListener implements Animation.AnimationListener {
        final SandDrawActivity activity;

        PreviewAnimationListener(SandDrawActivity sandDrawActivity) {
            this.activity = sandDrawActivity;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Static class, so it reaches the activity through its field; a new SandView needs
            // activity.new because SandView is an inner class. Only IllegalStateException is
            // caught here.
            try {
                SandDrawActivity.drawLayer.removeAllViews();
                SandDrawActivity.drawingPreview.setImageBitmap(null);
                SandDrawActivity.drawing = true;
                if (SandDrawActivity.sandView == null) {
                    SandDrawActivity sandDrawActivity = this.activity;
                    SandDrawActivity.sandView = sandDrawActivity.new SandView(sandDrawActivity.getApplicationContext(), this.activity.displayMetrics.widthPixels, this.activity.displayMetrics.heightPixels);
                }
                SandDrawActivity.sandView.clearParticles();
                SandDrawActivity.drawLayer.addView(SandDrawActivity.sandView);
                SandDrawActivity.undoBitmaps.clear();
                SandDrawActivity.undoBitmaps.add(0, null);
                this.activity.refreshDrawing();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * When the DrawingView animation ends, resets its canvas and both step lists, the same reset
     * as onCreate's start-up timer.
     */
    static class DrawingAnimationListener implements Animation.AnimationListener {
        final SandDrawActivity activity;

        DrawingAnimationListener(SandDrawActivity sandDrawActivity) {
            this.activity = sandDrawActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                DrawingView.clearCanvas();
                SandDrawActivity.captureLayout.invalidate();
                SandDrawActivity.saveDrawingStep.clear();
                SandDrawActivity.redoActions.clear();
                SandDrawActivity.captureLayout.clearStrokes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
