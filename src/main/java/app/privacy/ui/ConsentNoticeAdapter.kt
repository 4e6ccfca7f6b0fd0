/*
 * Lists notice strings, each in a TextView built in code with 8 px of top and bottom padding.
 * Binding sets the text, then passes the view with titleColor to d_2.G and with boldFont to d_2.u.
 * Assigning notices does not notify the adapter, so callers must do that.
 */
package app.privacy.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.RecyclerView
import viewholder.ChildViewHolder

/** The notices listed under a privacy information category, one line each. */
class ConsentNoticeAdapter(
    private val titleColor: String?,
    private val parent: ChildViewHolder,
    private val boldFont: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var notices: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 8, 0, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        text.text = notices[position]
        d_2.G(text, titleColor)
        d_2.u(text, boldFont)
    }

    override fun getItemCount(): Int = notices.size
}
