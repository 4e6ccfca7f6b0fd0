/*
 * A single lookup method that returns a view by id, or null.
 */
package loading

import android.view.View

/** A screen part that shows a loading indicator among its views, found by id. */
interface LoadingContainer {
    fun findCachedViewById(id: Int): View?
}
