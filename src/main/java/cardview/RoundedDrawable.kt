/*
 * Draws a card's background as a rounded rectangle in one colour. The drawn area follows the
 * drawable's bounds and is shrunk by the shadow padding when insetForPadding is set. The inset
 * uses ShadowDrawable's rules, and padding or radius changes take effect on the next updateBounds.
 */
package cardview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.ceil

/** A card background: a filled rounded rectangle, inset by the shadow padding when asked. */
class RoundedDrawable(color: Int, @JvmField var radius: Float) : android.graphics.drawable.Drawable() {
    /**
     * Anti-aliasing smooths the curved corners; the colour is set once here, and later only alpha
     * and filter change.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { this.color = color }
    private val boundsF = RectF()
    private val boundsI = Rect()

    @JvmField
    var padding = 0f
    @JvmField
    var insetForPadding = false
    @JvmField
    var insetForRadius = true

    /**
     * Draws only the area worked out by updateBounds, which may be smaller than the bounds.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    /** Recomputes the drawn area from [bounds], or from the current bounds when null. */
    fun updateBounds(bounds: Rect?) {
        // A null argument reuses the current bounds, so padding or radius changes can be applied
        // without new bounds.
        val b = bounds ?: getBounds()
        boundsF.set(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        boundsI.set(b)
        if (insetForPadding) {
            val vInset = ShadowDrawable.verticalPadding(padding, radius, insetForRadius)
            // Sideways there is no 1.5 factor; with padding 4, radius 10 and the corner cut of
            // about 2.93, the inset is 6.93 across and 8.93 down.
            val hInset = if (insetForRadius) ((1 - ShadowDrawable.cornerFactor) * radius + padding).toFloat() else padding
            // Each inset is rounded up and taken off both sides, so 6.93 and 8.93 become 7 and 9.
            boundsI.inset(ceil(hInset).toInt(), ceil(vInset).toInt())
            // The float area is copied from the rounded whole-pixel one, so the drawn edges sit on
            // whole pixels.
            boundsF.set(boundsI)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
