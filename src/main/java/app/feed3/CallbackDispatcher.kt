/*
 * Routes callbacks from several sources to one target object, whose type must match the callback
 * that arrives, or the cast at the top of each method throws ClassCastException. The test,
 * onResult, onDatabaseReset, onClose and b methods each use a fixed target type and ignore kind.
 * Only call and transform switch on kind, and each sends any unlisted kind to its last branch.
 * Most Rx branches push exactly one value into an Emitter and then complete it. Other branches
 * update a screen's views or list in place.
 */
package app.feed3

import android.app.Application
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import core.LoadingDialog
import app.forum.core.ForumNavigator
import app.forum.core.StringUtils
import app.forum.core.ToastUtils
import app.inbox.InboxFragment
import app.signin.SignInHelper
import iap.billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.SearchGifActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactType
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.engine.EngineResponse2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity
import net.pubnative.lite.sdk.views.CloseableContainer

import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

import app.util.StoreHelper
import forums.ForumManager
import search.SearchResult
import profile.ProfileHost
import react.ReactTabClickListener
import app.util4.CollectionUtils

/**
 * Dispatcher implementing several callback interfaces; [kind] selects the behaviour
 * of the shared ones and [target] is the object they work on.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) :
    Action1<Any?>,
    Predicate<Any?>,
    SignInHelper.SignInResultListener,
    com.android.billingclient.api.b_2,
    OnDatabaseResetListener,
    CloseableContainer.OnCloseListener
{
    // Lets this dispatcher act as a filter predicate; the result comes straight from
    // BannerCsmAdLoader.b, given the target as a String and the input as a banner network event.
    override fun test(input: Any?): Boolean {
        return BannerCsmAdLoader.b(target as String, input as SMABannerNetworkEvent)
    }

    // The progress dialog is dismissed on every result, success or not; a failed sign-in does
    // nothing more.
    override fun onResult(signInSuccess: Boolean, result1: EngineResponse2) {
        val helper = target as ProfileHost
        helper.progressDialog.dismiss()
        if (signInSuccess) {
            // The size of the cached forum list decides whether the onboarding call just below
            // runs.
            val list = CollectionUtils.loadCachedForums(helper.activity)
            if (list.size > 0) {
                androidx.window.layout.d_2.sendOnboardingSubscription(helper.activity)
            }
            if (list.size > 0) {
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL)
            } else {
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL)
            }
            androidx.window.layout.d_2.forwardCachedForums(helper.activity)
            SignInHelper.handleInnerLogin(helper.activity, false)
        }
    }

    // Here the target must be the Application passed on to HyBid.
    override fun onDatabaseReset() {
        HyBid.b(target as Application)
    }

    // The target is the rewarded activity, closed when its closeable container reports a close.
    override fun onClose() {
        (target as HyBidRewardedActivity).dismiss()
    }

    // Emits true only when responseCode is 0 (the billing library's OK code) and then completes,
    // so subscribers get exactly one Boolean.
    override fun b(billingResult: BillingResult) {
        val emitter = target as Emitter<Boolean>
        emitter.onNext(billingResult.responseCode == 0)
        emitter.onCompleted()
    }

    /**
     * Kotlin can't implement [Func1] next to [Action1] because both declare call(Any?),
     * so the mapping is exposed through this view of [transform].
     */
    fun asFunc1(): Func1<Any?, Any?> = Func1 { transform(it) }

    // Mapping behind asFunc1: kind 1 turns a forum into its loaded status, and any other kind
    // turns the store's availability flag into a billing observable.
    fun transform(input: Any?): Any? {
        return when (kind) {
            1 -> {
                val activity = target as CreateTopicActivity
                val forum = input as MelvodexForum
                ForumNavigator.Holder.INSTANCE.loadForumStatus(activity.context, forum)
            }
            else -> {
                val billingManager = target as BillingManager
                val available = input as Boolean
                val observable: Observable<*>
                if (available) {
                    // BUFFER queues items that arrive faster than the subscriber consumes them, so
                    // none are dropped.
                    val mode = Emitter.BackpressureMode.BUFFER
                    val purchaseObservable = Observable.create(com.applovin.exoplayer2.i.n_2(billingManager, 14) as Action1<Emitter<Any?>>, mode)
                    val billingObservable = Observable.create(com.amazon.aps.ads.activity.a_2(billingManager, 17) as Action1<Emitter<Any?>>, mode)
                    // zip pairs the first item of each source, waits until both have emitted and
                    // completes when either source completes.
                    observable = Observable.zip(purchaseObservable, billingObservable, androidx.room.d_2(14))
                } else {
                    // When the store is unavailable, subscribers get onError with this exception
                    // and no items.
                    observable = Observable.error<Any>(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
                }
                observable
            }
        }
    }

    override fun call(input: Any?) {
        when (kind) {
            // Builds the forum picker data: each forum except siteType 3 becomes a type 8 entry,
            // and a non-lite forum also gets its subscribed subforums plus a trailing "view_all"
            // child. Example: one siteType 3 forum and one non-lite forum with two subforums give
            // a single entry with three children.
            0 -> {
                val loader = target as StoreHelper
                val it = input as Emitter<ArrayList<SearchResult<MelvodexForum>>>
                val list: ArrayList<MelvodexForum> = ForumManager.Holder.INSTANCE.getForums(loader.delegate as Application)
                val newlist = ArrayList<SearchResult<MelvodexForum>>()
                if (androidx.navigation.fragment.d_2.d0(list)) {
                    for (melvodexForum in list) {
                        if (melvodexForum.siteType == 3) {
                            continue
                        }
                        val result0 = SearchResult<MelvodexForum>()
                        result0.type = 8
                        result0.data = melvodexForum
                        if (!melvodexForum.isLiteMode) {
                            val list1 = result0.children
                            val id: Number = melvodexForum.id
                            var subscribeSubforumsOrderByNameAsc = TkForumDaoCore.getSytariaDao()
                                .getNonSubonlySubscribeSubforumsOrderByNameAsc(id.toInt()) as ArrayList<Sytaria>?
                            if (subscribeSubforumsOrderByNameAsc == null) {
                                // A null DAO result becomes an empty list, so a non-lite forum
                                // with no subforums still gets its "view_all" child.
                                subscribeSubforumsOrderByNameAsc = ArrayList()
                            }
                            list1.addAll(subscribeSubforumsOrderByNameAsc)
                            // Added after the subforums so it is always the last child.
                            result0.children.add("view_all")
                        }
                        newlist.add(result0)
                    }
                }

                // Emitted even when no forum qualified, so the subscriber always gets one list
                // followed by completion.
                it.onNext(newlist)
                it.onCompleted()
            }
            // The clear button is shown only for a non-empty query, but the search runs for every
            // query, including an empty one.
            2 -> {
                val activity = target as SearchGifActivity
                val query = input as String
                if (StringUtils.isEmpty(query)) {
                    activity.clearButton.visibility = View.GONE
                } else {
                    activity.clearButton.visibility = View.VISIBLE
                }
                activity.presenter.search(query, false)
            }
            // Kotlin's captured-variable holder; the dialog may still be null if it was never
            // created, and the input is ignored.
            3 -> {
                val ref = target as Ref.ObjectRef<LoadingDialog?>
                val dialog = ref.element
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            // Replaces the contents but keeps the same list object, so any code holding that list
            // sees the new items.
            4 -> {
                (target as InboxFragment).items.apply { clear(); addAll(input as List<Any?>) }
            }
            // A null list simply empties the adapter, and if the activity has no adapter yet the
            // input is dropped.
            6 -> {
                val activity = target as TKSelectForumToComposeTopicActivity
                val list = input as ArrayList<SearchResult<MelvodexForum>>?
                val adapter = activity.adapter
                if (adapter != null) {
                    val items = adapter.dataList
                    items.clear()
                    if (list != null) {
                        items.addAll(list)
                    }
                    adapter.notifyDataSetChanged()
                    activity.expandableManager.expandAll()
                    // When the check on the incoming list passes, a type 7 entry is added after
                    // the forums, and the view is refreshed and expanded again to show it.
                    if (androidx.navigation.fragment.d_2.U(list)) {
                        val result0 = SearchResult<MelvodexForum>()
                        result0.type = 7
                        items.add(result0)
                        adapter.notifyDataSetChanged()
                        adapter.expandableItemManager.expandAll()
                    }
                }
            }
            // Any emitted value just shows the upload-failure toast; the input is ignored.
            7 -> {
                val activity = target as CreateMessageActivity
                ToastUtils.showToast(
                    activity.context,
                    activity.getString(com.melvodex.iap.R.string.NewPostAdapter_upload_fail)
                )
            }
            else -> {
                // Any kind without its own branch, 5 included, sets up the reaction tabs once the
                // forum status arrives.
                val activity = target as PostReactListContainerActivity
                val status = input as ForumStatus
                // Stored first because the dislike check below reads activity.forumStatus, not the
                // local value.
                activity.forumStatus = status
                val tabs: ArrayList<TextView> = activity.tabViews
                val types: ArrayList<PostReactType> = activity.reactTypes
                // The like tab appears when the post can be liked, is liked or the forum lists
                // "like"; otherwise it appears only if the check on the like users passes.
                if (!activity.post.canLike && !activity.post.isLiked && !status.emotionTypes.contains("like")) {
                    if (androidx.navigation.fragment.d_2.d0(activity.post.likeUsers)) {
                        tabs.add(activity.findCachedViewById(com.syledor.tapatalkpro.activity.R.id.likeTab) as TextView)
                        types.add(PostReactType.LIKE)
                    }
                } else {
                    // Tabs and types are always added in pairs, so index i in tabs matches page i
                    // in types. Example: like, dislike, thank and award give positions 0 to 3.
                    tabs.add(activity.findCachedViewById(com.syledor.tapatalkpro.activity.R.id.likeTab) as TextView)
                    types.add(PostReactType.LIKE)
                }
                if (activity.forumStatus.emotionTypes.contains("dislike")) {
                    tabs.add(activity.findCachedViewById(com.syledor.tapatalkpro.activity.R.id.dislikeTab) as TextView)
                    types.add(PostReactType.DISLIKE)
                }
                val post = activity.post
                if (post.canThank || post.isThanked || androidx.navigation.fragment.d_2.d0(post.thankUsers)) {
                    tabs.add(activity.findCachedViewById(com.syledor.tapatalkpro.activity.R.id.thankTab) as TextView)
                    types.add(PostReactType.THANK)
                }
                // The award tab is always added, and always last.
                tabs.add(activity.findCachedViewById(com.syledor.tapatalkpro.activity.R.id.tkAwardTab) as TextView)
                types.add(PostReactType.AWARD)
                tabs.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                    // Each listener keeps the tab's position, which only matches its page because
                    // of the paired order above.
                    view.setOnClickListener(ReactTabClickListener(index, activity))
                }
                // The offscreen limit equals the number of pages, so every page stays alive after
                // its first load.
                val viewPager = com.syledor.tapatalkpro.activity.R.id.viewPager
                (activity.findCachedViewById(viewPager) as ViewPager2).adapter =
                    PostReactListContainerActivity.ReactPagerAdapter(activity)
                (activity.findCachedViewById(viewPager) as ViewPager2).offscreenPageLimit = types.size
                // indexOf gives -1 when the selected type had no tab added.
                val indexOf = types.indexOf(activity.selectedReactType)
                (activity.findCachedViewById(viewPager) as ViewPager2).currentItem = indexOf
                // Highlights the starting tab directly, because the page callback is registered
                // only afterwards and so misses the initial currentItem change.
                activity.selectTab(indexOf)
                (activity.findCachedViewById(viewPager) as ViewPager2).registerOnPageChangeCallback(activity.pageChangeCallback)
            }
        }


    }

}
