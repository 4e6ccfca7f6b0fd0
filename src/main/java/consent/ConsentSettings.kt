package consent

/**
 * The two consent flags saved with a decision.
 */
data class ConsentSettings(
    val consentFlag: Boolean,
    val consentSubFlag: Boolean
)
