package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.view.animation.Animation;

/**
 * When the animation ends, puts a reset SandView back into drawLayout and restarts the history.
 */
class SandDrawActivity$j implements Animation.AnimationListener {
    final SandDrawActivity activity;

    SandDrawActivity$j(SandDrawActivity sandDrawActivity) {
        this.activity = sandDrawActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            SandDrawActivity.drawLayout.removeAllViews();
            SandDrawActivity.canvasImage.setImageBitmap(null);
            SandDrawActivity.drawing = true;
            // SandView is created once at screen size and reused; later runs only reset it.
            if (SandDrawActivity.sandView == null) {
                SandDrawActivity sandDrawActivity = this.activity;
                SandDrawActivity.sandView = sandDrawActivity.new SandView(sandDrawActivity.getApplicationContext(), this.activity.displayMetrics.widthPixels, this.activity.displayMetrics.heightPixels);
            }
            SandDrawActivity.sandView.reset();
            // Adding a view that already has a parent throws, so removeAllViews above has to run
            // first.
            SandDrawActivity.drawLayout.addView(SandDrawActivity.sandView);
            SandDrawActivity.bitmapHistory.clear();
            // History restarts with one null entry, so it is never empty after this.
            SandDrawActivity.bitmapHistory.add(0, null);
            this.activity.refreshDrawing();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
