/*
 * Reads a cursor of blob rows into one byte array.
 */
package androidx.room;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

import app.callback.DatabaseHelper;

/**
 * A cursor reader chosen by kind.
 */
public final class g_2 implements DatabaseHelper.Function {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    /** Kind 7: a payload's chunks (the "bytes" column, in order) joined into one array. */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reading starts from the cursor's current position, so rows it has already passed are
        // left out; an empty cursor gives an empty array.
        while (cursor.moveToNext()) {
            // Column 0 is read, so the query must select the bytes column first.
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
