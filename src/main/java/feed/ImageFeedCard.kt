/*
 * Gives access to a card's loaded images. Both the list and each displayer may be null, so callers
 * check both before calling startDisplay or stopDisplay.
 */
package feed

import android.view.View

/** A feed card whose images display once loaded. */
interface ImageFeedCard {
    val imageBeansFinished: List<FeedImageBean>?
}

/** One loaded image of a card and what shows it. */
class FeedImageBean(@JvmField val displayer: ImageDisplayer?)

/** Shows an image (e.g. an animated one) in a view, and can start and stop it. */
interface ImageDisplayer {
    val displayedView: View

    fun startDisplay()

    fun stopDisplay()
}
