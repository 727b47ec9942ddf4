package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android xml resource ids, one field per name the code reads. */
public abstract class XmlIds {

	public static int preferences = R.xml.preferences;
}
