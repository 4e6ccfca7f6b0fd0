/*
 * An RxJava error action that passes every error to AppSettings.printError and nothing more.
 */
package androidx.room

import app.forum.core.AppSettings
import rx.functions.Action1

/** An error handler that only logs; [kind] tells which call it serves (10: the avatar's save). */
class j_2(@JvmField val kind: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        AppSettings.printError(error)
    }
}
