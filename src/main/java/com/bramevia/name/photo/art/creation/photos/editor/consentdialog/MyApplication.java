package com.bramevia.name.photo.art.creation.photos.editor.consentdialog;

import android.app.Application;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.Openads;

import app.resources.AppPaths;

/** The application: sets what every screen reads before any screen opens, and starts the app-open ads. */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LaunchPage.localizedResources = getResources();
        AppPaths.init(this);
        new Openads(this);
    }

    /** Ads may be requested; the ad service itself decides whether one ever loads. */
    public boolean canShowAds() {
        return true;
    }
}
