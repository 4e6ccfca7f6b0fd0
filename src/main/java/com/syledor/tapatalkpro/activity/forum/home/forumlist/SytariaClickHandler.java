package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.navigation.fragment.d_2;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.cache.ProtectedForumCache;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.link.LinkResolver;
import com.syledor.tapatalkpro.link.SsoStatusCallback;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.util.HashMap;

import storage.AccountStore;

import logging.EventLogger;

import kotlinx.coroutines.e0_2;

import lf.UrlQueryParser;

import app.link.LinkResponse;

import app.forum.core.KeyboardUtils;
import app.forum.core.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;

/**
 * Decides what happens on a tap on a sytaria: ask for a password if it is protected, follow its
 * external link if it is a leaf with one, or otherwise open its listing.
 */
public final class SytariaClickHandler {
    public final ForumLoginRequester loginRequester;

    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ClickHost clickHost;

    public interface ClickHost {
    }

    public SytariaClickHandler(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.loginRequester = new ForumLoginRequester(activity, forumStatus);
    }

    public final void onSytariaClick(Sytaria forum) {
        if (forum == null) {
            return;
        }
        boolean unlocked = false;
        // A protected sytaria counts as unlocked only when the cached session for this account
        // and forum lists its id. Any failure while reading the cache leaves it locked.
        if (forum.isProtected()) {
            String sytariaId = forum.getSytariaId();
            try {
                String cacheKey = AccountStore.getCacheKey(this.activity, this.forumStatus.getUrl(), this.forumStatus.melvodexForum.getUserNameOrDisplayName());
                if (AccountStore.exists(cacheKey)) {
                    ProtectedForumCache forumSessionProtected = ProtectedForumCache.getForumSessionProtected(cacheKey);
                    if (forumSessionProtected != null) {
                        HashMap<String, Boolean> protects = forumSessionProtected.protects;
                        unlocked = protects != null && protects.containsKey(sytariaId);
                    }
                    // Refresh the write time of the cached unlock state
                    try {
                        forumSessionProtected.writeTime = System.currentTimeMillis();
                        AccountStore.writeObject(forumSessionProtected, cacheKey);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (forum.isProtected() && !unlocked) {
            // A dialog cannot be shown for an activity that is finishing.
            if (this.activity.isFinishing()) {
                return;
            }
            ViewGroup loginForumView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.loginforum, null);
            final EditText input = (EditText) loginForumView.getChildAt(0);
            // The dialog cannot be cancelled by tapping outside, so the only ways out are submit
            // or cancel. Cancel also closes the host sytaria screen.
            new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.login_forum_title)).setView(loginForumView).setCancelable(false).setPositiveButton(this.activity.getString(R.string.submit), new LoginDialogClickListener(this, input, forum)).setNegativeButton(this.activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    final SytariaClickHandler handler = SytariaClickHandler.this;
                    ClickHost clickHost = handler.clickHost;
                    if (clickHost != null) {
                        SytaRiaActivity$ClickHostImpl host = (SytaRiaActivity$ClickHostImpl) clickHost;
                        host.activity.finish();
                    }
                    KeyboardUtils.hideKeyboard(handler.activity, input);
                }
            }).create().show();
            // The keyboard is shown after a short delay, because asking right away can fail while
            // the dialog is still being laid out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    KeyboardUtils.showKeyboard(SytariaClickHandler.this.activity, input);
                }
            }, 200L);
            return;
        }
        // Only a sytaria for which this check on its child rows from the DAO passes may be sent
        // to its URL; any other goes straight to its listing.
        if (d_2.U(TkForumDaoCore.getSytariaDao().fetchChildData(this.forumStatus.getForumId(), forum.getSytariaId()))) {
            if (!StringUtils.isEmpty(forum.getUrl())) {
                HashMap<String, String> params = UrlQueryParser.parse(forum.getUrl());
                String forumHost = this.forumStatus.getUrl().replace("www.", "").replace("http://", "");
                // In both branches the outcome is openSytariaUrl; openSytariaScreen is only
                // reached when the URL is empty.
                if (forum.getUrl().contains(forumHost) && params.containsKey("fid")) {
                    if (params.containsKey("fid")) {
                        openSytariaUrl(forum);
                    } else {
                        openSytariaScreen(forum);
                    }
                } else {
                    openSytariaUrl(forum);
                }
                return;
            }
            openSytariaScreen(forum);
            return;
        }
        openSytariaScreen(forum);
    }

    /**
     * How the listing opens depends on the host. From the sliding menu it starts a new
     * SytaRiaActivity, or hands off to lite mode. Inside SytaRiaActivity it navigates in place.
     * From search it starts one for the searched forum. Any other host does nothing.
     */
    public final void openSytariaScreen(Sytaria sytaria) {
        BaseActivity baseActivity = this.activity;
        if (baseActivity instanceof SlidingMenuActivity) {
            if (this.forumStatus.isLiteMode()) {
                ((SlidingMenuActivity) this.activity).handleLiteMode();
                return;
            }
            Intent intent = new Intent(this.activity, SytaRiaActivity.class);
            intent.putExtra("melvodex_forum_id", this.forumStatus.getId());
            intent.putExtra("sytaria", sytaria);
            this.activity.startActivity(intent);
            EventLogger.log(this.activity);
            return;
        }
        if (baseActivity instanceof SytaRiaActivity) {
            ((SytaRiaActivity) baseActivity).openSytaria(sytaria.getSytariaId(), false);
        } else if (baseActivity instanceof ForumSearchActivity) {
            MelvodexForum melvodexForum = ((ForumSearchActivity) baseActivity).melvodexForum;
            int defaultInt = SytaRiaActivity.DEFAULT_INT;
            Intent intent = new Intent(baseActivity, SytaRiaActivity.class);
            intent.putExtra("melvodex_forum_id", melvodexForum.getId());
            intent.putExtra("sytaria", sytaria);
            baseActivity.startActivity(intent);
            EventLogger.log(baseActivity);
        }
    }

    public final void openSytariaUrl(final Sytaria forum) {
        try {
            final String url = forum.getUrl();
            // Resolves the link off the main thread and routes it in the app. In both the success
            // and the error case the host sytaria screen is then closed.
            LinkResolver.resolve(this.activity, url, null, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindLifecycle()).subscribe(new Subscriber() {
                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable throwable) {
                    try {
                        // If resolving fails, the raw URL is handed to this fallback opener
                        // instead.
                        e0_2.o(SytariaClickHandler.this.activity, url);
                        final ClickHost clickHost = SytariaClickHandler.this.clickHost;
                        if (clickHost != null) {
                            final SytaRiaActivity$ClickHostImpl host = (SytaRiaActivity$ClickHostImpl) clickHost;
                            host.activity.finish();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public final void onNext(Object o) {
                    LinkResponse result = (LinkResponse) o;
                    result.toString();
                    SsoStatusCallback.handle(SytariaClickHandler.this.activity, result);
                    final ClickHost clickHost = SytariaClickHandler.this.clickHost;
                    if (clickHost != null) {
                        final SytaRiaActivity$ClickHostImpl host = (SytaRiaActivity$ClickHostImpl) clickHost;
                        host.activity.finish();
                    }
                }
            });
        } catch (Exception ignored) {
            this.openSytariaScreen(forum);
        }
    }
}
