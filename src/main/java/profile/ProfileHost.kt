/*
 * Gives the profile step an Activity to work in and a LoadingDialog to show progress.
 */
package profile

import android.app.Activity
import core.LoadingDialog

/** A screen that signs the user in from the profile step: the screen, and its progress dialog. */
interface ProfileHost {
    val activity: Activity
    val progressDialog: LoadingDialog
}
