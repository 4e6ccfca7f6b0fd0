package purchase

/**
 * Base of the presenters behind the purchase screens.
 */
open class BasePresenter
