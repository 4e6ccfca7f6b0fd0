package kotlin.text

/** Text helpers. */
object m_2 {
    /** Whether [text] contains [other]. */
    @JvmStatic
    fun e0(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
