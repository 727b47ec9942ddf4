package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android drawable resource ids, one field per name the code reads. */
public abstract class ValueIds {

	public static int sharingImage = R.drawable.sharing_image;
}
