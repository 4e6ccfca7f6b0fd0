/*
 * An RxJava action that discards whatever value it receives.
 */
package androidx.room

import rx.functions.Action1

/** A result handler with nothing left to do once the work is done; [kind] tells which call it serves. */
class i_2(@JvmField val kind: Int) : Action1<Any?> {
    override fun call(value: Any?) {}
}
