/*
 * Logs a warning when the awaited task is cancelled; the stored kind does not change what is
 * logged.
 */
package com.applovin.exoplayer2

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener

/** Kind 11: a cancelled push-token fetch; there is no token to send. */
class t0_2(val kind: Int) : OnCanceledListener {
    override fun onCanceled() {
        Log.w("FirebaseTokenAction", "push token fetch cancelled")
    }
}
