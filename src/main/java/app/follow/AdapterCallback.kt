/*
 * Handles the follow list's row events for its fragment. Whether a row is an app user depends only
 * on the fragment's list type: the app-account follower list, the app-account following list or
 * the blog liker list. A profile tap builds profile params from that rule and starts a view intent
 * for a result. A follow tap sets the user's flag at once and then sends the follow or unfollow
 * request with the matching callback.
 */
package app.follow

import android.content.Intent
import android.net.Uri
import android.view.View
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.HttpEngine
import com.melvodex.base.util.OpenForumProfileBuilder
import com.syledor.tapatalkpro.directory.follow.FollowListType
import app.feed3.FollowUserAction
import follow.FollowUserCallback
import follow.UnfollowUserAction
import follow.UnfollowUserCallback

/**
 * A tapped row opens the user's profile (the answer comes back as request 1); the button follows
 * or unfollows the user: an app user by account id, a forum user by forum and user id.
 */
class AdapterCallback(private val fragment: FollowListFragment) : FollowUserAdapter.ItemListener {
    override fun onUserClick(user: UserBean) {
        val params = OpenForumProfileBuilder.ProfileParams()
        params.isMelvodexUser = fragment.listType == FollowListType.AUID_PROFILE_FOLLOWERS
                || fragment.listType == FollowListType.AUID_PROFILE_FOLLOWING || fragment.listType == FollowListType.BLOG_LIKER_LIST
        // Example: on the app following list, a user with auid 12 opens with forum id 0 and user
        // id "12"; on a forum list, the same user opens with the fragment's forum id and their
        // fuid.
        params.forumId = if (params.isMelvodexUser) 0 else fragment.forumId
        params.userId = if (params.isMelvodexUser) user.auid.toString() else user.fuid.toString()
        params.userName = if (params.isMelvodexUser && user.tapaUsername != null) user.tapaUsername else user.forumUserDisplayNameOrUserName
        // The profile screen is reached through a URI built on the app's package name, not through
        // an explicit activity class.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.requireContext().packageName + "://profile/view_forum_profile"))
        intent.putExtra("melvodex_forum_id", params.forumId)
        intent.putExtra("forum_profile", params)
        fragment.startActivityForResult(intent, 1)
    }

    override fun onItemClick(user: UserBean, view: View, position: Int) {
        onUserClick(user)
    }

    override fun onFollowChanged(user: UserBean, follow: Boolean) {
        // Without a host activity nothing happens, not even the local flag change.
        val activity = fragment.hostActivity ?: return
        var url = HttpEngine.buildUrl(activity, "https://apis.melvodex.com/api/user/follow/" + if (follow) "add" else "remove", true, true, true)
        // A user with an app account id above zero is targeted by that id alone; otherwise by
        // forum id and forum user id. Example: auid 0, fid 5 and fuid 77 add fid 5 and uid 77.
        url += if (user.auid > 0) "&target_au_id=" + user.auid else "&fid=" + user.fid + "&uid=" + user.fuid
        // The flag is set before the request is sent, so the user object shows the new state
        // before any answer arrives.
        user.setIsFollowing(follow)
        OkTkAjaxAction(activity).getObject(url, if (follow) FollowUserCallback(FollowUserAction(activity)) else UnfollowUserCallback(UnfollowUserAction(activity)))
    }
}
