/*
 * Tracks a pair of touch pointers across MotionEvents and reports pinch gestures to a
 * GestureListener through begin, scale and end callbacks. onTouchEvent runs a small state machine.
 * A first down remembers the primary pointer and a second pointer starts the gesture. Moves
 * recompute the pair vector, focus and pressure in updateState, and pointer changes end the
 * gesture and restart it with a new pair. Copies of the latest event and of a reference event are
 * held and recycled by reset. The reference only advances when onScale returns true, so the scale
 * factor is measured against the last event the listener consumed.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.view.MotionEvent;
import android.view.View;

public class TwoFingerGestureDetector {
    /**
     * The result of onScaleBegin becomes the in-progress flag. A true result from onScale makes
     * the current event the new reference. onScaleEnd is called when the pair breaks up or is
     * replaced.
     */
    interface GestureListener {
        boolean onScale(View view, TwoFingerGestureDetector detector);

        boolean onScaleBegin(View view, TwoFingerGestureDetector detector);

        void onScaleEnd(View view, TwoFingerGestureDetector detector);
    }

    /**
     * Gives listeners an empty onScaleEnd, so they only need to supply the other two callbacks.
     */
    abstract static class SimpleGestureListener implements GestureListener {
        @Override
        public void onScaleEnd(View view, TwoFingerGestureDetector detector) {
        }
    }

    /**
     * Vector from the primary to the secondary pointer in the current event. The same object is
     * reused on every update and returned by getDelta.
     */
    private final VectorPoint delta;
    /**
     * -1 marks the length as not computed yet. updateState clears it, and the getter computes it
     * lazily.
     */
    private float currentLength;
    private float startLength;
    private float currentVectorX;
    private float currentVectorY;
    private float startVectorX;
    private float startVectorY;
    /**
     * -1 means the ratio has not been computed for the current update.
     */
    private float scaleFactor;
    /**
     * Summed pressure of both pointers, now and in the reference event. Their ratio gates onScale.
     */
    private float currentPressure;
    private float previousPressure;
    private float focusX;
    private float focusY;
    /**
     * currentEvent is the latest copy. previousEvent is the reference that vectors and pressure
     * are compared against. Both are obtained copies that this class recycles.
     */
    private MotionEvent currentEvent, previousEvent;
    private final GestureListener listener;
    /**
     * Ids of the two tracked pointers, -1 when unset.
     */
    private int primaryPointerId, secondaryPointerId;
    /**
     * Set when the primary was the first pointer down or a replacement picked on pointer up. On a
     * later pointer down it decides whether the old primary or the old secondary stays as primary.
     */
    private boolean primaryFirst;
    /**
     * Set when a tracked pointer is missing from an event. Every event is then ignored until the
     * next ACTION_DOWN clears it.
     */
    private boolean invalid;
    private boolean inProgress;

    public TwoFingerGestureDetector(GestureListener listener) {
        this.listener = listener;
        this.delta = new VectorPoint();
    }

    /**
     * Returns the first index that is neither invalidIndex nor the index of the pointer whose id
     * is passed as action, or -1 if there is none. Example: three pointers, the given id at index
     * 1 and invalidIndex 0 give 2.
     */
    private int findOtherPointer(MotionEvent event, int action, int invalidIndex) {
        int numberOfPointers = event.getPointerCount();
        int actionPointer = event.findPointerIndex(action);
        for (int index = 0; index < numberOfPointers; index += 1) {
            if (index != invalidIndex && index != actionPointer) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Length of the current pair vector, computed at most once per update, e.g. (30, 40) gives 50.
     */
    private float getCurrentLength() {
        if (this.currentLength == -1) {
            this.currentLength = (float) Math.sqrt(this.currentVectorX * this.currentVectorX
                    + this.currentVectorY * this.currentVectorY);
        }
        return this.currentLength;
    }

    /**
     * Length of the pair vector in the reference event, cached the same way.
     */
    private float getStartLength() {
        if (this.startLength == -1) {
            this.startLength = (float) Math.sqrt(this.startVectorX * this.startVectorX
                    + this.startVectorY * this.startVectorY);
        }
        return this.startLength;
    }

    /**
     * Recycles both copies and clears ids and flags. It leaves primaryFirst, focus and vectors
     * alone, so values set just before a reset survive it.
     */
    private void reset() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }
        this.inProgress = false;
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        this.invalid = false;
    }

    /**
     * Replaces the current copy and measures the new event against previousEvent, which must be
     * non-null here. If either tracked id is missing from either event, the detector becomes
     * invalid, a running gesture gets onScaleEnd, and the old vectors and focus are left
     * unchanged.
     */
    private void updateState(View view, MotionEvent event) {
        MotionEvent currentEvent = this.currentEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(event);
        // Cached values are cleared so that the getters recompute from the new vectors.
        this.currentLength = -1;
        this.startLength = -1;
        this.scaleFactor = -1;
        this.delta.set(0, 0);

        MotionEvent previousEvent = this.previousEvent;
        int previousPrimaryIndex = previousEvent.findPointerIndex(this.primaryPointerId);
        int previousSecondaryIndex = previousEvent.findPointerIndex(this.secondaryPointerId);
        int currentPrimaryIndex = event.findPointerIndex(this.primaryPointerId);
        int currentSecondaryIndex = event.findPointerIndex(this.secondaryPointerId);

        if (previousPrimaryIndex < 0 || previousSecondaryIndex < 0
                || currentPrimaryIndex < 0 || currentSecondaryIndex < 0) {
            this.invalid = true;
            if (this.inProgress) {
                this.listener.onScaleEnd(view, this);
            }
            return;
        }
        float previousPrimaryX = previousEvent.getX(previousPrimaryIndex);
        float previousPrimaryY = previousEvent.getY(previousPrimaryIndex);
        float previousSecondaryX = previousEvent.getX(previousSecondaryIndex);
        float previousSecondaryY = previousEvent.getY(previousSecondaryIndex);
        float currentPrimaryX = event.getX(currentPrimaryIndex);
        float currentPrimaryY = event.getY(currentPrimaryIndex);
        float currentSecondaryX = event.getX(currentSecondaryIndex);
        float currentSecondaryY = event.getY(currentSecondaryIndex);
        float currentVectorX = currentSecondaryX - currentPrimaryX;
        float currentVectorY = currentSecondaryY - currentPrimaryY;
        this.delta.set(currentVectorX, currentVectorY);
        this.startVectorX = previousSecondaryX - previousPrimaryX;
        this.startVectorY = previousSecondaryY - previousPrimaryY;
        this.currentVectorX = currentVectorX;
        this.currentVectorY = currentVectorY;
        // Focus is the midpoint of the pair, e.g. primary (100, 200) and secondary (300, 400) give
        // vector (200, 200) and focus (200, 300).
        this.focusX = currentPrimaryX + currentVectorX * 0.5F;
        this.focusY = currentPrimaryY + currentVectorY * 0.5F;
        this.currentPressure = event.getPressure(currentPrimaryIndex)
                + event.getPressure(currentSecondaryIndex);
        this.previousPressure = previousEvent.getPressure(previousPrimaryIndex)
                + previousEvent.getPressure(previousSecondaryIndex);
    }

    VectorPoint getDelta() {
        return this.delta;
    }

    float getFocusX() {
        return this.focusX;
    }

    float getFocusY() {
        return this.focusY;
    }

    /**
     * Current pair distance over the reference distance, e.g. 50 now against 25 before gives 2 as
     * the fingers spread. Under float rules a zero reference distance yields Infinity or NaN.
     */
    float getScaleFactor() {
        if (this.scaleFactor == -1) {
            this.scaleFactor = getCurrentLength() / getStartLength();
        }
        return this.scaleFactor;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * Returns false only while the detector is invalid, and true otherwise.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A fresh down clears everything, including the invalid flag, before that flag is checked.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (this.invalid) {
            return false;
        }
        if (!this.inProgress) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.primaryPointerId = event.getPointerId(0);
                    this.primaryFirst = true;
                    break;
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                // A second pointer starts a gesture. The event becomes the reference and the new
                // pointer becomes secondary. If the remembered primary is gone, or is the pointer
                // that just went down, another present pointer becomes primary.
                case MotionEvent.ACTION_POINTER_DOWN:
                    MotionEvent previousEvent = this.previousEvent;
                    if (previousEvent != null) {
                        previousEvent.recycle();
                    }
                    this.previousEvent = MotionEvent.obtain(event);
                    int actionIndex = event.getActionIndex();
                    int primaryIndex = event.findPointerIndex(this.primaryPointerId);
                    this.secondaryPointerId = event.getPointerId(actionIndex);
                    if (primaryIndex < 0 || primaryIndex == actionIndex) {
                        this.primaryPointerId = event.getPointerId(
                                findOtherPointer(event,this.secondaryPointerId, -1));
                    }
                    this.primaryFirst = false;
                    // The event is compared with itself here, so the starting scale factor is 1.
                    updateState(view, event);
                    this.inProgress = this.listener.onScaleBegin(view, this);
                    break;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                updateState(view, event);
                // Pressure filter, e.g. a reference of 1.0 and 0.6 now gives 0.6, so onScale is
                // skipped and the reference stays as it was.
                if (this.currentPressure / this.previousPressure > 0.67f) {
                    // check if the listener could consume the current event
                    if (this.listener.onScale(view, this)) {
                        // we can consume so event now becomes previous
                        this.previousEvent.recycle();
                        this.previousEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.listener.onScaleEnd(view, this);
                reset();
                break;
            // A further pointer ends the current pair and starts a new one. The new pointer
            // becomes secondary. The primary comes from the old pair according to primaryFirst,
            // falling back to another pointer if that one is absent or equals the new one.
            case MotionEvent.ACTION_POINTER_DOWN: {
                this.listener.onScaleEnd(view, this);

                int previousPrimaryId = this.primaryPointerId;
                int previousSecondaryId = this.secondaryPointerId;
                reset();

                this.previousEvent = MotionEvent.obtain(event);
                this.primaryPointerId = this.primaryFirst ?
                        previousPrimaryId : previousSecondaryId;
                this.secondaryPointerId = event.getPointerId(event.getActionIndex());
                this.primaryFirst = false;
                if (event.findPointerIndex(this.primaryPointerId) < 0
                        || this.primaryPointerId == this.secondaryPointerId) {
                    this.primaryPointerId = event.getPointerId(
                            findOtherPointer(event,this.secondaryPointerId, -1));
                }
                updateState(view, event);
                this.inProgress = this.listener.onScaleBegin(view, this);
                break;
            }
            // With more than two pointers down, a lifted primary or secondary is replaced by
            // another remaining pointer and the gesture restarts. Lifting an untracked pointer
            // only refreshes the reference.
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerCount = event.getPointerCount();
                int actionIndex = event.getActionIndex();
                int actionId = event.getPointerId(actionIndex);

                boolean noReplacement = false;
                if (pointerCount > 2) {
                    int primaryId = this.primaryPointerId;
                    if (actionId == primaryId) {
                        int newPointerIndex = findOtherPointer(event,
                                this.secondaryPointerId, actionIndex);
                        if (newPointerIndex < 0) {
                            noReplacement = true;
                        } else {
                            this.listener.onScaleEnd(view, this);
                            this.primaryPointerId = event.getPointerId(newPointerIndex);
                            this.primaryFirst = true;

                            this.previousEvent = MotionEvent.obtain(event);
                            updateState(view, event);
                            this.inProgress = this.listener.onScaleBegin(view, this);
                        }
                    } else if (actionId == this.secondaryPointerId) {
                        int newPointerIndex = findOtherPointer(event,
                                primaryId, actionIndex);
                        if (newPointerIndex < 0) {
                            noReplacement = true;
                        } else {
                            this.listener.onScaleEnd(view, this);
                            this.secondaryPointerId = event.getPointerId(newPointerIndex);
                            this.primaryFirst = false;

                            this.previousEvent = MotionEvent.obtain(event);
                            updateState(view, event);
                            this.inProgress = this.listener.onScaleBegin(view, this);
                        }
                    }

                    // In every case with more than two pointers, the lifting event becomes the
                    // reference, so the next move is measured from it.
                    this.previousEvent.recycle();
                    this.previousEvent = MotionEvent.obtain(event);
                    updateState(view, event);
                    if (!noReplacement) {
                        // the remaining pointers still form a pair
                        return true;
                    }
                }
                // Otherwise the pair is broken. The position of the remaining tracked pointer is
                // reported as the focus with onScaleEnd. After reset that pointer is kept as
                // primary, so a new pointer down can pair with it.
                updateState(view, event);

                int newFocusId = this.primaryPointerId;
                if (actionId == newFocusId) {
                    newFocusId = this.secondaryPointerId;
                }
                int newFocusIndex = event.findPointerIndex(newFocusId);
                this.focusX = event.getX(newFocusIndex);
                this.focusY = event.getY(newFocusIndex);

                this.listener.onScaleEnd(view, this);
                reset();
                this.primaryPointerId = newFocusId;
                this.primaryFirst = true;
                break;
            }
        }
        return true;
    }
}
