package util;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/**
 * The art of the eight photo-letter styles: for each, the a-z letter outlines (drawn over the
 * photo) and the a-z masks (the shape the photo fills), each pair the same size; the textures of
 * the style preview; the bundled backgrounds of the final screen (tile 0 opens the user's photo).
 */
public final class GlyphResources {
    public static int[] style0Letters = ids("glyph_0_"), style0Masks = ids("glyph_mask_0_");
    public static int[] style1Letters = ids("glyph_1_"), style1Masks = ids("glyph_mask_1_");
    public static int[] style2Letters = ids("glyph_2_"), style2Masks = ids("glyph_mask_2_");
    public static int[] style3Letters = ids("glyph_3_"), style3Masks = ids("glyph_mask_3_");
    public static int[] style4Letters = ids("glyph_4_"), style4Masks = ids("glyph_mask_4_");
    public static int[] style5Letters = ids("glyph_5_"), style5Masks = ids("glyph_mask_5_");
    public static int[] style6Letters = ids("glyph_6_"), style6Masks = ids("glyph_mask_6_");
    public static int[] style7Letters = ids("glyph_7_"), style7Masks = ids("glyph_mask_7_");
    public static int[] textures = {R.drawable.glyph_texture_1, R.drawable.glyph_texture_2, R.drawable.glyph_texture_3};
    public static int[] previewImages = {R.drawable.photo_text_bg_1, R.drawable.photo_text_bg_2, R.drawable.photo_text_bg_3};
    public static int[] backgroundIds = {R.drawable.photo_text_pick, R.drawable.photo_text_bg_1, R.drawable.photo_text_bg_2, R.drawable.photo_text_bg_3};

    private GlyphResources() {
    }

    /** The drawables named prefix + a ... prefix + z. */
    private static int[] ids(String prefix) {
        int[] ids = new int[26];
        try {
            for (int i = 0; i < 26; i++) {
                ids[i] = R.drawable.class.getField(prefix + (char) ('a' + i)).getInt(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }
}
