/*
 * Rebuilds the icons table in the background from the icon_list string array, one row per name,
 * each with an android.resource URI to the drawable of the same name. The public context field
 * must be set before execute, because doInBackground reads it.
 */
package ddt.free.icon.packs.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import ddt.free.icon.packs.R;

public class IconLoadTask extends AsyncTask<Void, Void, Void> {
    public Context context;

    // Refills the table from the icon list; ids follow the list order, so they stay the same
    // from start to start.
    @Override
    protected Void doInBackground(Void... params) {
        SQLiteDatabase db = IconDatabaseHelper.getInstance(context).getWritableDatabase();
        String[] names = context.getResources().getStringArray(R.array.icon_list);
        // The delete and the inserts share one transaction: if anything throws, endTransaction
        // rolls back without setTransactionSuccessful and the old rows stay.
        db.beginTransaction();
        try {
            db.delete("icons", null, null);
            for (int i = 0; i < names.length; i++) {
                ContentValues values = new ContentValues();
                values.put("_id", i + 1);
                values.put("name", names[i]);
                values.put("icon", "android.resource://" + context.getPackageName() + "/drawable/" + names[i]);
                db.insert("icons", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return null;
    }
}
