package app.email;

/**
 * Listener for the contact list adapter of an EmailContactFragment.
 */
public final class ContactAdapterListener implements UserListAdapter.OnFollowListener {

    /**
     * This listener holds the fragment.
     */
    public final EmailContactFragment fragment;

    public ContactAdapterListener(EmailContactFragment fragment) {
        this.fragment = fragment;
    }
}
