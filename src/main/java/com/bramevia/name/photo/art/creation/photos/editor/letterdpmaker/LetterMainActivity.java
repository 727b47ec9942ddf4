package com.bramevia.name.photo.art.creation.photos.editor.letterdpmaker;

import com.bramevia.name.photo.art.creation.photos.editor.Nameart.NameArtMainActivity;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The Letter DP editor: the Name Art editor on the letter background from the "path" extra, with
 * the user's letter or name as its text sticker; its interstitial step goes through
 * PhotoShareAdCallback.
 */
public class LetterMainActivity extends NameArtMainActivity {

    @Override
    protected FullScreenContentCallback shareCallback(String path) {
        return new PhotoShareAdCallback(this, path);
    }
}
