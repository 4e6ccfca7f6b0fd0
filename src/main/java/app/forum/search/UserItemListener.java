package app.forum.search;

/**
 * Adapter callback holder that gives item actions access to the owning fragment.
 */
public final class UserItemListener implements UserListAdapter.OnItemActionListener {
  public final UserSearchFragment fragment;

  public UserItemListener(UserSearchFragment fragment) { this.fragment = fragment; }
}
