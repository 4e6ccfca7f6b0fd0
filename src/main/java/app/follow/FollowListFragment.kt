/*
 * Shows a list of users tied to an account, a forum profile or a blog post's likes, and keeps the
 * host activity's title, result and follow counts in step with it. onCreateView inflates the root
 * view, then onActivityCreated reads arguments from saved state or intent extras, wires the
 * RecyclerView and adapter, and starts loadList, which picks a network or Rx request by the list
 * type. Later changes arrive as activity results and bus events, which edit the adapter's items in
 * place through updateFollowState or a direct removal. The home button hands followCount and
 * followerCount back to the caller.
 */
package app.follow

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.x_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.h0_2
import androidx.room.m_2
import app.callback.TaskDispatcher
import app.forum.core.EventMessage
import core.ForumStatusStore
import app.forum.core.StringUtils
import com.applovin.exoplayer2.a.b0_2
import com.applovin.exoplayer2.i.n_2
import com.syledor.tapatalkpro.directory.follow.FollowListType
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.FollowerListCallback
import com.melvodex.base.network.action.FollowerListLoader
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.HttpEngine
import com.melvodex.iap.R
import follow.FollowStateManager
import forumfollow.ForumFollowAction
import forumfollow.ForumFollowersOnSubscribe
import forumfollow.ForumFollowingOnSubscribe
import forums.ForumManager
import base.BaseFragment
import kotlinx.coroutines.e0_2
import model.ListItem
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import base.BaseActivity
import session.UserSession

class FollowListFragment : BaseFragment() {
    /**
     * Null until onActivityCreated; updateTitle and onActivityCreated both fall back to
     * AUID_PROFILE_FOLLOWERS when no type was passed.
     */
    var listType: FollowListType? = null
    /**
     * Total shown in the title; it is seeded from the arguments and lowered as users are blocked,
     * unfollowed or removed, and is never raised in this class.
     */
    var itemCount = 0
    /**
     * Account id whose list is shown; a 0 from the arguments is replaced by the signed-in
     * account's id in onActivityCreated.
     */
    var auid = 0
    var forumId = 0
    /**
     * Forum user id of the profile being listed; compared with userId to tell whether the viewer
     * is looking at their own forum list.
     */
    var uid = 0
    var blogId: String? = null
    var forumStatus: ForumStatus? = null
    var hostActivity: BaseActivity? = null
    var melvodexForum: MelvodexForum? = null
    var rootView: View? = null
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: FollowUserAdapter? = null
    /**
     * Viewer's own forum user id, taken from the forum status and then from the MelvodexForum when
     * one is cached.
     */
    var userId = 0
    var selfUsername: String? = null
    var likerAuids //liker auids
            : String? = null
    var dataHelper: FollowListHelper? = null
    /**
     * Set true by loadList before each request is sent.
     */
    var loading = false
    var hideFollow = false
    /**
     * Page number sent with paged requests; reset to 1 when the view is set up, and loadList
     * treats 0 or less as 1.
     */
    var page = 1
    /**
     * In this class both counts start at 0 and are only lowered, in onEvent, e.g. two followers
     * removed leave followerCount at -2; buildResultIntent returns them.
     */
    var followCount = 0
    var followerCount = 0
    var followManager: FollowStateManager? = null
    /**
     * Builds the host title from the list type and appends the count only when it is positive: 12
     * items give the followers string plus " (12)", while 0 leaves the plain string. hostActivity
     * must already be set, so this runs after onActivityCreated.
     */
    fun updateTitle() {
        if (listType == null) {
            listType = FollowListType.AUID_PROFILE_FOLLOWERS
        }
        var title = ""
        when (listType!!) {
            FollowListType.AUID_PROFILE_FOLLOWERS, FollowListType.FORUM_PROFILE_FOLLOWERS -> title =
                getString(R.string.followers)
            FollowListType.AUID_PROFILE_FOLLOWING, FollowListType.FORUM_PROFILE_FOLLOWING -> title =
                getString(R.string.following)
            FollowListType.BLOG_LIKER_LIST -> title = getString(R.string.like_list_title)
        }
        if (itemCount > 0) {
            title = "$title ($itemCount)"
        }
        hostActivity!!.title = title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Other members force-unwrap hostActivity, so it has to be assigned before anything else
        // here.
        hostActivity = getActivity() as BaseActivity?
        var bundle = savedInstanceState
        // Saved state wins over the launch intent, so a recreated fragment keeps the values it
        // saved rather than the original extras.
        if (bundle == null) {
            bundle = if (hostActivity!!.intent != null && hostActivity!!.intent.extras != null) {
                hostActivity!!.intent.extras
            } else {
                null
            }
        }
        if (bundle != null) {
            listType = bundle.getSerializable("follow_list_type") as FollowListType?
            itemCount = bundle.getInt("follow_list_item_count", 0)
            auid = bundle.getInt("follow_list_auid", 0)
            blogId = bundle.getString("tag_string_blogid")
            uid = bundle.getInt("follow_list_uid", 0)
            forumId = bundle.getInt("melvodex_forum_id", 0)
            // Both caches are looked up by forumId; when neither has an entry, userId stays 0.
            melvodexForum = ForumManager.Holder.INSTANCE.getForum(forumId)
            forumStatus = ForumStatusStore.Holder.INSTANCE.getForumStatus(forumId)
            hideFollow = bundle.getBoolean("tag_boolean_hide_follow", false)
            selfUsername = bundle.getString("self_forum_username", "")
            likerAuids = bundle.getString("tag_liker_auids", "")
            if (listType == null) {
                listType = FollowListType.AUID_PROFILE_FOLLOWERS
            }
            // The forum status user id is taken first, then overridden by the MelvodexForum's id
            // when that forum is known. The later source wins.
            if (forumStatus != null && userId == 0) {
                userId = m_2.Y(forumStatus!!.userId)
            }
            if (melvodexForum != null) {
                userId = melvodexForum!!.userIdInt
            }
            // 0 means no account was passed, so the signed-in account's own list is shown.
            if (auid == 0) {
                auid = UserSession.getInstance().getAuId()
            } else {
                UserSession.getInstance().getAuId()
            }
        }
        dataHelper = FollowListHelper(hostActivity)
        // FollowStateManager is initialised before its singleton is read into followManager, which
        // onPause uses.
        FollowStateManager.init(hostActivity)
        followManager = FollowStateManager.Holder.INSTANCE
        setHasOptionsMenu(true)
        // rootView comes from onCreateView, which runs before this callback.
        recyclerView = rootView!!.findViewById(com.socialknowledge.airforums.R.id.follow_list_lv)
        layoutManager = LinearLayoutManager(hostActivity)
        recyclerView!!.setLayoutManager(layoutManager)
        adapter = FollowUserAdapter(hostActivity!!, forumStatus)
        recyclerView!!.adapter = adapter
        // Only paged lists get the scroll listener; the blog-liker request in loadList sends no
        // page number.
        if (listType !== FollowListType.BLOG_LIKER_LIST) {
            recyclerView!!.addOnScrollListener(
                LoadMoreListener(
                    this
                )
            )
        }
        adapter!!.listType = listType
        adapter!!.listener = AdapterCallback(this)
        // A loading row left from an earlier setup is dropped so the list starts without it.
        if (adapter!!.getItems().contains(adapter!!.loadingItem)) {
            adapter!!.getItems().remove(adapter!!.loadingItem)
            adapter!!.notifyDataSetChanged()
        }
        page = 1
        if (dataHelper == null) {
            dataHelper = FollowListHelper(hostActivity)
        }
        adapter!!.refresh()
        // Runs only when the listed forum user is the viewer; when no arguments were found both
        // ids stay 0 and this still runs.
        if (uid == userId) {
            // The emitter works on the IO scheduler and ListSubscriber gets results on the main
            // thread; bindLifecycle ties the subscription to the host activity.
            Observable.create(FollowListEmitter(this), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(hostActivity!!.bindLifecycle<Any>())
                .subscribe(ListSubscriber(this))
        }
        // The first load uses page 1, set above, then the title is drawn with the count from the
        // arguments.
        loadList()
        updateTitle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests 1 and 2 read the same extras; code 1 also redraws the title after a block or
        // unfollow, while code 2 lowers itemCount on a block without redrawing the title.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isBlockUser = data.getBooleanExtra("tag_isblock_user", false)
                val blockAuid = data.getStringExtra("tag_block_auid")
                val blockUid = data.getStringExtra("tag_block_uid")
                // A missing extra counts as still following, so nothing is removed unless the
                // result says otherwise.
                val isFollow = data.getBooleanExtra("tag_user_isfollow", true)
                // A block is applied as an unfollow as well, whatever tag_user_isfollow says.
                if (isBlockUser) {
                    itemCount--
                    updateFollowState(blockAuid, blockUid, false, isBlockUser)
                    updateTitle()
                } else {
                    if (!isFollow) {
                        itemCount--
                        updateTitle()
                    }
                    updateFollowState(blockAuid, blockUid, isFollow, isBlockUser)
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isBlockUser = data.getBooleanExtra("tag_isblock_user", false)
                val blockAuid = data.getStringExtra("tag_block_auid")
                val isFollow = data.getBooleanExtra("tag_user_isfollow", true)
                val blockUid = data.getStringExtra("tag_block_uid")
                if (isBlockUser) {
                    itemCount--
                    updateFollowState(blockAuid, blockUid, false, isBlockUser)
                } else {
                    updateFollowState(blockAuid, blockUid, isFollow, isBlockUser)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (recyclerView != null) {
            // Side padding follows the dimension for the new configuration; top and bottom stay 0.
            val padding =
                resources.getDimension(R.dimen.activity_lone_horizontal_margin).toInt()
            recyclerView!!.setPadding(padding, 0, padding, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(com.socialknowledge.airforums.R.layout.layout_follow_list, container, false)
        return rootView!!
    }

    override fun onEvent(eventMessage: EventMessage?) {
        if (eventMessage == null) return
        // Any follow change reported elsewhere reloads the current page through loadList.
        if ("com.syledor.tapatalkpro.activity|update_follow_user" == eventMessage.action) {
            if (adapter == null || hostActivity!!.isFinishing) {
                return
            }
            loadList()
        } else if ("com.syledor.tapatalkpro.activity|block_melvodex_user" == eventMessage.action) {
            if (adapter == null) {
                return
            }
            // Block events only touch account-based lists; forum and liker lists ignore them.
            if (listType == FollowListType.AUID_PROFILE_FOLLOWERS || listType == FollowListType.AUID_PROFILE_FOLLOWING) {
                val ttid = eventMessage.extras["ttid"] as Int
                var position = -1
                // Finds the first UserBean row whose auid equals the event's ttid; -1 means the
                // blocked user is not on screen and nothing changes.
                for (i in adapter!!.getItems().indices) {
                    if (adapter!!.getItems()[i] is ListItem<*>
                        && (adapter!!.getItems()[i] as ListItem<*>).data is UserBean) {
                        if (((adapter!!.getItems()[i] as ListItem<*>).data as UserBean).auid == ttid) {
                            position = i
                            break
                        }
                    }
                }
                if (position != -1) {
                    // A removed follower lowers the follower count, a removed followed user the
                    // following count; both go back to the caller via buildResultIntent.
                    if (listType == FollowListType.AUID_PROFILE_FOLLOWERS) followerCount-- else if (listType == FollowListType.AUID_PROFILE_FOLLOWING) followCount--
                    itemCount--
                    adapter!!.getItems().removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button returns the running follow and follower counts to the caller before
        // closing.
        if (android.R.id.home == item.itemId) {
            hostActivity!!.setResult(Activity.RESULT_OK, buildResultIntent())
            hostActivity!!.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Only the viewer's own following list pushes its item count into FollowStateManager, and
        // only when the two differ, e.g. 9 shown against 10 stored writes 9.
        if (listType == FollowListType.AUID_PROFILE_FOLLOWING && auid == UserSession.getInstance().getAuId()) {
            if (itemCount != followManager!!.followCount) {
                followManager!!.setFollowCount(itemCount)
                e0_2.z()
            }
        } else if (listType == FollowListType.AUID_PROFILE_FOLLOWERS) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds all rows so follow states changed while paused are shown.
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    /**
     * auid is saved as well, so after recreation onActivityCreated loads the same account's list.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the ones onActivityCreated reads, and it prefers this saved state over intent
        // extras.
        outState.putSerializable("follow_list_type", listType)
        outState.putInt("follow_list_item_count", itemCount)
        outState.putInt("follow_list_auid", auid)
        outState.putInt("melvodex_forum_id", forumId)
        outState.putString("tag_string_blogid", blogId)
        outState.putInt("follow_list_uid", uid)
        outState.putBoolean("tag_boolean_hide_follow", hideFollow)
        outState.putString("self_forum_username", selfUsername)
        outState.putString("tag_liker_auids", likerAuids)
    }

    fun loadList() {
        // Fields are copied into locals first, so each branch works with the values as they were
        // when the request started.
        loading = true
        val helper = dataHelper
        val type = listType
        val targetAuid = auid
        val targetForumId = forumId
        val targetUid = uid
        var pageNumber = page
        val blog = blogId
        val status = forumStatus
        // Every branch reports back through this dispatcher, either wrapped in a branch-specific
        // listener or in an Rx subscriber.
        val resultCallback = TaskDispatcher(this, 8)
        val helperContext = helper!!.context
        val loader = FollowerListLoader(helperContext)
        val loaderContext = loader.context
        // branches are keyed by the list type's ordinal
        when (type!!.ordinal) {
            0 -> {
                val followerCallback = h0_2(resultCallback, 10)
                // This branch needs a positive account id; with 0 no request is sent.
                if (targetAuid > 0 && loaderContext != null) {
                    loader.listener = followerCallback
                    // A page of 0 or less is clamped to 1, so pageUrl always carries paging, e.g.
                    // page 3 adds "&page=3&per_page=30".
                    if (pageNumber <= 0) {
                        pageNumber = 1
                    }
                    var url = HttpEngine.buildUrl(
                        loaderContext,
                        "https://api.forum-hub.example/api/user/follower/list", true, true, true
                    )
                    if (targetAuid > 0) {
                        url = x_2.d(url, "&target_au_id=", targetAuid)
                    }
                    val pageUrl = if (pageNumber > 0) "$url&page=$pageNumber&per_page=30" else url
                    OkTkAjaxAction(loaderContext).getObject(pageUrl, FollowerListCallback(loader))
                }
            }
            1 -> {
                val followingCallback = b0_2(targetAuid, resultCallback)
                // Unlike branch 0 this one runs without an account id; target_au_id is then left
                // off the URL.
                if (loaderContext != null) {
                    loader.listener = followingCallback
                    if (pageNumber <= 0) {
                        pageNumber = 1
                    }
                    var url = HttpEngine.buildUrl(
                        loaderContext,
                        "https://api.forum-hub.example/api/user/following/list", true, true, true
                    )
                    if (targetAuid > 0) {
                        url = x_2.d(url, "&target_au_id=", targetAuid)
                    }
                    val pageUrl = if (pageNumber > 0) "$url&page=$pageNumber&per_page=30" else url
                    OkTkAjaxAction(loaderContext).getObject(pageUrl, FollowerListCallback(loader))
                }
            }
            2 -> {
                val followAction = ForumFollowAction(helperContext)
                // Both forum branches force-unwrap forumStatus, which comes from ForumStatusStore
                // for forumId. A forum list opened without a cached status fails here.
                val statusForumId = status!!.id
                val forumUserId = status.melvodexForum.userIdInt
                // Page number and page size 30 go to the on-subscribe object; the request runs on
                // the IO scheduler and the subscriber gets the result on the main thread.
                val observable = Observable.create(
                    ForumFollowersOnSubscribe(followAction, statusForumId, targetUid, forumUserId, pageNumber, 30),
                    Emitter.BackpressureMode.BUFFER
                )
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForumFollowersSubscriber(resultCallback))
            }
            // Same flow as branch 2, with the following on-subscribe object and subscriber in
            // place of the follower ones.
            3 -> {
                val followAction = ForumFollowAction(helperContext)
                val statusForumId = status!!.id
                val forumUserId = status.melvodexForum.userIdInt
                val observable = Observable.create(
                    ForumFollowingOnSubscribe(followAction, statusForumId, targetUid, forumUserId, pageNumber, 30),
                    Emitter.BackpressureMode.BUFFER
                )
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForumFollowingSubscriber(resultCallback))
            }
            4 -> {
                // An Int always converts to non-empty text, even 0, so the check below in effect
                // depends only on blogId and the loader's context.
                val forumIdText = targetForumId.toString()
                val likerCallback = n_2(resultCallback, 8)
                if (loaderContext != null && !StringUtils.isEmpty(forumIdText) && !StringUtils.isEmpty(blog)) {
                    loader.listener = likerCallback
                    // This request sends no page parameters, which matches the liker list having
                    // no scroll listener.
                    val url = HttpEngine.buildUrl(
                        loaderContext,
                        "https://api.forum-hub.example/api/firebase/list_blog_liker", true, true, true
                    ) + "&fid=" + forumIdText + "&blog_id=" + blog
                    OkTkAjaxAction(loaderContext).getObject(url, FollowerListCallback(loader))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Both counts are put even when unchanged, so callers always find both extras.
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        intent.putExtra("tag_follow_count", followCount)
        intent.putExtra("tag_follower_count", followerCount)
        return intent
    }

    fun updateFollowState(
        blockAuid: String?,
        blockUid: String?,
        isFollow: Boolean,
        isBlock: Boolean
    ) {
        if (adapter == null) return
        // isSelf is true for the viewer's own list: account lists compare auid with the session
        // account, and forum lists compare uid with userId.
        val isSelf =
            ((listType == FollowListType.AUID_PROFILE_FOLLOWING || listType == FollowListType.AUID_PROFILE_FOLLOWERS)
                    && auid == UserSession.getInstance().getAuId()
                    || (listType == FollowListType.FORUM_PROFILE_FOLLOWERS || listType == FollowListType.FORUM_PROFILE_FOLLOWING)
                    && uid == userId)
        val items = adapter!!.getItems()
        // Only the viewer's own following lists drop rows; a block or unfollow removes the user,
        // while a follow just sets the flag.
        if (isSelf && (listType == FollowListType.AUID_PROFILE_FOLLOWING || listType == FollowListType.FORUM_PROFILE_FOLLOWING)) {
            // Two passes look the user up first by auid, then by fuid; each stops at its first
            // match, which also keeps the loop from running on with shifted indices after a
            // removal.
            for (i in items.indices) {
                if ((items[i] is ListItem<*>)
                    && (items[i] as ListItem<*>?)!!.data is UserBean
                ) {
                    val userBean = (items[i] as ListItem<*>?)!!.data as UserBean
                    // A stored id of 0 never matches, so rows without an account id are skipped by
                    // this pass.
                    if (userBean.auid != 0 && userBean.auid == m_2.Y(blockAuid)) {
                        if (isBlock) {
                            items.removeAt(i)
                        } else if (!isFollow) {
                            items.removeAt(i)
                        } else userBean.setIsFollowing(isFollow)
                        adapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }
            // This pass runs on the list as the first pass left it, so a row already removed by
            // auid is not found again here.
            for (i in items.indices) {
                if ((items[i] is ListItem<*>)
                    && (items[i] as ListItem<*>?)!!.data is UserBean
                ) {
                    val userBean = (items[i] as ListItem<*>?)!!.data as UserBean
                    if (userBean.fuid != 0 && userBean.fuid == m_2.Y(blockUid)) {
                        if (isBlock) {
                            items.removeAt(i)
                        } else if (!isFollow) {
                            items.removeAt(i)
                        } else userBean.setIsFollowing(isFollow)
                        adapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }
            // Returning here keeps own following lists from reaching the flag-only passes below.
            return
        }
        // All other lists keep every row and only update the follow flag, e.g. a block arrives
        // here with isFollow false and just clears it.
        for (i in items.indices) {
            if ((items[i] is ListItem<*>)
                && (items[i] as ListItem<*>).data is UserBean
            ) {
                val userBean = (items[i] as ListItem<*>).data as UserBean
                if (userBean.auid != 0 && userBean.auid == m_2.Y(blockAuid)) {
                    userBean.setIsFollowing(isFollow)
                    adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }
        for (i in items.indices) {
            if ((items[i] is ListItem<*>)
                && (items[i] as ListItem<*>).data is UserBean
            ) {
                val userBean = (items[i] as ListItem<*>).data as UserBean
                if (userBean.fuid != 0 && userBean.fuid == m_2.Y(blockUid)) {
                    userBean.setIsFollowing(isFollow)
                    adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }
    }
}
