/*
 * Draws one star as two stacked images whose ClipDrawable levels, from 0 to 10000, split it into a
 * filled left part and an empty right part. A star can thus show full, empty or a fraction; a
 * ClipDrawable at level 0 draws nothing.
 */
package rating;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RatingStar extends RelativeLayout {

    private ImageView filledImage;
    private ImageView emptyImage;

    public RatingStar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        filledImage = new ImageView(getContext());
        filledImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyImage = new ImageView(getContext());
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Filled is added first, so the empty image lies on top; complementary levels keep their
        // visible parts from overlapping.
        addView(filledImage);
        addView(emptyImage);
    }

    public void showEmpty() {
        filledImage.setImageLevel(0);
        emptyImage.setImageLevel(10000);
    }

    public void showFilled() {
        filledImage.setImageLevel(10000);
        emptyImage.setImageLevel(0);
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        // The empty image keeps its right-hand part and the filled image its left-hand part.
        ClipDrawable clipDrawable = new ClipDrawable(emptyDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        emptyImage.setImageDrawable(clipDrawable);
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        ClipDrawable clipDrawable = new ClipDrawable(filledDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        filledImage.setImageDrawable(clipDrawable);
    }

    /**
     * Only the fractional part counts, scaled to clip levels: 2.5 gives filled 5000 and empty
     * 5000, and 1.25 gives filled 2500 and empty 7500.
     */
    public void setPartialFilled(float percent) {
        final int level = (int)((percent % 1) * 10000);
        // a whole value counts as a completely filled star
        final int filledLevel = level == 0 ? 10000 : level;
        final int inverseLevel = 10000 - filledLevel;
        filledImage.setImageLevel(filledLevel);
        emptyImage.setImageLevel(inverseLevel);
    }
}
