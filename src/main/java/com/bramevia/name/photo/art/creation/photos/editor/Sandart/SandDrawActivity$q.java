package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callback: both outcomes, failure or close, end by opening PhotoShare for imagePath.
 */
class SandDrawActivity$q extends FullScreenContentCallback {
    final SandDrawActivity activity;
    final String imagePath;

    SandDrawActivity$q(SandDrawActivity sandDrawActivity, String str) {
        this.activity = sandDrawActivity;
        this.imagePath = str;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure is counted and restarts the timer exactly as a dismissal does.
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
        // An interstitial is single use, so the shared reference is cleared once it shows.
        SplashScreenActivity.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // isShowingAd is reset only here, not when the show fails.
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
}
