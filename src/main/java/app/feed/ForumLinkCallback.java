/*
 * Once a forum status has loaded, resolves the context topic's link on the io scheduler and opens
 * it on the main thread through LinkRouter, bound to the activity's lifecycle. The context's
 * dialog is dismissed on a forum load error, on a link error, or after a link opens.
 */
package app.feed;

import base.BaseActivity;

import com.syledor.tapatalkpro.link.LinkRouter;
import com.syledor.tapatalkpro.link.TopicLinkLoader;
import com.melvodex.base.forum.ForumStatus;

import app.forum.core.ForumActionRequest;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumLinkCallback implements ForumActionRequest.ForumLoadCallback {
    public final ForumActionContext host;

    public ForumLinkCallback(ForumActionContext forumActionContext) {
        this.host = forumActionContext;
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        TopicLinkLoader linkLoader = new TopicLinkLoader(host.activity, forumStatus);

        // Each emitted URL is opened and then dismisses the dialog, so several emissions open
        // several links.
        linkLoader.loadLink(host.topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) host.activity).bindLifecycle())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        host.dialog.dismiss();
                    }

                    @Override
                    public void onNext(String url) {
                        LinkRouter.openLink(host.activity, forumStatus, url, host.topic, null);
                        // The dialog is dismissed after a URL arrives or on an error, so only an
                        // empty completion leaves it open.
                        host.dialog.dismiss();
                    }
                });
    }

    @Override
    public void onError(int i, String errorMessage) {
        // A failed forum load closes the dialog without trying to resolve a link.
        host.dialog.dismiss();
    }
}
