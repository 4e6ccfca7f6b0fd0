/*
 * Bundles unrelated callbacks into one object whose integer type, fixed at construction, decides
 * both how target is cast and which branch runs. call, mapResult and test switch on type. Any type
 * without its own branch takes that method's else case, so target and value must then fit the else
 * branch's casts. The email-confirmation, cursor-grouping, invoke and database-reset callbacks
 * ignore type and always cast target to one class. Nothing is stored beyond target and type.
 */
package com.applovin.exoplayer2.a

import accountentry.ConfirmEmailTask
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.widget.Toast
import androidx.core.content.FileProvider
import avatar.AvatarPresenter
import com.giphy.sdk.core.models.Media
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.GifItem
import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicView
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tools.uploadservice.UploadManager
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumAction
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.HttpEngine
import compose.SelectForumLoginCallback
import app.AppContext
import app.forum.ForumFeedLoader
import login.ForumLoginHelper
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import profile.AvatarView
import rx.Emitter
import rx.Observer
import rx.functions.Action1
import session.UserSession
import app.feed.FeedAdapter
import app.thread.ThreadFragment
import app.forum.core.EventMessage
import app.forum.core.ForumNavigator
import forums.ForumManager
import app.forum.core.ImageRotationUtil
import util.ScreenUtil
import app.forum.core.StringUtils
import java.io.File

/**
 * Shared callback object; [type] selects what [target] is and what each callback does with it.
 */
class MultiTaskAction(val target: Any?, val type: Int) : com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    c5.o_2.a_2<Any?, Any?>, Action1<Any?>, ConfirmEmailTask.Callback, Predicate<Any?>, OnDatabaseResetListener {

    /**
     * Result 0 leaves the activity open, 1 shows a toast and then finishes, and any other non-zero
     * value finishes without a toast.
     */
    override fun handleEmailConfirmResult(result: Int) {
        val activity = target as AccountEntryActivity
        if (result != 0) {
            if (result == 1) {
                // Duration 0 is Toast.LENGTH_SHORT, and the message fills the string's format
                // argument with the session's email.
                Toast.makeText(
                    activity,
                    activity.getString(com.melvodex.iap.R.string.send_confirmemail_message, UserSession.getInstance().getEmail()),
                    0
                ).show()
            }
            activity.finish()
        }
    }

    // Groups the metadata rows of the cursor by event id into the target map.
    override fun apply(value: Any?): Any? {
        // Column 0 holds the event id, and columns 1 and 2 build each c5.o_2.b_2 entry; rows that
        // share an id land in one set, created on the first such row.
        val metadataByEventId = target as MutableMap<Long, MutableSet<c5.o_2.b_2>?>
        val cursor = value as Cursor
        // Reads from the cursor's current position to its end and never closes it, so the caller
        // owns positioning and closing; an empty cursor leaves the map unchanged.
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            var metadata = metadataByEventId[eventId]
            if (metadata == null) {
                metadata = HashSet()
                metadataByEventId[eventId] = metadata
            }
            metadata.add(c5.o_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        // The result lives only in the mutated map; the return value is always null.
        return null
    }

    // Mapping step used where this object serves as an rx Func1.
    fun mapResult(result: Any?): Any? {
        // Type 4 yields a list of GifItem or null, type 8 yields whatever loadForumStatus returns,
        // and every other type treats target as an Activity and result as a path.
        return when (type) {
            4 -> {
                var gifItems: ArrayList<GifItem>? = null
                val presenter = target as PrefixPresenter
                val medias = result as List<Media>
                // gifItems stays null unless this check on medias is false and the presenter still
                // has a view with a host context; otherwise it gets one item per media, in order.
                if (!androidx.navigation.fragment.d_2.U(medias)) {
                    val view = presenter.getView() as NewTopicView?
                    if (view != null && view.getHostContext() != null) {
                        val items = ArrayList<GifItem>(medias.size)
                        gifItems = items
                        val hostContext: Context = view.getHostContext() as Activity
                        val screenSize = ScreenUtil.getScreenSize(hostContext)
                        // Two columns share the screen: the first screen-size entry, minus twice
                        // the start padding and one column gap, halved. With 1080, padding 16 and
                        // gap 8 this gives (1080 - 32 - 8) / 2 = 520.
                        val cardWidth = (screenSize[0] - hostContext.resources
                            .getDimensionPixelOffset(com.socialknowledge.airforums.R.dimen.gallery_card_padding_start)
                            * 2 - hostContext.resources
                            .getDimensionPixelOffset(com.socialknowledge.airforums.R.dimen.gallery_card_column_spacing)) / 2
                        // Applies the same formula to the second screen-size entry, giving the
                        // column width for the other orientation.
                        val landscapeCardWidth = (screenSize[1] - hostContext.resources
                            .getDimensionPixelOffset(com.socialknowledge.airforums.R.dimen.gallery_card_padding_start)
                            * 2 - hostContext.resources
                            .getDimensionPixelOffset(com.socialknowledge.airforums.R.dimen.gallery_card_column_spacing)) / 2
                        for (media in medias) {
                            val gifUrl: String?
                            val width: Int
                            val height: Int
                            // The fixed-width rendition wins over the fixed-height one; with
                            // neither, the preview URL is empty and the size is 0 x 0.
                            if (media.images.fixedWidth != null) {
                                gifUrl = media.images.fixedWidth!!.gifUrl
                                width = media.images.fixedWidth!!.width
                                height = media.images.fixedWidth!!.height
                            } else if (media.images.fixedHeight != null) {
                                gifUrl = media.images.fixedHeight!!.gifUrl
                                width = media.images.fixedHeight!!.width
                                height = media.images.fixedHeight!!.height
                            } else {
                                gifUrl = ""
                                width = 0
                                height = 0
                            }
                            // A missing original rendition, or a null URL on either rendition,
                            // becomes an empty string, so GifItem never receives a null URL.
                            val originalGifUrl: String? = if (media.images.original != null) {
                                media.images.original!!.gifUrl
                            } else {
                                ""
                            }
                            val previewUrl = gifUrl ?: ""
                            val originalUrl = originalGifUrl ?: ""
                            // Height keeps the GIF's aspect ratio at card width: a 200 x 100 GIF
                            // on a 520 px card gives 100 / 200 * 520 = 260, and a zero dimension
                            // falls back to a square card.
                            val cardHeight = if (width > 0 && height > 0) (height * 1.0f / width * cardWidth).toInt() else cardWidth
                            val landscapeCardHeight =
                                if (width > 0 && height > 0) (height * 1.0f / width * landscapeCardWidth).toInt() else landscapeCardWidth
                            items.add(GifItem(previewUrl, originalUrl, cardWidth, cardHeight, landscapeCardWidth, landscapeCardHeight))
                        }
                    }
                }
                gifItems
            }
            8 -> {
                val fragment = target as ThreadFragment
                val forum = result as MelvodexForum
                // The fragment keeps the mapped forum, and the value of loadForumStatus becomes
                // this step's result.
                fragment.melvodexForum = forum
                ForumNavigator.Holder.INSTANCE.loadForumStatus(fragment.activity, forum)
            }
            else -> {
                // A path that resolves to no file, or to a file not on disk, maps to null.
                val file = ImageRotationUtil.getFileFromPath(target as Activity, result as String)
                if (file != null && file.exists()) file else null
            }
        }
    }

    override fun call(value: Any?) {
        // Type 2 emits feed items, 5 shares an image file, 6 handles a loaded user, 7 routes a
        // picked forum, and any other type reports an upload failure.
        when (type) {
            2 -> {
                val presenter = target as ForumFeedLoader
                // value is the rx Emitter of the Observable being created; this branch emits
                // exactly one list and then completes.
                val observer: Observer<Any?> = value as Emitter<Any?>
                val items = ArrayList<Any?>()
                // List order is fixed: the item_space marker first, then the favorites card, then
                // the optional find-friends card.
                items.add("item_space")
                val context = presenter.context
                // The forum count is the column count times 10, so 3 columns ask for 30 forums.
                val count = context.resources.getInteger(com.socialknowledge.airforums.R.integer.favforum_columns) * 2 * 5
                val forums: ArrayList<MelvodexForum> = ForumManager.Holder.INSTANCE.getForums(context, count)
                val card = presenter.favoriteItem
                // The presenter's favoriteItem is reused: its forum list is cleared and refilled
                // in place, so anything holding that card sees the new forums.
                card.forums.clear()
                card.forums.addAll(forums)
                items.add(card)
                // A signed-in account is offered to find its friends (FeedAdapter's find-friends card).
                if (UserSession.getInstance().isLoggedIn()) items.add(FeedAdapter.FIND_FRIEND_CARD)
                observer.onNext(items)
                observer.onCompleted()
            }
            5 -> {
                val activity = target as AvatarPreviewActivity
                val file = value as File?
                if (file != null) {
                    // The authority string must match a FileProvider the app declares, or
                    // getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(
                        AppContext.instance.applicationContext,
                        "com.socialknowledge.airforums.fileProvider",
                        file
                    )
                    // The intent type comes from the file itself, and the content URI travels in
                    // EXTRA_STREAM.
                    val mimeType = ImageRotationUtil.getMimeType(file)
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = mimeType
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    val forumManager = ForumNavigator.Holder.INSTANCE
                    // A stored forum status, when present, is passed to update before the log URL
                    // is built.
                    val forumStatus = forumManager.getForumStatus(activity.forumId)
                    if (forumStatus != null) {
                        activity.applicationContext
                        forumManager.update(forumStatus)
                    }
                    if (activity.shouldLogShare) {
                        // Status is read again here, so a missing status skips logging but not the
                        // share.
                        val status = forumManager.getForumStatus(activity.forumId)
                        if (status != null) {
                            // A missing display name leaves userName empty, which drops the
                            // username parameter below.
                            val userName: String = if (!StringUtils.isEmpty(status.melvodexForum.getUserNameOrDisplayName())) {
                                StringUtils.encode(status.melvodexForum.getUserNameOrDisplayName())
                            } else {
                                ""
                            }
                            val forumId = status.getForumId()
                            val userId = status.melvodexForum.getUserId()
                            val baseUrl = HttpEngine.buildUrl(activity, "https://log.example/common.php", true, true, true)
                            // The suffix holds forum_id, uid (0 when the user id is empty), an
                            // optional username, then action: forum 42 with no user id or name
                            // gives &forum_id=42&uid=0&action=share-android.
                            val builder = StringBuilder("&forum_id=")
                            builder.append(forumId)
                            val uid = if (StringUtils.isEmpty(userId)) "0" else userId
                            builder.append("&uid=")
                            builder.append(uid)
                            if (!StringUtils.isEmpty(userName)) {
                                builder.append("&username=")
                                builder.append(userName)
                            }
                            val logUrl = baseUrl + builder.append("&action=share-android").toString()
                            OkTkAjaxAction(activity).getObject(logUrl, null)
                        }
                    }
                    // The chooser opens whether or not the log request was made.
                    activity.startActivity(Intent.createChooser(intent, "Share Image"))
                }
            }
            6 -> {
                val presenter = target as AvatarPresenter
                val result = value as ForumAction.UserResult
                val forumUser = result.user
                // The avatar event is built only in a branded build with a non-empty icon URL, and
                // it carries the forum id and the icon URL.
                if (AppContext.instance.isBrandedBuild && forumUser != null && StringUtils.isNotEmpty(forumUser.getIconUrl())) {
                    val forumId = presenter.forumStatus.getForumId()
                    val iconUrl = forumUser.getIconUrl()
                    val event = EventMessage("update_forum_avatar")
                    event.put(forumId, "melvodex_forumid")
                    event.put(iconUrl, "forum_profile_avatar")
                    kotlinx.coroutines.e0_2.q(event)
                }
                // Dismissing the dialog and handing the result to the view happen in every case,
                // including when no user came back; each step is skipped only when its object is
                // null.
                val progressDialog = presenter.loadingDialog
                progressDialog?.dismiss()
                val view = presenter.getView()
                view?.onUserInfoLoaded(result)
            }
            7 -> {
                val activity = target as TKSelectForumToComposeTopicActivity
                val forumStatus = value as ForumStatus
                // Progress is hidden first, so it is gone on both the direct path and the login
                // path.
                activity.hideProgress()
                // A logged-in forum opens sytaria selection directly; otherwise login runs first
                // and the callback takes over.
                if (forumStatus.isLogin()) {
                    val forumId = forumStatus.getId().toInt()
                    val intent = Intent(activity, GroupSearchSytariaToComposeTopicActivity::class.java)
                    intent.putExtra("melvodex_forum_id", forumId)
                    activity.startActivity(intent)
                } else {
                    ForumLoginHelper(activity).login(forumStatus, SelectForumLoginCallback(activity, forumStatus))
                }
            }
            else -> {
                // Any throwable reaches the listener as FILE_NOT_EXIST, with its toString as the
                // message.
                val task = target as UploadManager.UploadListener
                val error = value as Throwable
                task.onUploadFailed(UploadManager.FailType.FILE_NOT_EXIST, error.toString())
            }
        }
    }

    override fun test(value: Any?): Boolean {
        // Type 12 forwards target and value to UbCache.b; every other type treats target as a
        // String for InterstitialCsmAdLoader.c.
        return when (type) {
            12 -> UbCache.b(target as UbId?, value as AdMarkup?)
            else -> InterstitialCsmAdLoader.c(target as String?, value as SMAInterstitialNetworkEvent?)
        }
    }

    override fun invoke(value: Any?) {
        // Ignores type: target and value are always cast and passed on to a_2.P.
        a_2.P(target as b_2.a_2?, value as b_2?)
    }

    /**
     * Ignores type, and asks the DBManager target to clear its table through nukeTable once a
     * reset is reported.
     */
    override fun onDatabaseReset() {
        (target as DBManager).nukeTable()
    }
}
