package watermark;

/** How WatermarkSticker marks the chosen style: DOTS puts a dot under it. */
public enum WatermarkStyle {
    DOTS
}
