/*
 * Dialog handler whose mode is fixed by the constructor used: the EditText constructor sets 0 and
 * the String constructor sets 1. input is cast to the matching type when the button is pressed, so
 * the constructor chosen decides how it is read. The delete path shows loading and relies on
 * DeletePostResultCallback to clear it and update the list.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.follow2.ReportPostCallback;
import app.forum.core.KeyboardUtils;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import moderation.PostDeleteHelper;

import java.util.ArrayList;

public final class ReportOrRenameListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ThreadFragment host;
    public final Object input;
    public final PostData post;

    public ReportOrRenameListener(ThreadFragment host, EditText input, PostData post) {
        this.mode = 0;
        this.host = host;
        this.input = input;
        this.post = post;
    }

    public ReportOrRenameListener(ThreadFragment host, PostData post, String confirm) {
        this.mode = 1;
        this.host = host;
        this.post = post;
        this.input = confirm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PostData post = this.post;
        ThreadFragment host = this.host;
        Object obj = input;
        // mode 0 reports the post with the typed reason, mode 1 deletes it
        switch (mode) {
            case 0:
                EditText reportReason = (EditText) obj;
                MelvodexEngine engine = new MelvodexEngine(new ReportPostCallback(), host.forumStatus, host.activity.getApplicationContext(), null);
                ArrayList arrayList = androidx.activity.result.d_2.e(post.getPostId());
                String obj2 = reportReason.getText().toString();
                // The reason is added as bytes in the platform default charset, after the entries
                // the list already holds.
                if (obj2 != null) {
                    arrayList.add(obj2.getBytes());
                } else {
                    arrayList.add(null);
                }
                engine.call("report_post", arrayList);
                // The success toast appears as soon as the request is issued, before any reply;
                // the reply is left to ReportPostCallback. The keyboard is hidden before the
                // dialog closes.
                Toast.makeText(host.activity, host.activity.getString(R.string.report_successful), 1).show();
                KeyboardUtils.hideKeyboard(host.activity, reportReason);
                dialog.dismiss();
                return;
            default:
                String confirm = (String) obj;
                int i = ThreadFragment.INITIAL_INDEX;
                host.showLoading();
                // The confirmation string is passed as the first deletePost argument, followed by
                // an empty second argument and false.
                new PostDeleteHelper(host.forumStatus, host.activity, new DeletePostResultCallback(host, post)).deletePost(confirm, "", false);
        }
    }
}
