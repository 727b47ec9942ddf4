package drawing;

import android.graphics.Path;

/** One finished finger path and the brush it was drawn with. */
public class Stroke {
    private Path path;
    private int brush;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getBrush() {
        return brush;
    }

    public void setBrush(int brush) {
        this.brush = brush;
    }
}
