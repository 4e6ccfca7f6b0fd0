/*
 * Routes callbacks from several libraries (RxJava actions and functions, Play services tasks, ad
 * SDK listeners, a media extractor factory and a sync guard) into the object held in target. One
 * class implements all these interfaces, so each instance is built with a target and a kind. The
 * methods that serve more than one use, call and transform, switch on kind to decide how to cast
 * target and the argument. Every other method ignores kind and casts target to one fixed type. A
 * target of the wrong type for the callback that actually fires fails with a ClassCastException at
 * the cast.
 */
package com.applovin.exoplayer2.h

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.navigation.fragment.d_2
import attachments.AttachmentResolver
import avatar.AvatarPresenter
import com.applovin.exoplayer2.e.l_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.c0_2
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.internal.AdRefresher
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixItem
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter
import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.vast.model.Tracking
import com.smaato.sdk.video.vast.tracking.b_2
import com.melvodex.base.model.MelvodexForum
import app.AppContext
import app.follow2.FollowManager
import forums.ForumManager
import java.io.File
import java.io.IOException
import java.util.ArrayList
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity
import net.pubnative.lite.sdk.views.CloseableContainer
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import org.json.JSONArray
import prefs.PreferenceHelper
import rx.Emitter
import rx.Observer
import rx.functions.Action1
import rx.functions.Func1
import sync.SyncGuard
import upload.UploadItem
import app.forum.core.AppSettings
import app.forum.core.ImageRotationUtil
import util.JsonUtil
import core.LoadingDialog
import util.StoragePaths
import app.forum.core.ToastUtils

/**
 * target is never reassigned, so one instance stays bound to the same receiver for every callback
 * it handles; a kind value not matched by an explicit branch falls through to the else branch of
 * call and transform.
 */
class m0(@JvmField val target: Any?, @JvmField val kind: Int) : ProgressiveMediaExtractor.Factory, SyncGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, AdRefresher.Listener, Action1<Any?>, ConnectionStatusWatcher.Callback, Predicate<Any?>, CloseableContainer.OnCloseListener, CloseButtonListener {

    /**
     * Action1 side: kind picks the branch, and any kind other than the three listed runs the
     * follow-list loader at the end, which expects an Emitter as argument.
     */
    override fun call(t: Any?) {
        when (kind) {
            6 -> {
                (target as PrefixPresenter).onPrefixesLoaded(t as List<PrefixItem>)
            }
            7 -> {
                val presenter = target as AvatarPresenter
                val e = t as Throwable
                // Logs the failure, dismisses the presenter's loading dialog when one exists, then
                // shows the error message as a toast.
                AppSettings.printError(e)
                val dialog: LoadingDialog? = presenter.loadingDialog
                dialog?.dismiss()
                ToastUtils.showToast(e.message)
            }
            8 -> {
                val activity = target as TKSelectForumToComposeTopicActivity
                val e = t as Throwable
                // Hides the progress indicator first, then shows the error text to the user.
                activity.hideProgress()
                ToastUtils.showToast(activity, e.message)
            }
            else -> {
                val manager = target as FollowManager
                val observer: Observer<Any?> = t as Emitter<Any?>
                val store = ForumManager.Holder.INSTANCE
                val context: Context = manager.context
                val list: ArrayList<MelvodexForum> = store.getForums(context)
                // A missing preference yields null, and null or malformed text makes the JSONArray
                // constructor throw; the catch turns that into a null array, which then leads to
                // the null emission below.
                val json = PreferenceHelper.getPreferences(context).getString("global_pm_all_groups_following_list", null)
                var array: JSONArray?
                try {
                    array = JSONArray(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    array = null
                }
                // Merges only when the parsed array is not empty and d_2.U(list) is false;
                // otherwise the subscriber receives null, so callers must handle a null
                // collection.
                if (!JsonUtil.isEmpty(array) && !d_2.U(list)) {
                    val map = FollowManager.toForumMap(list)
                    FollowManager.applyFollowingGroups(array!!, map)
                    // Both branches emit exactly one item and then complete, so a subscriber never
                    // waits for further values.
                    observer.onNext(map.values)
                    observer.onCompleted()
                } else {
                    observer.onNext(null)
                    observer.onCompleted()
                }
            }
        }
    }

    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        return u_2.a_2.b(target as l_2)
    }

    /**
     * Forwards to another critical section held in target and returns its result unchanged.
     */
    override fun execute(): Any? {
        return (target as SyncGuard.CriticalSection<*>).execute()
    }

    /**
     * The ad and network listener methods below each cast target to one fixed type and hand it to
     * a static helper, passing nothing else.
     */
    override fun onAdRefresh() {
        MobileFuseBannerAd.b(target as MobileFuseBannerAd)
    }

    override fun onClose() {
        (target as HyBidInterstitialActivity).dismiss()
    }

    override fun onCloseButtonVisible() {
        VastRewardedActivity.c(target as VastRewardedActivity)
    }

    override fun onConnectionStateChanged() {
        NetworkStateMonitor.c(target as NetworkStateMonitor)
    }

    /**
     * Acts as a filter: it returns true for a Tracking that is not yet in the tracker's b
     * collection, so filtering a list keeps only entries not already there; with an empty b every
     * entry passes.
     */
    override fun test(obj: Any?): Boolean {
        val tracker = target as b_2
        val tracking = obj as Tracking
        return !tracker.b.contains(tracking)
    }

    /**
     * Completion step for a send task: on success it removes the report file and yields true; on
     * failure it logs the task's exception and yields false.
     */
    override fun then(task: Task<Any?>): Any? {
        val sent: Boolean
        if (task.isSuccessful) {
            val result = task.result as c0_2
            result.c()
            Log.isLoggable("FirebaseCrashlytics", 3)
            val file = result.b()
            // A failed delete only logs a warning; the result is still true because the report
            // itself was enqueued.
            if (file.delete()) {
                file.path
                Log.isLoggable("FirebaseCrashlytics", 3)
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.path, null)
            }
            sent = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            sent = false
        }
        return sent
    }

    // Action1 and Func1 both declare call(T), so the Func1 side is exposed through this adapter
    fun asFunc1(): Func1<Any?, Any?> = Func1 { transform(it) }

    /**
     * Function side, reached through asFunc1: kind 5 turns selected images into upload items, and
     * every other kind saves a cached image into the download folder.
     */
    fun transform(obj: Any?): Any? {
        when (kind) {
            5 -> {
                val activity = target as CreateTopicActivity
                val list = obj as List<Image>
                // The output keeps the input order and has exactly one item per image; an empty
                // list yields an empty list.
                val uploads = ArrayList<UploadItem>(list.size)
                for (image in list) {
                    var uri: Uri
                    // If parsing the stored uri string throws, for example on a null string, a
                    // file uri built from the image's path is used instead.
                    try {
                        uri = Uri.parse(image.uri)
                    } catch (e: Exception) {
                        AppSettings.printError(e)
                        uri = Uri.fromFile(File(image.path))
                    }
                    val info: UploadFileInfo = AttachmentResolver.resolve(activity, uri)
                    val item = UploadItem()
                    // Each item copies the forum, user and upload tag from the activity at call
                    // time, so all items of one batch share them.
                    item.forumId = activity.forumStatus.forumId
                    item.fileName = info.fileName
                    item.userId = activity.forumStatus.userId
                    item.userName = activity.forumStatus.melvodexForum.userName
                    item.uploadTag = activity.uploadTag
                    item.mimeType = info.mimeType
                    item.uri = uri
                    uploads.add(item)
                }
                return uploads
            }
            else -> {
                val activity = target as Activity
                val url = obj as String
                try {
                    val dir = StoragePaths.getDownloadDir(activity)
                    val source = ImageRotationUtil.getCachedFile(activity, url)
                    val mimeType: String = ImageRotationUtil.getMimeType(source)
                    // Maps the detected type to a file suffix: image/png gives .png,
                    // image/x-ms-bmp gives .bmp, and anything unlisted, such as image/webp, gives
                    // .jpeg.
                    val extension = when (mimeType) {
                        "image/gif" -> ".gif"
                        "image/png" -> ".png"
                        "image/x-ms-bmp" -> ".bmp"
                        else -> ".jpeg"
                    }
                    // The name is a build-dependent prefix plus the URL's hash code, so saving the
                    // same URL again targets the same file. Hash codes can be negative: -123 gives
                    // boardapp_-123.png for a PNG in a non-branded build.
                    val path = "$dir${File.separator}${if (AppContext.instance.isBrandedBuild) "Trailer Club" else "boardapp_"}${url.hashCode()}$extension"
                    val file = File(path)
                    // An existing file is reused and overwritten by the copy; null is returned
                    // only when the file is absent and cannot be created.
                    if (!file.exists() && !file.createNewFile()) {
                        return null
                    }
                    ImageRotationUtil.copyFile(source, file)
                    ImageRotationUtil.scanFile(activity, path)
                    return file
                } catch (e: IOException) {
                    // Any IOException from locating, typing, creating or copying the file is
                    // logged and becomes a null result instead of propagating.
                    AppSettings.printError(e)
                    return null
                }
            }
        }
    }
}
