/*
 * Lets a card background reach its card, its drawable and its shadow padding.
 */
package cardview

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/** What a card look needs from the card it draws: its background, the card and its padding. */
interface CardDelegate {
    val cardBackground: Drawable
    val cardView: CardView
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
