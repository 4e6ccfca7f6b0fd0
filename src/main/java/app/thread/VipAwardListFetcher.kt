/*
 * Requests the VIP awards of one post page by posting a form that carries the forum id, the post
 * id, the page and the page size. VipAwardResponseHandler then fills and completes the emitter.
 */
package app.thread

import notification.NotificationItem
import androidx.appcompat.widget.x_2
import com.melvodex.base.network.action.AjaxActionHelper
import rx.Emitter
import rx.functions.Action1

class VipAwardListFetcher(
    private val repository: NotificationRepository,
    private val postId: String,
    private val page: Int
) : Action1<Emitter<List<NotificationItem>>> {
    /**
     * The page size is fixed here; unlike in GoldPointFetcher, the caller does not set it.
     */
    private val perPage = 200

    override fun call(emitter: Emitter<List<NotificationItem>>) {
        val context = repository.context
        val paramBuilder = x_2.d(context)
        paramBuilder.e(true, true)
        val cookies = paramBuilder.b()
        cookies["fid"] = repository.forumStatus.id
        cookies["pid"] = postId
        cookies["page"] = page
        cookies["per_page"] = perPage
        AjaxActionHelper(context).postForm(
            "https://apis.melvodex.com/api/user/account/list_post_vip_award",
            cookies,
            VipAwardResponseHandler(emitter, repository)
        )
    }
}
