/*
 * Once the animation it listens to ends, opens Sticker_Selection through the page's resultHelper
 * and plays the opening transition. On RESULT_OK the returned "path" extra is decoded as a bitmap
 * and handed to page.addStickerToCanvas with two empty strings; other results are ignored.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;

import androidx.activity.result.ActivityResult;

import app.resources.AnimIds;

class StickerLaunchListener implements Animation.AnimationListener {
    final NameMeaningPage page;

    private void handleStickerResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            String path = data.getStringExtra("path");
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null
            // is passed on unchanged.
            Bitmap stickerImage = BitmapFactory.decodeFile(path);
            page.addStickerToCanvas("", "", stickerImage);
        }
    }

    StickerLaunchListener(NameMeaningPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent2 = new Intent(page, Sticker_Selection.class);
        page.resultHelper.launch(intent2, result -> handleStickerResult((ActivityResult) result));
        page.overridePendingTransition(AnimIds.open_enter, AnimIds.open_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
