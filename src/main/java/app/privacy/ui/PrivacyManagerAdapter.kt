/*
 * Drives a RecyclerView list of privacy-settings rows, turning each VendorAdapterItem's numeric
 * type into a view holder and filling it with colors, fonts and localized text. The constructor
 * carries settings for the whole screen, such as the purpose type, the header texts, and the
 * visibility, checked and always-on flags of the consent and legitimate-interest switches, while
 * items holds the data for each row. getItemViewType reads the type off the item,
 * onCreateViewHolder picks a layout and holder from it, and onBindViewHolder branches on the same
 * number to populate that holder. updateItems inserts or removes a batch of rows, and user actions
 * leave through the switch, show/hide and link listeners passed in. context is captured while
 * holders are created, and later bind steps read it.
 */
package app.privacy.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.UiConfig
import listener.LinkClickListener
import databinding.GenericItemLayoutBinding
import databinding.IabLayoutBinding
import databinding.PurposeSwitchLayoutBinding
import databinding.ShowHideListLayoutBinding
import databinding.TitleLayoutBinding
import databinding.VendorItemLayoutBinding
import config.ConfigHolder
import viewholder.ConsentCheckedListener
import viewholder.CustomVendorViewHolder
import viewholder.GenericViewHolder
import viewholder.IabViewHolder
import viewholder.LegalClickListener
import viewholder.LegitimateInterestCheckedListener
import viewholder.PurposeViewHolder
import viewholder.ShowHideClickListener
import viewholder.ShowHideListener
import viewholder.ShowHideViewHolder
import viewholder.SwitchListeners
import viewholder.TitleViewHolder
import viewholder.VendorViewHolder
import viewholder.ViewHolderBinder

/**
 * The constructor values are fixed for the adapter's lifetime except items, consentChecked and
 * legitimateInterestChecked, which are vars; the purpose row reads those two flags again on every
 * bind.
 */
class PrivacyManagerAdapter(
    val purposeType: Int,
    val parentTitle: String?,
    val backButtonText: String?,
    val descriptionText: String?,
    val moreInfoText: String?,
    val linkClickListener: LinkClickListener,
    val localization: LangLocalization?,
    val uiConfig: UiConfig?,
    var items: MutableList<VendorAdapterItem>,
    val switchListeners: SwitchListeners,
    val showHideListener: ShowHideListener,
    val fontStyle: String?,
    val accessibilityFont: String?,
    val consentVisible: Boolean,
    val legitimateInterestVisible: Boolean,
    var consentChecked: Boolean,
    var legitimateInterestChecked: Boolean,
    val alwaysOn: Boolean,
    val legitimateInterestAlwaysOn: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the first onCreateViewHolder, and is then overwritten from each parent. The
     * title bind reads it with a null-safe call, while the purpose and IAB binds assert it is
     * non-null.
     */
    var context: Context? = null

    /**
     * With addRemoveFlag true, tempData is inserted as a block at position. With false, position
     * is ignored and every entry of items equal to an element of tempData is removed.
     */
    fun updateItems(
        position: Int,
        tempData: List<VendorAdapterItem>,
        addRemoveFlag: Boolean
    ) {
        if (addRemoveFlag) {
            // position equal to size appends at the end. For example, with 5 rows and position 5,
            // the new rows follow the fifth row.
            if (position <= items.size) {
                items.addAll(position, tempData)
            } else {
                // A position past the end inserts just before the last existing row. For example,
                // with 5 rows and position 9, the block goes in at index 4.
                items.addAll(items.size - 1, tempData)
            }
        } else {
            // removeAll matches by equals, so duplicate copies are all dropped, and elements not
            // present are ignored.
            items.removeAll(tempData)
        }
        // Refreshes the whole list rather than a range, so every visible row binds again,
        // including the purpose row's switches.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null type becomes 0, which onCreateViewHolder sends to its else branch.
     */
    override fun getItemViewType(position: Int) = items[position].type ?: 0

    /**
     * Each numeric type maps to one holder class. onBindViewHolder must cast to the same class for
     * that number, so the two when blocks have to change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        return when (viewType) {
            // Types 4 and 6 inflate the same vendor layout but use different holders, bound by
            // different branches.
            4 -> VendorViewHolder(VendorItemLayoutBinding.inflate(layoutInflater, parent))
            6 -> CustomVendorViewHolder(VendorItemLayoutBinding.inflate(layoutInflater, parent))
            5 -> GenericViewHolder(GenericItemLayoutBinding.inflate(layoutInflater, parent))
            // Inflated with attachToRoot false and then bound, because RecyclerView attaches the
            // item view itself.
            7 -> IabViewHolder(IabLayoutBinding.bind(layoutInflater.inflate(R.layout.lr_privacy_manager_iab_layout, parent, false)))
            8 -> GenericViewHolder(GenericItemLayoutBinding.inflate(layoutInflater, parent))
            2 -> PurposeViewHolder(PurposeSwitchLayoutBinding.bind(layoutInflater.inflate(R.layout.lr_privacy_manager_purpose_switch_layout, parent, false)))
            1 -> TitleViewHolder(TitleLayoutBinding.bind(layoutInflater.inflate(R.layout.lr_privacy_manager_title_layout, parent, false)))
            // Type 3 and every unlisted type, 0 included, get a ShowHideViewHolder, but the
            // fallback inflates the switch-group parent layout instead of the show/hide layout.
            3 -> ShowHideViewHolder(ShowHideListLayoutBinding.bind(layoutInflater.inflate(R.layout.lr_privacy_manager_show_hide_list_layout, parent, false)))
            else -> ShowHideViewHolder(ShowHideListLayoutBinding.bind(layoutInflater.inflate(R.layout.lr_privacy_manager_switch_group_parent, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Copies these constructor properties into locals of the same name, which the branches
        // below use.
        val accessibilityFont = this@PrivacyManagerAdapter.accessibilityFont
        val localization = this@PrivacyManagerAdapter.localization
        val purposeType = this@PrivacyManagerAdapter.purposeType
        val uiConfig = this@PrivacyManagerAdapter.uiConfig
        val fontStyle = this@PrivacyManagerAdapter.fontStyle

        when (holder.itemViewType) {

            1 -> {
                // Uses the item's name when present. Otherwise it builds a string from the
                // html_break_point resource followed by the legitimate-interest note.
                val text = items[position].name ?: (context?.getString(R.string.html_break_point) + localization?.legitimateInterestNote)
                m_2.e(parentTitle, text, holder as TitleViewHolder, fontStyle, uiConfig, linkClickListener)
            }

            // Builds the purpose header: a back row, the description, an optional expandable
            // more-info block, and the consent and legitimate-interest controls.
            2 -> {
                holder as PurposeViewHolder
                val context = this.context!!

                // Back button
                holder.titleTextView.setOnClickListener(com.facebook.login.widget.d_2(switchListeners, 8))
                d_2.G(holder.titleTextView, uiConfig?.paragraphFontColor)
                d_2.q(holder.titleTextView, "arrow_left")
                holder.titleTextView.text = backButtonText
                holder.titleTextView.contentDescription = localization?.accessibilityBack ?: ""
                d_2.u(holder.titleTextView, accessibilityFont)
                d_2.t(holder.dividerView, uiConfig?.accentFontColor)

                // compoundDrawables is always a four-element array (left, top, right, bottom), so
                // the check passes and each slot may still be null. Slot 0 holds the back arrow.
                if (holder.titleTextView.compoundDrawables.isNotEmpty()) {
                    val backArrowDrawable = holder.titleTextView.compoundDrawables[0]
                    backArrowDrawable?.let { drawable ->
                        if (!uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            // Tinting runs only when a color string is configured. The blank check
                            // skips null, empty and whitespace-only values.
                            DrawableCompat.wrap(drawable).setTint(Color.parseColor(uiConfig?.paragraphFontColor))
                        }
                    }
                }

                d_2.G(holder.descriptionTextView, uiConfig?.paragraphFontColor)
                d_2.u(holder.descriptionTextView, fontStyle)
                holder.descriptionTextView.text = descriptionText

                val trimmedMoreInfo = moreInfoText?.trim()

                // Trimming is only for this test. For example, "  " trims to empty and hides both
                // legal views, while non-blank text is later shown untrimmed.
                if (trimmedMoreInfo.isNullOrBlank()) {
                    holder.legalTextView.visibility = View.GONE
                    holder.legalDescriptionTextView.visibility = View.GONE
                } else {
                    d_2.G(holder.legalTextView, uiConfig?.paragraphFontColor)
                    holder.legalTextView.text = localization?.moreInfo

                    // Values 96 to 98 use the purpose-info description and 99 to 100 use the
                    // feature-info one. Any other value leaves whatever contentDescription the
                    // view already had.
                    when (purposeType) {
                        96,
                        97,
                        98 -> {
                            holder.legalTextView.contentDescription = localization?.accessibilityPurposeInfo ?: ""
                        }

                        99,
                        100 -> {
                            holder.legalTextView.contentDescription = localization?.accessibilityFeatureInfo ?: ""
                        }
                    }

                    d_2.u(holder.legalTextView, fontStyle)
                    d_2.k(holder.legalTextView, 0, R.drawable.lr_privacy_manager_ic_arrow_down_white)

                    // Slot 2 is the right-hand drawable, tinted with the accent color rather than
                    // the paragraph color.
                    if (holder.legalTextView.compoundDrawables.isNotEmpty()) {
                        val drawable = holder.legalTextView.compoundDrawables[2]
                        drawable?.let { drawa ->
                            if (!uiConfig?.accentFontColor.isNullOrBlank())
                                DrawableCompat.wrap(drawa).setTint(Color.parseColor(uiConfig?.accentFontColor))
                        }
                    }

                    // The listener gets the holder itself, together with the context and uiConfig.
                    holder.legalTextView.setOnClickListener(LegalClickListener(holder, context, uiConfig))
                    d_2.u(holder.legalDescriptionTextView, fontStyle)
                    holder.legalDescriptionTextView.text = moreInfoText
                    // The description is hidden on every bind, so any expanded state is reset
                    // whenever the row binds again.
                    holder.legalDescriptionTextView.visibility = View.GONE
                    d_2.G(holder.legalDescriptionTextView, uiConfig?.paragraphFontColor)
                }

                d_2.G(holder.consentTextView, uiConfig?.paragraphFontColor)
                holder.consentTextView.text = localization?.consent
                d_2.u(holder.consentTextView, fontStyle)
                // The consent label needs consentVisible and a purpose type other than 97.
                holder.consentTextView.visibility = if (consentVisible && purposeType != 97) View.VISIBLE else View.GONE

                d_2.G(holder.legitimateInterestTextView, uiConfig?.paragraphFontColor)
                holder.legitimateInterestTextView.text = localization?.legitimateInterest
                d_2.u(holder.legitimateInterestTextView, fontStyle)
                holder.legitimateInterestTextView.visibility = if (legitimateInterestVisible) View.VISIBLE else View.GONE

                // The switch follows consentVisible alone. For example, with purpose type 97 and
                // consentVisible true, the switch shows while its label stays hidden.
                if (!alwaysOn) {
                    holder.consentSwitch.visibility = View.VISIBLE
                    holder.consentSwitch.visibility = if (consentVisible) View.VISIBLE else View.GONE
                    // The checked state is set before the new listener is attached, so this
                    // assignment never fires that listener.
                    holder.consentSwitch.isChecked = consentChecked
                    holder.consentSwitch.contentDescription = localization?.accessibilityBooleanConsent ?: ""
                    d_2.m(holder.consentSwitch, d_2.p(context), context)
                    holder.consentSwitch.setOnCheckedChangeListener(ConsentCheckedListener(switchListeners))
                    holder.consentAlwaysOnTextView.visibility = View.GONE
                } else {
                    holder.consentSwitch.visibility = View.GONE
                    if (consentVisible && purposeType != 97) {
                        d_2.G(holder.consentAlwaysOnTextView, uiConfig?.paragraphFontColor)
                        d_2.u(holder.consentAlwaysOnTextView, fontStyle)
                        holder.consentAlwaysOnTextView.text = localization?.alwaysOn
                        holder.consentAlwaysOnTextView.visibility = View.VISIBLE
                    }
                }

                // Mirrors the consent logic for legitimate interest. Here the label and switch
                // ignore purpose type 97, but the always-on text still excludes it.
                if (!legitimateInterestAlwaysOn) {
                    holder.legitimateInterestSwitch.isChecked = legitimateInterestChecked
                    holder.legitimateInterestSwitch.contentDescription = localization?.accessibilityBooleanLI ?: ""
                    holder.legitimateInterestSwitch.visibility = if (legitimateInterestVisible) View.VISIBLE else View.GONE
                    d_2.m(holder.legitimateInterestSwitch, d_2.p(context), context)
                    holder.legitimateInterestSwitch.setOnCheckedChangeListener(LegitimateInterestCheckedListener(switchListeners))
                    holder.legitimateInterestAlwaysOnTextView.visibility = View.GONE
                } else {
                    holder.legitimateInterestSwitch.visibility = View.GONE
                    if (legitimateInterestVisible && purposeType != 97) {
                        d_2.G(holder.legitimateInterestAlwaysOnTextView, uiConfig?.paragraphFontColor)
                        d_2.u(holder.legitimateInterestAlwaysOnTextView, fontStyle)
                        holder.legitimateInterestAlwaysOnTextView.text = localization?.alwaysOn
                        holder.legitimateInterestAlwaysOnTextView.visibility = View.VISIBLE
                    }
                }
            }

            // Builds a group header that expands or collapses a list. Missing name, id and
            // description fall back to "", 0 and "".
            3 -> {
                holder as ShowHideViewHolder

                val text = items[position].name ?: ""
                val id = items[position].id ?: 0
                val contentDescription = items[position].contentDescription ?: ""

                d_2.G(holder.titleTextView, uiConfig?.paragraphFontColor)
                holder.titleTextView.text = text
                holder.titleTextView.contentDescription = contentDescription
                d_2.u(holder.titleTextView, accessibilityFont)

                val accentFontColor = uiConfig?.accentFontColor
                if (holder.titleTextView.compoundDrawables.isNotEmpty()) {
                    // Slot 2 is the right-hand indicator icon, which is tinted with the accent
                    // color.
                    val drawable = holder.titleTextView.compoundDrawables[2]
                    if (drawable != null && !accentFontColor.isNullOrBlank()) {
                        // Here a color string that fails to parse is caught and passed to m_2.v
                        // instead of propagating out of the bind.
                        try {
                            DrawableCompat.wrap(drawable).setTint(Color.parseColor(accentFontColor))
                        } catch (e: Exception) {
                            m_2.v(holder.titleTextView, "Error occurred during setting color for icon.")
                        }
                    }
                }

                d_2.h(holder.titleTextView.compoundDrawables[2], holder.titleTextView, uiConfig?.accentFontColor)
                // The whole container takes the click, and the item id passed along identifies the
                // group. Rows without an id all share 0.
                holder.containerLayout.setOnClickListener(ShowHideClickListener(showHideListener, id, holder, uiConfig))
            }

            // Vendor rows take their colors and strings from ConfigHolder, not from the adapter's
            // own uiConfig and localization.
            4 -> {
                holder as VendorViewHolder

                val item = items[position]
                val isTurned = item.isTurned ?: false
                val itemName = item.name

                holder.nameTextView.text = itemName
                d_2.G(holder.nameTextView, ConfigHolder.uiConfig?.paragraphFontColor)
                d_2.u(holder.nameTextView, fontStyle)

                // A null isLocked counts as unlocked, and a null isTurned counts as off. A locked
                // row shows the always-on text whatever isTurned says.
                val locked = item.isLocked == true

                holder.statusTextView.text =
                    if (locked) {
                        ConfigHolder.langLocalization?.alwaysOn
                    } else {
                        if (isTurned) ConfigHolder.langLocalization?.on else ConfigHolder.langLocalization?.off
                    }

                d_2.G(holder.statusTextView, ConfigHolder.uiConfig?.paragraphFontColor)
                d_2.u(holder.statusTextView, fontStyle)

                if (holder.statusTextView.compoundDrawables.isNotEmpty()) {
                    val drawable = holder.statusTextView.compoundDrawables[2]
                    drawable?.let {
                        if (!ConfigHolder.uiConfig?.paragraphFontColor.isNullOrBlank())
                            DrawableCompat.wrap(it).setTint(Color.parseColor(ConfigHolder.uiConfig?.paragraphFontColor))
                    }
                }
            }

            6 -> {
                holder as CustomVendorViewHolder

                val item = items[position]
                val isTurned = item.isTurned ?: false
                val vendorHeader = purposeType
                // Names of items whose isCustom is not exactly true, null included, are formatted
                // through the asterisk resource.
                val itemName = if (item.isCustom == true) item.name else holder.rootLayout.context.getString(R.string.asterisk, item.name)
                holder.nameTextView.text = itemName

                d_2.G(holder.nameTextView, ConfigHolder.uiConfig?.paragraphFontColor)
                d_2.u(holder.nameTextView, fontStyle)

                val isLocked = item.isLocked == true

                holder.statusTextView.text =
                    if (isLocked) {
                        ConfigHolder.langLocalization?.alwaysOn
                    } else {
                        // For purpose types 97 and 99, an unlocked row shows an empty status.
                        // Every other type shows the on or off text.
                        when (vendorHeader) {
                            97,
                            99 -> ""
                            else -> if (isTurned) ConfigHolder.langLocalization?.on else ConfigHolder.langLocalization?.off
                        }
                    }

                d_2.G(holder.statusTextView, ConfigHolder.uiConfig?.paragraphFontColor)
                d_2.u(holder.statusTextView, fontStyle)

                if (holder.statusTextView.compoundDrawables.isNotEmpty()) {
                    val drawable = holder.statusTextView.compoundDrawables[2]
                    drawable?.let {
                        if (!ConfigHolder.uiConfig?.paragraphFontColor.isNullOrBlank())
                            DrawableCompat.wrap(it).setTint(Color.parseColor(ConfigHolder.uiConfig?.paragraphFontColor))
                    }
                }
            }

            7 -> {
                holder as IabViewHolder
                // The IAB row is bound only from the holder, context, font style and uiConfig; the
                // item at this position is never read.
                m_2.f(holder, context!!, fontStyle, uiConfig)
            }

            8 -> {
                // Types 8 and 5 share the holder class and the binder call, so their rows render
                // the same way.
                ViewHolderBinder.bind(holder as GenericViewHolder, items[position], fontStyle)
            }

            5 -> {
                ViewHolderBinder.bind(holder as GenericViewHolder, items[position], fontStyle)
            }
        }
    }
}
