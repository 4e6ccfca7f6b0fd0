/*
 * Handles a subforum's permissions arriving while the select-forum screen waits. The progress
 * indicator is hidden first, and a non-null result is cached under the subforum id. The composer
 * then opens even when no result came.
 */
package com.applovin.impl.mediation.debugger.ui.a

import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import model.TopicsResult
import rx.functions.Action1

/** The subforum's permissions have come: kept for the next pick, then the composer opens with them. */
class m_2(val activity: TKSelectForumToComposeTopicActivity, val forumStatus: ForumStatus?, val sytaria: Sytaria) : Action1<Any?> {
    override fun call(value: Any?) {
        val permission = value as TopicsResult?
        activity.hideProgress()
        if (permission != null) activity.permissionCache[sytaria.sytariaId] = permission
        // forumStatus!! throws if this was built without a status; a null permission still reaches
        // the composer but is not cached.
        GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.openComposeForSytaria(0, activity, permission, sytaria, forumStatus!!, false)
    }
}
