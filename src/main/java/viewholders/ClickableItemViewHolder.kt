package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose taps are reported by adapter position. */
open class ClickableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
