package drawing;

/** What an option list shows, and so which listener callback its taps fire. */
public enum EditMode {
    SIZE, ART, STICKERS, FRAMES
}
