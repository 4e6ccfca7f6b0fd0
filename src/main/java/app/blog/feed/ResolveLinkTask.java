/*
 * Opens a link from a forum request. It first works out the current post's own address. Unless the
 * link matches that address, it resolves the link in the background behind a cancelable loading
 * dialog and hands the result to ProgressDismissSubscriber; a matching link goes to e0_2.o
 * instead.
 */
package app.blog.feed;

import android.app.ProgressDialog;

import com.syledor.tapatalkpro.link.LinkResolver;
import com.melvodex.iap.R;

import kotlinx.coroutines.e0_2;

import base.BaseActivity;
import app.data.ForumRequest;
import app.forum.core.StringUtils;
import app.text.UrlBuilder;

import recycle.ScopedTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ResolveLinkTask extends ScopedTask {
    public final ForumListAdapter owner;
    public final ForumRequest request;

    public ResolveLinkTask(ForumListAdapter owner, ForumRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void execute(String url) {
        String linkCheckUrl = request.url;
        ForumRequest forumRequest = owner.currentRequest;
        // With no currentRequest, siteLink stays null, so the resolve branch always runs.
        String siteLink = null;
        BaseActivity activity = owner.activity;
        if (forumRequest != null) {
            String canonicalUrl = forumRequest.canonicalUrl;
            siteLink = canonicalUrl;
            if (StringUtils.isEmpty(canonicalUrl)) {
                // Without a canonical URL the address is built from the CMS URL, which must be
                // non-null here because endsWith is called on it.
                String cmsUrl = owner.forumStatus.getCmsUrl(activity);
                String buildedCmsUrl = androidx.constraintlayout.motion.widget.e_2.d("", cmsUrl);
                // The separator depends on the raw CMS URL: one ending in a slash gets ?p=, any
                // other gets /?p=, and topicId is appended after it.
                siteLink = UrlBuilder.builder(cmsUrl.endsWith("/")
                        ? UrlBuilder.join(buildedCmsUrl, "?p=")
                        : UrlBuilder.join(buildedCmsUrl, "/?p=")).append(forumRequest.topicId).toString();
            }
        }

        // The comparison ignores case, so links that differ only in letter case count as the same
        // post.
        if (StringUtils.isEmpty(siteLink) || !siteLink.equalsIgnoreCase(linkCheckUrl)) {
            String loadingNote = activity.getResources().getString(R.string.loading);
            ProgressDialog ldLoadingNote = new ProgressDialog(activity);
            ldLoadingNote.setProgressStyle(0);
            ldLoadingNote.setMessage(loadingNote);
            ldLoadingNote.setCancelable(true);
            ldLoadingNote.setIndeterminate(true);
            ldLoadingNote.show();
            androidx.room.m_2.Y(owner.forumStatus.getForumId());
            // Resolution runs on the IO scheduler and is observed on the main thread, where the
            // subscriber dismisses the dialog and uses the activity.
            LinkResolver.resolve(activity, linkCheckUrl, null, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindLifecycle())
                    .subscribe(new ProgressDismissSubscriber(owner, ldLoadingNote));
            return;
        }

        e0_2.o(activity, linkCheckUrl);
    }
}
