package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Styleable attribute arrays of the app's own views. */
public abstract class Styleables {

	public static int[] rainbowTextView = R.styleable.RainbowTextView;
}
