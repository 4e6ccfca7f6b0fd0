/*
 * Runs a background load for an activity, optionally behind a progress dialog. The work runs on
 * the io scheduler, and its results, error and completion come back on the main thread. The error
 * and completion actions get the same holder of the progress dialog so they can close it.
 */
package com.syledor.tapatalkpro.dialog

import actions.DispatchingAction
import android.app.Activity
import android.app.AlertDialog
import core.LoadingDialog
import kotlin.jvm.internal.Ref
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DisclosureController(val activity: Activity) {
    var dialog: AlertDialog? = null

    object Loader {

        @JvmStatic
        fun loadWithProgress(context: Activity, isProgressShow: Boolean) {
            // Shared holder so the callbacks can dismiss the progress dialog
            val progressDialog = Ref.ObjectRef<LoadingDialog>()
            if (isProgressShow) {
                val loadingDialog = LoadingDialog(context)
                // With isProgressShow false the holder's element stays null, so the actions
                // receive an empty holder.
                progressDialog.element = loadingDialog
                loadingDialog.show()
            }
            Observable.create(
                com.applovin.exoplayer2.a.c_2(5, context, progressDialog),
                Emitter.BackpressureMode.BUFFER
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    androidx.room.i_2(11),
                    DispatchingAction(progressDialog, 3),
                    LoadCompleteAction(progressDialog)
                )
        }
    }
}
