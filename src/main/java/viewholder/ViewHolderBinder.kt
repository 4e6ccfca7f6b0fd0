/*
 * Fills a one-line vendor row with its name and description, then passes the view to d_2 with the
 * colour and the font style.
 */
package viewholder

import androidx.navigation.fragment.d_2
import com.selmemex.mobilesdk.model.VendorAdapterItem
import config.ConfigHolder

/** Binds one-line rows. */
object ViewHolderBinder {
    @JvmStatic
    fun bind(holder: GenericViewHolder, item: VendorAdapterItem, fontStyle: String?) {
        holder.titleTextView.text = item.name
        // Empty when missing, which replaces a recycled row's old description.
        holder.titleTextView.contentDescription = item.contentDescription ?: ""
        d_2.G(holder.titleTextView, ConfigHolder.uiConfig?.paragraphFontColor)
        d_2.u(holder.titleTextView, fontStyle)
    }
}
