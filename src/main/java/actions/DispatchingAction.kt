/*
 * An RxJava error action that closes a loading dialog shared through a Kotlin reference.
 */
package actions

import core.LoadingDialog
import kotlin.jvm.internal.Ref
import rx.functions.Action1

/** Kind 3: when the work fails, the progress dialog (if one was shown) goes away. */
class DispatchingAction(val progressDialog: Ref.ObjectRef<LoadingDialog>, val kind: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        // element is read when the error arrives, so a dialog stored after construction is still
        // closed.
        progressDialog.element?.dismiss()
    }
}
