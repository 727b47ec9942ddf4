/*
 * Drives the step from a full-screen ad to PhotoShare for LetterMainActivity. Whether the ad is
 * dismissed or fails to show, shared ad state in Openads and SplashScreenActivity is updated, the
 * activity's dialog and ad state are reset, and PhotoShare is started with "setdp" true and the
 * path passed to the constructor.
 */
package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import android.content.Intent;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.bramevia.name.photo.art.creation.photos.editor.PhotoShare;
import com.bramevia.name.photo.art.creation.photos.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoShareAdCallback4 extends FullScreenContentCallback {

    final LetterMainActivity mainActivity;
    /**
     * Path handed to PhotoShare in the "path" extra.
     */
    final String path;

    PhotoShareAdCallback4(LetterMainActivity letterMainActivity, String str) {
        this.mainActivity = letterMainActivity;
        this.path = str;
    }

    public void onAdDismissedFullScreenContent() {
        Intent intent;
        // Dismissal and the failure path below both clear the open-ad flag.
        Openads.isShowingAd = false;
        // Counting and restarting the timer happen on failure too, so both handlers leave the
        // shared counter and timer in the same state.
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
        // Nulls the shared interstitial at the moment the ad becomes visible; dismissal and
        // failure do not change it.
        SplashScreenActivity.interstitialAd = null;
    }
}
