package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;

import d.a_2;
import app.resources.AnimIds;

/**
 * Once the animation ends, opens Sticker_Selection and adds the image it returns to the page.
 */
class StickerLaunchListener implements Animation.AnimationListener {
    final NameMeaningPage page;

    private void handleStickerResult(a_2 activityResult) {
        // Only RESULT_OK is handled. decodeFile returns null when the file at the returned path
        // cannot be decoded.
        if (activityResult.b() == Activity.RESULT_OK) {
            Intent data = activityResult.a();
            String path = data.getStringExtra("path");
            Bitmap stickerImage = BitmapFactory.decodeFile(path);
            page.addStickerImage("", "", stickerImage);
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
        page.activityLauncher.launch(intent2, result -> handleStickerResult((a_2) result));
        // Applied right after the launch, so the opening transition plays.
        page.overridePendingTransition(AnimIds.open_enter, AnimIds.open_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
