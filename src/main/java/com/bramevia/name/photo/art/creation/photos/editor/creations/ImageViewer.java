/*
 * Shows one saved image full screen and offers share, delete and set-as-live-wallpaper actions,
 * with banner and interstitial ads around them. onCreate reads the extras: the "from" source
 * decides whether the path comes from Creations.photoPaths at the given position (gallery) or from
 * a "filepath" extra, and delete is hidden in the latter case. Deletion runs dialog,
 * DeleteClickListener, deleteFile, deleteMedia; when the system demands user consent, the returned
 * IntentSender is launched with request code 101 and onActivityResult retries the delete. Back and
 * the toolbar home button both go through showAdThenExit, which may show the interstitial held in
 * SplashScreenActivity's static field before finishing.
 */
package com.bramevia.name.photo.art.creation.photos.editor.creations;

import android.app.Activity;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bramevia.name.photo.art.creation.photos.editor.ActivityResultHelper;
import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.bramevia.name.photo.art.creation.photos.editor.Wallpaper_Service;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import textLayout.MediaObject;

public class ImageViewer extends AppCompatActivity {
    /**
     * Created when the activity object is built, with this activity; applyLiveWallpaper launches
     * the wallpaper change screen through it.
     */
    final protected ActivityResultHelper resultHelper = ActivityResultHelper.create(this);
    SharedPreferences prefs;
    ImageView imageView;
    /**
     * Value of the "from" extra; "gallery" enables deletion of the file itself, while any other
     * value hides the delete button.
     */
    String source;
    int position;
    DisplayMetrics displayMetrics;
    int screenHeight;
    int screenWidth;
    /**
     * Looked up once when the activity object is built; the ad paths in onCreate and
     * showAdThenExit check it for null before calling canShowAds.
     */
    MyApplication app = MyApplication.getInstance();
    String category;
    /**
     * Parcelable "media_object" extra; deleteMedia takes its URI and id to find the store row.
     */
    MediaObject media;
    String filePath;
    LinearLayout optionsLayout;


    /**
     * Removes the media store row whose data column equals the file's path. It tries the canonical
     * path first. If nothing was deleted and the absolute path differs, it tries the absolute
     * path, so a row recorded through a symbolic link or a relative segment is still found. If
     * canonicalization throws, the absolute path is used for the first try, and the retry is
     * skipped because both strings then match.
     */
    @SuppressWarnings("deprecation")
    public static void deleteMediaEntry(final ContentResolver contentResolver, final File path) {

        String canonicalPath;
        try {
            canonicalPath = path.getCanonicalPath();
        } catch (final IOException e) {
            canonicalPath = path.getAbsolutePath();
        }
        // The "external" volume's files table spans all media types, so the row is found whatever
        // kind of file it describes.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = path.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Returns null when the delete ran or failed for a non-security reason. On Q and above, a
     * security refusal returns the system's consent IntentSender instead. Below Q, that refusal is
     * swallowed and null is returned.
     */
    public static IntentSender deleteMedia(Context context, MediaObject media) {
        IntentSender intent = null;
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            // The id filter keeps the delete to the one media row even when the parsed URI names a
            // whole collection.
            Uri uri = Uri.parse(media.getUri());
            contentResolver.delete(uri, MediaStore.Images.Media._ID + "=?", new String[]{media.getId().toString()});
        } catch (SecurityException e) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and above, refusal to delete media owned by another app arrives as
                // RecoverableSecurityException, whose action intent asks the user to allow the
                // delete.
                RecoverableSecurityException uSecurityException = (RecoverableSecurityException) e;
                intent = uSecurityException.getUserAction().getActionIntent().getIntentSender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Reached from DeleteClickListener for gallery images. When no consent is needed, the file on
     * disk is removed and Creations is reopened; otherwise the consent screen is launched and the
     * rest happens in onActivityResult.
     */
    final void deleteFile() {
        try {
            IntentSender intentSenderForResult = deleteMedia(getApplicationContext(), media);
            if (intentSenderForResult == null) {
                try {
                    // The file itself goes too, also when the store held no row for it.
                    new File(filePath).delete();
                    openCreations();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } else {
                // Must equal requestCode_ in onActivityResult, or the granted consent is never
                // acted on.
                final int requestCode = 101;
                startIntentSenderForResult(intentSenderForResult, requestCode, null, 0, 0, 0, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Ends the screen, first showing the shared interstitial when ads are allowed and the show
     * rule below passes. When an ad is shown, finishing waits for its dismissed or failed
     * callback. Both callbacks release Openads.isShowingAd, count the show, restart the splash
     * countdown and preload the next ad.
     */
    private void showAdThenExit() {
        if (app != null && app.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adShownCount++;
                        SplashScreenActivity.countDownTimer.start();
                        loadInterstitialAd();
                        finishActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adShownCount++;
                        SplashScreenActivity.countDownTimer.start();
                        loadInterstitialAd();
                        finishActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared on show so the same ad object is never shown a second time;
                        // loadInterstitialAd fills the field again later.
                        SplashScreenActivity.interstitialAd = null;
                    }
                });
            }
            // With allowRepeatAd false, only the first exit shows an ad (count 0 passes, count 1
            // fails). With it true, nothing shows until the count is above zero, so the first exit
            // skips the ad and later exits show one when it is loaded.
            if ((!SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount == 0) || (SplashScreenActivity.allowRepeatAd && SplashScreenActivity.adShownCount > 0)) {
                if (SplashScreenActivity.interstitialAd != null) {
                    SplashScreenActivity.interstitialAd.show(this);
                    Openads.isShowingAd = true;

                    // Returning here makes finish wait for the ad callbacks instead of closing the
                    // activity under the ad.
                    return;
                }
                // No ad is ready: request one for a later exit and fall through to finish now.
                loadInterstitialAd();
            }
        }
        finishActivity();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent dataIntent) {

        super.onActivityResult(requestCode, resultCode, dataIntent);
        final int requestCode_ = 101;
        // Runs only once the user has approved the consent screen started by deleteFile; the
        // delete is retried and, when it needs no further consent, Creations is reopened.
        if (requestCode == requestCode_ && resultCode == Activity.RESULT_OK) {
            try {
                IntentSender intentSenderForResult = deleteMedia(this, media);
                if (intentSenderForResult == null) {
                    try {
                        openCreations();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity closes through finishActivity, either at once or after
        // the ad.
        showAdThenExit();
    }

    private void onShareClicked (View view){
        shareFile("image/*");
    }

    /**
     * The view argument is ignored; it exists so the method fits the cancel button's click lambda.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showDeleteDialog  (View view){
        Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutIds.deleteDialog);

        TextView title = dialog.findViewById(ResourceIds2.dialogTitleText);
        TextView delete = dialog.findViewById(ResourceIds2.dialogDeleteText);
        TextView cancel = dialog.findViewById(ResourceIds2.dialogCancelText);

        title.setText(LaunchPage.localizedResources.getString(StringIds.dialogTitle));
        delete.setText(LaunchPage.localizedResources.getString(StringIds.deleteText));
        cancel.setText(LaunchPage.localizedResources.getString(StringIds.cancelText));

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Confirming hands over to DeleteClickListener, which dismisses this dialog itself.
        dialog.findViewById(ResourceIds2.dialogDeleteButton).setOnClickListener(new DeleteClickListener(this, dialog));

        dialog.findViewById(ResourceIds2.dialogCancelButton).setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    private void onWallpaperClicked (View view){
        ImageViewer.this.setWallpaperAsync();
    }

    private static void handleWallpaperResult(ActivityResult result) {

    }

    /**
     * Runs on an io thread, started from setWallpaperAsync. It saves the image path under
     * "wallimage" in the default preferences, then asks the system to change the live wallpaper
     * with this app's Wallpaper_Service preselected.
     */
    private void applyLiveWallpaper(ObservableEmitter<Object> emitter) {
        File file = new File(filePath);
        // These strings are the framework's live wallpaper component extra and its
        // change-live-wallpaper action.
        final String s = "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT";
        final String action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("wallimage", file.getPath()); // Storing string
        // apply writes to disk asynchronously but updates the in-memory preferences at once.
        editor.apply(); // commit changes
        try {
            final Intent intent = new Intent();
            intent.setAction(action);
            final String packageName = Wallpaper_Service.class.getPackage().getName();
            final String canonicalName = Wallpaper_Service.class.getCanonicalName();
            intent.putExtra(s, new ComponentName(packageName, canonicalName));
            resultHelper.launch(intent, result -> ImageViewer.handleWallpaperResult((ActivityResult) result));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Completes even when the launch threw, so the stream always ends.
        emitter.onComplete();
    }

    /**
     * Stores the loaded ad in SplashScreenActivity's static field, which other screens share, and
     * clears it on failure so showAdThenExit sees no ad.
     */
    private void loadInterstitialAd() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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

    private void finishActivity() {
        finish();

    }

    private void openCreations() {
        try {
            Intent mainIntent = new Intent(
                    ImageViewer.this,
                    Creations.class);
            // CLEAR_TOP returns to an existing Creations on the back stack and closes the screens
            // above it, instead of stacking a new copy. The category extra carries the gallery
            // category or, for other sources, the file path.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("category", category);
            startActivity(mainIntent);
            finish();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void setupToolbar() {
        try {

            Toolbar toolbar = findViewById(ResourceIds2.toolbar);
            setSupportActionBar(toolbar);

            // Any failure here, such as a missing toolbar view, is printed and skips the remaining
            // toolbar setup.
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.toolbarTitle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ResourceIds.backIcon);
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void setWallpaperAsync() {
        final ImageViewer viewer = ImageViewer.this;
        // Observable.create runs applyLiveWallpaper once per subscription; subscribeOn moves that
        // work to the io scheduler.
        final Observable<Object> wallpaperObservable = Observable.create(emitter ->
                viewer.applyLiveWallpaper(emitter));
        // Every callback is empty: the stream is subscribed only to run the work, and any error is
        // dropped.
        final Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(final Disposable d) {
            }

            @Override
            public void onNext(final Object item) {
            }

            @Override
            public void onError(final Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        };
        wallpaperObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @SuppressWarnings("deprecation")
    public void loadBannerAd() {
        ViewGroup adContainerView = (FrameLayout) findViewById(ResourceIds2.adContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width to dp: 1080 px at density 2.625 gives 411 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void shareFile(String type) {
        try {
            File media = new File(filePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            // This authority has to match the app's FileProvider declaration, or getUriForFile
            // throws and the share is abandoned in the catch.
            String name = getPackageName() + ".provider";
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), name, media);

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            // Every app that can receive ACTION_SEND with this type gets read and write access to
            // the URI up front.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            // prefs is set in onCreate, so sharing needs onCreate to have got that far; a location
            // string stored under the file's name is added as text.
            if (prefs.contains(media.getName()))
                share.putExtra(Intent.EXTRA_TEXT, "Location:" + prefs.getString(media.getName(), ""));
            startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(final Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(LayoutIds.imageViewer);

            //toolbar settings
            setupToolbar();
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(ResourceIds2.bannerLayout);
            // The banner loads only when a network is up and the app allows ads; otherwise its
            // whole layout is removed from view.
            if (isNetworkAvailable() && app != null && app.canShowAds()) {
                loadBannerAd();
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            imageView = findViewById(ResourceIds2.previewImage);
            optionsLayout = findViewById(ResourceIds2.optionsLayout);
            LinearLayout share = findViewById(ResourceIds2.shareButton);
            LinearLayout delete = findViewById(ResourceIds2.deleteButton);
            LinearLayout set = findViewById(ResourceIds2.wallpaperButton);

            final TextView shareLabel, wallLabel, deleteLabel;
            shareLabel = findViewById(ResourceIds2.shareLabel);
            wallLabel = findViewById(ResourceIds2.wallpaperLabel);
            deleteLabel = findViewById(ResourceIds2.deleteLabel);

            shareLabel.setText(LaunchPage.localizedResources.getString(StringIds.shareLabel));
            wallLabel.setText(LaunchPage.localizedResources.getString(StringIds.wallpaperLabel));
            deleteLabel.setText(LaunchPage.localizedResources.getString(StringIds.deleteLabel));

            displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            Intent intent = getIntent();
            // getExtras and the "from" value must be present; a missing one throws, is caught
            // below, and skips the rest of setup, including the button listeners.
            source = intent.getExtras().getString("from");
            media = getIntent().getParcelableExtra("media_object");
            if (source.equals("gallery")) {
                position = intent.getExtras().getInt("position");
                category = intent.getExtras().getString("category");
                try {
                    // An index past the end of Creations.photoPaths is caught just below, leaving
                    // filePath null and no image shown.
                    filePath = Creations.photoPaths.get(position);
                    File file = new File(filePath);
                    Glide.with(this)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imageView);
                } catch (IndexOutOfBoundsException indexException) {
                    indexException.printStackTrace();
                }
            } else {
                // Only gallery images can be deleted from this screen.
                delete.setVisibility(View.GONE);
                filePath = intent.getExtras().getString("filepath");
                category = filePath;
                File file = new File(filePath);
                Glide.with(this)
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView);
            }

            share.setOnClickListener(this::onShareClicked);

            delete.setOnClickListener(this::showDeleteDialog);

            set.setOnClickListener(this::onWallpaperClicked);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home runs the same ad-then-finish path as back; super is still called and its return
            // value passed on.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
