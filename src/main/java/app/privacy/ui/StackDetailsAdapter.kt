/*
 * Binds a list of categories into rows that show a title, a tip and a link-enabled description.
 * onCreateViewHolder inflates one binding per row and records the parent's context.
 * onBindViewHolder tints the title's icons from ConfigHolder.uiConfig and fills the tip and
 * description from the category's first item. Each bind hides the description and attaches a
 * StackClickListener built from the holder and this adapter. Font names come through the
 * constructor, while colors and localized text are read from ConfigHolder at bind time.
 */
package app.privacy.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.RecyclerView
import config.ConfigHolder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import databinding.StackDetailsBinding
import listener.StackClickListener
import util.toSpanned

internal class StackDetailsAdapter(
    private val fontName: String?,
    private val categories: List<Category>,
    private val linkFontName: String?,
    private val tipFontName: String,
    private val titleFontName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        return StackDetailsViewHolder(
            StackDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as StackDetailsViewHolder
        val category = categories[position]
        val tinyFontName = fontName

        val nameView = viewHolder.nameView
        d_2.G(nameView, tinyFontName)
        d_2.u(nameView, titleFontName)
        nameView.text = category.name
        // Stack rows get no start icon (0), while other categories show their own icon. Every row
        // ends with the down arrow.
        val startDrawable = if (category.isStack) 0 else category.iconResource
        d_2.k(
            nameView, startDrawable,
            R.drawable.lr_privacy_manager_ic_arrow_down
        )
        if (nameView.compoundDrawables.isNotEmpty()) {

            // compoundDrawables holds left, top, right and bottom in that order, so index 0 is the
            // leading icon and index 2 the trailing arrow.
            val layerDrawableStart: Drawable? = nameView.compoundDrawables[0]
            val layerDrawableEnd: Drawable? = nameView.compoundDrawables[2]
            if (layerDrawableStart != null) {

                val bookW = DrawableCompat.wrap(layerDrawableStart)
                // Falls back to white when no config or color is set. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                val tintColor = ConfigHolder.uiConfig?.paragraphFontColor ?: "#ffffff"
                bookW.setTint(Color.parseColor(tintColor))
            }
            if (layerDrawableEnd != null) {

                val bookW = DrawableCompat.wrap(layerDrawableEnd)
                val tintColor = ConfigHolder.uiConfig?.accentFontColor ?: "#ff8b00"
                bookW.setTint(Color.parseColor(tintColor))
            }
        }
        val category1 = category
        // Each category needs at least one item, and the first must be a Description. Otherwise
        // the index or the cast throws.
        val category2 = category1.items[0] as Description
        category2.let { _ ->
            val tvTip: TextView = viewHolder.tipView
            d_2.u(tvTip, tipFontName)
            // The tip line is shown only for a non-blank tip. A null or whitespace-only tip hides
            // it.
            if (!category2.tip.isNullOrBlank()) {
                tvTip.visibility = View.VISIBLE
                d_2.G(
                    tvTip,
                    ConfigHolder.uiConfig?.tabTitleFontColor
                )
                // Tip label and tip text on separate lines
                tvTip.text = String.format("%s\n%s", ConfigHolder.langLocalization?.tip, category2.tip)
            } else tvTip.visibility = View.GONE

            viewHolder.linkTextView.apply {
                d_2.G(
                    this,
                    linkFontName
                )
                d_2.u(this, tipFontName)

                d_2.y(
                    this,
                    ConfigHolder.uiConfig?.accentFontColor ?: "#ff8b00"
                )
                movementMethod = LinkMovementMethod.getInstance()
                text = toSpanned(category2.text)

                // Reset to GONE on every bind, so a recycled holder does not keep the visibility
                // it had for an earlier row.
                visibility = View.GONE
            }
            nameView.setOnClickListener(
                StackClickListener(
                    2, viewHolder, this
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class StackDetailsViewHolder(
        binding: StackDetailsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val linkTextView: CustomLinkActionTextView = binding.pmGroupDescTv
        val tipView: TextView = binding.pmTipTv
        val nameView: TextView = binding.tvGroupName

    }
}
