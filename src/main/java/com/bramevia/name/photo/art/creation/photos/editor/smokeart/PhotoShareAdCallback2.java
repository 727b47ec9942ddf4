/*
 * Receives full-screen ad events for SmokeArtMainActivity and, once the ad closes or cannot be
 * shown, continues to PhotoShare with the path given at construction. Both outcomes follow one
 * sequence: reset the Openads flag, update SplashScreenActivity's counter and timer, let the
 * activity hide its progress dialog and reset its ad state, then launch PhotoShare.
 */
package com.bramevia.name.photo.art.creation.photos.editor.smokeart;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallback2 extends FullScreenContentCallback {

    final SmokeArtMainActivity mainActivity;
    /**
     * Image path placed in the "path" extra for PhotoShare.
     */
    final String path;

    PhotoShareAdCallback2(SmokeArtMainActivity smokeArtMainActivity, String str) {
        this.mainActivity = smokeArtMainActivity;
        this.path = str;
    }

    public void onAdDismissedFullScreenContent() {
        Intent intent;
        Openads.isShowingAd = false;
        // The counter rises and the timer starts on both outcomes, not only after a completed ad.
        SplashScreenActivity.adShownCount++;
        SplashScreenActivity.countDownTimer.start();
        this.mainActivity.hideProgressDialog();
        this.mainActivity.resetAdState();
        intent = new Intent(this.mainActivity, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", this.path);
        this.mainActivity.startActivity(intent);
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent;
        Openads.isShowingAd = false;
        SplashScreenActivity.adShownCount++;
        SplashScreenActivity.countDownTimer.start();
        this.mainActivity.hideProgressDialog();
        this.mainActivity.resetAdState();
        intent = new Intent(this.mainActivity, PhotoShare.class);
        intent.putExtra("setdp", true);
        intent.putExtra("path", this.path);
        this.mainActivity.startActivity(intent);
    }


    public void onAdShowedFullScreenContent() {
        // Nulls the shared interstitial as soon as it is visible; the other handlers leave the
        // field alone.
        SplashScreenActivity.interstitialAd = null;
    }
}
