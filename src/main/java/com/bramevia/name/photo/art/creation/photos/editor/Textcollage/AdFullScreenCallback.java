/*
 * Tracks a full-screen ad shown for MyFinalPhotoTextActivity. Showing the ad sets the shared
 * Openads.isShowingAd flag and dismissing it clears the flag. Both dismissal and a failure to show
 * set the activity's rewardedAd to null, leaving the activity without that ad object.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdFullScreenCallback extends FullScreenContentCallback {

    final MyFinalPhotoTextActivity activity;

    AdFullScreenCallback(MyFinalPhotoTextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Openads.isShowingAd = false;
        activity.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.rewardedAd = null;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Openads.isShowingAd = true;
    }
}
