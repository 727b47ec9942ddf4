/*
 * Runs after an interstitial ad finishes or fails, then opens PhotoShare for the stored path. Both
 * endings share one sequence: Openads.isShowingAd goes false, SplashScreenActivity.adShownCount
 * grows by one, the shared countdown timer restarts, the activity loads a fresh interstitial and
 * hides its frame borders, and PhotoShare starts with "setdp" true and the path.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Nameart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallbackC extends FullScreenContentCallback
{
    final NameArtMainActivity activity;
    final String path;

    PhotoShareAdCallbackC(NameArtMainActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Openads.isShowingAd = false;
        // Counts shown and failed ads alike, so adShownCount rises by one on either outcome.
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
        // The same flow as dismissal, including the reset of Openads.isShowingAd.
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
        // Nulled while the ad is showing, so the static field holds no ad that has already been
        // displayed.
        SplashScreenActivity.interstitialAd = null;
    }
}
