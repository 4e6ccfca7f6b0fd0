/*
 * Shows a user's avatar full-screen. onCreate sets up a translucent toolbar and takes the image
 * URL from the intent. When the intent has none, it looks the URL up from the cached forum status,
 * using the forum id and user id. The image then loads into a zoomable PhotoView, with a
 * broken-image drawable on failure. The overflow menu adds share and save items with ids 0 and 1.
 * onOptionsItemSelected handles each one by mapping avatarUrl on the io scheduler and delivering
 * the result on the main thread, composed through bindLifecycle. AvatarLoadListener holds the
 * activity weakly and posts to the UI thread when loading ends.
 */
package com.syledor.tapatalkpro.activity.forum.profile

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.emoji2.text.l_2
import androidx.room.j_2

import com.applovin.exoplayer2.a.d0_2
import com.applovin.exoplayer2.h.m0
import com.github.chrisbanes.photoview.PhotoView
import com.selmemex.mobilesdk.ui.activity.MultiTargetClickListener
import com.syledor.tapatalkpro.activity.R
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.view.MelvoDexLoading

import java.lang.ref.WeakReference

import util.ActivityUtils

import app.imageloader.ImageLoadListener
import app.imageloader.ImageRequestListener

import imageurl.ImageUrlModel

import kotlin.jvm.internal.ImageLoader

import app.util4.CollectionUtils

import app.forum.core.StringUtils
import app.forum.core.ForumNavigator

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import tasks.ActivityRunnable

import base.BaseActivity

class AvatarPreviewActivity : BaseActivity() {

    var supportBar: ActionBar? = null

    lateinit var photoView: PhotoView
    lateinit var loadingView: MelvoDexLoading
    var initialized = false
    /** Whether a share is logged for the forum. */
    var shouldLogShare = false
    /**
     * Starts as the intent extra; it may be replaced by the forum lookup, and it is the value that
     * share and save operate on.
     */
    var avatarUrl: String? = null
    /**
     * Zero, the default, means no forum was given.
     */
    var forumId: Int = defaultInt


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_view_fullscreen_layout)
        photoView = findViewById(com.socialknowledge.airforums.R.id.imageView)!!
        loadingView = findViewById(R.id.progress)!!
        setToolbar(findViewById(R.id.toolbar))
        toolbar.setBackgroundResource(R.color.translucent_background_20)
        supportBar = supportActionBar
        supportBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle("")
        }

        initialized = true

        forumId = intent.getIntExtra("melvodex_forum_id", defaultInt)
        // For example, a missing extra yields defaultInt 0, so no share is logged; any nonzero id
        // sets it.
        shouldLogShare = forumId != 0
        avatarUrl = intent.getStringExtra("avatar_url")
        val userId = intent.getIntExtra("userId", 0)
        var url = avatarUrl
        val loadListener = AvatarLoadListener(this)
        // Without a url, look up the user's avatar through the forum
        if (StringUtils.isEmpty(url) && forumId != 0 && userId != 0) {
            val status: ForumStatus? = ForumNavigator.Holder.INSTANCE.getForumStatus(forumId)
            // If the forum status is not cached, url stays empty and the load below still runs
            // with it.
            if (status != null) {
                url = CollectionUtils.getAvatarUrlForStatus(status, userId.toString())
                avatarUrl = url
            }
        }
        val context = photoView.context
        // Skips loading only when the view's context is an Activity that is already finishing; any
        // other context always loads.
        if (context !is Activity || !context.isFinishing) {
            ImageLoader.getRequestManager(context).load(ImageUrlModel(url, forumId)).placeholder(0).error(R.drawable.image_broken)
                .listener(ImageRequestListener(loadListener)).into(photoView)
        }
        photoView.setOnClickListener(MultiTargetClickListener(this, 3))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids 0 and 1 must match the branches in onOptionsItemSelected; SHOW_AS_ACTION_NEVER
        // keeps both items in the overflow menu.
        val shareItem: MenuItem = menu.add(Menu.NONE, 0, Menu.NONE,
            resources.getString(R.string.share))
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        shareItem.setIcon(R.drawable.bubble_share_dark)
        val saveItem: MenuItem = menu.add(Menu.NONE, 1, Menu.NONE,
            resources.getString(R.string.dlg_save_button))
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        saveItem.setIcon(R.drawable.ic_menu_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The mapping step runs off the main thread on Schedulers.io, and the subscriber
            // receives its result on the main thread.
            0 -> Observable.just(avatarUrl)
                .map(d0_2(this, 14)::map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(d0_2(this, 5), androidx.room.b_2(10))

            1 -> Observable.just(avatarUrl)
                .map(m0(this, 11).asFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(com.facebook.login.widget.b_2(this, 1), j_2(10))

            android.R.id.home -> finish()
            else -> {}
        }
        // Returns false for every item, home included, even after handling it.
        return false
    }

    class AvatarLoadListener(activity: AvatarPreviewActivity) : ImageLoadListener<Drawable> {
        /**
         * The weak reference lets the activity be collected while a load is pending; get() then
         * returns null and the callbacks do nothing.
         */
        val activityRef: WeakReference<AvatarPreviewActivity> = WeakReference(activity)

        override fun onLoaded(resource: Drawable?, imageUrl: String) {
            val activity = activityRef.get()
            activity?.runOnUiThread(ActivityRunnable(activity, 9))
        }

        override fun onError(imageUrl: String) {
            val activity = activityRef.get()
            activity?.runOnUiThread(l_2(activity, 14))
        }
    }

    companion object {
        /**
         * Fallback for a missing forum id extra; its value of zero is what the lookup and share
         * checks test against.
         */
        const val defaultInt = 0
    }
}
