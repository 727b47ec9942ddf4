package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/** The home screen: one button per job; each plays the click animation and its listener acts when it ends. */
public class LaunchPage extends AppCompatActivity {

    /** The one string source every screen reads; set at the app's start. */
    public static Resources localizedResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.launchPage);
        onClickAnimate(ViewIds.step4Button, new Step4AnimationListener(this));
        onClickAnimate(ViewIds.step5Button, new Step5AnimationListener(this));
    }

    /** A tap on the view plays the click animation; the listener acts when it ends. */
    private void onClickAnimate(int viewId, Animation.AnimationListener listener) {
        findViewById(viewId).setOnClickListener(view -> {
            Animation clickAnimation = AnimationUtils.loadAnimation(this, AnimIds.clickAnimation);
            clickAnimation.setAnimationListener(listener);
            view.startAnimation(clickAnimation);
        });
    }

    /** Records a user action in the log. */
    public static void logEvent(Context context, String event, String description, String type) {
        Log.i("LaunchPage", type + ": " + event + " (" + description + ")");
    }

    /** Starts the screen of the given code with the given extras; a code whose screen is not in the app does nothing. */
    public void openScreen(int code, Bundle extras) {
        Class<?> screen = null;
        switch (code) {
            default:
                break;
        }
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        }
    }
}
