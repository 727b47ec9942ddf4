package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android drawable resource ids, one field per name the code reads. */
public abstract class ImageIds {

	public static int placeholder = R.drawable.placeholder;
}
