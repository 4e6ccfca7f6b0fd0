/*
 * One instance answers two callbacks whatever its kind: a failed task's exception goes to the
 * debug log, and a cursor is tested for a next row.
 */
package com.applovin.exoplayer2

import android.database.Cursor
import app.callback.DatabaseHelper
import app.forum.core.DebugLog
import com.google.android.gms.tasks.OnFailureListener

/** Kind 8: whether a query's cursor found a row; kind 16: a failed push-token fetch is logged. */
class d0_2(val kind: Int) : OnFailureListener, DatabaseHelper.Function {
    override fun onFailure(e: Exception) {
        DebugLog.logException(e)
    }

    /**
     * moveToNext is true only if the cursor moved onto a row, so an empty result gives false; the
     * cursor is left open here.
     */
    override fun apply(input: Any?): Any? = (input as Cursor).moveToNext()
}
