/*
 * Lays out a row of star views and turns touches on the row into a numeric rating. The constructor
 * reads XML attributes, settles defaults in initDrawables, builds stars numbered 1 to numStars,
 * and only then applies the starting rating. The bar intercepts all touches: a press or drag rates
 * the star under the finger, and a short tap on the star that already held the rating can clear
 * it. Every change passes through setRating, which clamps, notifies the listener and then calls
 * the subclass hook onRatingChanged.
 */
package rating;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.ResourceIds;
import app.resources.StyleableAttrs;

public abstract class BaseRatingBar extends LinearLayout {

    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    /**
     * Touch position recorded at ACTION_DOWN and compared with the release position in isTap.
     */
    private float downX;
    private float downY;
    private OnRatingChangeListener ratingChangeListener;
    private int numStars;
    private int starHeight;
    /**
     * Padding in pixels on all four sides of every star; negatives become 0 in initDrawables and
     * are ignored by setStarPadding.
     */
    private int starPadding = 10;
    private int starWidth;
    /**
     * Star views in id order; each star's id, starting at 1, is the rating value it stands for.
     */
    protected List stars;
    /**
     * Starts at -1 so the constructor's setRating never matches it: with no XML rating, -1 clamps
     * to 0, differs from -1, and onRatingChanged(0) runs once.
     */
    private float rating = -1F;
    /**
     * Rating held when the current gesture began, so updateRatingOnTap can spot a second tap on
     * the same star.
     */
    private float previousRating = 0F;
    private boolean touchable = true;
    private boolean clearRatingEnabled = true;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta =
                context.obtainStyledAttributes(attrs, StyleableAttrs.baseRatingBar);
        float rating = ta.getFloat(StyleableAttrs.rating, this.rating);
        numStars = ta.getInt(StyleableAttrs.numStars, numStars);

        // Read as a plain integer, not a dimension, so the XML value goes straight to setPadding
        // as pixels.
        starPadding = ta.getInt(StyleableAttrs.starPadding, starPadding);

        starWidth = ta.getDimensionPixelSize(StyleableAttrs.starWidth, 0);
        starHeight = ta.getDimensionPixelSize(StyleableAttrs.starHeight, 0);

        emptyDrawable = ta.getDrawable(StyleableAttrs.emptyDrawable);
        filledDrawable = ta.getDrawable(StyleableAttrs.filledDrawable);

        touchable = ta.getBoolean(StyleableAttrs.touchable, touchable);
        clearRatingEnabled = ta.getBoolean(StyleableAttrs.clearRatingEnabled, clearRatingEnabled);
        ta.recycle();
        initDrawables();
        createStars();
        setRating(rating);
    }

    private RatingStar createStar(int id, Drawable filledDrawable, Drawable emptyDrawable) {
        RatingStar star = new RatingStar(getContext());
        star.setId(id);
        star.setPadding(starPadding, starPadding, starPadding, starPadding);
        star.setFilledDrawable(filledDrawable);
        star.setEmptyDrawable(emptyDrawable);
        return star;
    }

    /**
     * Runs on a confirmed tap and rates the first star whose horizontal bounds contain x. Example:
     * rating 3 before the press, tap on star 3 gives 0 with clearing enabled and stays 3 without
     * it; a tap on star 2 gives 2. A tap between or outside stars changes nothing.
     */
    private void updateRatingOnTap(float x) {
        for (Iterator iterator = stars.iterator(); iterator.hasNext(); ) {
            final RatingStar star = (RatingStar) iterator.next();
            if (!isTouchInsideView(x, star)) {
                continue;
            }
            final int id = star.getId();
            // tapping the star of the current rating again clears it when allowed
            final float value = previousRating == id ? (isClearRatingEnabled() ? 0 : id) : id;
            setRating(value);
            return;
        }
    }

    /**
     * Runs on press and on every move. An x left of half a star's width sets 0 and stops;
     * otherwise each star containing x sets its id. A star whose id already equals the rating is
     * skipped, so repeated moves over one star don't notify again.
     */
    private void updateRatingOnDrag(float x) {
        for (Iterator iterator = stars.iterator(); iterator.hasNext(); ) {
            final RatingStar star = (RatingStar) iterator.next();
            if(x < star.getWidth()/2.0F) {
                setRating(0);
                return;
            }
            if (!isTouchInsideView(x, star)) {
                continue;
            }
            final int id = star.getId();
            if (rating == id) {
                continue;
            }
            setRating(id);
        }
    }

    private void createStars() {
        stars = new ArrayList();
        // A size of 0 from XML becomes WRAP_CONTENT; one LayoutParams object is shared by all
        // stars.
        final int width = starWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : starWidth;
        final int height = starHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : starHeight;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        for (int i = 1; i <= numStars; i++) {
            final RatingStar star = createStar(i, filledDrawable, emptyDrawable);
            stars.add(star);
            addView(star, params);
        }
    }

    /**
     * A gesture is a tap only if it lasted at most 200 ms and ended within 5 px of its start on
     * both axes. Example: down at (100, 40), up 150 ms later at (104, 43) is a tap; the same up
     * after 250 ms, or at (107, 43), is not.
     */
    private boolean isTap(float x, float y, MotionEvent event) {
        boolean isTap = true;
        float eventDuration = event.getEventTime() - event.getDownTime();
        if (eventDuration > 200) {
            isTap = false;
        } else {
            float currentX = Math.abs(x - event.getX());
            float currentY = Math.abs(y - event.getY());
            if (currentX > 5 || currentY > 5) {
                isTap = false;
            }
        }
        return isTap;
    }

    /**
     * Compares x with the view's edges in parent coordinates, which match the bar's touch
     * coordinates. Both bounds are exclusive, so a touch exactly on an edge hits no star.
     */
    private boolean isTouchInsideView(float touch, View view) {
        float left = view.getLeft();
        float right = view.getRight();
        return touch > left && touch < right;
    }

    /**
     * Must run before createStars: a non-positive star count becomes 5, negative padding 0, and
     * absent drawables fall back to the bundled star resources.
     */
    private void initDrawables() {
        if (numStars <= 0) {
            numStars = 5;
        }
        if (starPadding < 0) {
            starPadding = 0;
        }

        if (emptyDrawable == null) {
            emptyDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.emptyStar);
        }
        if (filledDrawable == null) {
            filledDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.filledStar);
        }
    }

    public boolean isClearRatingEnabled() {
        return clearRatingEnabled;
    }

    public int getNumStars() {
        return numStars;
    }

    public float getRating() {
        return rating;
    }

    public int getStarPadding() {
        return starPadding;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch for the bar, so the star children never get events and positions
        // arrive in the bar's coordinates.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchable()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Saved before updateRatingOnDrag changes the rating, so the release can compare
                // against the rating this gesture started from.
                previousRating = rating;
                updateRatingOnDrag(x);
                break;
            case MotionEvent.ACTION_MOVE:
                updateRatingOnDrag(x);
                break;
            case MotionEvent.ACTION_UP:
                // Only a short, nearly still gesture takes the tap path; a longer one was already
                // applied by the drag updates and returns false.
                if (isTap(downX, downY, event)) {
                    updateRatingOnTap(x);
                } else {
                    return false;
                }
                break;
        }
        return true;

    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        // The loop body is empty: the update clause hands the drawable to each existing star,
        // which wraps it in its own ClipDrawable.
        for (Iterator iterator = stars.iterator(); iterator.hasNext(); ((RatingStar) iterator.next()).setEmptyDrawable(emptyDrawable)) {

        }
    }

    public void setEmptyDrawableRes(int resId) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        for (Iterator iterator = stars.iterator(); iterator.hasNext(); ((RatingStar) iterator.next()).setFilledDrawable(filledDrawable)) {

        }
    }

    public void setFilledDrawableRes(int resId) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Non-positive counts are ignored. Otherwise every star view is removed and rebuilt with the
     * current drawables and padding; the stored rating is not re-applied to the new stars.
     */
    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        stars.clear();
        removeAllViews();
        this.numStars = numStars;
        createStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    /**
     * Clamps to 0..numStars, e.g. 7.5 with five stars becomes 5 and -2 becomes 0. An unchanged
     * value returns before any notification.
     */
    public void setRating(float rating) {
        if (rating > numStars) {
            rating = numStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        if (this.rating == rating) {
            return;
        }
        this.rating = rating;
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(this, rating);
        }
        onRatingChanged(rating);
    }

    public void setStarPadding(int starPadding) {
        if (starPadding < 0) {
            return;
        }
        this.starPadding = starPadding;
        for (Iterator iterator = stars.iterator(); iterator.hasNext(); ) {
            final RatingStar star = (RatingStar) iterator.next();
            star.setPadding(this.starPadding, this.starPadding, this.starPadding, this.starPadding);
        }

    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    protected abstract void onRatingChanged(float rating);

    public static interface OnRatingChangeListener {
        void onRatingChanged(BaseRatingBar ratingBar, float rating);
    }
}
