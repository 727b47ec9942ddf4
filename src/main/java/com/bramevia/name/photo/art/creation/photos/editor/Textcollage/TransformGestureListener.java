/*
 * Receives pinch callbacks from TwoFingerGestureDetector. onScaleBegin records the focus point and
 * the pointer vector at gesture start. onScale combines the detector's scale factor, the change in
 * the pointer vector and the shift of the focus point since that start into a TransformState with
 * scale limits.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.view.View;

public class TransformGestureListener extends TwoFingerGestureDetector.SimpleGestureListener {
    private float lastFocusX;
    private float lastFocusY;
    private final VectorPoint lastDelta;

    public TransformGestureListener() {
        this.lastDelta = new VectorPoint();
    }

    @Override
    public boolean onScale(View view, TwoFingerGestureDetector detector) {
        // the computed transform is not applied; the event is never consumed
        TransformState transformState = new TransformState();
        transformState.scale = detector.getScaleFactor();
        transformState.delta = VectorPoint.difference(this.lastDelta, detector.getDelta());
        // The focus shift is measured from the gesture start, not from the previous move, because
        // lastFocusX and lastFocusY are set only in onScaleBegin.
        transformState.deltaX = detector.getFocusX() - this.lastFocusX;
        transformState.deltaY = detector.getFocusY() - this.lastFocusY;
        transformState.pivotX = this.lastFocusX;
        transformState.pivotY = this.lastFocusY;
        // The scale bounds allow shrinking to a tenth and growing up to ten times.
        transformState.minScale = 0.1f;
        transformState.maxScale = 10;
        return false;
    }

    @Override
    public boolean onScaleBegin(View view, TwoFingerGestureDetector detector) {
        this.lastFocusX = detector.getFocusX();
        this.lastFocusY = detector.getFocusY();
        this.lastDelta.set(detector.getDelta());
        // Returning true sets the detector's in-progress flag, so later moves reach onScale.
        return true;
    }
}
