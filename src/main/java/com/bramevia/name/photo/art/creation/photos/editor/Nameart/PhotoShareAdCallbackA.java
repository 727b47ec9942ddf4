/*
 * Reacts to the full-screen events of one interstitial ad and then opens PhotoShare for the path
 * given at construction. Dismissal and failure to show run the same steps in order: clear
 * Openads.isShowingAd, add one to SplashScreenActivity.adShownCount, restart the shared countdown
 * timer, ask the activity for the next interstitial, hide its frame borders, then start
 * PhotoShare.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallbackA extends FullScreenContentCallback
{
    final NameArtMainActivity activity;
    /**
     * Handed unchanged to PhotoShare as the "path" extra, next to "setdp" set to true.
     */
    final String path;

    PhotoShareAdCallbackA(NameArtMainActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Openads.isShowingAd = false;
        SplashScreenActivity.adShownCount = SplashScreenActivity.adShownCount + 1;
        SplashScreenActivity.countDownTimer.start();
        activity.loadInterstitialAd();
        activity.hideFrameBorders();
        Intent intent = new Intent(activity, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e1)
    {
        // The same steps as dismissal, including the reset of Openads.isShowingAd.
        Openads.isShowingAd = false;
        SplashScreenActivity.adShownCount = SplashScreenActivity.adShownCount + 1;
        SplashScreenActivity.countDownTimer.start();
        activity.loadInterstitialAd();
        activity.hideFrameBorders();
        Intent intent = new Intent(activity, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Dropped as soon as the ad is on screen, so the static field stops holding an ad that has
        // already been shown.
        SplashScreenActivity.interstitialAd = null;
    }
}
