package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android style resource ids, one field per name the code reads. */
public abstract class StyleResIds {

	public static int dialogSlideAnim = R.style.dialogSlideAnim;
	public static int dialogTheme = R.style.dialogTheme;
	public static int full_screen_dialog = R.style.full_screen_dialog;
	public static int styleDialog = R.style.styleDialog;
}
