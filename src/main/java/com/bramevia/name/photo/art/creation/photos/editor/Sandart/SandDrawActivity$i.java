package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callback: both a failed show and a close end in PhotoShare with imagePath.
 */
class SandDrawActivity$i extends FullScreenContentCallback {
    final SandDrawActivity activity;
    final String imagePath;

    SandDrawActivity$i(SandDrawActivity sandDrawActivity, String str) {
        this.activity = sandDrawActivity;
        this.imagePath = str;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure advances adShownCount and restarts the timer the same as a dismissal.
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
    public void onAdDismissedFullScreenContent() {
        // isShowingAd is cleared only on dismissal, never on failure.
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

    @Override
    public void onAdShowedFullScreenContent() {
        // An interstitial is single use, so the shared reference is dropped the moment it shows.
        SplashScreenActivity.interstitialAd = null;
    }
}
