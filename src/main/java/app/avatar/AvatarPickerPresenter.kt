/*
 * Drives the avatar choices on a settings screen: a dialog offers view, remove or choose. Removing
 * posts an empty avatar through an RxJava profile update, and choosing runs two activity results
 * in turn, first the device photo and then the image back from the preview. The picked image is
 * written to the cache and uploaded with the user's common parameters, and a returned avatar URL
 * updates the follow state and closes the view's dialog. The host activity must forward its
 * activity results here, and initHelper must run before the progress dialog can show.
 */
package app.avatar

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.x_2
import app.feed3.AvatarUploader
import com.applovin.exoplayer2.a.e_2
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.syledor.tools.uploadservice.UploadManager
import com.syledor.tapatalkpro.photo_selector.bean.Image
import follow.FollowStateManager
import java.io.File
import java.io.InputStream
import androidx.appcompat.app.AlertDialog
import app.newtopic.NewTopicView
import base.BaseActivity
import com.melvodex.base.network.action.ProfileUpdateAction
import com.melvodex.base.network.action.ProfileUpdateRequest
import com.melvodex.base.network.engine.EngineResponse2
import com.melvodex.iap.R
import com.syledor.tapatalkpro.activity.forum.newtopic.ForumRepository
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import session.UserSession

/**
 * The account's avatar on the settings screen: shows it full screen, removes it or uploads a picked one.
 */
class AvatarPickerPresenter(val view: NewTopicView?) : ForumRepository {
    /**
     * The view must be non-null and hosted by a BaseActivity, or construction throws.
     */
    val activity: BaseActivity = view!!.getHostContext() as BaseActivity
    /**
     * Null until initHelper runs; until then the show and dismiss calls are skipped.
     */
    var progressHelper: ProgressDialog? = null
    /** Request code of the picked image's preview (crop and upload). */
    val imagePickRequest = 1001

    fun initHelper() {
        progressHelper = ProgressDialog(activity).apply { setMessage(activity.getString(R.string.tapatalkid_progressbar)) }
    }

    /** Request code of the photo chosen from the device, which then goes to the preview. */
    val photoChooseRequest = 1002

    /** The choices for the avatar at [avatarUrl]: view and remove it, when there is one, and choose a photo. */
    fun showOptions(avatarUrl: String) {
        val choose = activity.getString(R.string.choose_photo)
        // With no avatar only the choose entry exists; with one, index 0 views, 1 removes and 2
        // chooses.
        val choices = if (avatarUrl.isEmpty()) arrayOf(choose) else arrayOf(activity.getString(R.string.view_avatar), activity.getString(R.string.remove_avatar), choose)
        // The choose text is matched before index 0, so the lone entry shown for an empty avatar
        // opens the photo picker rather than the preview.
        AlertDialog.Builder(activity).setItems(choices) { _, which ->
            if (choices[which] == choose) {
                activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), photoChooseRequest)
            } else if (which == 0) {
                activity.startActivity(Intent().setClassName(activity, "com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity")
                    .putExtra("avatar_url", avatarUrl))
            } else {
                removeAvatar()
            }
        }.show()
    }

    /** Clears the avatar in the account's profile; the result is for the user signed in now. */
    fun removeAvatar() {
        progressHelper?.show()
        val params = hashMapOf("avatar" to "")
        val action = ProfileUpdateAction(ProfileUpdateRequest(activity), params) as Action1<Emitter<EngineResponse2?>>
        // The request runs on the io scheduler and its true or false success reaches the handler
        // on the main thread; an error only closes the progress dialog.
        Observable.create(action, Emitter.BackpressureMode.BUFFER)
            .map { EngineResponse2.isSuccess(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RemoveAvatarAction(this, UserSession.getInstance().getAuId(), activity)) { progressHelper?.dismiss() }
    }

    /**
     * A chosen photo, copied to a file, goes to the preview (PreviewImageAction); the picked image,
     * turned upright and scaled (e_2), is uploaded as the account's avatar, which the row then shows.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == photoChooseRequest && resultCode == Activity.RESULT_OK) {
            // A file of its own per pick: the preview loads it by path, which the image loader caches.
            val file = File(activity.cacheDir, "chosen_photo_${System.currentTimeMillis()}")
            // The copy finishes before the preview starts, and use closes both streams even if
            // copying fails.
            activity.contentResolver.openInputStream(data!!.data!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            PreviewImageAction(view!!, this, activity).call(Image(file.path, file.name, System.currentTimeMillis(), activity.contentResolver.getType(data.data!!)))
        }
        // The photo result is not imagePickRequest, so it stops here once the preview has started.
        if (requestCode != imagePickRequest || resultCode != Activity.RESULT_OK) return
        // The upload manager gets a status built around a blank forum.
        val manager = UploadManager(activity, ForumStatus(activity).apply { melvodexForum = MelvodexForum() })
        // Each upload overwrites the same avatar.jpg in the cache.
        Observable.create(e_2(0, manager, data!!.getSerializableExtra("image")) as Action1<Emitter<InputStream>>, Emitter.BackpressureMode.BUFFER)
            .map { File(activity.cacheDir, "avatar.jpg").apply { writeBytes(it.readBytes()) } }
            .subscribeOn(Schedulers.io())
            .subscribe({ AvatarUploader.InstanceHolder.instance.upload(activity, "https://api.forumhub.example/api/user/profile/update",
                x_2.d(activity).apply { e(true, true) }.b(), Uri.fromFile(it), 0) { result ->
                    val avatarUrl = EngineResponse2.parse(result)?.data?.optString("avatar_url")
                    // Nothing changes unless the response carries a non-empty avatar_url.
                    if (!avatarUrl.isNullOrEmpty()) {
                        FollowStateManager.Holder.INSTANCE.apply { context = activity.applicationContext; updateAvatar(avatarUrl) }
                        // runOnUiThread moves the dismissal to the main thread whatever thread the
                        // upload answers on.
                        activity.runOnUiThread { view?.dismissDialog() }
                    }
                } }) { }
    }

    /**
     * Permission results are not handled here.
     */
    override fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    override fun onDestroy() {
        // Closes a still-open progress dialog so it does not outlive the screen.
        progressHelper?.dismiss()
    }
}
