package com.bramevia.name.photo.art.creation.photos.editor;

import android.view.animation.Animation;

import java.io.File;

import app.resources.AppPaths;

class NameArtAnimationListener implements Animation.AnimationListener {
    final LaunchPage page;

    NameArtAnimationListener(LaunchPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        LaunchPage.logEvent(this.page.getApplicationContext(),
                "Name Art First Button Click", "Name Art First Button name click", "Button");
        // Online, with the catalogue file missing or not yet downloaded in this run, the catalogue is
        // fetched first (openCalligraphy). In every other case openScreen(0, null) runs.
        if (AppPaths.isNetworkAvailable(this.page.getApplicationContext())) {
            if (new File(AppPaths.dataFilePath).exists()) {
                if (!AppPaths.linksDownloaded) {
                    // A null linksUrl triggers initPaths before the path is passed on.
                    if (AppPaths.linksUrl == null) {
                        this.page.initPaths();
                    }
                    this.page.openCalligraphy(AppPaths.linksUrl, true, "Calligrapy");
                    return;
                }
            } else {
                if (AppPaths.linksUrl == null) {
                    this.page.initPaths();
                }
                this.page.openCalligraphy(AppPaths.linksUrl, true, "Calligrapy");
                return;
            }
        }
        this.page.openScreen(0, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
