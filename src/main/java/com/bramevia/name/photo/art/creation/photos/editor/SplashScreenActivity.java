package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.StringIds;

/** The launcher: holds the ad state every screen shares, loads the first ad, then opens the home screen. */
public class SplashScreenActivity extends AppCompatActivity {

    /** Ads shown (or closed, or failed) since the cap timer last ran out. */
    public static int adShownCount = 0;
    /** When true an interstitial shows only after the first; when false only the first shows. */
    public static boolean allowRepeatAd = false;
    /** Runs after each ad; when it finishes the ad counter starts again from 0. */
    public static CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            adShownCount = 0;
        }
    };
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    public static List<NativeAd> nativeAds = new ArrayList<>();
    public static NativeAd defaultNativeAd;
    public static boolean useDefaultNativeAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashScreen);
        if (MyApplication.getInstance().canShowAds()) {
            adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(StringIds.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    openHome();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    interstitialAd = null;
                    openHome();
                }
            });
        } else {
            openHome();
        }
    }

    private void openHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, LaunchPage.class));
        finish();
    }
}
