package drawing;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Shared state of the sand drawing view. */
public class DrawState {
    /** Set by undo and redo; needsRedraw makes the next draw replay the strokes. */
    public static boolean edited, needsRedraw;
    /** The brush (1..6) the view takes when its background is set. */
    public static int selectedBrush = 1;
    /** The sand texture of each background, by its position in the catalogue. */
    public static int[] textureIds = {R.drawable.sand_texture_0, R.drawable.sand_texture_1, R.drawable.sand_texture_2,
            R.drawable.sand_texture_3, R.drawable.sand_texture_4, R.drawable.sand_texture_5, R.drawable.sand_texture_6,
            R.drawable.sand_texture_7, R.drawable.sand_texture_8, R.drawable.sand_texture_9, R.drawable.sand_texture_10,
            R.drawable.sand_texture_11, R.drawable.sand_texture_12, R.drawable.sand_texture_13, R.drawable.sand_texture_14,
            R.drawable.sand_texture_15};
}
