/*
 * Receives a resolved link from LinkResolver and passes it to SsoStatusCallback.handle. It then
 * records a tracking event named by the link, or link-default when the link has no name. If
 * resolution fails, it opens SlidingMenuActivity instead and records link-default, ignoring any
 * launch failure.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import app.forum.core.StringUtils;
import app.link.LinkInfo;
import app.link.LinkResponse;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.link.SsoStatusCallback;
import com.melvodex.base.analytics.MelvodexTracker;

import rx.Subscriber;

public final class LinkOpenSubscriber extends Subscriber<LinkResponse> {
    public final Activity activity;

    public LinkOpenSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        Activity activity = this.activity;
        try {
            activity.startActivity(new Intent(activity, SlidingMenuActivity.class));
            MelvodexTracker.getInstance().trackEvent("link-default");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNext(LinkResponse result) {
        LinkResponse linkResult = result;
        SsoStatusCallback.handle(this.activity, linkResult);
        LinkInfo linkInfo = linkResult.info;
        // Links flagged with skipTracking record no event at all.
        if (!linkInfo.skipTracking) {
            String str = "link-default";
            if (!StringUtils.isEmpty(linkInfo.trackingName)) {
                str = linkResult.info.trackingName;
            }
            MelvodexTracker.getInstance().trackEvent(str);
        }
    }
}
