/*
 * Queries SearchProvider through the app's ContentResolver. The cases cover substring search by
 * name, search suggestions, lookup by id and by shortcut, and the URIs and calls it rejects. Each
 * test first waits for IconTaskHolder.loadTask to fill the icons table. Afterwards it closes the
 * IconDatabaseHelper instance, so no database stays open into the next test.
 */
package ddt.free.icon.packs.core.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchProviderTest {
    private static final String BASE = "content://" + SearchProvider.authority + "/";
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void waitForIcons() throws Exception {
        // get throws TimeoutException after 10 s, which fails the test before any query runs.
        IconTaskHolder.loadTask.get(10, TimeUnit.SECONDS);
    }

    @After
    public void close() {
        IconDatabaseHelper.getInstance(app).close();
    }

    /**
     * The search term travels as selection arguments, not in the URI.
     */
    private Cursor query(String path, String... args) {
        return resolver.query(Uri.parse(BASE + path), null, null, args, null);
    }

    @Test
    public void searchMatchesNamesContainingTerm() {
        Cursor c = query("icons", "CA");
        assertEquals("[_id, suggest_text_1, suggest_icon_1]", Arrays.toString(c.getColumnNames()));
        StringBuilder names = new StringBuilder();
        while (c.moveToNext()) {
            String name = c.getString(1);
            names.append(name).append(' ');
            // Each icon column is an android.resource URI naming a drawable of the same name, and
            // that drawable must exist.
            assertEquals("android.resource://ddt.free.icon.packs/drawable/" + name, c.getString(2));
            assertNotEquals(0, app.getResources().getIdentifier(name, "drawable", app.getPackageName()));
        }
        c.close();
        // Upper-case "CA" finds lower-case names, so matching ignores case; the rows arrive in
        // this order.
        assertEquals("calculator calendar camera ", names.toString());
        // An extra path segment after search_suggest_query is accepted. With no match the cursor
        // is empty but still has a fourth column, suggest_intent_data_id.
        c = query("search_suggest_query/x", "zz");
        assertEquals(0, c.getCount());
        assertEquals(3, c.getColumnIndex("suggest_intent_data_id"));
        c.close();
    }

    @Test
    public void iconById() {
        Cursor c = query("search_suggest_query", "mail");
        c.moveToFirst();
        // Column 3 of a suggestion row is the icon id used in the two lookups below.
        String id = c.getString(3);
        c.close();
        c = query("icons/" + id);
        c.moveToFirst();
        assertEquals("mail", c.getString(c.getColumnIndex("suggest_text_1")));
        assertEquals(1, c.getCount());
        c.close();
        c = query("search_suggest_shortcut/" + id);
        c.moveToFirst();
        assertEquals(id, c.getString(c.getColumnIndex("suggest_shortcut_id")));
        assertEquals("mail", c.getString(c.getColumnIndex("suggest_text_1")));
        c.close();
    }

    @Test
    public void errors() {
        // Rejected cases: icons with null selection args, a non-numeric id, an unknown path,
        // getType on an unknown path, and insert.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse(BASE + "icons"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> query("icons/abc"));
        assertThrows(IllegalArgumentException.class, () -> query("other", "ca"));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(Uri.parse(BASE + "other")));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(Uri.parse(BASE + "icons"), new ContentValues()));
    }
}
