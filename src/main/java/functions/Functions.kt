package functions

/** A suspend block without a receiver, as the coroutine start helpers take it. */
typealias UnaryFunction = (Any?) -> Any?

/** A suspend block with a receiver, as the coroutine start helpers take it. */
typealias BinaryFunction = (Any?, Any?) -> Any?
