/*
 * An RxJava Func2 that merges two collections into one fresh list.
 */
package androidx.room;

import java.util.ArrayList;
import java.util.Collection;

import rx.functions.Func2;

/**
 * Joins two lists into one, the first's items first: a post's gold-point awards and its VIP awards
 * (kind 11), the store's purchases and its product details (kind 14).
 */
public final class d_2 implements Func2<Object, Object, ArrayList<Object>> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public ArrayList<Object> call(Object first, Object second) {
        ArrayList<Object> joined = new ArrayList();
        // A null side adds nothing, e.g. [a, b] and null give [a, b]; a non-null side must be a
        // Collection or the cast throws.
        if (first != null) {
            joined.addAll((Collection<?>) first);
        }
        if (second != null) {
            joined.addAll((Collection<?>) second);
        }
        return joined;
    }
}
