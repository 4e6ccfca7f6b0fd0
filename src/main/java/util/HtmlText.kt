package util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** [html] as styled text; null gives empty text. */
fun toSpanned(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
