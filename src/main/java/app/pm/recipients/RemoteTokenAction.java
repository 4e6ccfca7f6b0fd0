/*
 * A dialog button handler that starts the forum login through ForumLoginHelper for the stored
 * ForumStatus, using the owning fragment's activity. The dialog and the button pressed are not
 * used.
 */
package app.pm.recipients;

import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;

import login.ForumLoginHelper;

/**
 * The log-in button of the prompt shown before a message is written: opens the forum's login for
 * the status that needs it.
 */
public final class RemoteTokenAction implements DialogInterface.OnClickListener {
    public final RecipientsFragment owner;
    public final ForumStatus forumStatus;

    public RemoteTokenAction(RecipientsFragment owner, ForumStatus forumStatus) {
        this.owner = owner;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ForumLoginHelper(owner.activity).login(forumStatus, null);
    }
}
