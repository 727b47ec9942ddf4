package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callback: on failure or on close it opens PhotoShare for imagePath.
 */
class SandDrawActivity$p extends FullScreenContentCallback {
    final SandDrawActivity activity;
    final String imagePath;

    SandDrawActivity$p(SandDrawActivity sandDrawActivity, String str) {
        this.activity = sandDrawActivity;
        this.imagePath = str;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still counts and restarts the timer, like a closed ad.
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
        // An interstitial can be shown only once, so the shared reference is dropped when it
        // appears.
        SplashScreenActivity.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only dismissal resets isShowingAd; the failure path does not touch it.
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
