/*
 * Holds a kind code and three stored objects and forwards them to whichever callback interface it
 * is used through. apply does the real work: for kind 2 it writes one transport event into the
 * SQLite store, and for any other kind it turns rows of an event query into PersistedEvent objects
 * appended to the caller's list. The two branches mirror each other, since a payload larger than
 * the configured blob size is written as numbered chunks in event_payloads and read back in
 * sequence_num order. onActivityCreated and invoke only cast the stored objects and pass them on.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.room.g_2;

import codec.Encoding;

import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.DatabaseHelper;
import persistence.PersistedEvent;
import persistence.StoreConfig;

import priority.PriorityMapping;

import transport.EncodedPayload;
import transport.EventRecord;
import transport.TransportContext;
import transport.TransportEvent;

public final class r_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, DatabaseHelper.Mapper {
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Third stored object; both apply branches read it as the transport context.
     */
    public final Object extra;

    /**
     * Kind is the last argument here, unlike in q_2's constructor.
     */
    public r_2(final Object target, final Object payload, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object o) {
        final Integer zero = 0;
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            default: {
                final DatabaseHelper databaseHelper = (DatabaseHelper)target;
                final List list = (List)payload;
                final TransportContext transportContext = (TransportContext)extra;
                final Cursor cursor = (Cursor)o;
                final Encoding defaultEncoding = DatabaseHelper.DEFAULT_ENCODING;
                databaseHelper.getClass();
                // Column positions come from the query that built the cursor: 0 id, 1 transport
                // name, 2 event time, 3 uptime, 4 encoding name, 5 inline payload, 6 code, 7
                // inline flag.
                while (cursor.moveToNext()) {
                    final long eventId = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    final EventRecord.Builder builder = new EventRecord.Builder();
                    builder.metadata = new HashMap<>();
                    builder.setTransportName(cursor.getString(1));
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        final String string = cursor.getString(4);
                        // A null encoding column falls back to the default encoding.
                        builder.setEncodedPayload(new EncodedPayload(string == null ? DatabaseHelper.DEFAULT_ENCODING : new Encoding(string), cursor.getBlob(5)));
                    }
                    else {
                        // Payloads that were too large to store inline are read back from their chunks.
                        final String string = cursor.getString(4);
                        builder.setEncodedPayload(new EncodedPayload(string == null ? DatabaseHelper.DEFAULT_ENCODING : new Encoding(string), (byte[])DatabaseHelper.withCursor(databaseHelper.getDatabase().query("event_payloads", new String[] { "bytes" }, "event_id = ?", new String[] { String.valueOf(eventId) }, null, null, "sequence_num"), new g_2(7))));
                    }
                    // The code is set only when the column holds a value, so a NULL leaves it
                    // unset in the builder.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    final EventRecord event = builder.build();
                    // Results go into the caller's list and apply returns null, so the caller must
                    // keep its own reference to the list.
                    list.add(new PersistedEvent(eventId, transportContext, event));
                }
                return null;
            }
            case 2: {
                final DatabaseHelper databaseHelper = (DatabaseHelper)target;
                final TransportEvent event = (TransportEvent)payload;
                final TransportContext transportContext = (TransportContext)extra;
                final SQLiteDatabase database = (SQLiteDatabase)o;
                final Encoding defaultEncoding = DatabaseHelper.DEFAULT_ENCODING;
                final long pageCount = databaseHelper.getPageCount();
                // Estimated store size is page size times page count, e.g. 4096-byte pages and 250
                // pages give 1,024,000 bytes.
                final long size = databaseHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                final StoreConfig config = databaseHelper.config;
                Long result;
                // Once the store reaches its limit the event is not written; it is counted as
                // dropped with CACHE_FULL and -1 is returned in place of a row id.
                if (size >= config.getMaxSizeBytes()) {
                    databaseHelper.recordDroppedEvent(1L, LogEventDropped.Reason.CACHE_FULL, event.getTransportName());
                    result = -1L;
                }
                else {
                    final Long existingContextId = DatabaseHelper.getTransportContextId(database, transportContext);
                    long contextId;
                    // Reuses the context's existing row; otherwise inserts a new one whose
                    // next_request_ms starts at 0.
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    }
                    else {
                        final ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.getBackendName());
                        values.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                        values.put("next_request_ms", zero);
                        if (transportContext.getExtras() != null) {
                            // Extras are stored as Base64 text with default flags and left out
                            // entirely when null.
                            values.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    final int maxBlobSize = config.getMaxBlobSize();
                    final byte[] bytes = event.getEncodedPayload().bytes;
                    // A payload of exactly maxBlobSize bytes still counts as inline.
                    final boolean inline = bytes.length <= maxBlobSize;
                    final ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", event.getTransportName());
                    values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                    values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                    values.put("payload_encoding", event.getEncodedPayload().encoding.name);
                    values.put("code", event.getCode());
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    // Non-inline events keep an empty payload column; their bytes live only in
                    // event_payloads.
                    values.put("payload", inline ? bytes : new byte[0]);
                    final long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // Split the payload into chunks of at most maxBlobSize bytes.
                        final int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        for (int i = 1; i <= chunkCount; i++) {
                            final byte[] chunk = Arrays.copyOfRange(bytes, (i - 1) * maxBlobSize, Math.min(i * maxBlobSize, bytes.length));
                            final ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(i));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own row keyed by the new event id.
                    for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                        final ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The new event's row id is the result on success.
                    result = eventId;
                }
                return result;
            }
        }
    }

    @Override
    public final void onActivityCreated(final Activity activity) {
        // Casts the three stored objects and hands them, with the created activity, to c_2.b.
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2)this.target, (com.applovin.impl.mediation.debugger.ui.d.a_2)this.payload, (com.applovin.impl.sdk.o_2)this.extra, (MaxDebuggerWaterfallKeywordsActivity)activity);
    }

    @Override
    public final void invoke(final Object o) {
        // Forwards the three stored objects and the argument to a_2.l.
        a_2.l((b_2.a_2)this.target, (com.applovin.exoplayer2.v_2)this.payload, (com.applovin.exoplayer2.c.h_2)this.extra, (b_2)o);
    }
}
