/*
 * Lets the user pick a calligraphy background from a two-column grid, enter a name, and then opens
 * CalligraphyMainActivity1 after building a fixed set of name templates. Entries come from a JSON
 * file that a worker thread parses into backgrounds. setupGrid then picks either a plain adapter
 * or one that mixes in native ads through the parallel items and itemIds lists. A tap reuses a
 * file listed by loadDownloadedFiles, or downloads the image through an RxJava chain, saves a
 * JPEG, raises a Firebase Realtime Database counter and shows the name dialog. Confirming runs
 * createTemplates off the main thread and then starts the editor.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import app.resources.AnimIds;
import app.resources.AppPaths;
import app.resources.ArtItem;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.NativeAdHolder;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.resources.StyleResIds;

import closeButton.BackgroundTemplate;
import closeButton.TemplateDatabase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sticker.StickerComponentInfo;
import sticker.StickerUtils;
import sticker.TextLayer;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both adapters and the callbacks share this activity's state. backgrounds holds the parsed
 * entries, and items and itemIds describe the ad grid. downloadedNames and downloadedPaths
 * describe files already on disk. nameInput points at the last name dialog's field. The lists are
 * replaced or rebuilt only by code that runs on the main thread. The JSON worker fills a separate
 * list and hands it over through a main-thread Handler.
 */
public class Calligraphy_Bg_Selection1 extends AppCompatActivity {

    /**
     * Folder under getFilesDir() that holds downloaded backgrounds as <id>.jpg. onCreate sets it
     * before loadDownloadedFiles reads it, and saveBitmap writes into it.
     */
    String saveDir;
    RecyclerView recyclerView;
    BgListAdapter listAdapter;
    private Bitmap downloadedBitmap;
    /**
     * Set in onCreate from the resources' display metrics. Both adapters read it in their
     * constructors and view holders, so it must be assigned before any adapter is built. onCreate
     * assigns it before setupGrid or setupPlainAdapter runs.
     */
    private DisplayMetrics metrics;
    /**
     * Ids of the files found in saveDir. Index k here pairs with index k in downloadedPaths, and
     * the click handlers rely on that pairing to find the path for an id. loadDownloadedFiles
     * rebuilds both lists from scratch.
     */
    private ArrayList downloadedNames;
    private ArrayList downloadedPaths;
    /**
     * Text field of the most recently shown name dialog. showNameDialog overwrites it, and
     * onNameDialogConfirm and hideKeyboard read it. Both therefore act on whichever dialog was
     * built last, and both need a dialog to have been shown first.
     */
    private EditText nameInput;
    /**
     * createTemplates writes these from the default display size. aspectRatio is width over
     * height: a 1080 by 2340 display gives about 0.46.
     */
    private int screenWidth, screenHeight;
    private float aspectRatio;
    /**
     * Ad-grid adapter created in setupGrid. The span-size lookup reads it whenever it is asked
     * about a position, so it must be assigned before that lookup's layout manager is attached,
     * and setupGrid does that.
     */
    private AdBgAdapter adAdapter;
    /**
     * Rows of the ad grid: Integer entries for background slots and NativeAd objects for ad slots.
     * AdBgAdapter picks the view type with instanceof NativeAd, so any entry that is not a
     * NativeAd is drawn as a background.
     */
    private List items = new ArrayList();
    /**
     * Runs parallel to items within one populate call that starts from empty lists. A background
     * slot holds its index into backgrounds and an ad slot holds 0. AdBgAdapter finds a background
     * cell's entry through this list, not through the adapter position.
     */
    private List itemIds = new ArrayList();
    /**
     * setupGrid stores SplashScreenActivity.nativeAds.size() here. populateWithRandomAds uses it
     * as the exclusive upper bound when it picks an ad at random, so it must be above 0 when that
     * method runs.
     */
    int backgroundCount = 0;
    /**
     * ArtItem entries parsed from the JSON file. loadJsonInBackground replaces this list on the
     * main thread once its worker has parsed the file.
     */
    ArrayList backgrounds = new ArrayList();
    /**
     * Spacing of ad slots. With 7, the populate methods leave six backgrounds before each ad once
     * the leading ad is dropped, so 13 backgrounds become 0-5, ad, 6-11, ad, 12. The field is
     * public and static, so code outside this class can change it before the grid is built.
     */
    public static int adInterval = 7;
    /**
     * Read once when the activity object is created. onCreate and setupGrid check it for null
     * before calling canShowAds.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Fetches url on an I/O thread. Then, on the main thread, it saves the image as <name>.jpg,
     * refreshes the downloaded-file lists and raises the Firebase total for name. It writes the
     * new total into count and label and opens the name dialog with position and the saved path. A
     * failed fetch, decode or save ends with a toast and no dialog.
     */
    private void downloadBackground(final String url, final String name, final int position, final TextView count, final TextView label) {
        final LoadingDialog ld = new LoadingDialog(this);
        // subscribeOn moves the blocking downloadBitmap call to an RxJava I/O thread. observeOn
        // delivers onNext and onComplete on the main thread, which the dialog, toast and TextView
        // updates below require.
        Observable.create(emitter -> downloadBitmap(url, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    Bitmap result;

                    @Override
                    public void onSubscribe(Disposable c) {
                        // A failure to show the loading dialog is printed and does not stop the
                        // download.
                        try {
                            ld.show();
                            ld.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // downloadBitmap emits at most one bitmap, so this field holds that bitmap
                        // or is still null when onComplete runs.
                        result = (Bitmap) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        ld.dismiss();
                        // A null here means the fetch or the decode failed. Each download hands
                        // over its own bitmap, so an image from another download is never saved
                        // under this name.
                        if (result != null) {
                            // saveBitmap returns null when writing fails. That case stops here
                            // with the same toast as a failed fetch, before the lists, the counter
                            // or the dialog are touched.
                            final String path = saveBitmap(result, name);
                            if (path == null) {
                                Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.downloadFailedMessage), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rebuilding the lists now puts the new file into downloadedNames. The
                            // next tap on this background then goes straight to the name dialog
                            // without a second download.
                            loadDownloadedFiles();
                            // The counter lives at likes/<name>/totaldownloads, the same path the
                            // adapters read for their labels.
                            final DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes").child(name).child("totaldownloads");
                            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    // The total shown is the value read plus one, because the
                                    // increment below is applied on the server and does not change
                                    // this snapshot. A stored 1499 shows as 1.5k with "
                                    // Downloads", and a missing value shows 1 with " Download".
                                    // Since one is added first, the "0" branch is reached only
                                    // when the stored value was -1.
                                    long dc = 0;
                                    if (snapshot.exists())
                                        dc = snapshot.getValue(Long.class);
                                    dc += 1;
                                    // ServerValue.increment adds one on the server itself, so
                                    // downloads from several devices at the same moment are summed
                                    // rather than overwriting each other.
                                    ref.setValue(ServerValue.increment(1));
                                    final String finalDownloads = formatCount(dc);
                                    if (dc != 0) {
                                        if (dc == 1) {
                                            label.setText(" Download");
                                        } else
                                            label.setText(" Downloads");
                                        count.setText(finalDownloads);
                                    } else
                                        count.setText("0");
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {

                                }
                            });
                            // position is the index of the tapped entry in backgrounds, and path
                            // is the saved JPEG. showNameDialog hands this bundle to openEditor,
                            // which passes both values to CalligraphyMainActivity1.
                            final Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putString("path", path);
                            showNameDialog(bundle);
                        } else {
                            Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.downloadFailedMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds every template for userName. It is reached through prepareTemplates on an RxJava I/O
     * thread, so the template-store writes stay off the main thread. openEditor starts the editor
     * only after this method returns.
     */
    private void createTemplates(final String userName) {

        //Calculate Device Height and Width
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // Both sides are cast to float before the division so the ratio keeps its fraction.
        // Integer division of 1080 by 2340 would give 0.
        aspectRatio = (float) screenWidth / (float) screenHeight;

        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        // AppPaths.screenWidth and screenHeight are static and shared beyond this screen. The
        // width is the full display width in pixels. The height is the display height minus 104
        // dp, converted to pixels by StickerUtils.dpToPx.
        AppPaths.screenWidth = displayMetrics1.widthPixels;
        AppPaths.screenHeight = displayMetrics1.heightPixels - StickerUtils.dpToPx(this, 104);
        TemplateDatabase tempPrj = TemplateDatabase.create(getApplicationContext());
        // clear runs before the first addBackground of this method. openEditor calls this method
        // once for each confirmed name.
        tempPrj.clear();

        AppPaths.scaleX = 1;
        AppPaths.scaleY = 1;

        //Template 1
        BackgroundTemplate template1Bg = new BackgroundTemplate(
                "nbg25", "nbg25",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        // addBackground returns a long id, which is cast to int here. It is passed as the first
        // argument of this template's text layer and of each of its stickers, which ties them to
        // this background in the store. Each later template does the same with its own id.
        int tempPrj1 = (int) tempPrj.addBackground(template1Bg);
        // userName is used exactly as typed, spaces included, as the text of the layer. The font
        // is named by its file, here f13.ttf.
        TextLayer template1Text1 = new TextLayer(tempPrj1, userName, "f13.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(340), AppPaths.scaledY(440), AppPaths.scaledWidth(620),
                AppPaths.scaledHeight(300), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template1Text1);
        // Each sticker takes the template id, then scaled x, y, width and height, then an asset
        // name such as ns77. Negative inputs such as -20 and -130 are passed to scaledX and
        // scaledY just like positive ones.
        StickerComponentInfo template1Sticker1 = new StickerComponentInfo(tempPrj1,
                AppPaths.scaledX(-20), AppPaths.scaledY(-130), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0,
                "ns77", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template1Sticker1);
        StickerComponentInfo template1Sticker2 = new StickerComponentInfo(tempPrj1,
                AppPaths.scaledX(250), AppPaths.scaledY(-20), AppPaths.scaledWidth(800), AppPaths.scaledHeight(800), 0, 0,
                "ns75", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template1Sticker2);
        StickerComponentInfo template1Sticker3 = new StickerComponentInfo(tempPrj1,
                AppPaths.scaledX(0), AppPaths.scaledY(500), AppPaths.scaledWidth(400), AppPaths.scaledHeight(800), 0, 0,
                "ns76", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template1Sticker3);
        StickerComponentInfo template1Sticker4 = new StickerComponentInfo(tempPrj1,
                AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(250), AppPaths.scaledHeight(500), 0, 0,
                "ns78",
 "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template1Sticker4);

        //Template 2
        BackgroundTemplate template2Bg = new BackgroundTemplate(
                "nbg15", "nbg15",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj2 = (int) tempPrj.addBackground(template2Bg);
        TextLayer template2Text1 = new TextLayer(tempPrj2, userName, "f18.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(380), AppPaths.scaledWidth(500),
                AppPaths.scaledHeight(300), -37, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template2Text1);
        StickerComponentInfo template2Sticker1 = new StickerComponentInfo(tempPrj2,
                AppPaths.scaledX(-10), AppPaths.scaledY(-30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(700), 0, 0,
                "ns44", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template2Sticker1);
        StickerComponentInfo template2Sticker2 = new StickerComponentInfo(tempPrj2,
                AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns45", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template2Sticker2);
        // ns45 is used by two stickers in this template. They sit at different positions and pass
        // 2 and 3 in the slot after "STICKER".
        StickerComponentInfo template2Sticker3 = new StickerComponentInfo(tempPrj2,
                AppPaths.scaledX(0), AppPaths.scaledY(800), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns45", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template2Sticker3);
        StickerComponentInfo template2Sticker4 = new StickerComponentInfo(tempPrj2,
                AppPaths.scaledX(650), AppPaths.scaledY(650), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns47", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template2Sticker4);

        //Template 3
        BackgroundTemplate template3Bg = new BackgroundTemplate(
                "nbg42", "nbg42",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj3 = (int) tempPrj.addBackground(template3Bg);
        TextLayer template3Text1 = new TextLayer(tempPrj3, userName, "f7.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(140), AppPaths.scaledY(400), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(300), -30, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template3Text1);
        StickerComponentInfo template3text1 = new StickerComponentInfo(tempPrj3,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns121", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template3text1);
        StickerComponentInfo template3text2 = new StickerComponentInfo(tempPrj3,
                AppPaths.scaledX(600), AppPaths.scaledY(600), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns122", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template3text2);

        //Template 4
        BackgroundTemplate template4Bg = new BackgroundTemplate(
                "nbg41", "nbg41",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj4 = (int) tempPrj.addBackground(template4Bg);
        TextLayer template4Text1 = new TextLayer(tempPrj4, userName, "f13.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(300), AppPaths.scaledWidth(600),
                AppPaths.scaledHeight(400), -35, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template4Text1);
        StickerComponentInfo template4text1 = new StickerComponentInfo(tempPrj4,
                AppPaths.scaledX(450), AppPaths.scaledY(700), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns118", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template4text1);
        StickerComponentInfo template4text2 = new StickerComponentInfo(tempPrj4,
                AppPaths.scaledX(600), AppPaths.scaledY(600), AppPaths.scaledWidth(150), AppPaths.scaledHeight(150), 0, 0,
                "ns120", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template4text2);
        StickerComponentInfo template4Sticker3 = new StickerComponentInfo(tempPrj4,
                AppPaths.scaledX(720), AppPaths.scaledY(500), AppPaths.scaledWidth(220), AppPaths.scaledHeight(220), 0, 0,
                "ns119", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template4Sticker3);

        //Template 5
        BackgroundTemplate template5Bg = new BackgroundTemplate(
                "nbg40", "nbg40",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj5 = (int) tempPrj.addBackground(template5Bg);
        TextLayer template5Text1 = new TextLayer(tempPrj5, userName, "f31.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(450), AppPaths.scaledWidth(400),
                AppPaths.scaledHeight(200), -35, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template5Text1);
        StickerComponentInfo template5text1 = new StickerComponentInfo(tempPrj5,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns116", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template5text1);
        StickerComponentInfo template5text2 = new StickerComponentInfo(tempPrj5,
                AppPaths.scaledX(190), AppPaths.scaledY(60), AppPaths.scaledWidth(880), AppPaths.scaledHeight(880), 0, 0,
                "ns117", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template5text2);

        //Template 6
        BackgroundTemplate template6Bg = new BackgroundTemplate(
                "nbg26", "nbg26",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj6 = (int) tempPrj.addBackground(template6Bg);
        TextLayer template6Text1 = new TextLayer(tempPrj6, userName, "f32.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(530), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(200), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template6Text1);
        StickerComponentInfo template6Sticker1 = new StickerComponentInfo(tempPrj6,
                AppPaths.scaledX(50), AppPaths.scaledY(250), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns79", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template6Sticker1);
        StickerComponentInfo template6Sticker2 = new StickerComponentInfo(tempPrj6,
                AppPaths.scaledX(650), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(400), 0, 0,
                "ns80", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template6Sticker2);

        //Template 7
        BackgroundTemplate template7Bg = new BackgroundTemplate(
                "nbg24", "nbg24",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj7 = (int) tempPrj.addBackground(template7Bg);
        TextLayer template7Text1 = new TextLayer(tempPrj7, userName, "f18.ttf",
                Color.parseColor("#7E6549"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(337), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(280), -25, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template7Text1);
        StickerComponentInfo template7Sticker1 = new StickerComponentInfo(tempPrj7,
                AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0,
                "ns72", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template7Sticker1);
        StickerComponentInfo template7Sticker2 = new StickerComponentInfo(tempPrj7,
                AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns73", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template7Sticker2);
        StickerComponentInfo template7Sticker3 = new StickerComponentInfo(tempPrj7,
                AppPaths.scaledX(500), AppPaths.scaledY(600), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns74", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template7Sticker3);


        //Template 8
        BackgroundTemplate template8Bg = new BackgroundTemplate(
                "nbg23", "nbg23",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj8 = (int) tempPrj.addBackground(template8Bg);
        TextLayer template8Text1 = new TextLayer(tempPrj8, userName, "f18.ttf",
                Color.parseColor("#F9213E"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(337), AppPaths.scaledWidth(700),
                AppPaths.scaledHeight(280), -15, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template8Text1);
        StickerComponentInfo template8Sticker1 = new StickerComponentInfo(tempPrj8,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(1000), 0, 0,
                "ns70", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template8Sticker1);
        StickerComponentInfo template8Sticker2 = new StickerComponentInfo(tempPrj8,
                AppPaths.scaledX(700), AppPaths.scaledY(300), AppPaths.scaledWidth(300), AppPaths.scaledHeight(600), 0, 0,
                "ns71", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template8Sticker2);

        //Template 9
        BackgroundTemplate template9Bg = new BackgroundTemplate(
                "nbg30", "nbg30",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj9 = (int) tempPrj.addBackground(template9Bg);
        TextLayer template9Text1 = new TextLayer(tempPrj9, userName, "f13.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(180), AppPaths.scaledY(140), AppPaths.scaledWidth(680),
                AppPaths.scaledHeight(190), -3, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template9Text1);
        StickerComponentInfo template9Sticker1 = new StickerComponentInfo(tempPrj9,
                AppPaths.scaledX(630), AppPaths.scaledY(430), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns11", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template9Sticker1);
        // ns4 appears here and again in template 11. Assets are referred to by name, so one asset
        // can serve several templates.
        StickerComponentInfo template9Sticker2 = new StickerComponentInfo(tempPrj9,
                AppPaths.scaledX(630), AppPaths.scaledY(0), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0,
                "ns4", "STICKER", 0, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template9Sticker2);

        //Template 10
        BackgroundTemplate template10Bg = new BackgroundTemplate(
                "nbg36", "nbg36",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj10 = (int) tempPrj.addBackground(template10Bg);
        TextLayer template10Text1 = new TextLayer(tempPrj10, userName, "f33.ttf",
                Color.parseColor("#6A451E"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720),
                AppPaths.scaledHeight(300), -9, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template10Text1);
        StickerComponentInfo template10Sticker1 = new StickerComponentInfo(tempPrj10,
                AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns104", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template10Sticker1);
        StickerComponentInfo template10Sticker2 = new StickerComponentInfo(tempPrj10,
                AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns105", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template10Sticker2);
        StickerComponentInfo template10Sticker3 = new StickerComponentInfo(tempPrj10,
                AppPaths.scaledX(50), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns106", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template10Sticker3);
        StickerComponentInfo template10Sticker4 = new StickerComponentInfo(tempPrj10,
                AppPaths.scaledX(750), AppPaths.scaledY(650), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns107", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template10Sticker4);

        //Template 11
        BackgroundTemplate template11Bg = new BackgroundTemplate(
                "nbg2", "nbg2",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj11 = (int) tempPrj.addBackground(template11Bg);
        TextLayer template11Text1 = new TextLayer(tempPrj11, userName, "f7.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(700),
                AppPaths.scaledHeight(175), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template11Text1);
        StickerComponentInfo template11Sticker1 = new StickerComponentInfo(tempPrj11,
                AppPaths.scaledX(50), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns3", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template11Sticker1);
        StickerComponentInfo template11Sticker2 = new StickerComponentInfo(tempPrj11,
                AppPaths.scaledX(540), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns4", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template11Sticker2);
        StickerComponentInfo template11Sticker3 = new StickerComponentInfo(tempPrj11,
                AppPaths.scaledX(50), AppPaths.scaledY(600), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns5", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template11Sticker3);
        StickerComponentInfo template11Sticker4 = new StickerComponentInfo(tempPrj11,
                AppPaths.scaledX(450), AppPaths.scaledY(400), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0,
                "ns6", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template11Sticker4);


        //Template 12
        BackgroundTemplate template12Bg = new BackgroundTemplate(
                "nbg35", "nbg35",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj12 = (int) tempPrj.addBackground(template12Bg);
        TextLayer template12Text1 = new TextLayer(tempPrj12, userName, "f22.ttf",
                Color.parseColor("#6A451E"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720),
                AppPaths.scaledHeight(300), -9, "TEXT", 6, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template12Text1);
        StickerComponentInfo template12Sticker1 = new StickerComponentInfo(tempPrj12,
                AppPaths.scaledX(50), AppPaths.scaledY(50), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns99", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template12Sticker1);
        StickerComponentInfo template12Sticker2 = new StickerComponentInfo(tempPrj12,
                AppPaths.scaledX(400), AppPaths.scaledY(100), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns100", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template12Sticker2);
        StickerComponentInfo template12Sticker3 = new StickerComponentInfo(tempPrj12,
                AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns101", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template12Sticker3);
        StickerComponentInfo template12Sticker4 = new StickerComponentInfo(tempPrj12,
                AppPaths.scaledX(50), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns102", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template12Sticker4);
        StickerComponentInfo template12Sticker5 = new StickerComponentInfo(tempPrj12,
                AppPaths.scaledX(700), AppPaths.scaledY(750), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns103", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template12Sticker5);

        //Template 13
        BackgroundTemplate template13Bg = new BackgroundTemplate(
                "nbg14", "nbg14",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj13 = (int) tempPrj.addBackground(template13Bg);
        TextLayer template13Text1 = new TextLayer(tempPrj13, userName, "f14.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(250), -10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template13Text1);
        StickerComponentInfo template13Sticker1 = new StickerComponentInfo(tempPrj13,
                AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0,
                "ns41", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template13Sticker1);
        StickerComponentInfo template13Sticker2 = new StickerComponentInfo(tempPrj13,
                AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns42", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template13Sticker2);
        StickerComponentInfo template13Sticker3 = new StickerComponentInfo(tempPrj13,
                AppPaths.scaledX(150), AppPaths.scaledY(700), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(400), 0, 0,
                "ns43", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template13Sticker3);

        //Template 14
        BackgroundTemplate template14Bg = new BackgroundTemplate(
                "nbg6", "nbg6",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj14 = (int) tempPrj.addBackground(template14Bg);
        TextLayer template14Text1 = new TextLayer(tempPrj14, userName, "f33.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(450), AppPaths.scaledWidth(750),
                AppPaths.scaledHeight(250), 10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template14Text1);
        StickerComponentInfo template14Sticker1 = new StickerComponentInfo(tempPrj14,
                AppPaths.scaledX(-150), AppPaths.scaledY(30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0,
                "ns18", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template14Sticker1);
        StickerComponentInfo template14Sticker2 = new StickerComponentInfo(tempPrj14,
                AppPaths.scaledX(650), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns19", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template14Sticker2);
        StickerComponentInfo template14Sticker3 = new StickerComponentInfo(tempPrj14,
                AppPaths.scaledX(620), AppPaths.scaledY(370), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0,
                "ns20", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template14Sticker3);


        //Template 15
        BackgroundTemplate template15Bg = new BackgroundTemplate(
                "nbg44", "nbg44",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj15 = (int) tempPrj.addBackground(template15Bg);
        TextLayer template15Text1 = new TextLayer(tempPrj15, userName, "f29.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(120), AppPaths.scaledY(400), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(300), 15, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template15Text1);
        StickerComponentInfo template15Sticker1 = new StickerComponentInfo(tempPrj15,
                AppPaths.scaledX(300), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns127", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template15Sticker1);
        StickerComponentInfo template15Sticker2 = new StickerComponentInfo(tempPrj15,
                AppPaths.scaledX(300), AppPaths.scaledY(700), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns126", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template15Sticker2);

        //Template 16
        BackgroundTemplate template16Bg = new BackgroundTemplate(
                "nbg39", "nbg39",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj16 = (int) tempPrj.addBackground(template16Bg);
        TextLayer template16Text1 = new TextLayer(tempPrj16, userName, "f16.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(80), AppPaths.scaledY(370), AppPaths.scaledWidth(900),
                AppPaths.scaledHeight(300), -24, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template16Text1);
        StickerComponentInfo template16Sticker1 = new StickerComponentInfo(tempPrj16,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns114", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template16Sticker1);
        StickerComponentInfo template16Sticker2 = new StickerComponentInfo(tempPrj16,
                AppPaths.scaledX(600), AppPaths.scaledY(650), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns115", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template16Sticker2);

        //Template 17
        BackgroundTemplate template17Bg = new BackgroundTemplate(
                "nbg34", "nbg34",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj17 = (int) tempPrj.addBackground(template17Bg);
        TextLayer template17Text1 = new TextLayer(tempPrj17, userName, "f25.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(370), AppPaths.scaledWidth(720),
                AppPaths.scaledHeight(300), 9, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template17Text1);
        StickerComponentInfo template17Sticker1 = new StickerComponentInfo(tempPrj17,
                AppPaths.scaledX(200), AppPaths.scaledY(0), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns96", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template17Sticker1);
        StickerComponentInfo template17Sticker2 = new StickerComponentInfo(tempPrj17,
                AppPaths.scaledX(700), AppPaths.scaledY(120), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns97", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template17Sticker2);
        StickerComponentInfo template17Sticker3 = new StickerComponentInfo(tempPrj17,
                AppPaths.scaledX(100), AppPaths.scaledY(630), AppPaths.scaledWidth(250), AppPaths.scaledHeight(250), 0, 0,
                "ns98", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template17Sticker3);


        //Template 18
        BackgroundTemplate template18Bg = new BackgroundTemplate(
                "nbg5", "nbg5",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj18 = (int) tempPrj.addBackground(template18Bg);
        TextLayer template18Text1 = new TextLayer(tempPrj18, userName, "f30.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(450), AppPaths.scaledWidth(500),
                AppPaths.scaledHeight(175), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template18Text1);
        StickerComponentInfo template18Sticker1 = new StickerComponentInfo(tempPrj18,
                AppPaths.scaledX(-50), AppPaths.scaledY(100), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0,
                "ns14", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template18Sticker1);
        StickerComponentInfo template18Sticker2 = new StickerComponentInfo(tempPrj18,
                AppPaths.scaledX(650), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns15", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template18Sticker2);
        StickerComponentInfo template18Sticker3 = new StickerComponentInfo(tempPrj18,
                AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(250), AppPaths.scaledHeight(250), 0, 0,
                "ns16", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template18Sticker3);
        StickerComponentInfo template18Sticker4 = new StickerComponentInfo(tempPrj18,
                AppPaths.scaledX(450), AppPaths.scaledY(350), AppPaths.scaledWidth(600), AppPaths.scaledHeight(800), 0, 0,
                "ns17", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template18Sticker4);


        //Template 19
        BackgroundTemplate template19Bg = new BackgroundTemplate(
                "nbg17", "nbg17",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj19 = (int) tempPrj.addBackground(template19Bg);
        TextLayer template19Text1 = new TextLayer(tempPrj19, userName, "f2.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(380), AppPaths.scaledWidth(730),
                AppPaths.scaledHeight(280), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template19Text1);
        StickerComponentInfo template19Sticker1 = new StickerComponentInfo(tempPrj19,
                AppPaths.scaledX(0), AppPaths.scaledY(-30), AppPaths.scaledWidth(600), AppPaths.scaledHeight(500), 0, 0,
                "ns51", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template19Sticker1);
        StickerComponentInfo template19Sticker2 = new StickerComponentInfo(tempPrj19,
                AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns52", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template19Sticker2);
        StickerComponentInfo template19Sticker3 = new StickerComponentInfo(tempPrj19,
                AppPaths.scaledX(650), AppPaths.scaledY(620), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns53", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template19Sticker3);
        StickerComponentInfo template19Sticker4 = new StickerComponentInfo(tempPrj19,
                AppPaths.scaledX(0), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(700), 0, 0,
                "ns54", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template19Sticker4);

        //Template 20
        BackgroundTemplate template20Bg = new BackgroundTemplate(
                "nbg16", "nbg16",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj20 = (int) tempPrj.addBackground(template20Bg);
        TextLayer template20Text1 = new TextLayer(tempPrj20, userName, "f6.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(340), AppPaths.scaledWidth(600),
                AppPaths.scaledHeight(430), -17, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template20Text1);
        StickerComponentInfo template20Sticker1 = new StickerComponentInfo(tempPrj20,
                AppPaths.scaledX(-8), AppPaths.scaledY(-30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(700), 0, 0,
                "ns48", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template20Sticker1);
        StickerComponentInfo template20Sticker2 = new StickerComponentInfo(tempPrj20,
                AppPaths.scaledX(750), AppPaths.scaledY(80), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns49", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template20Sticker2);
        StickerComponentInfo template20Sticker3 = new StickerComponentInfo(tempPrj20,
                AppPaths.scaledX(650), AppPaths.scaledY(750), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns50", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template20Sticker3);

        //Template 21
        BackgroundTemplate template21Bg = new BackgroundTemplate(
                "nbg13", "nbg13",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj21 = (int) tempPrj.addBackground(template21Bg);
        TextLayer template21Text1 = new TextLayer(tempPrj21, userName, "f17.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(250), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template21Text1);
        StickerComponentInfo template21Sticker1 = new StickerComponentInfo(tempPrj21,
                AppPaths.scaledX(100), AppPaths.scaledY(-20), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0,
                "ns39", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template21Sticker1);
        StickerComponentInfo template21Sticker2 = new StickerComponentInfo(tempPrj21,
                AppPaths.scaledX(500), AppPaths.scaledY(550), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns40", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template21Sticker2);

        //Template 22
        BackgroundTemplate template22Bg = new BackgroundTemplate(
                "nbg12", "nbg12",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj22 = (int) tempPrj.addBackground(template22Bg);
        TextLayer template22Text1 = new TextLayer(tempPrj22, userName, "f7.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template22Text1);
        StickerComponentInfo template22Sticker1 = new StickerComponentInfo(tempPrj22,
                AppPaths.scaledX(600), AppPaths.scaledY(50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0,
                "ns37", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template22Sticker1);
        StickerComponentInfo template22Sticker2 = new StickerComponentInfo(tempPrj22,
                AppPaths.scaledX(550), AppPaths.scaledY(700), AppPaths.scaledWidth(550), AppPaths.scaledHeight(350), 0, 0,
                "ns38", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template22Sticker2);

        //Template 23
        BackgroundTemplate template23Bg = new BackgroundTemplate(
                "nbg11", "nbg11",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj23 = (int) tempPrj.addBackground(template23Bg);
        TextLayer template23Text1 = new TextLayer(tempPrj23, userName, "f3.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(500), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template23Text1);
        StickerComponentInfo template23Sticker1 = new StickerComponentInfo(tempPrj23,
                AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0,
                "ns34", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template23Sticker1);
        StickerComponentInfo template23Sticker2 = new StickerComponentInfo(tempPrj23,
                AppPaths.scaledX(580), AppPaths.scaledY(80), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns35", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template23Sticker2);
        StickerComponentInfo template23Sticker3 = new StickerComponentInfo(tempPrj23,
                AppPaths.scaledX(100), AppPaths.scaledY(700), AppPaths.scaledWidth(600), AppPaths.scaledHeight(400), 0, 0,
                "ns36", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template23Sticker3);

        //Template 24
        BackgroundTemplate template24Bg = new BackgroundTemplate(
                "nbg31", "nbg31",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj24 = (int) tempPrj.addBackground(template24Bg);
        // This text layer and template 34's pass 16 in the slot after "TEXT". Every other template
        // passes a value from 1 to 6 there.
        TextLayer template24Text1 = new TextLayer(tempPrj24, userName, "f2.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(350), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(125), -8, "TEXT", 16, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template24Text1);
        StickerComponentInfo template24Sticker1 = new StickerComponentInfo(tempPrj24,
                AppPaths.scaledX(630), AppPaths.scaledY(430), AppPaths.scaledWidth(220), AppPaths.scaledHeight(220), 0, 0,
                "ns10", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template24Sticker1);
        // ns39 is used by templates 21, 24 and 34, and ns40 by templates 21 and 34.
        StickerComponentInfo template24Sticker2 = new StickerComponentInfo(tempPrj24,
                AppPaths.scaledX(100), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns39", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template24Sticker2);

        //Template 25
        BackgroundTemplate template25Bg = new BackgroundTemplate(
                "nbg29", "nbg29",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj25 = (int) tempPrj.addBackground(template25Bg);
        // Most text layers pass 0, 0, 0, 0 after the alpha of 255. This one passes a second parsed
        // color, white, followed by 1, 1, 1. Template 32 does the same with black followed by 1,
        // 3, 3.
        TextLayer template25Text1 = new TextLayer(tempPrj25, userName, "f30.ttf",
                Color.parseColor("#FFE000"), 255, Color.parseColor("#ffffff"), 1, 1,
                1, "0", 0, 0, AppPaths.scaledX(50), AppPaths.scaledY(400), AppPaths.scaledWidth(1000),
                AppPaths.scaledHeight(300), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template25Text1);
        StickerComponentInfo template25Sticker1 = new StickerComponentInfo(tempPrj25,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1100), AppPaths.scaledHeight(1100), 0, 0,
                "ns89", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template25Sticker1);
        StickerComponentInfo template25Sticker2 = new StickerComponentInfo(tempPrj25,
                AppPaths.scaledX(50), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(500), 0, 0,
                "ns90", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template25Sticker2);
        StickerComponentInfo template25Sticker3 = new StickerComponentInfo(tempPrj25,
                AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns91", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template25Sticker3);
        StickerComponentInfo template25Sticker4 = new StickerComponentInfo(tempPrj25,
                AppPaths.scaledX(550), AppPaths.scaledY(550), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns92", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template25Sticker4);

        //Template 26
        BackgroundTemplate template26Bg = new BackgroundTemplate(
                "nbg28", "nbg28",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj26 = (int) tempPrj.addBackground(template26Bg);
        TextLayer template26Text1 = new TextLayer(tempPrj26, userName, "f27.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(400), AppPaths.scaledWidth(520),
                AppPaths.scaledHeight(300), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template26Text1);
        StickerComponentInfo template26Sticker1 = new StickerComponentInfo(tempPrj26,
                AppPaths.scaledX(0), AppPaths.scaledY(50), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns85", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template26Sticker1);
        StickerComponentInfo template26Sticker2 = new StickerComponentInfo(tempPrj26,
                AppPaths.scaledX(700), AppPaths.scaledY(50), AppPaths.scaledWidth(420), AppPaths.scaledHeight(420), 0, 0,
                "ns86", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template26Sticker2);
        StickerComponentInfo template26Sticker3 = new StickerComponentInfo(tempPrj26,
                AppPaths.scaledX(-50), AppPaths.scaledY(750), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns87", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template26Sticker3);
        StickerComponentInfo template26Sticker4 = new StickerComponentInfo(tempPrj26,
                AppPaths.scaledX(540), AppPaths.scaledY(720), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0,
                "ns88", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template26Sticker4);

        //Template 27
        BackgroundTemplate template27Bg = new BackgroundTemplate(
                "nbg27", "nbg27",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj27 = (int) tempPrj.addBackground(template27Bg);
        TextLayer template27Text1 = new TextLayer(tempPrj27, userName, "f26.ttf",
                Color.parseColor("#FFE000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(900),
                AppPaths.scaledHeight(400), -25, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template27Text1);
        StickerComponentInfo template27Sticker1 = new StickerComponentInfo(tempPrj27,
                AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(700), 0, 0,
                "ns82", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template27Sticker1);
        StickerComponentInfo template27Sticker2 = new StickerComponentInfo(tempPrj27,
                AppPaths.scaledX(250), AppPaths.scaledY(-50), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0,
                "ns83", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template27Sticker2);
        StickerComponentInfo template27Sticker3 = new StickerComponentInfo(tempPrj27,
                AppPaths.scaledX(600), AppPaths.scaledY(700), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns84", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template27Sticker3);

        //Template 28
        BackgroundTemplate template28Bg = new BackgroundTemplate(
                "nbg22", "nbg22",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj28 = (int) tempPrj.addBackground(template28Bg);
        TextLayer template28Text1 = new TextLayer(tempPrj28, userName, "f27.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(340), AppPaths.scaledWidth(900),
                AppPaths.scaledHeight(400), -25, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template28Text1);
        StickerComponentInfo template28Sticker1 = new StickerComponentInfo(tempPrj28,
                AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(450), 0, 0,
                "ns66", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template28Sticker1);
        StickerComponentInfo template28Sticker2 = new StickerComponentInfo(tempPrj28,
                AppPaths.scaledX(690), AppPaths.scaledY(640), AppPaths.scaledWidth(400), AppPaths.scaledHeight(450), 0, 0,
                "ns67", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template28Sticker2);
        StickerComponentInfo template28Sticker3 = new StickerComponentInfo(tempPrj28,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(1000), 0, 0,
                "ns69", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template28Sticker3);
        StickerComponentInfo template28Sticker4 = new StickerComponentInfo(tempPrj28,
                AppPaths.scaledX(250), AppPaths.scaledY(280), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0,
                "ns68", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template28Sticker4);

        //Template 29
        BackgroundTemplate template29Bg = new BackgroundTemplate(
                "nbg21", "nbg21",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj29 = (int) tempPrj.addBackground(template29Bg);
        TextLayer template29Text1 = new TextLayer(tempPrj29, userName, "f32.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(340), AppPaths.scaledWidth(900),
                AppPaths.scaledHeight(400), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template29Text1);
        StickerComponentInfo template29Sticker1 = new StickerComponentInfo(tempPrj29,
                AppPaths.scaledX(0), AppPaths.scaledY(-10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns65", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template29Sticker1);
        StickerComponentInfo template29Sticker2 = new StickerComponentInfo(tempPrj29,
                AppPaths.scaledX(710), AppPaths.scaledY(10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns64", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template29Sticker2);
        StickerComponentInfo template29Sticker3 = new StickerComponentInfo(tempPrj29,
                AppPaths.scaledX(730), AppPaths.scaledY(600), AppPaths.scaledWidth(300), AppPaths.scaledHeight(500), 0, 0,
                "ns63", "STICKER", 6, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template29Sticker3);

        //Template 30
        BackgroundTemplate template30Bg = new BackgroundTemplate(
                "nbg19", "nbg19",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj30 = (int) tempPrj.addBackground(template30Bg);
        TextLayer template30Text1 = new TextLayer(tempPrj30, userName, "f1.ttf",
                Color.parseColor("#4D9E82"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(360), -15, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template30Text1);
        StickerComponentInfo template30Sticker1 = new StickerComponentInfo(tempPrj30,
                AppPaths.scaledX(680), AppPaths.scaledY(-50), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns58", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template30Sticker1);
        StickerComponentInfo template30Sticker2 = new StickerComponentInfo(tempPrj30,
                AppPaths.scaledX(100), AppPaths.scaledY(200), AppPaths.scaledWidth(800), AppPaths.scaledHeight(800), 0, 0,
                "ns59", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template30Sticker2);

        //Template 31
        BackgroundTemplate template31Bg = new BackgroundTemplate(
                "nbg10", "nbg10",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj31 = (int) tempPrj.addBackground(template31Bg);
        TextLayer template31Text1 = new TextLayer(tempPrj31, userName, "f14.ttf",
                Color.parseColor("#92121F"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(400), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(250), -7, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template31Text1);
        StickerComponentInfo template31Sticker1 = new StickerComponentInfo(tempPrj31,
                AppPaths.scaledX(100), AppPaths.scaledY(0), AppPaths.scaledWidth(200), AppPaths.scaledHeight(300), 0, 0,
                "ns31", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template31Sticker1);
        StickerComponentInfo template31Sticker2 = new StickerComponentInfo(tempPrj31,
                AppPaths.scaledX(380), AppPaths.scaledY(80), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns32", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template31Sticker2);
        StickerComponentInfo template31Sticker3 = new StickerComponentInfo(tempPrj31,
                AppPaths.scaledX(100), AppPaths.scaledY(600), AppPaths.scaledWidth(800), AppPaths.scaledHeight(500), 0, 0,
                "ns33", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template31Sticker3);

        //Template 32
        BackgroundTemplate template32Bg = new BackgroundTemplate(
                "nbg7", "nbg7",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj32 = (int) tempPrj.addBackground(template32Bg);
        TextLayer template32Text1 = new TextLayer(tempPrj32, userName, "f1.ttf",
                Color.parseColor("#1369d2"), 255, Color.parseColor("#000000"), 1, 3,
                3, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(370), AppPaths.scaledWidth(600),
                AppPaths.scaledHeight(200), -35, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template32Text1);
        StickerComponentInfo template32Sticker1 = new StickerComponentInfo(tempPrj32,
                AppPaths.scaledX(0), AppPaths.scaledY(320), AppPaths.scaledWidth(1200), AppPaths.scaledHeight(800), 0, 0,
                "ns22", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template32Sticker1);
        StickerComponentInfo template32Sticker2 = new StickerComponentInfo(tempPrj32,
                AppPaths.scaledX(650), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(700), 0, 0,
                "ns24", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template32Sticker2);
        StickerComponentInfo template32Sticker3 = new StickerComponentInfo(tempPrj32,
                AppPaths.scaledX(200), AppPaths.scaledY(600), AppPaths.scaledWidth(200), AppPaths.scaledHeight(500), 0, 0,
                "ns23", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template32Sticker3);
        StickerComponentInfo template32Sticker4 = new StickerComponentInfo(tempPrj32,
                AppPaths.scaledX(720), AppPaths.scaledY(100), AppPaths.scaledWidth(200), AppPaths.scaledHeight(200), 0, 0,
                "ns21", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template32Sticker4);

        //Template 33
        BackgroundTemplate template33Bg = new BackgroundTemplate(
                "nbg8", "nbg8",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj33 = (int) tempPrj.addBackground(template33Bg);
        TextLayer template33Text1 = new TextLayer(tempPrj33, userName, "f2.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(450), AppPaths.scaledWidth(650),
                AppPaths.scaledHeight(250), -10, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template33Text1);
        StickerComponentInfo template33Sticker1 = new StickerComponentInfo(tempPrj33,
                AppPaths.scaledX(-150), AppPaths.scaledY(30), AppPaths.scaledWidth(800), AppPaths.scaledHeight(400), 0, 0,
                "ns25", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template33Sticker1);
        StickerComponentInfo template33Sticker2 = new StickerComponentInfo(tempPrj33,
                AppPaths.scaledX(650), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns26", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template33Sticker2);
        StickerComponentInfo template33Sticker3 = new StickerComponentInfo(tempPrj33,
                AppPaths.scaledX(620), AppPaths.scaledY(370), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0,
                "ns27", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template33Sticker3);

        //Template 34
        BackgroundTemplate template34Bg = new BackgroundTemplate(
                "nbg32", "nbg32",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj34 = (int) tempPrj.addBackground(template34Bg);
        TextLayer template34Text1 = new TextLayer(tempPrj34, userName, "f3.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(370), AppPaths.scaledY(380), AppPaths.scaledWidth(600),
                AppPaths.scaledHeight(175), -8, "TEXT", 16, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template34Text1);
        StickerComponentInfo template34Sticker1 = new StickerComponentInfo(tempPrj34,
                AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns40", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template34Sticker1);
        StickerComponentInfo template34Sticker2 = new StickerComponentInfo(tempPrj34,
                AppPaths.scaledX(400), AppPaths.scaledY(700), AppPaths.scaledWidth(600), AppPaths.scaledHeight(350), 0, 0,
                "ns39", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template34Sticker2);

        //Template 35
        BackgroundTemplate template35Bg = new BackgroundTemplate(
                "nbg43", "nbg43",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj35 = (int) tempPrj.addBackground(template35Bg);
        TextLayer template35Text1 = new TextLayer(tempPrj35, userName, "f25.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(120), AppPaths.scaledY(460), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(200), -17, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template35Text1);
        StickerComponentInfo template35Sticker1 = new StickerComponentInfo(tempPrj35,
                AppPaths.scaledX(0), AppPaths.scaledY(0), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns123", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template35Sticker1);
        StickerComponentInfo template35Sticker2 = new StickerComponentInfo(tempPrj35,
                AppPaths.scaledX(600), AppPaths.scaledY(0), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns124", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template35Sticker2);
        StickerComponentInfo template35Sticker3 = new StickerComponentInfo(tempPrj35,
                AppPaths.scaledX(100), AppPaths.scaledY(700), AppPaths.scaledWidth(450), AppPaths.scaledHeight(450), 0, 0,
                "ns125", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template35Sticker3);

        //Template 36
        BackgroundTemplate template36Bg = new BackgroundTemplate(
                "nbg38", "nbg38",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj36 = (int) tempPrj.addBackground(template36Bg);
        TextLayer template36Text1 = new TextLayer(tempPrj36, userName, "f25.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(160), AppPaths.scaledY(420), AppPaths.scaledWidth(720),
                AppPaths.scaledHeight(250), -24, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template36Text1);
        StickerComponentInfo template36Sticker1 = new StickerComponentInfo(tempPrj36,
                AppPaths.scaledX(100), AppPaths.scaledY(200), AppPaths.scaledWidth(650), AppPaths.scaledHeight(650), 0, 0,
                "ns113", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template36Sticker1);
        StickerComponentInfo template36Sticker2 = new StickerComponentInfo(tempPrj36,
                AppPaths.scaledX(650), AppPaths.scaledY(400), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns112", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template36Sticker2);

        //Template 37
        BackgroundTemplate template37Bg = new BackgroundTemplate(
                "nbg33", "nbg33",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj37 = (int) tempPrj.addBackground(template37Bg);
        TextLayer template37Text1 = new TextLayer(tempPrj37, userName, "f18.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(250), AppPaths.scaledY(320), AppPaths.scaledWidth(550),
                AppPaths.scaledHeight(300), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template37Text1);
        StickerComponentInfo template37Sticker1 = new StickerComponentInfo(tempPrj37,
                AppPaths.scaledX(35), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns93", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template37Sticker1);
        StickerComponentInfo template37Sticker2 = new StickerComponentInfo(tempPrj37,
                AppPaths.scaledX(700), AppPaths.scaledY(10), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns95", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template37Sticker2);
        StickerComponentInfo template37Sticker3 = new StickerComponentInfo(tempPrj37,
                AppPaths.scaledX(550), AppPaths.scaledY(600), AppPaths.scaledWidth(500), AppPaths.scaledHeight(500), 0, 0,
                "ns94", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template37Sticker3);

        //Template 38
        BackgroundTemplate template38Bg = new BackgroundTemplate(
                "nbg20", "nbg20",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj38 = (int) tempPrj.addBackground(template38Bg);
        TextLayer template38Text1 = new TextLayer(tempPrj38, userName, "f29.ttf",
                Color.parseColor("#4D9E82"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(100), AppPaths.scaledY(300), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(360), -25, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template38Text1);
        StickerComponentInfo template38Sticker1 = new StickerComponentInfo(tempPrj38,
                AppPaths.scaledX(0), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns60", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template38Sticker1);
        StickerComponentInfo template38Sticker2 = new StickerComponentInfo(tempPrj38,
                AppPaths.scaledX(510), AppPaths.scaledY(10), AppPaths.scaledWidth(300), AppPaths.scaledHeight(300), 0, 0,
                "ns61", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template38Sticker2);
        StickerComponentInfo template38Sticker3 = new StickerComponentInfo(tempPrj38,
                AppPaths.scaledX(130), AppPaths.scaledY(520), AppPaths.scaledWidth(1000), AppPaths.scaledHeight(500), 0, 0,
                "ns62", "STICKER", 6, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template38Sticker3);

        //Template 39
        BackgroundTemplate template39Bg = new BackgroundTemplate(
                "nbg18", "nbg18",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj39 = (int) tempPrj.addBackground(template39Bg);
        TextLayer template39Text1 = new TextLayer(tempPrj39, userName, "f1.ttf",
                Color.parseColor("#4D9E82"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(200), AppPaths.scaledY(460), AppPaths.scaledWidth(850),
                AppPaths.scaledHeight(200), -15, "TEXT", 4, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template39Text1);
        StickerComponentInfo template39Sticker1 = new StickerComponentInfo(tempPrj39,
                AppPaths.scaledX(0), AppPaths.scaledY(500), AppPaths.scaledWidth(200), AppPaths.scaledHeight(400), 0, 0,
                "ns55", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template39Sticker1);
        StickerComponentInfo template39text2 = new StickerComponentInfo(tempPrj39,
                AppPaths.scaledX(500), AppPaths.scaledY(0), AppPaths.scaledWidth(350), AppPaths.scaledHeight(350), 0, 0,
                "ns56", "STICKER", 1, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template39text2);
        StickerComponentInfo template39text3 = new StickerComponentInfo(tempPrj39,
                AppPaths.scaledX(650), AppPaths.scaledY(550), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns57", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template39text3);

        //Template 40
        BackgroundTemplate template40Bg = new BackgroundTemplate(
                "nbg9", "nbg9",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj40 = (int) tempPrj.addBackground(template40Bg);
        TextLayer template40Text1 = new TextLayer(tempPrj40, userName, "f7.ttf",
                Color.parseColor("#92121F"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(300), AppPaths.scaledY(500), AppPaths.scaledWidth(650),
                AppPaths.scaledHeight(250), -25, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template40Text1);
        StickerComponentInfo template40Sticker1 = new StickerComponentInfo(tempPrj40,
                AppPaths.scaledX(250), AppPaths.scaledY(30), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns28", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template40Sticker1);
        StickerComponentInfo template40Sticker2 = new StickerComponentInfo(tempPrj40,
                AppPaths.scaledX(680), AppPaths.scaledY(-20), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns30", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template40Sticker2);
        StickerComponentInfo template40Sticker3 = new StickerComponentInfo(tempPrj40,
                AppPaths.scaledX(-20), AppPaths.scaledY(400), AppPaths.scaledWidth(500), AppPaths.scaledHeight(700), 0, 0,
                "ns29", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template40Sticker3);

        //Template 41
        BackgroundTemplate template41Bg = new BackgroundTemplate(
                "nbg4", "nbg4",
                "1:1", "Background", "90", "FREESTYLE", "",
                "", "", 0, 0);
        int tempPrj41 = (int) tempPrj.addBackground(template41Bg);
        TextLayer template41Text1 = new TextLayer(tempPrj41, userName, "f6.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                0, "0", 0, 0, AppPaths.scaledX(150), AppPaths.scaledY(450), AppPaths.scaledWidth(800),
                AppPaths.scaledHeight(200), -15, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
        tempPrj.addText(template41Text1);
        // ns10 also appears in template 24, and ns11, used just below, appears in template 9.
        StickerComponentInfo template41Sticker1 = new StickerComponentInfo(tempPrj41,
                AppPaths.scaledX(50), AppPaths.scaledY(100), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns10", "STICKER", 2, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template41Sticker1);
        StickerComponentInfo template41Sticker2 = new StickerComponentInfo(tempPrj41,
                AppPaths.scaledX(650), AppPaths.scaledY(10), AppPaths.scaledWidth(400), AppPaths.scaledHeight(400), 0, 0,
                "ns11", "STICKER", 3, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template41Sticker2);
        // Fills the template store with 41 fixed templates. Each is a background followed by one
        // text layer showing userName and then its stickers. Every position and size goes through
        // the AppPaths.scaled* calls, which all come after the AppPaths fields below are set.
        StickerComponentInfo template41Sticker3 = new StickerComponentInfo(tempPrj41,
                AppPaths.scaledX(800), AppPaths.scaledY(100), AppPaths.scaledWidth(200), AppPaths.scaledHeight(800), 0, 0,
                "ns13", "STICKER", 5, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        tempPrj.addSticker(template41Sticker3);
        StickerComponentInfo template41Sticker4 = new StickerComponentInfo(tempPrj41,
                AppPaths.scaledX(550), AppPaths.scaledY(550), AppPaths.scaledWidth(600), AppPaths.scaledHeight(600), 0, 0,
                "ns12", "STICKER", 4, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
        // Each template added in this method carries one text layer and between two and five
        // stickers. Template 12 is the only one with five.
        tempPrj.addSticker(template41Sticker4);

    }

    /**
     * Builds items and itemIds for the ad grid from itemCount backgrounds and fills each ad slot
     * with a randomly chosen preloaded native ad. With itemCount 13, the first loop gives 0..12.
     * The second loop inserts ads at 0, 7 and 14 while the list grows to 16. Dropping index 0
     * leaves 0-5, ad, 6-11, ad, 12.
     */
    private void populateWithRandomAds(int itemCount) {
        try {
            for (int i = 0; i < itemCount; i++) {
                items.add(Integer.valueOf(i));
                // add(i, ...) lands at the end only when itemIds held exactly i entries, as it
                // does when the list starts empty.
                itemIds.add(i, Integer.valueOf(i));
            }
            Random r = new Random();
            // items.size() is read on every pass, so the loop also reaches the slots that its own
            // inserts create. Each insert shifts later entries one place to the right, which is
            // why ads end up at every seventh position.
            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    // nextInt(backgroundCount) returns an index from 0 to backgroundCount - 1, so
                    // the same ad can fill several slots. A bound of 0 would throw
                    // IllegalArgumentException, but setupGrid calls this method only when
                    // backgroundCount is above 0.
                    items.add(i, SplashScreenActivity.nativeAds.get(r.nextInt(backgroundCount)));
                    itemIds.add(i, Integer.valueOf(0));
                }
            }
            // When itemCount is above 0, the loop always puts an ad at index 0. Removing it makes
            // the grid open with backgrounds instead of an ad.
            items.remove(0);
            itemIds.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as populateWithRandomAds, but every ad slot holds the same
     * SplashScreenActivity.defaultNativeAd, and nothing is caught here.
     */
    private void populateWithSingleAd(int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            items.add(Integer.valueOf(i));
            itemIds.add(i, Integer.valueOf(i));
        }
        Random r = new Random();
        for (int i = 0; i < items.size(); i++) {
            if (i % adInterval == 0) {
                items.add(i, SplashScreenActivity.defaultNativeAd);
                itemIds.add(i, Integer.valueOf(0));
            }
        }
        // With itemCount 0 the list is empty, and remove(0) throws IndexOutOfBoundsException.
        // setupGrid's catch prints it.
        items.remove(0);
        itemIds.remove(0);
    }

    /**
     * Body of openEditor's Observable. It builds the templates on the subscribing I/O thread and
     * then signals completion. It never calls onNext, so openEditor's observer does all its work
     * in onComplete.
     */
    private void prepareTemplates(String userName, ObservableEmitter emitter) {
        createTemplates(userName);
        emitter.onComplete();
    }

    /**
     * openStream blocks on the network, and Android refuses network I/O on the main thread, so
     * this must run off it. The method always ends with e.onComplete(). A failed fetch emits no
     * bitmap rather than signalling an error. So does a body that BitmapFactory
     * cannot decode, since decodeStream returns null for it.
     */
    private void downloadBitmap(String url, ObservableEmitter e) {
        // each call keeps its own bitmap so a failed download is reported as such
        Bitmap bitmap = null;
        // try-with-resources closes the stream whether decoding succeeds or throws. A malformed
        // url makes the URL constructor throw, and the catch prints that exception too.
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // RxJava 3 rejects null in onNext with a NullPointerException, so a missing bitmap is
        // signalled only by completing without a value.
        if (bitmap != null) e.onNext(bitmap);
        e.onComplete();

    }

    private static void onScanCompleted(String path, Uri uri) {
    }

    /**
     * Writes the bitmap as <saveDir>/<name>.jpg at JPEG quality 90, replacing any older file of
     * that name. It returns the absolute path, or null when writing fails.
     */
    private String saveBitmap(Bitmap bitmap, String name) {
        // mkdirs creates saveDir and any missing parent folders. If the folder still cannot be
        // created, FileOutputStream below throws and the catch returns null.
        File dir = new File(saveDir);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 on the 0-100 JPEG scale. JPEG has no alpha channel, so any transparency
            // in the source is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Tells the media scanner about the new file. The scan runs asynchronously, and its
            // callback, onScanCompleted, does nothing with the path or uri.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, (path, uri) -> onScanCompleted(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted so that loadDownloadedFiles will not list it as
            // downloaded.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Grid adapter with one cell per entry in backgrounds and no ad rows. It shows each thumbnail
     * and download total and routes taps to onItemClick, which either reuses a saved file or
     * downloads it. The showAds and animateItems flags are only stored, and setupPlainAdapter
     * passes false for both.
     */
    public class BgListAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        int screenWidth, screenHeight;
        boolean showAds, animateItems;
        private final DatabaseReference likesRef;

        /**
         * Reads metrics, so metrics must be set before this adapter is constructed. onCreate
         * assigns it before any adapter is made.
         */
        BgListAdapter(boolean showAds, boolean animateItems) {
            this.inflater = LayoutInflater.from(getApplicationContext());
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            this.showAds = showAds;
            this.animateItems = animateItems;
            // Reference to the likes node, made once per adapter. Each bind reads
            // likes/<id>/totaldownloads under it a single time.
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public int getItemCount() {
            // backgrounds is read live. A replacement list from loadJsonInBackground shows up once
            // the grid is rebuilt, which finishLoadingDialog does through setupGrid.
            return backgrounds == null ? 0 : backgrounds.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            bindItem((BgListViewHolder) holder, i);
        }

        public void bindItem(final BgListViewHolder bgListViewHolder, final int i) {
            // i is the adapter position. It equals the index into backgrounds because this adapter
            // has no ad rows.
            final ArtItem currentBg = (ArtItem) backgrounds.get(i);

            // Glide shows the placeholder drawable while the real thumbnail loads, and binds the
            // result to this cell's ImageView. Binding the view again cancels the earlier request
            // for it.
            Glide.with(getApplicationContext()).load(currentBg.getThumbnail()).thumbnail(Glide.with(getApplicationContext()).load(DrawableIds.placeholder)).into(bgListViewHolder.image);

            // Shows the stored download total, with a missing value counted as 0. A total of 0
            // sets the count to "0" with the " Downloads" label. A total of 1
            // takes " Download". Larger totals are shortened by formatCount and take " Downloads".
            // A recycled cell ignores an answer for the item it showed before.
            bgListViewHolder.countText.setTag(currentBg.getId());
            likesRef.child(currentBg.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (!currentBg.getId().equals(bgListViewHolder.countText.getTag())) return;
                    long dc = 0;
                    if (snapshot.exists())
                        dc = snapshot.getValue(Long.class);
                    final String downloads = formatCount(dc);
                    if (dc != 0) {
                        if (dc == 1) {
                            bgListViewHolder.labelText.setText(" Download");
                        } else
                            bgListViewHolder.labelText.setText(" Downloads");
                        bgListViewHolder.countText.setText(downloads);
                    } else {
                        bgListViewHolder.labelText.setText(" Downloads");
                        bgListViewHolder.countText.setText("0");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });

            // The listener captures i from this bind. A later rebind at another position replaces
            // the listener, so a tap uses the position from the most recent bind.
            bgListViewHolder.image.setOnClickListener(view -> BgListAdapter.this.onItemClick(i, bgListViewHolder, view));
        }

        @Override
        public BgListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the layout parameters declared on the item's root
            // element are ignored. The view holder sizes the image itself.
            View v = this.inflater.inflate(LayoutIds.bgItemLayout, null);
            BgListViewHolder holder = new BgListViewHolder(v);
            return holder;
        }

        /**
         * A background already saved goes straight to the name dialog with its saved path. Other
         * backgrounds are downloaded only when online; otherwise a toast is shown.
         */
        private void onItemClick(int i, BgListViewHolder bgListViewHolder, View view) {
            final ArtItem currentBg = (ArtItem) backgrounds.get(i);
            // An id is looked up in downloadedNames, and its path is read from downloadedPaths at
            // the same index k. The loop stops at the first match. When nothing is downloaded, the
            // size check skips the lookup. Both branches then download when online and show a
            // toast when offline.
            if (downloadedNames.size() > 0) {
                if (downloadedNames.contains(currentBg.getId())) {
                    for (int k = 0; k < downloadedNames.size(); k++) {
                        if (((String) downloadedNames.get(k)).equals(currentBg.getId())) {
                            String path = (String) downloadedPaths.get(k);
                            final Bundle bundle = new Bundle();
                            bundle.putInt("position", i);
                            bundle.putString("path", path);
                            showNameDialog(bundle);
                            break;
                        }
                    }
                } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection1.this))
                    downloadBackground(currentBg.getUrl(), currentBg.getId(), i, bgListViewHolder.countText, bgListViewHolder.labelText);
                else
                    Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();
            } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection1.this)) {
                downloadBackground(currentBg.getUrl(), currentBg.getId(), i, bgListViewHolder.countText, bgListViewHolder.labelText);
            } else
                Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();
        }

        /**
         * Holds the thumbnail and the two text views of a background cell.
         */
        class BgListViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final TextView countText, labelText;

            BgListViewHolder(View v) {
                super(v);
                countText = (TextView) v.findViewById(ResourceIds2.downloadCount);
                labelText = (TextView) v.findViewById(ResourceIds2.downloadLabel);
                image = ((ImageView) v.findViewById(ResourceIds2.thumbnail));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The thumbnail is made square at half the screen width to fit the two-column
                // grid, so on a 1080-pixel-wide screen it is 540 by 540. FIT_XY stretches the
                // image to that square without keeping its proportions.
                image.getLayoutParams().width = metrics.widthPixels / 2;
                image.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }
    }

    /**
     * Grid adapter for the ad layout. It draws items, where each NativeAd entry becomes a
     * full-width ad row and each other entry becomes a background cell found through itemIds.
     * Binding and taps otherwise match BgListAdapter, except that the positions it passes on are
     * indices into backgrounds, not adapter positions.
     */
    public class AdBgAdapter extends RecyclerView.Adapter {
        boolean showAds, animateItems;
        Animation fadeAnimation;
        int screenWidth, screenHeight;
        private final DatabaseReference likesRef;

        /**
         * Reads metrics too, so the same ordering rule as in BgListAdapter's constructor applies.
         */
        AdBgAdapter(boolean showAds, boolean animateItems) {
            this.showAds = showAds;
            this.animateItems = animateItems;
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.fadeIn);
            likesRef = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // View type 1 comes from getItemViewType for NativeAd rows, and any other type gets
            // the background cell layout. Both layouts are inflated with the parent and
            // attachToRoot set to false, as RecyclerView expects.
            if (i != 1) {
                View storeHomeLayout = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.bgItemLayout, viewGroup, false);
                return new AdBgViewHolder(storeHomeLayout);
            }
            View nativeAdLayout = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.nativeAdLayout, viewGroup, false);
            return new NativeAdHolder(nativeAdLayout);
        }

        @Override
        public int getItemViewType(int i) {
            // Type 1 marks an ad and 0 a background. The span lookup in setupGrid maps these to
            // widths of 2 columns and 1 column.
            return items.get(i) instanceof NativeAd ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            try {
                // Ad rows take their NativeAd from items. The holder type matches because
                // onCreateViewHolder chose it from the same view type.
                if (getItemViewType(i) == 1) {
                    populateNativeAd((NativeAd) items.get(i), ((NativeAdHolder) holder).getNativeAdView());
                } else {
                    // itemIds turns the adapter position into an index into backgrounds. With the
                    // layout 0-5, ad, 6-11, position 7 maps to background 6.
                    final int itemId = (int) itemIds.get(i);
                    final AdBgViewHolder adBgViewHolder = (AdBgViewHolder) holder;
                    final ArtItem currentBg = (ArtItem) backgrounds.get(itemId);

                    Glide.with(getApplicationContext()).load(currentBg.getThumbnail()).thumbnail(Glide.with(getApplicationContext()).load(DrawableIds.placeholder)).into(adBgViewHolder.image);

                    // The id tag set before the read is compared in onDataChange, as in
                    // BgListAdapter, so a recycled cell keeps the total for its current item.
                    adBgViewHolder.countText.setTag(currentBg.getId());
                    likesRef.child(currentBg.getId()).child("totaldownloads").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (!currentBg.getId().equals(adBgViewHolder.countText.getTag())) return;
                            long dc = 0;
                            if (snapshot.exists())
                                dc = snapshot.getValue(Long.class);
                            final String downloads = formatCount(dc);
                            if (dc != 0) {
                                if (dc == 1) {
                                    adBgViewHolder.downloadLabel.setText(" Download");
                                } else
                                    adBgViewHolder.downloadLabel.setText(" Downloads");
                                adBgViewHolder.countText.setText(downloads);
                            } else {
                                adBgViewHolder.downloadLabel.setText(" Downloads");
                                adBgViewHolder.countText.setText("0");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });

                    // itemId is passed on instead of the adapter position, so the name dialog and
                    // the editor receive the index into backgrounds.
                    adBgViewHolder.image.setOnClickListener(view -> onItemClick(itemId, adBgViewHolder, view));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Makes the same decision as BgListAdapter.onItemClick. Here i is already an index into
         * backgrounds, and a download updates this holder's downloadLabel.
         */
        private void onItemClick(int i, AdBgViewHolder bgListViewHolder, View view) {
            final ArtItem currentBg = (ArtItem) backgrounds.get(i);
            if (downloadedNames.size() > 0) {
                if (downloadedNames.contains(currentBg.getId())) {
                    for (int k = 0; k < downloadedNames.size(); k++) {
                        if (((String) downloadedNames.get(k)).equals(currentBg.getId())) {
                            String path = (String) downloadedPaths.get(k);
                            final Bundle bundle = new Bundle();
                            bundle.putInt("position", i);
                            bundle.putString("path", path);
                            showNameDialog(bundle);
                            break;
                        }
                    }
                } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection1.this))
                    downloadBackground(currentBg.getUrl(), currentBg.getId(), i, bgListViewHolder.countText, bgListViewHolder.downloadLabel);
                else
                    Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();
            } else if (AppPaths.isNetworkAvailable(Calligraphy_Bg_Selection1.this)) {
                downloadBackground(currentBg.getUrl(), currentBg.getId(), i, bgListViewHolder.countText, bgListViewHolder.downloadLabel);
            } else
                Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.noInternetMessage), Toast.LENGTH_LONG).show();
        }

        class AdBgViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final CardView card;
            private final TextView countText, downloadLabel;

            AdBgViewHolder(View v) {
                super(v);
                // itemView is the v passed to super, so lookups on itemView and on v search the
                // same layout.
                countText = (TextView) itemView.findViewById(ResourceIds2.downloadCount);
                downloadLabel = (TextView) itemView.findViewById(ResourceIds2.downloadLabel);
                image = ((ImageView) v.findViewById(ResourceIds2.thumbnail));
                card = (CardView) v.findViewById(ResourceIds2.cardView);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.getLayoutParams().width = metrics.widthPixels / 2;
                image.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }

        /**
         * Copies the ad's assets into its view. Headline, body and call to action are set
         * directly. Icon, price, store and rating are hidden with INVISIBLE when missing, which
         * keeps their space in the layout. setNativeAd comes last, after the asset views are
         * filled, to register the ad with the view.
         */
        private void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
            try {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                NativeAd.Image icon = nativeAd.getIcon();
                if (icon == null) {
                    nativeAdView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                nativeAdView.setNativeAd(nativeAd);
            } catch (Exception e) {
                // Any exception stops the filling at that asset and is printed, and setNativeAd is
                // then not reached.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: layout, banner, toolbar, storage paths and metrics,
        // the list of saved files, the JSON load, then the grid. saveDir and metrics come before
        // loadDownloadedFiles and the adapters because those read them.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.bgSelectionLayout);

        final RelativeLayout bannerContainerLayout = findViewById(ResourceIds2.bannerLayout);
        int adVisibility = View.GONE;
        // The banner loads only when a network is available and the app allows ads. Otherwise its
        // container is set to GONE and takes no space.
        if (isNetworkAvailable()) {
            if (app != null && app.canShowAds()) {
                loadBannerAd();
                adVisibility = View.VISIBLE;
            }
        }
        bannerContainerLayout.setVisibility(adVisibility);

        setupToolbar();
        // Downloads are kept in internal app storage, so writing them needs no storage permission,
        // and they are removed when the app is uninstalled.
        saveDir = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Downloads" + File.separator + "Calligraphy Bgs";
        metrics = this.getResources().getDisplayMetrics();
        loadDownloadedFiles();
        // AppPaths.dataFilePath is read by the worker in loadJsonInBackground, so it is set before
        // that starts.
        AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";

        final File jsonFile = new File(AppPaths.dataFilePath);
        // The JSON file is parsed only when it exists. Without it, backgrounds stays empty and the
        // grid has no background cells.
        if (jsonFile.exists())
            loadJsonInBackground("Calligraphy");

        recyclerView = ((RecyclerView) findViewById(ResourceIds2.bgRecyclerView));
        // Two columns. setupGrid may replace this with its own two-column manager that gives ad
        // rows the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        try {
            // When online, setupGrid runs now with whatever backgrounds holds, possibly nothing
            // yet, and runs again after parsing finishes. When offline, the plain adapter is set
            // here, but a parse that was started still ends in setupGrid.
            if (AppPaths.isNetworkAvailable(getApplicationContext())) {
                setupGrid();
            } else {
                setupPlainAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A background downloaded from the home screen's panel comes with its position and path.
        if (getIntent().hasExtra("path")) showNameDialog(getIntent().getExtras());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as back. The item is
        // still passed to super afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ResourceIds2.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.toolbarTitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ResourceIds.backIcon);
        toolbar.setTitleTextColor(Color.BLACK);
    }

    /**
     * Only the adapter is replaced. The layout manager set earlier stays in place.
     */
    private void setupPlainAdapter() {
        listAdapter = new BgListAdapter(false, false);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Builds the templates for name on an I/O thread behind a loading dialog, then starts
     * CalligraphyMainActivity1 with the bundle's position and path. The dialog reuses the text of
     * the downloading message.
     */
    private void openEditor(final String name, final Bundle bundle) {
        final LoadingDialog ld = new LoadingDialog(this);
        Observable.create(emitter -> prepareTemplates(name, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable c) {
                        try {
                            ld.show();
                            ld.setMessage(LaunchPage.localizedResources.getString(StringIds.downloadingMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        ld.dismiss();
                        // Reached only from onComplete, after createTemplates has returned, so the
                        // editor starts after the new templates have been written to the store.
                        final Intent intent = new Intent(Calligraphy_Bg_Selection1.this, CalligraphyMainActivity1.class);
                        intent.putExtra("position", bundle.getInt("position"));
                        intent.putExtra("path", bundle.getString("path"));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Shows a full-screen, borderless name prompt over an 80% dim. The bundle, from a tap or from
     * the launching intent, is held by the OK listener and handed to openEditor.
     */
    public void showNameDialog(final Bundle bundle) {
        final Dialog dialog = new Dialog(this, StyleResIds.dialogTheme);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // dimAmount runs from 0, no dimming, to 1, fully dark. It is set before show, so it
        // applies when the window appears.
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.nameDialogLayout);
        nameInput = dialog.findViewById(ResourceIds2.nameInput);
        nameInput.requestFocus();
        dialog.findViewById(ResourceIds2.cancelButton).setOnClickListener(view -> onNameDialogCancel(dialog, view));
        dialog.findViewById(ResourceIds2.okButton).setOnClickListener(view -> onNameDialogConfirm(dialog, bundle, view));
        try {
            // A failure to show the dialog is printed, and the key and dismiss listeners are still
            // set afterwards.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These listeners are set after show and take effect for later key and dismiss events.
        dialog.setOnKeyListener(Calligraphy_Bg_Selection1::onDialogKey);
        dialog.setOnDismissListener(Calligraphy_Bg_Selection1::onDialogDismissed);
    }

    private void onNameDialogCancel(Dialog dialog, View view) {
        dialog.dismiss();
        hideKeyboard();
    }

    private void onNameDialogConfirm(Dialog dialog, Bundle bundle, View view) {
        // The blank check uses the trimmed text, so input made only of spaces is refused with a
        // toast and the dialog stays open.
        if (nameInput.getText().toString().trim().equals("")) {
            Toast.makeText(Calligraphy_Bg_Selection1.this, LaunchPage.localizedResources.getString(StringIds.emptyNameMessage), Toast.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
            hideKeyboard();
            // The untrimmed text is passed on, so "  abc " reaches the templates with its spaces.
            openEditor(nameInput.getText().toString(), bundle);
        }
    }

    /**
     * Returns true only for the back key; other keys reach the focused view. Back
     * cancels only on release, and only when the press was not cancelled, so one back press closes
     * the dialog once.
     */
    private static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                dialog.cancel();
            }
            return true;
        }
        return false;
    }

    private static void onDialogDismissed(DialogInterface dialog) {
    }

    /**
     * Uses nameInput's window token, so a name dialog must have been shown first. It hides the
     * keyboard from that dialog's window.
     */
    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
    }

    /**
     * Rebuilds downloadedNames and downloadedPaths from the files in saveDir. A missing folder
     * leaves both lists empty, which sends every tap down the download path.
     */
    public void loadDownloadedFiles() {
        downloadedNames = new ArrayList();
        downloadedPaths = new ArrayList();
        final File mainDir = new File(saveDir);
        if (mainDir.isDirectory()) {
            // listFiles does not guarantee any order, so the index order of the two lists follows
            // whatever the file system returns. Callers depend only on the pairing at each index.
            final File[] files = mainDir.listFiles();
            for (File f : files) {
                final String fileName = f.getName();
                // saveBitmap names files <id>.jpg, so cutting at the first dot gives back the id
                // when the id has no dot of its own. A file name without any dot makes indexOf
                // return -1, and substring then throws.
                final String fileNameOnly = fileName.substring(0, fileName.indexOf("."));
                downloadedNames.add(fileNameOnly);
                downloadedPaths.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * A network that is still connecting counts as available, so a tap can start a download before
     * the connection is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Adds an adaptive anchored banner to the ad container and starts loading it. The banner width
     * is the display width converted from pixels to dp.
     */
    public void loadBannerAd() {
        // Get the ad container and add a new ad view to it.
        ViewGroup adContainer = findViewById(ResourceIds2.adContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Get adaptive ad size and set it on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Shortens a count of 1000 or more to one decimal place with a k, M, B, T, P or E suffix, and
     * prints smaller counts in full with digit grouping. For example, 999 gives "999", 1500 gives
     * "1.5k", 12345 gives "12.3k" and 1234567 gives "1.2M".
     */
    public String formatCount(Number count) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long value = count.longValue();
        // For 0, log10 is negative infinity, which casts to Integer.MIN_VALUE, so the suffix
        // branch is skipped and "0" is printed. For a negative count, log10 gives NaN, which casts
        // to 0, so the count is printed in full.
        int exponent = (int) Math.floor(Math.log10(value));
        int power = exponent / 3;
        // power is the number of thousands groups: exponent 6 gives power 2 and the M suffix. The
        // largest exponent a long can reach is 18, which gives power 6, the last entry in suffix.
        if (exponent >= 3 && power < suffix.length) {
            return new DecimalFormat("#0.0").format(value / Math.pow(10, power * 3)) + suffix[power];
        }
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * Parses the entries listed under location in AppPaths.dataFilePath into backgrounds on a
     * single worker thread, with a progress dialog showing. It then rebuilds the grid on the main
     * thread.
     */
    public void loadJsonInBackground(final String location) {
        // A single-thread executor runs the one parse task. Calling shutdown right after execute
        // lets that task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The progress dialog is shown on the main thread before the task starts. It is dismissed
        // only in finishLoadingDialog, after the hand-over.
        progressDialog.show();
        progressDialog.setMessage("Please wait...");

        executor.execute(() -> {
            // background thread
            // Entries go into a new list that replaces backgrounds on the main thread, so earlier
            // entries are dropped. A failed parse keeps only the entries read before the failure.
            final ArrayList parsed = new ArrayList<>();
            try {
                File file = new File(AppPaths.dataFilePath);
                StringBuilder text = new StringBuilder();

                // The whole file is read into one string, with a newline added after each line,
                // before JSON parsing starts.
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();

                String jsonString = text.toString();
                JSONObject jsonObject = new JSONObject(jsonString);
                // The file is expected to be a JSON object whose location key holds an array of
                // objects, each with string fields id, url and thumbnail. If location is absent,
                // getJSONArray throws and the new list stays empty.
                JSONArray frames = jsonObject.getJSONArray(location);

                for (int i = 0; i < frames.length(); i++) {
                    JSONObject frame = frames.getJSONObject(i);
                    String id = frame.getString("id");
                    String url = frame.getString("url");
                    String thumbnail = frame.getString("thumbnail");

                    ArtItem item = new ArtItem();
                    item.setId(id);
                    item.setThumbnail(thumbnail);
                    item.setUrl(url);

                    parsed.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // handler posts to the main looper, so backgrounds is swapped and the grid rebuilt on
            // the main thread, where the RecyclerView and the dialog may be touched.
            handler.post(() -> {
                backgrounds = parsed;
                finishLoadingDialog(progressDialog);
            });
        });
        executor.shutdown();
    }

    /**
     * Dismisses the parse dialog and then rebuilds the grid so that it reflects the new
     * backgrounds.
     */
    private void finishLoadingDialog(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        setupGrid();
    }

    /**
     * Picks the adapter. The plain list is used when ads may not be shown. The random-ad grid is
     * used when native ads were preloaded. The single-ad grid is used when only
     * SplashScreenActivity.useDefaultNativeAd is set. Otherwise the plain list is used. This can run
     * twice: from onCreate when online, and again after the JSON file is parsed.
     */
    public void setupGrid() {
        try {
            // items is emptied first because both populate methods append to it.
            items.clear();
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
            // Read on every call, so ads preloaded after an earlier call are picked up the next
            // time the grid is built.
            backgroundCount = SplashScreenActivity.nativeAds.size();
            if (app == null || !app.canShowAds()) {
                setupPlainAdapter();
            } else {
                if (backgroundCount > 0) {
                    populateWithRandomAds(backgrounds.size());
                    adAdapter = new AdBgAdapter(false, false);
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // Ad rows take both columns and background cells take one, so each ad stands
                    // alone on its row. getSpanSize reads adAdapter, which is assigned just above.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            switch (adAdapter.getItemViewType(i)) {
                                case 0:
                                    return 1;
                                case 1:
                                    return 2;
                                default:
                                    // getItemViewType returns only 0 or 1, so this branch is not
                                    // reached.
                                    return -1;
                            }
                        }
                    });
                    // A new GridLayoutManager replaces the one set in onCreate so that the span
                    // lookup applies.
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adAdapter);
                } else {
                    // useDefaultNativeAd is checked only when no native ads were preloaded.
                    if (SplashScreenActivity.useDefaultNativeAd) {
                        populateWithSingleAd(backgrounds.size());
                        adAdapter = new AdBgAdapter(false, false);
                        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                switch (adAdapter.getItemViewType(i)) {
                                    case 0:
                                        return 1;
                                    case 1:
                                        return 2;
                                    default:
                                        return -1;
                                }
                            }
                        });
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adAdapter);
                    } else
                        setupPlainAdapter();
                }
            }
        } catch (Exception e) {
            // Any exception while building the grid is printed, including one from
            // populateWithSingleAd. Whatever adapter and layout manager were set before the
            // failing step stay in place.
            e.printStackTrace();
        }
    }
}
