/*
 * Shows a Google Mobile Ads app-open ad whenever the app process comes to the foreground. The
 * constructor registers this object for per-activity callbacks, which keep currentActivity
 * pointing at the last started or resumed activity, and for process lifecycle events. On ON_START
 * it calls showAdIfAvailable when MyApplication allows ads. loadAd fetches one ad into appOpenAd,
 * and showing it clears that field and triggers the next load, so at most one ad is held. Whether
 * a held ad is shown also depends on static counters in SplashScreenActivity.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.resources.StringIds;

public class Openads implements LifecycleObserver,Application.ActivityLifecycleCallbacks {


    /**
     * Holds the loaded ad that has not yet been shown. Null means nothing is ready, which is what
     * isAdAvailable checks.
     */
    private AppOpenAd appOpenAd = null;
    private final MyApplication application;
    /**
     * Set by the started and resumed callbacks and cleared when any activity is destroyed, so it
     * can be null after the last activity closes.
     */
    private Activity currentActivity;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    public Openads(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Creates and returns ad request. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }


    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        // Each call makes a new callback that handles only success. A failed load leaves appOpenAd
        // null until loadAd is called again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                    }
                };
        AdRequest request = createAdRequest();
        // The load is asynchronous. The ad becomes available only once onAdLoaded stores it, not
        // when this call returns.
        AppOpenAd.load(application,application.getString(StringIds.appOpenAdUnitId), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }



    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Cleared right after display so the same ad is not shown twice, and
                            // so the loadAd call below fetches a fresh ad instead of returning
                            // early.
                            appOpenAd = null;
                            isShowingAd = false;


                            SplashScreenActivity.adShownCount++;
                            SplashScreenActivity.countDownTimer.start();

                            loadAd();
                        }
                    };

            // The ad is shown in two cases: on the first ad when repeats are off (allowRepeatAd
            // false, adShownCount 0), or on later ads when repeats are on (true, count 1 or more).
            // For example, false with count 1 skips the ad and only calls loadAd, which returns at
            // once because the held ad is still set.
            if ((SplashScreenActivity.allowRepeatAd==false && SplashScreenActivity.adShownCount==0) || (SplashScreenActivity.allowRepeatAd ==true && SplashScreenActivity.adShownCount>0)){

                appOpenAd.show(currentActivity);

                // The callback is attached after show() is called. The counter, timer and reload
                // run only when the SDK reports the ad as displayed.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            }
            else {
                loadAd();
            }

        } else {

            loadAd();
        }
    }




    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }



    /**
     * ProcessLifecycleOwner fires ON_START when the app as a whole enters the foreground, not on
     * each switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {

            MyApplication myApplication= MyApplication.getInstance();

            if (myApplication!=null) {
                if (myApplication.canShowAds()) {
                    showAdIfAvailable();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A static flag checked before showing an ad, and reset to false once the ad appears.
     */
    public static boolean isShowingAd = false;

}
