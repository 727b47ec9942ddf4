/*
 * When the user earns a rewarded-ad reward, this removes every view from the activity's sticker
 * container and sets the shared Openads.isShowingAd flag to true.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import com.bramevia.name.photo.art.creation.photos.editor.Openads;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardListener implements OnUserEarnedRewardListener {

    final MyFinalPhotoTextActivity activity;

    RewardListener(MyFinalPhotoTextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.stickerContainer.removeAllViews();
        Openads.isShowingAd = true;
    }
}
