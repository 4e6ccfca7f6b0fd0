/*
 * Runs the action picked for an attached file, keyed by the adapter's string for the tapped row;
 * an unknown key does nothing. The inline and delete branches edit the host's content text and
 * attachment adapter directly. Preview starts FileAttachActivity with request code 19, whose
 * result returns to the host.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic

import android.content.DialogInterface
import android.net.Uri
import app.forum.core.StringUtils
import com.melvodex.postlib.model.MyAttachmentBean
import options.AttachActionAdapter
import request.NetworkAction

/**
 * Handles the choice made in the simple-mode action dialog for an attached file; as for inline
 * images, but the preview opens the file's own screen.
 */
class FileAttachmentActionListener(
    val activity: CreateTopicActivity,
    val actionAdapter: AttachActionAdapter,
    val inlineText: String?,
    val uri: Uri,
    val bean: MyAttachmentBean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionAdapter.getItem(which)) {
            "action_insert_inline" -> {
                if (!StringUtils.isEmpty(inlineText)) {
                    // The inline text goes in at the cursor, and the inserted flag is set even
                    // when there was no text to insert.
                    activity.contentEditText.text.insert(activity.contentEditText.selectionStart, inlineText)
                }
                activity.attachAdapter.setInlineInserted(true)
            }
            "action_remove_inline" -> {
                CreateTopicActivity.removeInlineImage(activity, inlineText)
                activity.attachAdapter.setInlineInserted(false)
            }
            "action_preview" -> FileAttachActivity.startForResult(activity, uri, bean, 19)
            "action_delete" -> activity.attachAdapter.deleteCurrentAttachment { attachmentId, inlineImageText ->
                if (!StringUtils.isEmpty(attachmentId)) {
                    activity.deletingCount++
                    NetworkAction(attachmentId, activity.attachGroupId, activity.attachForumId, activity.attachPostId,
                        activity.baseActivity, activity.forumStatus, activity.attachCallback)
                }
                CreateTopicActivity.removeInlineImage(activity, inlineImageText)
            }
        }
    }
}
