/*
 * For type 0, it resets the audit id in the stored consent data and shows the new id in the
 * holder. Other types, or absent consent data, do nothing.
 */
package app.privacy.ui

import android.view.View
import config.ConsentStore

/** Type 0: the audit category's reset gives the install a new audit id. */
internal class PrivacyClickListener(
    val type: Int,
    val manager: PrivacyManager,
    val holder: PrivacyManager.ChildHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 0) ConsentStore.consentData?.let { holder.auditIdText.text = it.resetAuditId() }
    }
}
