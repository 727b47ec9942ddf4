/*
 * Stores templates in a fixed-column SQLite table, and their text layers and stickers in tables
 * whose columns are built by reflection from TextLayer and StickerComponentInfo. One field list,
 * from columns, drives table creation, the writes in insertRow and the reads in rows, so an object
 * is saved and restored by field name. Templates are read back by category. Layers and stickers
 * are read by c_templateId, and stickers also by c_type, each in _id order.
 */
package closeButton;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import sticker.StickerComponentInfo;
import sticker.TextLayer;

/**
 * The template store (ProjectBuilder, DatabaseHandler, ItemDatabase): templates, each with its
 * text layers and stickers. A text layer or sticker row holds every int, float and String field
 * of its class in a column named c_ and the field's name.
 */
public class TemplateDatabase extends SQLiteOpenHelper {
    private static final String TEMPLATES = "templates", TEXTS = "text_layers", STICKERS = "stickers";

    /**
     * Taking the application context keeps the helper from holding on to an activity. The schema
     * version is 1.
     */
    TemplateDatabase(Context context) {
        super(context.getApplicationContext(), "templates.db", null, 1);
    }

    /**
     * Each of these three factories builds a new helper over the same file; none of them returns a
     * shared instance.
     */
    public static TemplateDatabase getInstance(Context context) { return new TemplateDatabase(context); }
    public static TemplateDatabase create(Context context) { return new TemplateDatabase(context); }
    public static TemplateDatabase getDbHandler(Context context) { return new TemplateDatabase(context); }

    /** The fields a row keeps. */
    private static ArrayList<Field> columns(Class<?> type) {
        // Only fields declared on the class itself are included, not inherited ones. Fields of
        // types other than int, float and String, and static fields, are never stored.
        ArrayList<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t == int.class || t == float.class || t == String.class)) {
                // This lets private fields be read and written through reflection in insertRow and
                // rows.
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String table(String name, Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (_id INTEGER PRIMARY KEY");
        // Example: a field String text gives ", c_text TEXT", int x gives ", c_x INTEGER" and
        // float size gives ", c_size REAL".
        for (Field f : columns(type)) sql.append(", c_").append(f.getName()).append(f.getType() == String.class ? " TEXT" : f.getType() == int.class ? " INTEGER" : " REAL");
        return sql.append(")").toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order, with _id at 0 through itemNumber at 11, is what getItems reads by
        // position.
        db.execSQL("CREATE TABLE " + TEMPLATES + " (_id INTEGER PRIMARY KEY, thumbnail TEXT, background TEXT, ratio TEXT, label TEXT, option TEXT,"
                + " category TEXT, filePath TEXT, name TEXT, extra TEXT, selectedTab INTEGER, itemNumber INTEGER)");
        // These two tables take their columns from the class fields present when the database file
        // is first created, because onCreate runs only then.
        db.execSQL(table(TEXTS, TextLayer.class));
        db.execSQL(table(STICKERS, StickerComponentInfo.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Empties the store; the next template is number 1 again. */
    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row of each of the three tables.
        for (String t : new String[]{TEMPLATES, TEXTS, STICKERS}) db.delete(t, null, null);
    }

    public void clear() { resetTables(); }

    /** Adds the template and returns its number. */
    public long insertTemplate(BackgroundTemplate t) {
        ContentValues v = new ContentValues();
        v.put("thumbnail", t.thumbnail);
        v.put("background", t.background);
        v.put("ratio", t.ratio);
        v.put("label", t.label);
        v.put("option", t.option);
        v.put("category", t.category);
        v.put("filePath", t.filePath);
        v.put("name", t.name);
        v.put("extra", t.extra);
        v.put("selectedTab", t.selectedTab);
        v.put("itemNumber", t.itemNumber);
        // Returns the new row's _id, or -1 if the insert fails. getItems later copies that _id
        // into the template's id.
        return getWritableDatabase().insert(TEMPLATES, null, v);
    }

    public long addBackground(BackgroundTemplate t) { return insertTemplate(t); }

    private long insertRow(String table, Object row) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                // The field's value comes back boxed, so an int arrives as Integer and a float as
                // Float. Anything else is a String and may be null, which stores SQL NULL.
                Object value = f.get(row);
                if (value instanceof Integer) v.put("c_" + f.getName(), (Integer) value);
                else if (value instanceof Float) v.put("c_" + f.getName(), (Float) value);
                else v.put("c_" + f.getName(), (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return getWritableDatabase().insert(table, null, v);
    }

    public long insertText(TextLayer layer) { return insertRow(TEXTS, layer); }
    public long addText(TextLayer layer) { return insertText(layer); }
    public long insertSticker(StickerComponentInfo info) { return insertRow(STICKERS, info); }
    public long addSticker(StickerComponentInfo info) { return insertSticker(info); }

    private <T> ArrayList<T> rows(String table, Class<T> type, String where, String... args) {
        ArrayList<T> list = new ArrayList<>();
        // Rows come back in _id order, that is in the order they were inserted, and the cursor is
        // closed on leaving the block.
        try (Cursor c = getReadableDatabase().query(table, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                // newInstance needs an accessible no-argument constructor on the row class. Every
                // stored field is then overwritten from its c_ column.
                T row = type.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex("c_" + f.getName());
                    // A NULL int or float column reads as 0 here.
                    if (f.getType() == int.class) f.setInt(row, c.getInt(i));
                    else if (f.getType() == float.class) f.setFloat(row, c.getFloat(i));
                    else f.set(row, c.getString(i));
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public ArrayList<TextLayer> getTextInfoList(int templateId) {
        // Example: templateId 3 binds "3" to c_templateId, so only layers saved with templateId 3
        // come back.
        return rows(TEXTS, TextLayer.class, "c_templateId = ?", String.valueOf(templateId));
    }

    public ArrayList<TextLayer> getTextLayers(int templateId) { return getTextInfoList(templateId); }

    public ArrayList<StickerComponentInfo> getComponentInfoList(int templateId, String type) {
        // Both conditions must hold: a sticker of template 3 comes back only if its c_type string
        // equals type exactly.
        return rows(STICKERS, StickerComponentInfo.class, "c_templateId = ? AND c_type = ?", String.valueOf(templateId), type);
    }

    public ArrayList<StickerComponentInfo> getStickers(int templateId, String type) { return getComponentInfoList(templateId, type); }

    /** The templates of the category, in the order they were added. */
    public ArrayList<BackgroundTemplate> getItems(String category) {
        ArrayList<BackgroundTemplate> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TEMPLATES, null, "category = ?", new String[]{category}, null, null, "_id")) {
            while (c.moveToNext()) {
                // The query has no column list, so it returns every column in table order.
                // Positions 1 to 9 are thumbnail to extra, and 10 and 11 are selectedTab and
                // itemNumber.
                BackgroundTemplate t = new BackgroundTemplate(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                        c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10), c.getInt(11));
                // The constructor does not take the id, so it is set from column 0 (_id)
                // afterwards.
                t.id = c.getInt(0);
                list.add(t);
            }
        }
        return list;
    }
}
