/*
 * Reads the dialog from the shared reference only when called, so a dialog set after construction
 * is still dismissed, and a null one is skipped.
 */
package com.syledor.tapatalkpro.dialog

import core.LoadingDialog
import kotlin.jvm.internal.Ref
import rx.functions.Action0

/** When the work completes, the progress dialog (if one was shown) goes away. */
class LoadCompleteAction(val progressDialog: Ref.ObjectRef<LoadingDialog>) : Action0 {
    override fun call() {
        progressDialog.element?.dismiss()
    }
}
