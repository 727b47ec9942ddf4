package drawing;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** The sand editor's brush choice and its two option lists. */
public class DrawConfig {
    /** The groove size picked in the size list (1, 2, 3, 5 or 6). */
    public static int brushSize = 1;
    /** One icon per entry of the editor's size values. */
    public static Integer[] sizeIcons = {R.drawable.sand_size_1, R.drawable.sand_size_2, R.drawable.sand_size_3, R.drawable.sand_size_4, R.drawable.sand_size_5};
    /** Index 0 is the reset tile; 1..15 are the icons the finger sprays. */
    public static Integer[] artIcons = {R.drawable.sand_art_0, R.drawable.sand_art_1, R.drawable.sand_art_2, R.drawable.sand_art_3,
            R.drawable.sand_art_4, R.drawable.sand_art_5, R.drawable.sand_art_6, R.drawable.sand_art_7, R.drawable.sand_art_8,
            R.drawable.sand_art_9, R.drawable.sand_art_10, R.drawable.sand_art_11, R.drawable.sand_art_12, R.drawable.sand_art_13,
            R.drawable.sand_art_14, R.drawable.sand_art_15};
    /** Undo taps and the steps left, as the undo card counts them. */
    public static int undoneCount, stepCount;
}
