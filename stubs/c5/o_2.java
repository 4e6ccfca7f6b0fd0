// Stand-in for Google's data transport library's SQLite event store (minified names); stores nothing.
package c5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class o_2 {
    /** The clock: a() is the time now. */
    public final Clock d = System::currentTimeMillis;
    public final e_2 f = new e_2();
    public final Supplier<String> g = () -> "";

    public interface Clock {
        long a();
    }

    /** Work on the store's database or one of its cursors. */
    public interface a_2<T, U> {
        U apply(T input);
    }

    /** One metadata entry of an event: name a, value b. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public SQLiteDatabase f() {
        throw new IllegalStateException("no event store");
    }

    /** The page count of the store's database. */
    public long k() {
        return 0;
    }

    /** The events for the destination, at most limit. */
    public List<Object> q(SQLiteDatabase database, w4.s_2 transportContext, int limit) {
        return new ArrayList<>();
    }

    /** Marks the events sent. */
    public void process(Iterable<?> events) {
    }

    /** Records count events of logSource dropped for reason. */
    public void e(long count, LogEventDropped.Reason reason, String logSource) {
    }

    public static Object s(Cursor cursor, a_2<? super Cursor, ?> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
