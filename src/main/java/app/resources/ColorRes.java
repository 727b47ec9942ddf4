/*
 * Copies color resource ids from the generated R.color class into non-final static fields when the
 * class loads; callers pass these ids to resource lookups to get the colours.
 */
package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android color resource ids, one field per name the code reads. */
public abstract class ColorRes {

	public static int accent = R.color.accent;
	public static int card_normal = R.color.card_normal;
	/**
	 * card_selected and selectedCard below name different resources, so the two may hold different
	 * colours.
	 */
	public static int card_selected = R.color.card_selected;
	public static int contrast = R.color.contrast;
	public static int highlight = R.color.highlight;
	public static int inactiveBackground = R.color.inactiveBackground;
	public static int inactiveText = R.color.inactiveText;
	public static int label_text = R.color.label_text;
	public static int primary_text = R.color.primary_text;
	public static int selectedCard = R.color.selectedCard;
	public static int toolbarTitle = R.color.toolbarTitle;
}
