/*
 * Starts a gold point list request for one post page when subscribed, passing postId, page and
 * perPage positionally to get_gold_point_data. AwardListResponseHandler parses the reply, then
 * fills and completes the same emitter.
 */
package app.thread

import notification.NotificationItem
import com.melvodex.base.network.engine.MelvodexEngine
import rx.Emitter
import rx.functions.Action1

class GoldPointFetcher(
    private val repository: NotificationRepository,
    private val postId: String,
    private val page: Int,
    private val perPage: Int
) : Action1<Emitter<List<NotificationItem>>> {

    override fun call(emitter: Emitter<List<NotificationItem>>) {
        MelvodexEngine(
            AwardListResponseHandler(emitter, repository),
            repository.forumStatus,
            repository.context,
            null
        ).call(
            "get_gold_point_data", arrayListOf<Any>(postId, page, perPage)
        )
    }
}
