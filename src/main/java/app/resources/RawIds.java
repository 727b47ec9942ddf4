package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android drawable resource ids, one field per name the code reads. */
public abstract class RawIds {

	public static int loading = R.drawable.loading;
}
