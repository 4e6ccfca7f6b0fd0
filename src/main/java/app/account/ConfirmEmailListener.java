/*
 * A confirmation listener that only holds the account update helper it was built with; the helper
 * cannot change afterwards.
 */
package app.account;

import app.feed3.ListenerHolder;
import app.feed3.UpdateAccountHelper;

/**
 * Waits for the answer whether the account's silent email was confirmed; the answer is kept in the
 * preferences of its host's context.
 */
public final class ConfirmEmailListener implements ListenerHolder.Callback {
    public final UpdateAccountHelper host;

    public ConfirmEmailListener(UpdateAccountHelper host) {
        this.host = host;
    }
}
