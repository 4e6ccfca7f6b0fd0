/*
 * Routes a tapped link in the text view by its URL. Web URLs become WEB_PAGE actions, URLs
 * containing executeCommand(rejectAll) become ACTION_REJECT_ALL, and anything else is only logged.
 */
package app.util2

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.View
import androidx.room.m_2
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import link.LinkAction

class ClickableLinkSpan(val link: URLSpan?, val textView: CustomLinkActionTextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A null span or URL makes the click do nothing.
        link?.url?.let {
            m_2.d(this, "Url from link clicked: $it")
            // The web check runs first, so a web URL that also contains the command is treated as
            // a web page.
            if (Patterns.WEB_URL.matcher(it).matches()) {
                textView.i?.onLinkClick(it, LinkAction.WEB_PAGE)
            } else if (it.contains("executeCommand(rejectAll)", false)) {
                textView.i?.onLinkClick(it, LinkAction.ACTION_REJECT_ALL)
            } else {
                m_2.d(this, "Provided link or command is not supported.")
            }
        }
    }
}
