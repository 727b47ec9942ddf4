package app.resources;

/**
 * One catalogue item. Its id is also its name, folder and folder name; its thumbnail is also its
 * thumbUrl, so a value set under one name is read under the other; where none is given, the
 * thumbnail is the url.
 */
public class ArtItem {

	public String id;
	public String thumbnail;
	public String thumbUrl;
	public String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return id;
	}

	public void setName(String name) {
		this.id = name;
	}

	public String getFolder() {
		return id;
	}

	public String getFolderName() {
		return id;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getThumbUrl() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		this.thumbUrl = thumbnail;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
		if (thumbnail == null) {
			setThumbnail(url);
		}
	}
}
