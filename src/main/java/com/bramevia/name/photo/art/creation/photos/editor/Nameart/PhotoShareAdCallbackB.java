/*
 * Handles the full-screen callbacks of an interstitial ad and afterwards starts PhotoShare with
 * the path it was built with. Whether the ad is dismissed or fails to show, it resets
 * Openads.isShowingAd, raises SplashScreenActivity.adShownCount by one, restarts the shared
 * countdown timer, has the activity load another interstitial and hide its frame borders, and then
 * launches PhotoShare.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallbackB extends FullScreenContentCallback
{
    /**
     * The activity serves as the Context for the PhotoShare intent and as the target of the reload
     * and border calls.
     */
    final NameArtMainActivity activity;
    final String path;

    PhotoShareAdCallbackB(NameArtMainActivity activity, String path)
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
        // This mirrors dismissal, including clearing Openads.isShowingAd.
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
        // Clearing the static reference once the ad appears leaves
        // SplashScreenActivity.interstitialAd null until a new ad is stored there.
        SplashScreenActivity.interstitialAd = null;
    }
}
