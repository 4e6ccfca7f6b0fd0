/*
 * Routes attachment events from the simple-mode attach adapter back into the CreateTopicActivity
 * it wraps, reading and changing that activity's state (attachment manager, deletingCount,
 * forumStatus) through `with(activity)`. A delete removes the item locally first, starts a
 * server-side delete only when the attachment has an id, and then strips its inline tag from the
 * post text. A click on an image or a file attachment shows one of two things, depending on simple
 * mode. In simple mode it is an action dialog backed by AttachActionAdapter, whose choice is
 * handled by InlineImageActionListener or FileAttachmentActionListener. Otherwise it is a separate
 * screen started for result with request code 19. Adding an attachment needs a logged-in forum
 * status, so the picker opens either right away or after a successful login.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.syledor.tapatalkpro.activity.R
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.melvodex.base.forum.ForumStatus
import com.melvodex.postlib.model.MyAttachmentBean

import app.forum.core.StringUtils
import app.forum.core.ToastUtils

import request.NetworkAction
import login.ForumLoginHelper
import options.AttachActionAdapter

class AttachmentActionListener(val activity: CreateTopicActivity) : SimpleModeAttachAdapter.OnAttachmentActionListener {

    override fun onDeleteAttachment(index: Int, attachmentId: String?, inlineText: String?) {
        with(activity) {
            // The local list shrinks before any request is made, so the item disappears even if
            // the server delete later fails.
            attachmentManager.removeAt(index)
            if (!StringUtils.isEmpty(attachmentId)) {
                // Raised once for each server delete started here; attachCallback receives that
                // request's outcome.
                deletingCount++
                // The request is started by constructing the action
                NetworkAction(attachmentId, attachGroupId, attachForumId, attachPostId, baseActivity, forumStatus, attachCallback)
            }
            // Runs whether or not an id was present, so an attachment that never got an id still
            // loses its inline tag.
            CreateTopicActivity.removeInlineImage(this, inlineText)
        }
    }

    override fun onImageAttachmentClick(image: Image, inlineText: String?, isSimpleMode: Boolean, isFreeOrBasic: Boolean) {
        with(activity) {
            // With no forum status the click is dropped silently: no dialog, no screen.
            if (forumStatus == null) return
            if (isSimpleMode) {
                val adapter = AttachActionAdapter(baseActivity, "type_free")
                adapter.setFreeOrBasic(isFreeOrBasic)
                // Falls back to the generic choose-action title when the image has no name.
                val title = if (StringUtils.isEmpty(image.name)) baseActivity.getString(R.string.choose_action) else image.name
                AlertDialog.Builder(this@with).run {
                    setTitle(title)
                    // The same adapter is passed on so the listener can turn the tapped position
                    // into an action key.
                    setAdapter(adapter, InlineImageActionListener(this@with, adapter, inlineText, image))
                    create().show()
                }
            } else {
                val intent = Intent()
                // Outside simple mode the image opens in the preview screen in delete mode with
                // cropping off.
                intent.setClass(this, PreviewImageActivity::class.java)
                intent.putExtra("image", image)
                intent.putExtra("crop", false)
                intent.putExtra("mode", PreviewImageActivity.Mode.DELETE)
                startActivityForResult(intent, 19)
            }
        }
    }

    override fun onFileAttachmentClick(uri: Uri, bean: MyAttachmentBean, inlineText: String?, isSimpleMode: Boolean, isFreeOrBasic: Boolean) {
        with(activity) {
            if (forumStatus == null) return
            // Same branching as for images, but the non-simple path opens FileAttachActivity with
            // request code 19.
            if (isSimpleMode) {
                val adapter = AttachActionAdapter(baseActivity, "type_free")
                adapter.setFreeOrBasic(isFreeOrBasic)
                val title = if (StringUtils.isEmpty(bean.originalName)) baseActivity.getString(R.string.choose_action) else bean.originalName
                AlertDialog.Builder(this@with).run {
                    setTitle(title)
                    setAdapter(adapter, FileAttachmentActionListener(this@with, adapter, inlineText, uri, bean))
                    create().show()

                }
            } else FileAttachActivity.startForResult(this, uri, bean, 19)
        }
    }

    override fun onAddAttachmentClick() {
        with(activity) {
            if (forumStatus == null) return
            // A logged-out status triggers a login first; the picker opens only from the login
            // callback.
            if (!forumStatus.isLogin) {
                ForumLoginHelper(this).login(forumStatus, object : ForumLoginHelper.LoginCallback {
                    override fun onLoginResult(success: Boolean, loggedInStatus: ForumStatus?, errorMessage: String?, syncUrl: String?, syncUrlDone: Boolean) {
                        if (success) {
                            // The activity's status is replaced by the logged-in one before the
                            // picker check runs.
                            forumStatus = loggedInStatus
                            loginTipView.visibility = View.GONE
                            if (canPickAttachment()) openAttachmentPicker(attachmentPickerType)
                        } else ToastUtils.showToast(baseActivity, errorMessage)
                    }
                })
            } else {
                if (canPickAttachment()) openAttachmentPicker(attachmentPickerType)
            }
        }
    }
}
