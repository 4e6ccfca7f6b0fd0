/*
 * Delegates to Objects.equals: true when both are null, false when only one is null, otherwise
 * a.equals(b).
 */
package core;

import java.util.Objects;

/** Null-safe object checks. */
public final class ObjectUtils {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
