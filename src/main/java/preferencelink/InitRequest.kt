package preferencelink

import kotlin.coroutines.Continuation

/**
 * A request to initialize the Preference Link SDK: its options, and who waits for the answer.
 */
class InitRequest(val options: Any?, val continuation: Continuation<Boolean>)
