/*
 * Settings screen for the live wallpaper, built from a preferences XML inside a custom layout with
 * a title, a back button and an optional banner ad. It writes to the default shared preferences
 * that the wallpaper engine listens to. It also listens itself, showing the Heart_direction and
 * bubblenumber entries in the love_key category only while symbolheart is on. Tapping the sharing
 * entry opens the system live wallpaper chooser with this app's wallpaper service preselected. The
 * ad view is paused, resumed and destroyed along with the activity.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.bramevia.name.photo.art.creation.photos.editor.wallpaper.ImageListPreference;
import com.bramevia.name.photo.art.creation.photos.editor.wallpaper.MyImagePreference;
import com.bramevia.name.photo.art.creation.photos.editor.wallpaper.SeekBarDialogPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.resources.ResourceIds2;
import app.resources.LayoutIds;
import app.resources.ValueIds;
import app.resources.StringIds;
import app.resources.XmlIds;

@SuppressLint({"InlinedApi", "ExportedPreferenceActivity"})
public class Wallpaper_Settings_Activity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
        Html.ImageGetter
{

    MyApplication app = MyApplication.getInstance();
    ImageButton backButton;
    // Upper bound for each sprite list, read directly by the wallpaper engine when spawning,
    // drawing and checking touches.
    public static int maxItems = 25;
    private MyImagePreference sharingPref;
    SharedPreferences prefs;
    private ImageListPreference heartDirectionPref;
    private AdView mAdView;

    PreferenceCategory loveCategory;
    CheckBoxPreference symbolHeartPref;
    SeekBarDialogPreference bubbleNumberPref;
    // Lets code that holds this handler close the activity by sending a message with what 0. It is
    // null until onCreate runs.
    public Handler finishHandler;

    private void onBackButtonClick(View v)
    {
        finish();

    }


    private void setFishNumberSummary(String s)
    {

    }

    private void setFishSpeedSummary(String s)
    {


    }


    // Returns false when there is no active network. Otherwise it returns true unless the network
    // is neither connected nor connecting, so a connection still being set up counts as online.
    public boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
        {


            return false;
        }
        else if (!ni.isConnected() && !ni.isConnectedOrConnecting())
            return false;


        return (true);
    }

    public void loadAdBanner()
    {
        // Relies on the layout set in onCreate containing the banner container.
        FrameLayout bannerLayout = (FrameLayout) findViewById(ResourceIds2.bannerContainer);

        mAdView = new AdView(this);


        mAdView.setAdUnitId(getString(StringIds.adUnitId));

        bannerLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take a width in dp. For example, 1080 px at density 2.625 gives 411 dp,
        // with the fraction dropped.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }


    @Override
    public Drawable getDrawable(String source)
    {


        return null;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }


    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        // Preferences are loaded before the lookups below, so each findPreference call has the XML
        // entries to find.
        addPreferencesFromResource(XmlIds.preferences);

        setContentView(LayoutIds.settings);

        Openads.isShowingAd = true;

        ((TextView) findViewById(ResourceIds2.titleText)).setText("Settings");
        backButton = (ImageButton) findViewById(ResourceIds2.backButton);
        backButton.setOnClickListener(v -> onBackButtonClick(v));



        RelativeLayout lay = (RelativeLayout) findViewById(ResourceIds2.adLayout);
        boolean removeAds = false;
        int visibility = View.GONE;


        // The banner loads only when the device is online, the application instance exists and it
        // allows ads. Otherwise the ad area stays gone.
        if (isNetworkConnected() && app != null && app.canShowAds())
        {

            loadAdBanner();

            removeAds = true;
            visibility = View.VISIBLE;
        }


        // removeAds is true exactly when visibility was set to VISIBLE, so the area shows only
        // after loadAdBanner ran.
        lay.setVisibility(
                !removeAds ? View.GONE : visibility);

        finishHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);

                if (msg.what == 0)
                {
                    finish();
                }
            }

        };


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onDestroy. The callback keeps the love_key entries in
        // step with symbolheart.
        prefs.registerOnSharedPreferenceChangeListener(this);


        sharingPref = (MyImagePreference) findPreference("sharing");


        setFishNumberSummary(Integer.toString(prefs.getInt("fishnumber", 30)));
        setFishSpeedSummary(Integer.toString(prefs.getInt("fishspeed", 20)));

        symbolHeartPref = (CheckBoxPreference) findPreference("symbolheart");

        heartDirectionPref = (ImageListPreference) findPreference("Heart_direction");

        bubbleNumberPref = (SeekBarDialogPreference) findPreference("bubblenumber");


        loveCategory = (PreferenceCategory) findPreference("love_key");

        // Clicks on the sharing entry arrive in onPreferenceClick, and its title and image are set
        // directly on the custom preference.
        sharingPref.setOnPreferenceClickListener(this);

        sharingPref.title = getResources().getString(StringIds.sharingTitle);
        sharingPref.imageResId = ValueIds.sharingImage;


        // The default of true matches the engine's default, so the two entries show when
        // symbolheart was never saved.
        if (prefs.getBoolean("symbolheart", true))
        {


            loveCategory.addPreference(heartDirectionPref);


            loveCategory.addPreference(bubbleNumberPref);


        }
        else
        {


            loveCategory.removePreference(heartDirectionPref);


            loveCategory.removePreference(bubbleNumberPref);


        }
    }


    @Override
    protected void onDestroy()
    {

        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        if (mAdView != null)
        {
            mAdView.destroy();
        }
        super.onDestroy();


    }


    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void onPause()
    {
        if (mAdView != null)
        {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {


        if (preference == sharingPref)
        {
            // Builds an ACTION_CHANGE_LIVE_WALLPAPER intent that names the wallpaper service's
            // component, so the system chooser opens on this wallpaper. Its result comes back to
            // onActivityResult with request code 0.
            Intent intent = new Intent();
            intent.setAction(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);


            String packageName = Wallpaper_Service.class.getPackage().getName();
            String className = Wallpaper_Service.class.getCanonicalName();
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(packageName, className));

            startActivityForResult(intent, 0);

        }

        return true;
    }

    @Override
    public void onResume()
    {


        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }


    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key)
    {
        // Only symbolheart is handled here. Errors from adding or removing entries are printed
        // rather than thrown.
        if (key.equals("symbolheart"))
        {
            try
            {
                if (sharedPreferences.getBoolean("symbolheart", true))
                {
                    loveCategory.addPreference(heartDirectionPref);

                    loveCategory.addPreference(bubbleNumberPref);

                }
                else
                {

                    loveCategory.removePreference(heartDirectionPref);

                    loveCategory.removePreference(bubbleNumberPref);


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }

    }


}
