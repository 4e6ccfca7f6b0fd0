package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A child row of an expandable list. */
abstract class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view)
