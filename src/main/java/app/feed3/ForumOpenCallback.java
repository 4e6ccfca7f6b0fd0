/*
 * Handles the result of loading a forum's config for a ForumOpenRequest. On success it creates an
 * initial ForumStatus for the request's host and forum, marks it open and reports it to the
 * request's listener before starting a ForumSignInAction; on failure it reports an empty error
 * string instead.
 */
package app.feed3;

import androidx.annotation.NonNull;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ForumSignInAction;

public final class ForumOpenCallback implements ForumConfig2.ForumConfigListener {
  @NonNull
  public final ForumOpenRequest task;
  
  public ForumOpenCallback(@NonNull ForumOpenRequest pTask) {
    super();
    this.task = pTask;
  }
  
  public final void onConfigLoaded(boolean pSuccess) {
    final ForumOpenRequest task = this.task;
    if (pSuccess) {
      final MelvodexForum forum = task.forum;
      task.forumStatus = ForumStatus.initialForumStatus(
              task.host, forum, "");
      task.forumStatus.setIsOpen(true);
      task.listener.onOpen(task.forumStatus);
      new ForumSignInAction(task.host, task.forumStatus).execute(
              false, false, true);
    } else {
      final String error = "";
      task.listener.onFail(error);
    }
  }
}
