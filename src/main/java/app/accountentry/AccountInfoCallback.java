/*
 * Sync callback that holds the activity and a shouldSync flag for SyncAccountHelper. It overrides
 * no methods, so the fields are its only content.
 */
package app.accountentry;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.network.action.SyncAccountHelper;

public final class AccountInfoCallback implements SyncAccountHelper.SyncCallback {
    public final AccountEntryActivity activity;
    public final boolean shouldSync;

    public AccountInfoCallback(AccountEntryActivity activity, boolean shouldSync) {
        super();
        this.activity = activity;
        this.shouldSync = shouldSync;
    }

}
