/*
 * Handles a click in the prefix dialog. which is the index of the tapped item and becomes the
 * selected prefix index passed to CreateTopicActivity.
 */
package composetopic

import android.app.Activity
import android.content.DialogInterface
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import forumtopics.ForumTopicsFragment
import model.TopicsResult

/** The required prefix was picked: opens the composer with it, for a result on channel 1. */
class PrefixSelectedCallback(
    val composeChannel: Int,
    val activity: Activity,
    val topicsResult: TopicsResult,
    val sytaria: Sytaria,
    val forum: ForumStatus,
    val fromShare: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val prefixes = ForumTopicsFragment.buildPrefixList(activity, topicsResult.getPrefixes(), true)
        // Only channel 1 uses launchForResult and passes fromShare. Any other channel uses launch,
        // which gets the channel number instead and no fromShare.
        if (composeChannel == 1) {
            CreateTopicActivity.launchForResult(activity, forum, fromShare, sytaria, topicsResult.canUpload, prefixes, which)
        } else {
            CreateTopicActivity.launch(activity, forum, sytaria, topicsResult.canUpload, prefixes, which, composeChannel)
        }
    }
}
