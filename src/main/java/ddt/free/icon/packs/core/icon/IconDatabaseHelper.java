/*
 * Opens the icons database and creates its single icons table on first use; IconLoadTask fills the
 * table and IconSearchDatabase queries it. One helper is cached per application context, so every
 * caller in that application shares one open database.
 */
package ddt.free.icon.packs.core.icon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IconDatabaseHelper extends SQLiteOpenHelper {
    private static IconDatabaseHelper instance;
    private final Context context;

    private IconDatabaseHelper(Context context) {
        super(context, "icons.db", null, 1);
        this.context = context;
    }

    // A new Application (each test has one) gets its own helper.
    public static synchronized IconDatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The check is by identity: any other Application object replaces the cached helper, and
        // the old helper is not closed here.
        if (instance == null || instance.context != app) {
            instance = new IconDatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id also serves as the suggestion id; icon holds a resource URI string, not image data.
        db.execSQL("CREATE TABLE icons (_id INTEGER PRIMARY KEY, name TEXT, icon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
