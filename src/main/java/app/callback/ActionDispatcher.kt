package app.callback

import android.app.Activity
import android.database.sqlite.SQLiteDatabase

import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus

import java.io.Serializable

import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.utils.URLValidator

import rx.functions.Action1

/* Shared callback; which of its fields hold what depends on the interface it is called through. */
class ActionDispatcher(
    private val target: Any,
    private val deleteSql: Serializable,
    private val insertSql: Any
) : DatabaseHelper.Function, Action1<Any?>, URLValidator.URLValidatorListener {

    /**
     * Reorders arguments so the url lands in deleteSql and the activity in insertSql, matching the
     * casts in isValidURL.
     */
    constructor(target: AdFeedbackView, activity: Activity, url: String) : this(target, url, activity)

    override fun apply(db: Any?): Any? {
        // The delete runs first so rows it removes are neither reported nor counted by the query
        // that follows.
        db as SQLiteDatabase

        // In this path deleteSql and insertSql hold SQL strings; the constructor parameter names
        // fit only this use.
        db.compileStatement(deleteSql as String).execute()

        /* Report each row of the query as dropped after max retries */
        DatabaseHelper.withCursor(db.rawQuery(insertSql as String, null), TaskDispatcher(target, 0))

        /* Cleanup events over max retry */
        db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()

        return null
    }

    /**
     * Here the three fields hold an activity, a ForumStatus and a Sytaria; error is ignored.
     */
    override fun call(error: Any?) {
        val activity = target as GroupSearchSytariaToComposeTopicActivity
        val forumStatus = deleteSql as ForumStatus
        val sytaria = insertSql as Sytaria

        activity.hideProgress()
        GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.openComposeForSytaria(
            activity.composeChannel, activity, null, sytaria, forumStatus, activity.isShare
        )
    }

    override fun isValidURL(isValid: Boolean) {
        // Passes the validation result on with the view, activity and url stored by the secondary
        // constructor.
        AdFeedbackView.b(target as AdFeedbackView, insertSql as Activity, deleteSql as String, isValid)
    }
}
