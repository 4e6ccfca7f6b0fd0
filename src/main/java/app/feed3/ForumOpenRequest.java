/*
 * Carries the host activity and forum for opening a forum, plus state filled in later:
 * ForumOpenCallback sets forumStatus on success and reports through listener, so listener must be
 * assigned before the config result arrives.
 */
package app.feed3;

import androidx.annotation.NonNull;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import base.BaseActivity;

@Deprecated
public final class ForumOpenRequest {
  @NonNull
  public final BaseActivity host;
  @NonNull
  public final MelvodexForum forum;
  public ForumStatus forumStatus;
  public ForumOpenRequest.OpenListener listener;
  
  public ForumOpenRequest(@NonNull BaseActivity pHost, @NonNull MelvodexForum pForum) {
    super();
    this.host = pHost;
    this.forum = pForum;
  }
  
  public interface OpenListener {
    void onOpen(@NonNull ForumStatus pForum);
    void onFail(@NonNull String pError);
  }
}
