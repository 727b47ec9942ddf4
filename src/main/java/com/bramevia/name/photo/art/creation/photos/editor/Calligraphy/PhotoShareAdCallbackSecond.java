/*
 * Moves from a full-screen ad to the share screen for a saved image. On dismissal or on failure to
 * show, the callback resets the shared ad-showing flag, counts the ad in the shared counter,
 * restarts the shared countdown timer, and has the editor load the next interstitial. It then
 * closes the progress dialog, hides text borders, and launches PhotoShare with the path and
 * "setdp" set to true. When the ad is displayed, the shared interstitial reference is cleared.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallbackSecond extends FullScreenContentCallback {
    final CalligraphyMainActivity1 activity;
    /**
     * Image path passed through to PhotoShare as "path".
     */
    final String filePath;

    PhotoShareAdCallbackSecond(CalligraphyMainActivity1 activity, String path) {
        this.activity = activity;
        this.filePath = path;
    }

    @Override 
    public void onAdDismissedFullScreenContent() {
        Openads.isShowingAd = false;
        SplashScreenActivity.adShownCount++;
        SplashScreenActivity.countDownTimer.start();
        // Loading the next ad starts before the progress dialog closes and the share screen opens.
        activity.loadInterstitialAd();
        activity.progressDialog.dismiss();
        activity.hideTextBorders();
        Intent shareIntent = new Intent(activity, PhotoShare.class);
        shareIntent.putExtra("setdp", true);
        shareIntent.putExtra("path", filePath);
        activity.startActivity(shareIntent);
    }

    @Override 
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Openads.isShowingAd = false;
        // These are the same steps as on dismiss.
        SplashScreenActivity.adShownCount++;
        SplashScreenActivity.countDownTimer.start();
        activity.loadInterstitialAd();
        activity.progressDialog.dismiss();
        activity.hideTextBorders();
        Intent shareIntent = new Intent(activity, PhotoShare.class);
        shareIntent.putExtra("setdp", true);
        shareIntent.putExtra("path", filePath);
        activity.startActivity(shareIntent);
    }

    @Override 
    public void onAdShowedFullScreenContent() {
        // The shared reference is nulled while this ad is on screen; loadInterstitialAd requests a
        // replacement.
        SplashScreenActivity.interstitialAd = null;
    }
}
