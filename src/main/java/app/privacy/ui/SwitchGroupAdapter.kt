/*
 * Binds SwitchCategory rows in one of two modes chosen at construction. Interactive rows show a
 * switch or an always-on label, with a right arrow and a ripple. Read-only rows show a text label
 * such as on, off or always on. setCategories swaps the list and redraws every row. Each bind
 * picks a layout by category type, drawing type 104 as an indented bullet, then applies fonts,
 * tints and localized text from ConfigHolder and attaches row and switch listeners built from this
 * adapter, the position and the category.
 */
package app.privacy.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.RecyclerView
import config.ConfigHolder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.SwitchCategory
import databinding.SwitchGroupBinding

class SwitchGroupAdapter(
    val listener: ItemClickListener?,
    private val fontName: String?,
    private val interactive: Boolean,
    private val boldFontName: String,
    private val regularFontName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a read-only adapter, with interactive fixed to false.
     */
    constructor(
        listener: ItemClickListener?,
        fontName: String?,
        boldFontName: String,
        regularFontName: String
    ) : this(listener, fontName, false, boldFontName, regularFontName)


    /**
     * Starts as an empty list, so getItemCount is 0 until setCategories is called.
     */
    private var categories: List<SwitchCategory>? = listOf()
    private var context: Context? = null

    /**
     * notifyDataSetChanged rebinds every row with no diffing, so positions held by earlier
     * listeners are replaced on the next bind.
     */
    fun setCategories(categories: List<SwitchCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        return SwitchGroupViewHolder(
            SwitchGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as SwitchGroupViewHolder
        // A null list skips binding. A position past the list's end throws from get.
        val category = categories?.get(position) ?: return
        val fontName = fontName
        viewHolder.apply {

            val switchView = groupSwitch
            val switchLabel = switchTv
            val nameView = nameTv

            // Type 104 is shown as an indented bullet line without a switch
            if (category.type == 104) {
                nameView.maxLines = 2
                nameView.text = "     \u2022     ${category.name}"
                // LeadingMarginSpan.Standard(0, 50) leaves the first line flush and indents later
                // lines by 50 px, so a name wrapping onto the second allowed line sits past the
                // bullet.
                val indent = 50
                val nameViewText = "     \u2022     ${category.name}"
                val spannableString = SpannableString(nameViewText)
                spannableString.setSpan(
                    LeadingMarginSpan.Standard(0, indent),
                    0,
                    nameViewText.length,
                    0
                )
                nameView.text = spannableString
                // getDimension gives pixels as a float, truncated to Int here. The 10 and 8 px
                // fallbacks apply only while context is null.
                val paddingStart =
                    context?.resources?.getDimension(R.dimen.lr_privacy_manager_small_padding_disclosures)
                        ?.toInt() ?: 10
                val paddingBottom =
                    context?.resources?.getDimension(R.dimen.lr_privacy_manager_small_padding)
                        ?.toInt()
                        ?: 8

                nameView.setPadding(
                    paddingStart, 0, 0, paddingBottom
                )

                // Bullet rows hide both the switch and its label, leaving only the text and icon.
                switchView.visibility = View.GONE
                switchLabel.visibility = View.GONE
                d_2.G(nameView, fontName)
                d_2.k(nameView, category.iconResource, 0)

            } else {

                // Categories matching these type and id ranges get an asterisk after their name
                nameView.text = if (
                    (category.type == 101 && !category.isCustom) ||
                    (category.type == 101 && category.id < 24) ||
                    (category.type == 97 && category.id < 24) ||
                    (category.type == 98 && category.id < 24) ||
                    (category.type == 99 && category.id < 12) ||
                    (category.type == 100 && category.id < 12)
                ) {
                    context?.getString(R.string.asterisk, category.name)
                } else {
                    category.name
                }

                if (interactive) {

                    // In interactive mode a row either shows the switch with its isTurned state,
                    // or hides it and shows the always-on text only when the category is locked.
                    if (category.showSwitch) {
                        switchView.visibility = View.VISIBLE
                        switchLabel.text = ""
                        switchView.isChecked = category.isTurned
                        switchView.setOnTouchListener(NoOpTouchListener(0))
                        context?.let { d_2.m(switchView, d_2.p(it), it) }
                    } else {
                        switchView.visibility = View.GONE
                        switchLabel.text = ""
                        if (category.isLocked) switchLabel.text =
                            ConfigHolder.langLocalization?.alwaysOn
                    }

                } else {
                    // Read-only labels are chosen in priority order. Types 97 and 99 get an empty
                    // label, locked rows get always on, switchable rows get on or off by isTurned,
                    // and the rest get always on. Example: type 98, unlocked, switchable, not
                    // turned gives off.
                    switchLabel.text =
                        if (category.type == 97
                            || category.type == 99
                        ) {
                            ""
                        } else if (category.isLocked) {
                            ConfigHolder.langLocalization?.alwaysOn
                        } else if (category.showSwitch) {
                            if (category.isTurned) {
                                ConfigHolder.langLocalization?.on
                            } else {
                                ConfigHolder.langLocalization?.off
                            }
                        } else {
                            ConfigHolder.langLocalization?.alwaysOn
                        }

                    switchView.visibility = View.GONE
                }
                d_2.G(nameView, fontName)
                d_2.k(nameView, category.iconResource, 0)
                switchLabel.visibility = View.VISIBLE
                // Restores the unlimited line count and zero padding, because a holder recycled
                // from a type 104 row still carries maxLines 2 and its bullet padding.
                nameView.maxLines = Int.MAX_VALUE
                nameView.setPadding(0, 0, 0, 0)
                if (nameView.compoundDrawables.isNotEmpty()) {
                    val compoundDrawables = nameView.compoundDrawables
                    if (compoundDrawables[0] != null
                    ) {
                        val tintColor = ConfigHolder.uiConfig?.paragraphFontColor
                        // Tinting is skipped when no color is configured or it is blank. An
                        // unparseable color makes Color.parseColor throw.
                        if (tintColor != null && tintColor.isNotBlank()) {
                            DrawableCompat.wrap(compoundDrawables[0]).setTint(Color.parseColor(tintColor))
                        }

                    }
                }


                // Both listeners are rebuilt on every bind so they capture this row's current
                // position and category.
                val onNameClicked = CategoryClickListener(
                    this@SwitchGroupAdapter,
                    position,
                    category
                )
                val onSwitchClicked = SwitchClickListener(
                    this@SwitchGroupAdapter,
                    position,
                    category
                )
                // Both listeners are attached in read-only mode too. The whole row goes to the
                // name listener and the switch to its own.
                layoutParentGroup.setOnClickListener(onNameClicked)
                switchView.setOnClickListener(onSwitchClicked)
                d_2.u(nameView, boldFontName)
                d_2.u(switchLabel, regularFontName)
                d_2.G(switchLabel, ConfigHolder.uiConfig?.paragraphFontColor)

                val ctx = context
                // View.setForeground on a ViewGroup needs API 23 (M). Below that, or in read-only
                // mode, the row gets no theme ripple.
                if (interactive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ctx != null) {
                    val outValue = TypedValue()
                    ctx.theme?.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue, true
                    )
                    layoutParentGroup.foreground =
                        ContextCompat.getDrawable(ctx, outValue.resourceId)
                    d_2.j(layoutParentGroup, fontName)
                }

                // Only interactive rows get the right arrow. A value of 0 leaves no end drawable.
                val newEndDrawable: Int =
                    if (interactive) R.drawable.lr_privacy_manager_ic_arrow_right else 0
                d_2.k(
                    switchLabel,
                    0,
                    newEndDrawable
                )
                // Index 2 is the right drawable, which exists only when the arrow was set above.
                if (switchLabel.compoundDrawables.isNotEmpty()) {
                    val compoundDrawables = switchLabel.compoundDrawables

                    if (
                        compoundDrawables[2] != null
                    ) {
                        val tintColor = ConfigHolder.uiConfig?.paragraphFontColor
                        if (tintColor != null && tintColor.isNotBlank()) {
                            DrawableCompat.wrap(compoundDrawables[2]).setTint(Color.parseColor(tintColor))
                        }

                    }
                }

                // Screen readers hear one text for types 96, 97, 99, 100 and 101 and the
                // accessibilityBooleanLI text for type 98. Other types, or missing localization,
                // give an empty description.
                switchView.contentDescription = when (category.type) {
                    96,
                    97,
                    99,
                    100,
                    101, ->
                        ConfigHolder.langLocalization?.accessibilityBooleanConsent ?: ""

                    98, ->
                        ConfigHolder.langLocalization?.accessibilityBooleanLI ?: ""

                    else -> ""
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return categories?.size ?: 0
    }

    /**
     * Held as listener. Implementations receive the type, id and adapter position of the row
     * involved.
     */
    interface ItemClickListener {
        fun onItemNameClicked(type: Int, id: Int, position: Int)

        fun onSwitchItemClicked(type: Int, id: Int, position: Int)
    }

    /**
     * Caches the four views of one row so each bind reads them from the binding without looking
     * them up again.
     */
    class SwitchGroupViewHolder(
        itemBinding: SwitchGroupBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        val nameTv: TextView = itemBinding.tvGroupName
        val switchTv: TextView = itemBinding.tvGroupSwitch
        val groupSwitch: SwitchCompat = itemBinding.swGroup
        val layoutParentGroup: ConstraintLayout = itemBinding.layoutParentGroup
    }
}
