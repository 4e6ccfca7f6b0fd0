/*
 * Drives a web view for one of two jobs, chosen by the intent. onCreate loads either the forum's
 * web login page or the given url, with CloudFlareWebClient watching the page. performLogin then
 * signs the forum in through fetchForumStatus, stores the signed-in status in ForumNavigator and
 * finishes with RESULT_OK.
 */
package com.syledor.tapatalkpro.net;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.forum.core.ForumNavigator;
import app.forum.core.ForumStatusLoginSubscribe;
import app.forum.core.SignInSubscriber;
import app.forum.core.ToastUtils;
import base.BaseActivity;
import messaging.CloudFlareWebClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A forum page in a web view, for a page behind a CloudFlare check ("url"; the cookies and user
 * agent go back as the result) or a forum that signs users in on a web page ("login_forum"; the
 * forum is then signed in with the page's cookies). The forum is "melvodex_forum_id".
 */
public class CloudFlareWebActivity extends BaseActivity {
    public ForumStatus forumStatus;
    public boolean loginForum;
    public boolean loggedIn;
    public View loadingView;
    public String userAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumStatus = ForumNavigator.Holder.INSTANCE.getForumStatus(getIntent().getIntExtra("melvodex_forum_id", 0));
        // Login mode needs a status as well as the flag, which lets the load below read the
        // status's config without a null check.
        loginForum = getIntent().getBooleanExtra("login_forum", false) && forumStatus != null;
        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The web view's own user agent string, read once, before any page loads.
        userAgent = webView.getSettings().getUserAgentString();
        webView.setWebViewClient(new CloudFlareWebClient(this));
        loadingView = new ProgressBar(this);
        root.addView(webView);
        // -2 is WRAP_CONTENT, so the spinner keeps its own size and sits in the middle, over the
        // page.
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        setContentView(root);
        webView.loadUrl(loginForum ? forumStatus.getConfig().getLoginWebviewUrl() : getIntent().getStringExtra("url"));
    }

    /** Signs in to the forum with the cookies the page set; the result goes back to the caller. */
    public void performLogin() {
        // Set before the sign-in starts, so it holds from the moment a login is under way.
        loggedIn = true;
        fetchForumStatus(forumStatus.melvodexForum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(status -> {
                    ForumNavigator.Holder.INSTANCE.update(status);
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    // On failure the message is shown and the screen closes without setting a
                    // result, so the caller sees RESULT_CANCELED.
                    ToastUtils.showToast(this, error.getMessage());
                    finish();
                });
    }

    /** The forum's status signed in with the page's cookies. */
    public Observable<ForumStatus> fetchForumStatus(MelvodexForum forum) {
        SignInSubscriber params = new SignInSubscriber(getApplicationContext(), forum);
        params.forumStatus = forumStatus;
        // Observable.create runs the sign-in only on subscription, which here happens on the io
        // thread chosen in performLogin.
        return Observable.create(new ForumStatusLoginSubscribe(params, forumStatus));
    }
}
