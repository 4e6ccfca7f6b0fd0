/*
 * Consumes the license result and sends the user into the forum. Each result starts an
 * advertising-id report and may request a push token. A VIEW intent with data is then resolved
 * through LinkResolver on an IO thread and handed to LinkOpenSubscriber on the main thread. Any
 * other intent opens SlidingMenuActivity on the board with the forum id and finishes this
 * activity. An error shows its text in a toast and finishes the activity.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.feed3.AdvertisingIdTask;
import app.feed3.SearchLogReporter;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import logging.EventLogger;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.link.LinkResolver;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.PushTokenRegistrar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumOpenSubscriber extends Subscriber<Boolean> {
    public final Activity activity;
    public final MelvodexForum forum;
    public final Intent intent;

    public ForumOpenSubscriber(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        this.activity = activity;
        this.forum = melvodexForum;
        this.intent = intent;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        ToastUtils.showToast(this.activity, throwable.toString());
        this.activity.finish();
    }

    @Override
    public final void onNext(Boolean bool) {
        boolean dayPassed;
        Activity activity = this.activity;
        new AdvertisingIdTask(new SearchLogReporter(activity)).execute(new Void[0]);
        MelvodexForum melvodexForum = this.forum;
        // Defaults to registering. Only a false or null result can turn registration off.
        boolean registerToken = true;
        // Register the push token when asked to, or when the last registration is more than a day old.
        if (bool == null || !bool.booleanValue()) {
            // With no stored stamp the default is 0, so the gap far exceeds 86,400,000 ms and the
            // token is requested. The stamp is not updated here.
            if (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(activity).getLong("byo_last_time_send_register_token_1704", 0L) > 86400000) {
                dayPassed = true;
            } else {
                dayPassed = false;
            }
            if (!dayPassed) {
                registerToken = false;
            }
        }
        if (registerToken) {
            PushTokenRegistrar.requestPushToken(activity);
        }
        Intent intent = this.intent;
        if (intent != null && "android.intent.action.VIEW".equalsIgnoreCase(intent.getAction()) && !StringUtils.isEmpty(intent.getDataString())) {
            // Resolves the data string of the activity's own intent, not the stored one. The
            // activity is not finished on this path.
            LinkResolver.resolve(activity, activity.getIntent().getDataString(), null, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LinkOpenSubscriber(activity));
            return;
        }
        Intent intent2 = new Intent();
        intent2.setClass(activity, SlidingMenuActivity.class);
        intent2.setData(Uri.parse("https://www.community-site.example/board"));
        // Passes the forum id as an extra alongside the board URL.
        intent2.putExtra("melvodex_forum_id", melvodexForum.getId());
        activity.startActivity(intent2);
        EventLogger.log(activity);
        activity.finish();
    }
}
