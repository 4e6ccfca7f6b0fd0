/*
 * Strips markup from server text for plain views; empty input gives "" without calling Html.
 */
package util

import android.text.Html

object HtmlDecoder {
    /** Text with its HTML entities (and any tags) decoded; null gives "". */
    @JvmStatic
    fun decode(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
    }
}
