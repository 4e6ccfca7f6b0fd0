package presenter

/**
 * Presenter of a forum screen; it keeps the outcome of its last request for the view.
 */
open class ForumPresenter {
    var result: Boolean? = null

    fun handleResult(result: Boolean?) {
        this.result = result
    }
}
