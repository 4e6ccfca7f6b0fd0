/*
 * id tells the show/hide rows apart; position is the row's own.
 */
package viewholder

/** Told when the list under a show/hide row is to be shown or hidden. */
interface ShowHideListener {
    fun onShowHide(id: Int, position: Int, show: Boolean)
}
