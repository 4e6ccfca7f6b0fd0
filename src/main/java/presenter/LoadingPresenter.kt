/*
 * Implementers keep a load flag and return their attached view, or null.
 */
package presenter

/** A presenter that loads its view's content: whether a load runs, and the view it is attached to. */
interface LoadingPresenter {
    var loading: Boolean

    fun getAttachedView(): Any?
}
