/*
 * Runs when an animation ends and moves the user from the editor to sticker selection. If the
 * shared bottom panel is visible, it first plays the exit animation, hides the panel, resets the
 * tool panel's scale and restores the editor title. It then starts Sticker_Selection through the
 * activity's intentLauncher. On a successful result, the bitmap decoded from the returned file
 * path is added through addTextSticker.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;

import androidx.activity.result.ActivityResult;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import androidx.activity.result.ActivityResult;

import com.bramevia.name.photo.art.creation.photos.editor.stickers_activity.Sticker_Selection;

import app.resources.StringIds;

class StickerAnimationListener implements Animation.AnimationListener {

    final MyFinalPhotoTextActivity activity;

    StickerAnimationListener(MyFinalPhotoTextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // bottomPanel is a static field, read through the activity class rather than the held
        // instance.
        if (MyFinalPhotoTextActivity.bottomPanel.getVisibility() == View.VISIBLE) {

            MyFinalPhotoTextActivity.bottomPanel.startAnimation(activity.panelExitAnim);
            // INVISIBLE keeps the panel's space in the layout, unlike GONE.
            MyFinalPhotoTextActivity.bottomPanel.setVisibility(View.INVISIBLE);
            activity.mainToolPanel.setScaleX(1);
            activity.mainToolPanel.setScaleY(1);
            activity.getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.editorTitle));

        }

        Intent intent = new Intent(activity, Sticker_Selection.class);

        // The callback receives a plain object and casts it to ActivityResult. Only RESULT_OK is
        // acted on, so a cancelled selection adds nothing.
        activity.intentLauncher.launch(intent, object -> {
            ActivityResult result = (ActivityResult) object;
            if (result.getResultCode() == Activity.RESULT_OK){

                Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("path"));

                activity.addTextSticker(0,bitmap,"Sticker_photo");

            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
