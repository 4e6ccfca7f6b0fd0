/*
 * The two requests a LinkClickListener receives along with the tapped URL.
 */
package link

/** What a tapped link in the consent manager asks for. */
enum class LinkAction {
    WEB_PAGE,
    ACTION_REJECT_ALL
}
