package p0

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Drawable helpers. */
object a_2 {
    /** [drawable] ready to be tinted. */
    @JvmStatic
    fun g(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)
}
