package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.view.animation.Animation;

/**
 * Wipes the canvas once the animation ends.
 */
class SandDrawActivity$l implements Animation.AnimationListener {
    final SandDrawActivity activity;

    SandDrawActivity$l(SandDrawActivity sandDrawActivity) {
        this.activity = sandDrawActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            DrawingView.clearCanvas();
            SandDrawActivity.captureLayout.invalidate();
            // Undo and redo lists are emptied with the strokes; any exception is only logged.
            SandDrawActivity.saveDrawingStep.clear();
            SandDrawActivity.redoActions.clear();
            SandDrawActivity.captureLayout.clearStrokes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
