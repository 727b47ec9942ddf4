/*
 * Moves the touched view with the finger, keeping the offset between the view's position and the
 * finger taken on the first touch.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.name.photo.art.creation.photos.editor.Namemeaning.NameMeaningPage;

/** Drags the name text over the canvas; a touch on it also clears the sticker frames. */
public class TextTouchListener implements View.OnTouchListener {
    private final NameMeaningPage page;
    private float dx, dy;

    public TextTouchListener(NameMeaningPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                page.clearBorders();
                // Raw screen coordinates stay fixed while the view moves. Example: a view at x 100
                // touched at raw 150 gives dx -50, and a finger at 180 puts the view at 130.
                dx = v.getX() - event.getRawX();
                dy = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(event.getRawX() + dx);
                v.setY(event.getRawY() + dy);
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the move events keep coming here.
        return true;
    }
}
