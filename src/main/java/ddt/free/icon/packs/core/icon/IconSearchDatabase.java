/*
 * Answers search-suggestion queries against the icons table: getMatches finds names that contain a
 * term, and getIcon fetches one row by id. Both go through query, which renames columns through
 * the projection map and sorts the rows by name.
 */
package ddt.free.icon.packs.core.icon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import ddt.free.icon.packs.ThemeApp;

import java.util.HashMap;

public class IconSearchDatabase {
    // Search-suggestion column names to columns of the icon table.
    private static final HashMap<String, String> columnMap = new HashMap<>();

    static {
        columnMap.put("_id", "_id");
        columnMap.put("suggest_text_1", "name AS suggest_text_1");
        columnMap.put("suggest_icon_1", "icon AS suggest_icon_1");
        columnMap.put("suggest_intent_data_id", "_id AS suggest_intent_data_id");
        columnMap.put("suggest_shortcut_id", "_id AS suggest_shortcut_id");
    }

    public IconSearchDatabase(Context context) {
    }

    public static Cursor getMatches(String term, String[] columns) {
        // instr is a case-sensitive substring test: the term "ic" matches "music" and "icon" but
        // not "Icon".
        return query("instr(name, ?) > 0", term, columns);
    }

    public static Cursor getIcon(String id, String[] columns) {
        return query("_id = ?", id, columns);
    }

    private static Cursor query(String selection, String arg, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("icons");
        builder.setProjectionMap(columnMap);
        // The single argument is bound to the one ? in the selection and never spliced into the
        // SQL text.
        return builder.query(ThemeApp.getReadableDatabase(), columns, selection, new String[] {arg},
                null, null, "name");
    }
}
