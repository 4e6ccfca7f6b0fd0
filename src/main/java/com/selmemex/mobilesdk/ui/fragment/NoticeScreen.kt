/*
 * Fills the notice's title and HTML body from ConfigHolder's texts and colours. Taps on links in
 * the body go to LinkOpener, so web links open externally and the reject-all action denies
 * everything through the activity.
 */
package com.selmemex.mobilesdk.ui.fragment

import databinding.view
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.d_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import config.ConfigHolder

/** The consent notice: its title and text; the bar below holds the choices. */
class NoticeScreen : Fragment(R.layout.lr_privacy_manager_notice_screen) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.view<TextView>(R.id.noticeTitleTv)
        val text = view.view<CustomLinkActionTextView>(R.id.noticeTextTv)
        val ui = ConfigHolder.uiConfig
        title.text = ConfigHolder.langLocalization?.noticeTitle
        d_2.G(title, ui?.tabTitleFontColor)
        d_2.u(title, boldFont)
        text.setHTMLText(ConfigHolder.langLocalization?.noticeText)
        text.setLinkClickListener(LinkOpener(this))
        d_2.G(text, ui?.paragraphFontColor)
        d_2.u(text, regularFont)
        // Applied only when the mode defines an accent colour; otherwise this step is skipped.
        ui?.accentFontColor?.let { d_2.y(text, it) }
    }
}
