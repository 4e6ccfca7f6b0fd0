/*
 * Opens the attachment picked in FileAttachActivity in another app, using a view intent built from
 * the activity's file URI and the attachment's MIME type. A click does nothing until both are set.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.postlib.model.MyAttachmentBean;

import app.forum.core.DebugLog;
import app.forum.core.ToastUtils;

public final class AttachmentOpenClickListener implements View.OnClickListener {

    public final FileAttachActivity activity;

    public AttachmentOpenClickListener(FileAttachActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = activity.fileUri;
        MyAttachmentBean bean = activity.attachment;
        if (uri != null && bean != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(activity.fileUri, activity.attachment.getMime());
                activity.startActivity(intent);
            } catch (Exception e) {
                DebugLog.logException(e);
                // Any exception from building or starting the intent, such as no app accepting
                // that MIME type, ends here as a logged error and a toast instead of a crash.
                ToastUtils.showToast(activity, R.string.no_app_to_handle_intent);
            }
        }
    }
}
