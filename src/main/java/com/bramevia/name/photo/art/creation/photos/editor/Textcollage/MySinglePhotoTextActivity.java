/*
 * Lets the user fill the letters of a text one by one with a photo cut to each letter's mask, then
 * passes the per-letter photos and placements on. onCreate reads the text, letter count and glyph
 * style from the intent extras, shows the first letter's glyph and mask, and wires the buttons;
 * tapping exitLayout plays an animation whose StoragePermissionAnimationListener opens the image
 * picker or asks for storage access. onImagePicked downsamples the photo and turns it upright, and
 * renderCanvas scales it to cover the mask and draws it through the mask into resultImage, while
 * MatrixTouchListener edits the placement matrix and redraws on every touch event. The next
 * button's animation snapshots photo and matrix into two parallel lists and advances stepIndex;
 * after the last letter the lists go to TextConstants and the activity either starts
 * MyFinalPhotoTextActivity or sets RESULT_OK, then finishes.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import app.resources.AnimIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.LoadingDialog;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import util.GlyphResources;
import util.UriUtils;

public class MySinglePhotoTextActivity extends AppCompatActivity {
    TextView subtitleText;
    TextView titleText;
    TextView hintText;
    TextView footerText;
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    private enum StartPage{EFFECTSPAGE,HOMEPAGE}
    private final StartPage currentPage = StartPage.HOMEPAGE;
    /**
     * The photo being placed; it stays null until the picker returns one, and the next button
     * refuses to advance while it is null. Later letters reuse it until another photo is picked.
     */
    private Bitmap photoBitmap;
    private ImageSpan letterSpan;
    private ImageView touchImage;
    private ImageView letterImage;
    /**
     * Shows the masked composite; drawn by renderCanvas and drawMaskedBitmap, while touches are
     * read from touchImage.
     */
    public ImageView resultImage;
    Bitmap mergedBitmap;
    TextView instructionText;
    /**
     * Current character, its character code and its index into the glyph arrays (code minus 'A').
     */
    private char currentLetter;
    RelativeLayout contentLayout;
    private int letterIndex;
    private int letterCode;
    private Animation letterAnimation;
    private Animation exitAnimation;
    /**
     * Mask of the current letter, static so that the static drawMaskedBitmap path reached from
     * redrawCanvas draws with the same mask as renderCanvas; replaced whenever the letter changes.
     */
    public static Bitmap letterMask;
    /**
     * Set when a photo has just been picked so that renderCanvas scales it to cover the mask;
     * cleared in showNextLetter so the next letter keeps the previous placement instead of
     * rescaling.
     */
    boolean newPhotoPicked;
    /**
     * Current gesture handler; renderCanvas swaps in a new instance each time, so matrix objects
     * already stored in matrixHistoryList stop changing.
     */
    public MatrixTouchListener touchHandler;
    /**
     * One-based count of the letter now being filled: 1 for the first letter, so
     * sourceText.charAt(stepIndex) is the next one. Advancing stops once it reaches totalSteps.
     */
    private int stepIndex=1;
    ArrayList stepBitmaps = new ArrayList<>();
    ArrayList stepMatrices = new ArrayList<>();
    ArrayList tempList = new ArrayList<>();
    /**
     * Glyph drawables and masks of the chosen style, indexed by letter minus 'A'; set once in
     * onCreate and read by showNextLetter.
     */
    private int[] imageResIds;
    private int[] bitmapResIds;
    /**
     * Letter count from the intent; the next button finishes instead of advancing once stepIndex
     * reaches it.
     */
    public static int totalSteps;
    /**
     * Glyph style chosen by the caller; the values 0 to 7 each select a style in onCreate.
     */
    public static int templateIndex;
    public static String sourceText;
    /**
     * Caller tag checked in finishWithResult: "first_text_act" starts MyFinalPhotoTextActivity,
     * and any other value returns RESULT_OK.
     */
    public static String fromActivity;
    public static boolean hasPhotoFlag;
    public static ArrayList sharedItems = new ArrayList<>();
    public static ArrayList sharedExtras = new ArrayList<>();
    private LinearLayout nextLayout;
    private LinearLayout exitLayout;
    TextView letterTextView;
    private TextView stepTextView;
    /**
     * Placement matrices, one per finished letter, in the same order as bitmapResults; handed to
     * TextConstants.selectedItems at the end.
     */
    public ArrayList matrixHistoryList = new ArrayList();

    /**
     * Matrix taken by the latest snapshot; showNextLetter renders the next letter with it so the
     * photo keeps its place.
     */
    private Matrix currentMatrix;
    DisplayMetrics displayMetrics;
    RelativeLayout hintLayout;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    private  final ArrayList pendingList=new ArrayList();
    /**
     * Photos, one per finished letter, parallel to matrixHistoryList; the same Bitmap object
     * appears repeatedly when several letters share one photo.
     */
    public ArrayList bitmapResults=new ArrayList();
    RelativeLayout toastLayout;
    TextView toastText;
    private View toastView;
    protected final ActivityResultHelper activityResultHelper = ActivityResultHelper.create(this);
    private Dialog permissionDialog;
    /**
     * Read by showPermissionDialog to decide whether to fill in the message;
     * StoragePermissionAnimationListener sets it to 0 before calling requestPermission.
     */
    int permissionAttempts;
    MyApplication app=MyApplication.getInstance();
    /**
     * Fills the four labels from LaunchPage.localizedResources; it must run after those TextViews
     * are found, because any failure, including a null view, is only logged.
     */
    private void loadLabels() {
        try {
            titleText.setText(LaunchPage.localizedResources.getString(StringIds.titleLabel));
            subtitleText.setText(LaunchPage.localizedResources.getString(StringIds.subtitleLabel));
            hintText.setText(LaunchPage.localizedResources.getString(StringIds.hintLabel));
            footerText.setText(LaunchPage.localizedResources.getString(StringIds.footerLabel));
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.activitySinglePhotoText);
            Openads.isShowingAd=true;
         final  LoadingDialog loadingDialog = new LoadingDialog(this);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RelativeLayout adContainer = findViewById(ViewIds.adLayout);
           // The banner loads only with a network connection and when the application object
           // allows ads; otherwise the ad container is hidden.
           if (isNetworkAvailable()&&app!=null){
                if (app.canShowAds()){
                    loadBannerAd();
                    adContainer.setVisibility(View.VISIBLE);
                }else {
                    adContainer.setVisibility(View.GONE);
                }
            }else {
                adContainer.setVisibility(View.GONE);
            }
            loadingLayout =  findViewById(ViewIds.loadingLayout);
            Toolbar toolbar = findViewById(ViewIds.toolbar);
            ImageView closeHintButton = findViewById(ViewIds.closeHintButton);
            ImageView closeProgressButton = findViewById(ViewIds.closeProgressButton);
            RelativeLayout backButton = findViewById(ViewIds.backButton);
            hintLayout = findViewById(ViewIds.hintLayout);
            progressLayout = findViewById(ViewIds.progressLayout);
            ((RelativeLayout) findViewById(ViewIds.helpButton)).setOnClickListener(v -> openHelp(v));
            instructionText =findViewById(ViewIds.instructionText);
            toastLayout  = findViewById(ViewIds.toastLayout);
            overridePendingTransition(AnimIds.enter, AnimIds.exit);
            AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress);
            exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress);
            letterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.buttonPress);
            PreferenceManager.getDefaultSharedPreferences(this).edit();
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(LaunchPage.localizedResources.getString(StringIds.progressMessage));
            // The extras bundle must be present and sourceText must hold at least one character;
            // otherwise the calls below throw and the catch at the end skips the rest of setup.
            Bundle extras = getIntent().getExtras();
            totalSteps = extras.getInt(TextConstants.textCountKey);
            templateIndex = extras.getInt(TextConstants.textTypeKey);
            sourceText = extras.getString(TextConstants.textKey);
            // Unlike the other extras, this one is read by a literal key; finishWithResult
            // compares it with "first_text_act".
            fromActivity = extras.getString("from_activity");
            hasPhotoFlag = extras.getBoolean(TextConstants.textStyleKey);
            Animation slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideIn);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.fadeIn);
            resultImage = (ImageView)findViewById(ViewIds.resultImage);
            touchImage = (ImageView) findViewById(ViewIds.touchImage);

            letterImage = (ImageView) findViewById(ViewIds.letterImage);
            Animation letterFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.letterFadeIn);
            contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
            stepTextView = (TextView) findViewById(ViewIds.stepText);
            letterTextView = (TextView) findViewById(ViewIds.letterText);
            stepBitmaps = new ArrayList();
            nextLayout = (LinearLayout) findViewById(ViewIds.nextLayout);
            exitLayout = (LinearLayout) findViewById(ViewIds.exitLayout);
            stepTextView.setText(sourceText);
            letterTextView.setText(sourceText);
            // Registration has to happen during onCreate, before the activity is started; the
            // picker result comes back through onImagePicked.
            pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onImagePicked);
            // The next button does not act directly: it plays letterAnimation, whose end handler
            // below advances or finishes.
            nextLayout.setOnClickListener(this::startSlideAnimation);
            backButton.setOnClickListener(this::onBackClick);
            // The saving toast view is inflated once here and reused by finishWithResult.
            toastView =   getLayoutInflater().inflate(LayoutIds.savingToast, (ViewGroup) findViewById(ViewIds.savingToastRoot));
            // Kept in a field because showNextLetter attaches the same marker to whichever letter
            // is current.
            letterSpan = new ImageSpan(getApplicationContext(), ResourceIds.currentLetterMarker, ImageSpan.ALIGN_BASELINE);
            ImageSpan spannableString3 = new ImageSpan(getApplicationContext(), ResourceIds.remainingLettersMarker, ImageSpan.ALIGN_BASELINE);
            // With stepIndex 1, the top line shows the first character in the highlight colour and
            // the rest in grey; the second line also puts the current-letter marker over the first
            // character and one remaining-letters marker image over all the rest.
            SpannableString spannableString4 = new SpannableString(sourceText.substring(0, stepIndex));
            spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.highlight)), 0, spannableString4.length(), 0);
            SpannableString spannableString5 = new SpannableString(sourceText.substring(0, stepIndex));
            spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.highlight)), 0, spannableString5.length(), 0);
            spannableString5.setSpan(letterSpan, 0, spannableString5.length(), 0);
            SpannableString spannableString6 = new SpannableString(sourceText.substring(stepIndex));
            spannableString6.setSpan(new ForegroundColorSpan(Color.parseColor("#6c6a6a")), 0, spannableString6.length(), 0);
            SpannableString spannableString62 = new SpannableString(sourceText.substring(stepIndex));
            spannableString62.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString62.length(), 0);
            spannableString62.setSpan(spannableString3, 0, spannableString62.length(), 0);
            stepTextView.setText(TextUtils.concat(new CharSequence[]{spannableString4, spannableString6}));

            letterTextView.setText(TextUtils.concat(new CharSequence[]{spannableString5, spannableString62}));
            closeHintButton.setOnClickListener(this::hideHint);
            closeProgressButton.setOnClickListener(this::hideProgress);
            letterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advancing needs a photo; without one only a toast is shown and stepIndex
                    // stays where it is.
                    if (photoBitmap == null) {
                        Toast.makeText(getApplicationContext(),  LaunchPage.localizedResources.getString(StringIds.selectPhotoFirst), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For the text "AB" with totalSteps 2: the first tap moves to 'B' and
                    // stepIndex becomes 2; on the second tap 2 < 2 fails and the letters are
                    // handed on.
                    if (stepIndex < totalSteps) {
                        progressLayout.setVisibility(View.VISIBLE);
                        showNextLetter();
                        return;
                    }
                    finishWithResult();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // touchImage holds a blank 500x500 bitmap only to receive touches; the gestures move
            // the matrix that renderCanvas and redrawCanvas use to draw resultImage.
            touchHandler = new MatrixTouchListener(new TransformGestureListener());
            Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
            touchImage.setImageBitmap(bitmap);
            touchImage.setOnTouchListener(touchHandler);


            // The first letter is chosen here; showNextLetter handles every later one.
            this.currentLetter = sourceText.charAt(0);
            this.letterCode = this.currentLetter;
            // glyph arrays are indexed from 'A'
            this.letterIndex = this.letterCode - 65;
            // Each style case loads the first letter's glyph and mask and keeps both arrays for
            // later letters; an index outside 0 to 7 leaves the glyph, the mask and both arrays
            // unset.
            switch (templateIndex) {
                case 0:
                    letterImage.setImageResource(GlyphResources.style0Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style0Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style0Letters;
                    bitmapResIds = GlyphResources.style0Masks;
                    break;

                case 1:
                    letterImage.setImageResource(GlyphResources.style1Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style1Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style1Letters;
                    bitmapResIds = GlyphResources.style1Masks;
                    break;

                case 2:
                    letterImage.setImageResource(GlyphResources.style2Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style2Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style2Letters;
                    bitmapResIds = GlyphResources.style2Masks;
                    break;

                case 3:
                    letterImage.setImageResource(GlyphResources.style3Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style3Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style3Letters;
                    bitmapResIds = GlyphResources.style3Masks;
                    break;

                case 4:
                    letterImage.setImageResource(GlyphResources.style4Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style4Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style4Letters;
                    bitmapResIds = GlyphResources.style4Masks;
                    break;

                case 5:
                    letterImage.setImageResource(GlyphResources.style5Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style5Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style5Letters;
                    bitmapResIds = GlyphResources.style5Masks;
                    break;

                case 6:
                    letterImage.setImageResource(GlyphResources.style6Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style6Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style6Letters;
                    bitmapResIds = GlyphResources.style6Masks;
                    break;
                case 7:
                    letterImage.setImageResource(GlyphResources.style7Letters[this.letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), GlyphResources.style7Masks[this.letterIndex]);
                    imageResIds = GlyphResources.style7Letters;
                    bitmapResIds = GlyphResources.style7Masks;
                    break;

                default:
                    break;
            }
            // There is no photo yet, so the canvas is still empty when the mask is drawn with
            // DST_IN, and resultImage shows a blank bitmap the size of the mask.
            TextConstants.loaded=false;
            renderCanvas(letterMask, resultImage, touchHandler.getMatrix(), null, TextConstants.loaded);
            // Tapping this layout plays exitAnimation; its listener shows the loading dialog and
            // then opens the picker or asks for permission.
            exitLayout.setOnClickListener(view -> startExitAnimation(loadingDialog,view));
            // These views are found only here, after the rest of setup, so loadLabels must stay
            // after them.
            titleText  = findViewById(ViewIds.titleText);
            subtitleText = findViewById(ViewIds.subtitleText);
            hintText = findViewById(ViewIds.hintText);
            footerText = findViewById(ViewIds.footerText);
            loadLabels();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Static redraw used on every touch event: it draws the photo through matrix onto a new bitmap
     * the size of the mask, then draws the mask with DST_IN so that only pixels under the mask's
     * alpha remain. Unlike renderCanvas it never rescales the photo or replaces the touch handler,
     * and a null photo gives a blank result.
     */
    public static void drawMaskedBitmap(ImageView imageView, Bitmap bitmap, Matrix matrix, Bitmap photo, boolean loaded) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (photo != null) {
            canvas.drawBitmap(photo, matrix, null);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        imageView.setImageBitmap(result);
        imageView.invalidate();
        System.gc();
    }
    /**
     * Reads only the MediaStore DATA column. Returns null when the provider gives no cursor, no
     * DATA column or no row.
     */
    private String getRealPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }
    private void openHelp(View v) {
      startActivity(new Intent(this,Help.class));
    }
    /**
     * Picker callback: a null uri means nothing was picked and only a log line is written.
     * Otherwise the file path comes from UriUtils.getPath, the photo is decoded downsampled and
     * turned upright, the current matrix is reset, and the letter is redrawn with cover scaling.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);

            // realPath is only logged; decoding uses the path from UriUtils.
            String realPath = getRealPathFromUri(uri);
            System.out.println("tgfcdvv"+realPath);
            System.out.println("mvosdmk"+uri);
            String imagePath = UriUtils.getPath(this, uri);
            // The first decode reads only the size, so calculateSampleSize can choose a
            // power-of-two reduction before the real decode allocates pixels.
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, bitmapOptions);
            bitmapOptions.inSampleSize = calculateSampleSize(bitmapOptions);
            bitmapOptions.inJustDecodeBounds = false;
            this.photoBitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                // EXIF orientation values 6, 3 and 8 mean the stored image must be turned 90, 180
                // and 270 degrees to stand upright; any other value, including the default 1,
                // leaves it unrotated.
                int orientation = exif.getAttributeInt("Orientation", 1);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90.0f);
                    this.photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0, this.photoBitmap.getWidth(), this.photoBitmap.getHeight(), matrix, true);
                } else if (orientation == 3) {
                    matrix.postRotate(180.0f);
                    this.photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0, this.photoBitmap.getWidth(), this.photoBitmap.getHeight(), matrix, true);
                } else if (orientation == 8) {
                    matrix.postRotate(270.0f);
                    this.photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0, this.photoBitmap.getWidth(), this.photoBitmap.getHeight(), matrix, true);
                } else {
                    this.photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0, this.photoBitmap.getWidth(), this.photoBitmap.getHeight(), matrix, true);
                }
            } catch (Throwable e) {
                // A failure while reading the EXIF data is only logged; the photo stays as
                // decoded, unrotated.
                e.printStackTrace();
            }
            // Makes renderCanvas cover-scale this photo even after the first letter.
            newPhotoPicked = true;

            TextConstants.loaded=false;
            // A freshly picked photo starts from a fresh matrix; earlier letters keep their own.
            touchHandler.getMatrix().reset();
            renderCanvas(letterMask, resultImage, touchHandler.getMatrix(), this.photoBitmap, TextConstants.loaded);
            hintLayout.setVisibility(View.GONE);

        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void startSlideAnimation(View view) {
        nextLayout.startAnimation(letterAnimation);
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    private void hideHint(View view)
    {
        hintLayout.setVisibility(View.GONE);
    }
    private void hideProgress(View view)
    {
        progressLayout.setVisibility(View.GONE);
    }
    /**
     * Hides the hint and progress overlays, then plays exitAnimation; a new
     * StoragePermissionAnimationListener is set on each tap, and it shows loadingDialog while the
     * animation runs.
     */
    private void startExitAnimation(LoadingDialog loadingDialog, View view) {
        if (hintLayout.getVisibility() == View.VISIBLE) {
            hintLayout.setVisibility(View.GONE);
        }
        progressLayout.setVisibility(View.GONE);
        exitLayout.startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new StoragePermissionAnimationListener(this, loadingDialog));
    }

    private void dismissDialog(View view) {
        permissionDialog.dismiss();
    }
    /**
     * The dialog's settings button asks again for both storage permissions with request code 0, so
     * the answer comes back to onRequestPermissionsResult.
     */
    private void requestStoragePermission(View view) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",  "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        permissionDialog.dismiss();
    }
    /**
     * Runs on an io thread: it appends the current photo and the handler's matrix object itself,
     * then completes so that showNextLetter continues on the main thread. The stored matrix stays
     * fixed only because renderCanvas then gives a copy to a new handler.
     */
    private void addSnapshot(ObservableEmitter<Object> emitter) {
        bitmapResults.add(this.photoBitmap);
        currentMatrix = touchHandler.getMatrix();
        matrixHistoryList.add(currentMatrix);
        emitter.onComplete();
    }
    /**
     * Same snapshot for the last letter, so both lists end with totalSteps entries when every step
     * went through the next button with a photo.
     */
    private void addSnapshotFinal(ObservableEmitter<Object> emitter) {

        bitmapResults.add(this.photoBitmap);
        currentMatrix = touchHandler.getMatrix();
        matrixHistoryList.add(currentMatrix);

        emitter.onComplete();
    }
    /**
     * When the system says a rationale should be shown for write access or media-image access, a
     * custom dialog offers to close or to request again; otherwise the app details settings page
     * opens with a toast asking for the grant.
     */
    private void showPermissionDialog() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")||ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")) {

                permissionDialog = new Dialog(this);
                permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                permissionDialog.setContentView(LayoutIds.dialogPermission);
                TextView exitButton = permissionDialog.findViewById(ViewIds.dialogExitButton);
                TextView messageTextView = permissionDialog.findViewById(ViewIds.dialogMessage);
                // The three-part message is set only on a first attempt; on later attempts the
                // layout's own text stays.
                if (permissionAttempts == 0) {
                    messageTextView.setText(getResources().getString(StringIds.permissionMessagePart1) + getResources().getString(StringIds.permissionMessagePart2) + getResources().getString(StringIds.permissionMessagePart3));
                }
                TextView settingsButton = permissionDialog.findViewById(ViewIds.dialogSettingsButton);
                exitButton.setOnClickListener(this::dismissDialog);
                settingsButton.setOnClickListener(this::requestStoragePermission);
                permissionDialog.show();
            } else {

                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(settingsIntent);
                showToast(getResources().getString(StringIds.grantPermissionMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    final void requestPermission() {
        try {
            // When write access is already granted, the
            // settings page opens instead of a request.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 0, the same one used by the dialog; onRequestPermissionsResult does
                // not check it.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",  "android.permission.READ_EXTERNAL_STORAGE"}, 0);
            } else {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(settingsIntent);
                showToast(getResources().getString(StringIds.grantPermissionMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Snapshots the current letter on an io thread, then on the main thread moves the display to
     * the next character, loads its glyph and mask, and redraws with the same photo and the
     * snapshot's matrix.
     */
    private void showNextLetter() {
        Observable.create(emitter -> addSnapshot(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onComplete() {
                // stepIndex still counts the finished letters here, so it is the zero-based index
                // of the next character; for "CAT" after the first letter it is 1, which gives
                // 'A'.
                currentLetter = sourceText.charAt(stepIndex);
                instructionText.setText(LaunchPage.localizedResources.getString(StringIds.instructionPrefix) +" ' " + currentLetter + " ' (or) \n " + LaunchPage.localizedResources.getString(StringIds.instructionSuffix));
                // Both lines split the text into finished letters, the current letter in the
                // highlight colour, and the rest; only the second line puts the letterSpan marker
                // on the current letter.
                SpannableString spannableString = new SpannableString(sourceText.substring(0, stepIndex));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6c6a6a")), 0, spannableString.length(), 0);
                SpannableString spannableString2 = new SpannableString(sourceText.substring(0, stepIndex));
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString2.length(), 0);
                SpannableString spannableString3 = new SpannableString(sourceText.substring(stepIndex, stepIndex + 1));
                spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.highlight)), 0, spannableString3.length(), 0);
                SpannableString spannableString4 = new SpannableString(sourceText.substring(stepIndex, stepIndex + 1));
                spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.highlight)), 0, spannableString4.length(), 0);
                spannableString4.setSpan(letterSpan, 0, spannableString4.length(), 0);
                SpannableString spannableString5 = new SpannableString(sourceText.substring(stepIndex + 1));
                spannableString5.setSpan(new ForegroundColorSpan(Color.parseColor("#6c6a6a")), 0, spannableString5.length(), 0);
                SpannableString spannableString62 = new SpannableString(sourceText.substring(stepIndex + 1));
                spannableString62.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString62.length(), 0);
                stepTextView.setText(TextUtils.concat(new CharSequence[]{spannableString, spannableString3, spannableString5}));
                letterTextView.setText(TextUtils.concat(new CharSequence[]{spannableString2, spannableString4, spannableString62}));
                letterCode = currentLetter;
                // Characters below 'A' give a negative index and keep the previous glyph and mask;
                // a space (code 32) gives -33 and reuses the letter before it.
                letterIndex = letterCode - 65;
                if (letterIndex >= 0) {
                    letterImage.setImageResource(imageResIds[letterIndex]);
                    letterMask = BitmapFactory.decodeResource(getResources(), bitmapResIds[letterIndex]);
                }
                // Advanced only after the lookups above, which need the old value; the flag is
                // cleared so that renderCanvas draws the new letter with currentMatrix unscaled.
                stepIndex += 1;
                newPhotoPicked = false;
                renderCanvas(letterMask, resultImage, currentMatrix, photoBitmap, TextConstants.loaded);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Takes the last snapshot on an io thread, shows the saving toast meanwhile, and on completion
     * publishes both lists through TextConstants before leaving.
     */
    private void finishWithResult() {
        Observable.create(emitter -> addSnapshotFinal(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // onSubscribe runs on the thread that calls subscribe, the main thread here,
                // before the snapshot task is scheduled, so the toast appears while the snapshot
                // is taken.
                try{
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                    toastText = toastView.findViewById(ViewIds.savingText);
                    toastText.setText(LaunchPage.localizedResources.getString(StringIds.savingMessage));
                    toast.show();
                    toastLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onComplete() {
                // Without a photo nothing is published and the activity stays open.
                if (photoBitmap != null) {
                    // Both branches hand over the list objects themselves; fromActivity decides
                    // whether the next screen is started here or the caller gets RESULT_OK.
                    if (fromActivity.equals("first_text_act")) {
                        progressLayout.setVisibility(View.GONE);
                        TextConstants.pendingItems=bitmapResults;

                        TextConstants.selectedItems=matrixHistoryList;
                        Intent intent = new Intent(getApplicationContext(), MyFinalPhotoTextActivity.class);
                        startActivity(intent);
                    }
                    else {
                        TextConstants.pendingItems=bitmapResults;

                        TextConstants.selectedItems=matrixHistoryList;
                     setResult(RESULT_OK);
                            }
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    /**
     * Doubles the sample size while both half-dimensions divided by it are at least 400. For a
     * 4000x3000 photo the halves are 2000 and 1500: the values 1 and 2 pass, at 4 the height gives
     * 375 and the loop stops, so 4 is returned and the decode is 1000x750. An image with neither
     * side above 400 gets 1.
     */
    int calculateSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int value = 1;
        if (height > 400 || width > 400) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / value < 400 || halfWidth / value < 400) {
                    break;
                }
                value *= 2;
            }
        }
        return value;
    }
    /**
     * True when an active network exists and is connected or connecting; onCreate uses it to
     * decide whether to load the banner.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Adds a new AdView to the ad frame and requests an anchored adaptive banner sized to the
     * screen width in dp.
     */
    public void loadBannerAd (){
        final FrameLayout  adContainer  = findViewById(ViewIds.adFrame);
        final AdView adView = new AdView(this);
        adView.setAdUnitId(this.getString(StringIds.bannerAdUnitId));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in density-independent pixels; for example, 1080 px at density 2.75 gives 392 dp
        // after truncation.
        int adWidth = (int) (widthPixels / density);
        final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
    /**
     * Composites the photo through the letter mask into mergedBitmap and shows it in imageView,
     * then installs a new touch handler that starts from a copy of the current matrix. On the
     * first letter or after a new pick the photo is cover-scaled first; otherwise it is drawn with
     * the matrix as given. Any failure is only logged, but the view is still invalidated.
     */
    public void renderCanvas(Bitmap bitmap, ImageView imageView, Matrix matrix, Bitmap photo, boolean loaded) {
        try{
            this.mergedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.mergedBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps earlier pixels only under the mask's
            // alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // a freshly picked photo is scaled to cover the letter mask
            if (stepIndex == 1||newPhotoPicked) {
                if (photo != null) {
                    // Cover scale is the larger of the two size ratios, so the photo fills the
                    // mask in both directions. A 500x500 mask and a 1000x800 photo give max(0.5,
                    // 0.625) = 0.625, a 625x500 photo that overflows only sideways.
                    float scale = Math.max(((float) bitmap.getWidth()) / ((float) photo.getWidth()), ((float) bitmap.getHeight()) / ((float) photo.getHeight()));
                    // postScale changes the caller's matrix, which is the touch handler's own, so
                    // later gestures and redraws start from the scaled placement.
                    matrix.postScale(scale, scale);
                    canvas.drawBitmap(photo, matrix, null);
                }
            } else {
                // Later letters reuse the matrix unchanged, keeping the previous letter's
                // placement.
                canvas.drawBitmap(photo, matrix, null);
            }

            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            imageView.setImageBitmap(this.mergedBitmap);
            // The old handler's matrix stays with whoever holds it, including matrixHistoryList;
            // the new handler gets a copy of its values, so gestures from here on cannot alter a
            // stored snapshot.
            Matrix orgMatrix = touchHandler.getMatrix();
            touchHandler = new MatrixTouchListener(new TransformGestureListener());
            touchHandler.setMatrix(orgMatrix);

            touchImage.setOnTouchListener(touchHandler);
        }catch (Exception e){e.printStackTrace();}


        imageView.invalidate();
        System.gc();
    }
    /**
     * Redraw for the touch path, with the current photo and mask; it does not rescale and keeps
     * the current handler.
     */
    public void redrawCanvas(Matrix matrix) {
        drawMaskedBitmap(resultImage, letterMask, matrix, photoBitmap, TextConstants.loaded);
    }
    /**
     * Custom long toast near the bottom of the screen; failures while inflating or showing it are
     * only logged.
     */
    public void showToast(String message) {
        try {
            View toastLayoutView = getLayoutInflater().inflate(LayoutIds.customToast, (ViewGroup) findViewById(ViewIds.toastRoot));
            ((TextView) toastLayoutView.findViewById(ViewIds.toastText)).setText(message);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayoutView);
            toast.show();
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Index 0 is write access in both requests made in this class. If it is granted, the picker
     * opens; below API 33 a refusal leads to showPermissionDialog; from API 33 on, the picker
     * opens only for a granted READ_MEDIA_IMAGES entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = grantResults.length;
        if (length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showPermissionDialog();
        }
        else {
            for (int i2 = 0; i2 < permissions.length; i2++) {
                String permission = permissions[i2];
            int grantResult = grantResults[i2];
            if (permission.equals("android.permission.READ_MEDIA_IMAGES")&& grantResult == PackageManager.PERMISSION_GRANTED) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        }
        }
    }

    /**
     * Turns one- and two-finger touches on the overlay into a placement matrix: one finger drags,
     * and two fingers scale about their midpoint and rotate about the view centre. Each move
     * rebuilds transformMatrix from savedMatrix plus the change since the gesture began, so
     * changes do not pile up, and every event redraws resultImage.
     */
    public class MatrixTouchListener implements View.OnTouchListener {
        private float startAngle = 0.0f;
        private GestureDetector gestureDetector;
        private final PointF startPoint = new PointF();
        private final PointF midPoint = new PointF();
        /**
         * Finger spacing when the second finger landed; the pinch scale is the current spacing
         * divided by this.
         */
        private float startDistance = 1.0f;
        private final Matrix transformMatrix;
        /**
         * Non-null only while a two-finger gesture is active; rotation is applied only while it is
         * set.
         */
        private float[] pointerCoords = null;
        private int touchMode = 0;
        private final Matrix savedMatrix;
        private final TwoFingerGestureDetector gestureHelper;
        /**
         * Midpoint of the first two pointers; the pinch scales about this fixed point.
         */
        private void computeMidPoint(PointF pointF, MotionEvent motionEvent) {
            pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
        }
        /**
         * Angle of the line from the second pointer to the first, in degrees from atan2, between
         * -180 and 180; rotation uses the change in this angle.
         */
        private float computeAngle(MotionEvent motionEvent) {
            double dx = motionEvent.getX(0) - motionEvent.getX(1);
            return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), dx));
        }
        private float computeDistance(MotionEvent motionEvent) {
            float dx = motionEvent.getX(0) - motionEvent.getX(1);
            float dy = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((dx * dx) + (dy * dy));
        }
        public Matrix getMatrix() {
            return transformMatrix;
        }
        /**
         * Copies the values into this handler's own Matrix, so later changes to the argument do
         * not reach it.
         */
        public void setMatrix(Matrix matrix) {
            this.transformMatrix.set(matrix);
        }
        MatrixTouchListener(TransformGestureListener transformGestureListener) {
            this.gestureHelper = new TwoFingerGestureDetector(transformGestureListener);
            this.transformMatrix = new Matrix();
            this.savedMatrix = new Matrix();
        }
        /**
         * The helper sees each event first; the return value is true when it reports a gesture in
         * progress or accepts the event on a second call.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ImageView imageView = (ImageView) view;

            this.gestureHelper.onTouchEvent(imageView, motionEvent);
            boolean isInProgress = this.gestureHelper.isInProgress();
            // gestureDetector is consulted only while the helper is idle, and its result can also
            // make the listener consume the event.
            if (this.gestureDetector != null && !isInProgress) {
                isInProgress = this.gestureDetector.onTouchEvent(motionEvent);
            }
            // touchMode 1 is drag and 2 is pinch.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // savedMatrix is captured here and again when a second finger lands, so a
                    // pinch keeps any drag made before it.
                    this.savedMatrix.set(this.transformMatrix);
                    this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    this.touchMode = 1;
                    this.pointerCoords = null;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Drag: savedMatrix plus the finger's offset from where it went down; for
                    // example, down at (100, 100) and now at (130, 90) moves the photo 30 px right
                    // and 10 px up.
                    int mode = this.touchMode;
                    if (mode == 1) {
                        this.transformMatrix.set(this.savedMatrix);
                        this.transformMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                    } else if (mode == 2 && motionEvent.getPointerCount() == 2) {
                        float distance = computeDistance(motionEvent);
                        this.transformMatrix.set(this.savedMatrix);
                        // A spacing of 10 px or less leaves the scale unchanged for this move;
                        // otherwise 200 px at landing and 300 px now scales by 1.5 about the
                        // midpoint.
                        if (distance > 10.0f) {
                            float scale = distance / this.startDistance;
                            this.transformMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        if (this.pointerCoords != null) {
                            // Rotation pivots on the view centre, not on the finger midpoint, by
                            // the angle turned since the second finger landed.
                            this.transformMatrix.postRotate(computeAngle(motionEvent) - this.startAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                        }
                    }
                    break;

                // Second finger: records the starting spacing, midpoint and angle for the pinch;
                // midPoint stays fixed for the whole pinch.
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.startDistance = computeDistance(motionEvent);
                    this.savedMatrix.set(this.transformMatrix);
                    computeMidPoint(this.midPoint, motionEvent);
                    this.touchMode = 2;
                    float[] coords = new float[4];
                    coords[0] = motionEvent.getX(0);
                    coords[1] = motionEvent.getX(1);
                    coords[2] = motionEvent.getY(0);
                    coords[3] = motionEvent.getY(1);
                    this.pointerCoords = coords;
                    this.startAngle = computeAngle(motionEvent);
                    break;
                // After one of two fingers lifts, mode 0 ignores moves until a new ACTION_DOWN, so
                // the remaining finger does not resume dragging.
                case MotionEvent.ACTION_POINTER_UP:

                    this.touchMode = 0;
                    this.pointerCoords = null;
                    break;
                default:
                    break;
            }
            // Redraws on every event, including down and up, through the unscaled drawMaskedBitmap
            // path.
            redrawCanvas(this.transformMatrix);
            if (isInProgress || this.gestureHelper.onTouchEvent(imageView, motionEvent)) {
                return true;
            }
            return false;
        }
    }
}
