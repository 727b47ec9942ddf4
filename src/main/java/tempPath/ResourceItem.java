package tempPath;

/** A thumbnail of the letter-style strip: the drawable it shows. */
public class ResourceItem {
    private final int path;

    public ResourceItem(int path) {
        this.path = path;
    }

    public Integer getPath() {
        return path;
    }
}
