/*
 * Confirms moving a post to another forum. It shows the fragment's loading state and reads the
 * title and the keep-original choice. It then starts the move through PostDeleteHelper with a
 * DeletePostCallback given that same choice, updates the post list and hides the keyboard.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import app.forum.core.KeyboardUtils;

import com.melvodex.postlib.model.PostData;

import moderation.PostDeleteHelper;

public final class MovePostConfirmListener implements DialogInterface.OnClickListener {
    public final EditText titleInput;
    public final RadioButton keepOriginalCheckbox;
    public final PostData post;
    public final ThreadFragment host;
    public final String targetForumId;

    public MovePostConfirmListener(ThreadFragment host, EditText titleInput,
                                   RadioButton keepOriginalCheckbox, PostData post,
                                   String targetForumId) {
        this.host = host;
        this.titleInput = titleInput;
        this.keepOriginalCheckbox = keepOriginalCheckbox;
        this.post = post;
        this.targetForumId = targetForumId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = ThreadFragment.INITIAL_INDEX;
        ThreadFragment host = this.host;
        String targetForumId = this.targetForumId;
        host.showLoading();
        EditText titleInput = this.titleInput;
        // The title starts as an empty string and stays so when the field holds no text, so move
        // always receives a non-null title.
        String title = "";
        if (titleInput.getText() != null) {
            title = titleInput.getText().toString();
        }

        boolean keepOriginal = keepOriginalCheckbox.isChecked();
        PostDeleteHelper moveTopic = new PostDeleteHelper(host.forumStatus,
                host.activity, new DeletePostCallback(host, post,
                keepOriginal));
        // The move is only requested here; the list change on the next line runs at once rather
        // than waiting for DeletePostCallback.
        moveTopic.move(post.getPostId(), targetForumId, title);
        // removePostsFromList gets the same keepOriginal value as the callback, so both act on one
        // choice.
        host.removePostsFromList(keepOriginal, post);

        KeyboardUtils.hideKeyboard(host.activity, titleInput);
    }
}
