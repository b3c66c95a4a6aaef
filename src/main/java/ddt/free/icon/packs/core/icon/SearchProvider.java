package ddt.free.icon.packs.core.icon;

import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provides search suggestions and lookups for icons.
 */
public class SearchProvider extends SearchRecentSuggestionsProvider {
    public String label = "SearchProvider";
    public static String tag = "SearchProvider";
    public static String authority = "ddt.free.icon.packs.core.icon.SearchProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/icons");
    private static final UriMatcher sUriMatcher;
    private IconSearchDatabase helper;

    /**
     * Unmatched URIs give -1, which falls to the default branch in query and getType. The codes 0
     * to 3 here must stay in step with the switch cases there.
     */
    static
    {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(authority, "icons", 0);
        // "#" matches only numeric segments, so a non-numeric id ends in the Unknown Uri error.
        sUriMatcher.addURI(authority, "icons/#", 1);
        sUriMatcher.addURI(authority, "search_suggest_query", 2);
        // The bare path and the path with a trailing segment share a code, so both forms of a
        // suggestion request route alike.
        sUriMatcher.addURI(authority, "search_suggest_query/*", 2);
        sUriMatcher.addURI(authority, "search_suggest_shortcut", 3);
        sUriMatcher.addURI(authority, "search_suggest_shortcut/*", 3);
    }

    public SearchProvider()
    {
        // The authority must be the same one the matcher entries use.
        setupSuggestions(authority, DATABASE_MODE_QUERIES);
    }

    @Override
    public boolean onCreate()
    {
        helper = new IconSearchDatabase(getContext());
        return true;
    }

    /**
     * This replaces the base query entirely, so recent queries kept by the superclass are never
     * returned from here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Use the UriMatcher to see what kind of query the caller wants.
        switch (sUriMatcher.match(uri))
        {
            case 0:
                // The caller wants to search for an icon. Get the search term from the selection arguments.
                if (selectionArgs == null)
                {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                else
                {
                    // Only the first selection argument is used, lowercased; an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    return IconSearchDatabase.getMatches(selectionArgs[0].toLowerCase(), new String[] {
                            "_id", "suggest_text_1", "suggest_icon_1"
                    });
                }
            case 1:
                // The caller wants details for a particular icon. Get its ID from the incoming URI.
                String idFromUri = uri.getLastPathSegment();
                return IconSearchDatabase.getIcon(idFromUri, new String[] {
                        "suggest_text_1", "suggest_icon_1"
                });
            case 2:
                // The caller wants a cursor formatted for content suggestions
                if (selectionArgs == null)
                {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                else
                {
                    String term = selectionArgs[0].toLowerCase();
                    // Unlike case 0, suggest_intent_data_id is included so a chosen suggestion
                    // carries the icon id.
                    return IconSearchDatabase.getMatches(term, new String[] {
                            "_id", "suggest_text_1", "suggest_icon_1", "suggest_intent_data_id"
                    });
                }
            case 3:
                // The caller wants details for a content suggestion. Get its ID from the incoming URI.
                String idFromUriGetShortCut = uri.getLastPathSegment();
                return IconSearchDatabase.getIcon(idFromUriGetShortCut, new String[] {
                        "_id", "suggest_text_1", "suggest_icon_1", "suggest_shortcut_id", "suggest_intent_data_id"
                });
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        String contentType;
        // Use the UriMatcher to see what kind of query we have
        switch (sUriMatcher.match(uri))
        {
            // If the pattern is for search term, return the general content type.
            case 0:
                contentType = "vnd.android.cursor.dir/vnd.example.android.searchabledict";
                break;
            // If the pattern is for a single item, return the item MIME type.
            case 1:
                contentType = "vnd.android.cursor.item/vnd.example.android.searchabledict";
                break;
            // If the pattern is for content suggestions, return the special content type.
            case 2:
                contentType = "vnd.android.cursor.dir/vnd.android.search.suggest";
                break;
            case 3:
                contentType = "vnd.android.cursor.item/vnd.android.search.suggest";
                break;
            // If the URI pattern doesn't match any permitted patterns, throws an exception.
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return contentType;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // The provider is read-only: every write throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        throw new UnsupportedOperationException();
    }
}
