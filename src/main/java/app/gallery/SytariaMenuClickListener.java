/*
 * Runs the menu row the user picked on one sytaria: follow, unfollow, share or mark read. Follow,
 * unfollow and mark read go through the owning SytariaActions and then tell the callback which
 * action ran, using the same codes as the notices.
 */
package app.gallery;

import android.app.Activity;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.link.LinkHandler;
import com.melvodex.base.cache.dao.entity.Sytaria;

import base.BaseActivity;
import adapters.SubforumMenuAdapter;

public final class SytariaMenuClickListener implements DialogInterface.OnClickListener {
    public final SubforumMenuAdapter adapter;
    public final Sytaria sytaria;
    public final Activity activity;
    public final SytariaActions owner;
    public final RemoteTokenAction callback;

    public SytariaMenuClickListener(SytariaActions owner, SubforumMenuAdapter adapter, Sytaria sytaria, BaseActivity activity) {
        this.owner = owner;
        this.adapter = adapter;
        this.sytaria = sytaria;
        // The owner's screen, where one is set, hears of each action below.
        this.callback = owner.callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int i) {
        // The index from the dialog maps to the adapter's action list, so its order must match the
        // rows the adapter shows.
        String action = adapter.actions.get(i);
        switch (action) {
            case "follow":
                owner.subscribe2(sytaria, true);
                if (callback != null) callback.onSytariaAction(0);
                break;
            case "unfollow":
                owner.subscribe2(sytaria, false);
                if (callback != null) callback.onSytariaAction(1);
                break;
            // Sharing changes no state, so the callback is not told.
            case "Share":
                LinkHandler.shareSytaria(activity, sytaria, owner.forumStatus);
                break;
            case "mardread":
                owner.markAsReadAsync(sytaria);
                if (callback != null) callback.onSytariaAction(2);
                break;
            // An action string not listed here is ignored.
            default:
                break;
        }
    }
}
