/*
 * An SQLite store, at schema version 1, of events waiting to be uploaded, the destinations they go
 * to, and per-source counts of dropped events. onCreate builds the three tables. Callers get the
 * writable database through getDatabase and map query cursors with a Function that withCursor
 * closes afterwards. getTransportContextId finds a destination's row by its backend name and
 * numeric priority. recordDroppedEvent adds to a counter keyed by log source and reason.
 */
package app.callback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import codec.Encoding;
import persistence.StoreConfig;
import priority.PriorityMapping;
import transport.TransportContext;

/**
 * The local store of analytics events waiting to be sent, and of the counts of events dropped.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /** Work done with the store's database or one of its cursors. */
    public interface Function {
        Object apply(Object input);
    }

    /** Turns a query's cursor (or the database) into a result. */
    public interface Mapper extends Function {
    }

    /** The encoding of an event stored without one. */
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");
    public final StoreConfig config = new StoreConfig();

    public DatabaseHelper(Context context) {
        // The database file name and version 1; the null factory gives the default cursors.
        super(context, "com.google.android.datatransport.events", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each event row points to a transport_contexts row through context_id and counts its
        // upload attempts.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, num_attempts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        // The composite primary key allows one counter row per log source and reason, and
        // recordDroppedEvent relies on that.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The result of function on the cursor, which is closed afterwards. */
    public static Object withCursor(Cursor cursor, Function function) {
        // The cursor is closed even when function throws; the result is handed back only after the
        // finally block has run.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of the destination's entry, or null when it has none. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
        // The priority is matched by its integer from PriorityMapping, passed as a string bind
        // argument.
        String[] args = {transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))};
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?", args)) {
            // Only the first match is read; with no row the result is null, so callers must check
            // it before unboxing.
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase opens the file or creates it, and runs onCreate the first time.
        return getWritableDatabase();
    }

    public long getPageCount() {
        return getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
    }

    /** Adds count to the events of logSource dropped for reason. */
    public void recordDroppedEvent(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        Object[] key = {logSource, reason.getNumber()};
        // The insert puts in a zero counter only when the key has none, so the update below always
        // finds a row. Example: dropping 3 and then 2 events for one source and reason leaves 5.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count)"
                + " VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.getNumber()});
    }
}
