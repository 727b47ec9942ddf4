/*
 * Holds the intent extra keys shared between the text screens, static lists and a flag that live
 * for the whole process, and an enum of editor actions. MyFirstPhotoTextActivity uses the count,
 * type, text and style keys.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import java.util.ArrayList;

public abstract class TextConstants {
   public static String textCountKey = "text_count";
   public static String textTypeKey = "text_type";
   public static String textKey = "text";
   public static String textStyleKey = "text_style";
   public static ArrayList pendingItems = new ArrayList<>();
   public static ArrayList selectedItems = new ArrayList<>();
   public static ArrayList recentItems = new ArrayList<>();
   public static boolean loaded;
   public static String MAIN_TEXT_KEY = "main_text";

   public static enum EditorAction {
      FONT_SELECTION, CHANGE_FONT, CHANGE_MASK, CHANGE_BG, FRAME_CROP;
   }
}
