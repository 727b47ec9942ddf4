/*
 * Drives the photo-pick step once exitAnimation plays: the activity's loading dialog shows when
 * the animation starts and closes when it ends, and then either the image picker opens or storage
 * permission is requested through the activity.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.animation.Animation;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;

import app.resources.LoadingDialog;
import app.resources.StringIds;

class StoragePermissionAnimationListener implements Animation.AnimationListener {
    final LoadingDialog loader;

    final MySinglePhotoTextActivity activity;

    StoragePermissionAnimationListener(MySinglePhotoTextActivity activity, LoadingDialog loader) {
        this.activity = activity;
        this.loader = loader;
    }

    /**
     * Shows the dialog passed in for this tap, with the localized loading text.
     */
    public void onAnimationStart(Animation animation) {
        loader.show();
        loader.setMessage(LaunchPage.localizedResources.getString(StringIds.loadingMessage));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        loader.dismiss();


        // Above API 29 the picker opens without any permission check; older versions need both
        // storage grants first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }

        else if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                             System.out.println("bvvffvb44");
            activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

        }
       else {System.out.println("tgrfddsx33");


            // Reset so that showPermissionDialog writes its full message if it shows the dialog
            // after a refusal.
            activity.permissionAttempts = 0;


            activity.requestPermission();

        }
    }

}
