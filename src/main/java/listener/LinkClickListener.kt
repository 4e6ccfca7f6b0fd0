/*
 * Receives the tapped link's URL together with the LinkAction it asks for.
 */
package listener

import link.LinkAction

/** Told of a link tapped in the consent manager's texts. */
interface LinkClickListener {
    fun onLinkClick(url: String, action: LinkAction)
}
