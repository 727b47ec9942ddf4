/*
 * Exposes the BaseRatingBar styleable array and the indexes of its srb_ attributes, copied from
 * the generated R class, so a rating bar can read its XML attributes by these names.
 */
package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Styleable attribute arrays and their indexes, one field per name the code reads. */
public abstract class StyleableAttrs {

	public static int[] baseRatingBar = R.styleable.BaseRatingBar;
	/**
	 * Each index below addresses the TypedArray obtained with baseRatingBar, not positions in the
	 * attribute array itself.
	 */
	public static int rating = R.styleable.BaseRatingBar_srb_rating;
	public static int numStars = R.styleable.BaseRatingBar_srb_numStars;
	public static int starPadding = R.styleable.BaseRatingBar_srb_starPadding;
	public static int starWidth = R.styleable.BaseRatingBar_srb_starWidth;
	public static int starHeight = R.styleable.BaseRatingBar_srb_starHeight;
	public static int emptyDrawable = R.styleable.BaseRatingBar_srb_emptyDrawable;
	public static int filledDrawable = R.styleable.BaseRatingBar_srb_filledDrawable;
	public static int touchable = R.styleable.BaseRatingBar_srb_touchable;
	public static int clearRatingEnabled = R.styleable.BaseRatingBar_srb_clearRatingEnabled;
}
