/*
 * Moves each selected post into a new topic titled with the dialog's text. With a title entered,
 * it sends one m_move_post request per post, each through its own engine and MovePostCallback.
 * With an empty title, it only shows a toast asking for one. In both cases the list's action mode
 * is finished at the end.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.Toast;

import app.follow2.MovePostCallback;
import app.forum.core.StringUtils;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;
import java.util.Iterator;

public final class MoveSelectedPostsListener implements DialogInterface.OnClickListener {
    public final ThreadFragment host;
    public final EditText text;
    public final ArrayList list;

    public MoveSelectedPostsListener(ThreadFragment host, EditText text, ArrayList list) {
        this.host = host;
        this.text = text;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only an exactly empty string is refused; a title made only of spaces passes this check.
        if (!this.text.getText().toString().equals("")) {
            int initialIndex = ThreadFragment.INITIAL_INDEX;
            ThreadFragment host = this.host;
            host.showLoading();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PostData postData = (PostData) it.next();
                // A new engine is created for each post, so every request has its own callback.
                MelvodexEngine engine = new MelvodexEngine(new MovePostCallback(), host.forumStatus, host.activity.getApplicationContext(), null);
                ArrayList arrayList = new ArrayList();
                // The arguments go in this order: post id, an empty second value, the title as
                // bytes, then the topic's forum id.
                arrayList.add(postData.getPostId());
                // Into a new topic of the typed title, in the topic's own subforum.
                arrayList.add("");
                arrayList.add(StringUtils.toBytes(this.text.getText().toString()));
                arrayList.add(host.topic.getForumId());
                engine.call("m_move_post", arrayList);
            }
            // Loading is dismissed as soon as the requests are issued, not when their replies
            // arrive.
            ThreadFragment.dismissLoading(this.host);
        } else {
            ThreadFragment threadFragment = this.host;
            Toast.makeText(threadFragment.activity, threadFragment.activity.getResources().getString(R.string.move_post_new_title_toast), 1).show();
        }
        // This runs after both branches, so the selection ends even when the title was empty.
        ActionMode actionMode = this.host.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
