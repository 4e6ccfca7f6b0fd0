/*
 * Shows the owning RecipientsFragment's loading dialog when invoked, creating it on first use and
 * reusing it afterwards. PmStatusSubscriber dismisses the same dialog.
 */
package app.pm.recipients;

import core.LoadingDialog;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public final RecipientsFragment owner;
    public ShowLoadingAction(RecipientsFragment fragment){
        this.owner = fragment;
     }
    @Override
    public void call() {
        if (owner.loadingDialog == null) {
            owner.loadingDialog = new LoadingDialog(owner.activity);
        }
        owner.loadingDialog.show();
    }
}
