/*
 * Hides the soft keyboard on the fragment's activity when the list scrolls down; upward scrolls
 * and scrolls with no vertical change are ignored.
 */
package app.forum.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.core.KeyboardUtils;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
  public final ConversationInviteFragment fragment;

  public SearchScrollListener(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    // A positive dy means the list moved toward its end.
    if (dy > 0) {
      KeyboardUtils.hideKeyboard(fragment.activity);
    }
  }
}
