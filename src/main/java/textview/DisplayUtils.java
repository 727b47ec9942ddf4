/*
 * Converts dp to pixels by the system density: 10dp at density 2 gives 20px.
 */
package textview;

import android.content.res.Resources;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
