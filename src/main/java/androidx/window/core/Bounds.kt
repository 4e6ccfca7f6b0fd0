/*
 * Keeps a rectangle's four edges as immutable ints copied from an android.graphics.Rect at
 * construction, so later changes to that Rect do not reach it, and a() builds a new Rect from
 * them. Equality and hashing both use all four edges in the order left, top, right, bottom, so
 * Bounds built from equal Rects compare equal and hash alike.
 */
package androidx.window.core

import android.graphics.Rect

class Bounds(rect: Rect) {
    val left = rect.left
    val top = rect.top
    val right = rect.right
    val bottom = rect.bottom

    fun a(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Bounds
        if (left != other.left) {
            return false
        }
        if (top != other.top) {
            return false
        }
        return if (right != other.right) {
            false
        } else bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = left
        result = result * 31 + top
        result = result * 31 + right
        result = result * 31 + bottom
        return result
    }

    override fun toString(): String {
        return "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
