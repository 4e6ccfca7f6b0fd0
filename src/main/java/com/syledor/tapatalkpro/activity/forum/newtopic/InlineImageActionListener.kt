/*
 * Handles a choice in the simple-mode action dialog for an inline image. The tapped position is
 * mapped to an action key through the adapter, and the matching branch inserts or removes the
 * inline tag in the post body, opens a preview, or deletes the attachment. A key that matches none
 * of the four branches does nothing.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic

import android.content.DialogInterface
import android.content.Intent

import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image

import app.forum.core.StringUtils

import request.NetworkAction
import options.AttachActionAdapter

class InlineImageActionListener(val activity: CreateTopicActivity, val actionAdapter: AttachActionAdapter, val inlineText: String?, val image: Image) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val action = actionAdapter.getItem(which)
        val context = activity
        if ("action_insert_inline" == action) {
            if (!StringUtils.isEmpty(inlineText)) {
                // Inserts at the cursor position; an empty inline text skips the insert, but the
                // adapter is still marked as inserted.
                context.contentEditText.text.insert(context.contentEditText.selectionStart, inlineText)
            }
            context.attachAdapter.setInlineInserted(true)
        } else if ("action_remove_inline" == action) {
            // Removes the tag from the body and clears the adapter's inserted flag, the reverse of
            // the insert branch.
            CreateTopicActivity.removeInlineImage(context, inlineText)
            context.attachAdapter.setInlineInserted(false)
        } else if ("action_preview" == action) {
            val intent = Intent()
            // Builds the same delete-mode preview intent that AttachmentActionListener uses
            // outside simple mode.
            intent.setClass(context, PreviewImageActivity::class.java)
            intent.putExtra("image", image)
            intent.putExtra("crop", false)
            intent.putExtra("mode", PreviewImageActivity.Mode.DELETE)
            context.startActivityForResult(intent, 19)
        } else if ("action_delete" == action) {
            // The adapter picks the current attachment and reports its id and inline text back
            // here.
            context.attachAdapter.deleteCurrentAttachment(object : SimpleModeAttachAdapter.OnDeleteListener {
                override fun onDelete(attachmentId: String?, inlineImageText: String?) {
                    // Follows onDeleteAttachment: a server delete only when there is an id, and
                    // inline text removal in every case.
                    if (!StringUtils.isEmpty(attachmentId)) {
                        context.deletingCount++
                        NetworkAction(attachmentId, context.attachGroupId, context.attachForumId, context.attachPostId, context.baseActivity, context.forumStatus, context.attachCallback)
                    }
                    CreateTopicActivity.removeInlineImage(context, inlineImageText)
                }

            })
        }
    }
}
