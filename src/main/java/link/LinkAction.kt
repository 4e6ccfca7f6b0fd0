package link

/**
 * What a tapped link in a consent text asks for.
 */
enum class LinkAction {
    WEB_PAGE,
    ACTION_REJECT_ALL
}
