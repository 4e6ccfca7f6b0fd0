/*
 * Base presenter with no view by default. handleResult only records the last result, which stays
 * null until one arrives.
 */
package presenter

import mvp.MvpView

/**
 * Presenter of a forum screen; it keeps the outcome of its last request for the view.
 */
open class ForumPresenter {
    var result: Boolean? = null
    /** The file the screen picked to send, e.g. the forum's icon. */
    var filePath = ""

    open fun getView(): MvpView<*, *>? = null

    fun handleResult(result: Boolean?) {
        this.result = result
    }
}
