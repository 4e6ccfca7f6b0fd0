/*
 * An Rx Func1 that maps a forum model to the observable that loads its ForumStatus, using the
 * owning RecipientsFragment's activity. Any other input fails the cast.
 */
package app.pm.recipients;

import com.melvodex.base.model.MelvodexForum;

import app.forum.core.ForumNavigator;

import rx.functions.Func1;

public final class ForumStatusFunc implements Func1 {
    public final RecipientsFragment owner;

    public ForumStatusFunc(RecipientsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Object call(Object melvodexForum) {
        return ForumNavigator.Holder.INSTANCE.loadForumStatus(owner.activity, (MelvodexForum) melvodexForum);
    }
}
