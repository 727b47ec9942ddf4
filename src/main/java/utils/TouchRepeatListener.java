/*
 * Turns a held touch into repeated clicks. ACTION_DOWN clicks at once and posts the repeat
 * runnable on a main-thread handler, which reposts itself until ACTION_UP or ACTION_CANCEL removes
 * it.
 */
package utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/** Clicks once on touch, then again every interval while the finger stays down (after the first delay). */
public class TouchRepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialDelay, interval;
    private final View.OnClickListener clickListener;
    /**
     * The view of the latest down, which the runnable passes to the click listener.
     */
    private View touched;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            clickListener.onClick(touched);
            handler.postDelayed(this, interval);
        }
    };

    public TouchRepeatListener(int initialDelay, int interval, View.OnClickListener clickListener) {
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = view;
                // Removing any pending repeat first keeps a second down from running two chains at
                // once.
                handler.removeCallbacks(repeat);
                clickListener.onClick(view);
                // Example: initialDelay 400 and interval 100 give clicks at 0, 400, 500 and 600 ms
                // while the finger stays down.
                handler.postDelayed(repeat, initialDelay);
                view.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                break;
        }
        return true;
    }
}
