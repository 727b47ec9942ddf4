package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android menu resource ids, one field per name the code reads. */
public abstract class MenuIds {

	public static int name_meaning_menu = R.menu.name_meaning_menu;
}
