/*
 * Adds a 1dp bottom offset to every row, the last one included, so the list background shows
 * through as a divider.
 */
package composetopic

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.forum.core.DensityUtils

/** A thin gap under each row of the forum choice list. */
class ForumItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once, at construction.
     */
    private val gap = DensityUtils.dpToPx(context, 1f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, gap)
    }
}
