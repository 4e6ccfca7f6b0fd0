/*
 * Builds and starts the Intent that opens a forum in SlidingMenuActivity. Callers set the public
 * fields before calling buildIntent or openForum, and -1 marks flags and defaultClick as unset.
 * Each build also records the forum open through TkForumDaoHelper and writes a debug log line.
 */
package app.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.base.model.MelvodexForum;

import app.forum.core.AppLogger;
import app.forum.core.StringUtils;

public final class ForumOpenIntentBuilder {
    public final Context context;
    public final MelvodexForum forum;

    public int flags = -1;
    public Bundle extras;
    public int defaultClick = -1;
    public int fromSource;
    public int backTo;
    public PushNotification pushNotification;
    public boolean includeForum = false;

    public ForumOpenIntentBuilder(Context context, MelvodexForum melvodexForum) {
        this.context = context;
        this.forum = melvodexForum;
    }

    public final void openForum() {
        context.startActivity(buildIntent());
    }

    public final Intent buildIntent() {
        MelvodexForum melvodexForum = forum;

        // Changes the shared forum object itself: an empty channel becomes "account", and that
        // change stays after this call.
        if (StringUtils.isEmpty(melvodexForum.getChannel())) {
            melvodexForum.setChannel("account");
        }
        Intent intent = new Intent();
        intent.setClass(context, SlidingMenuActivity.class);
        intent.putExtra("melvodex_forum_id", melvodexForum.getId());

        // The forum object is added only when includeForum is set; putExtra accepts it only as a
        // Parcelable or Serializable.
        if (includeForum)
            intent.putExtra("tapatalkforum", melvodexForum);

        if (defaultClick != -1) {
            intent.putExtra("defaultclick", defaultClick);
        }
        if(flags != -1) {
            // setFlags replaces all flags on the intent instead of adding to them.
            intent.setFlags(flags);
        }
        // Bundle keys are copied in here, so the putExtra calls that follow overwrite any bundle
        // key of the same name, such as "intent_from".
        if (extras != null && extras.size() != 0) {
            intent.putExtras(extras);
        }
        if(pushNotification != null) {
            intent.putExtra("pushnotification", pushNotification);
        }

        // fromSource and backTo are written even when never set, as 0.
        intent.putExtra("intent_from", fromSource);
        intent.putExtra("intent_backto", backTo);

        // Tracking runs on every build, so calling buildIntent and then openForum records the
        // forum open twice.
        TkForumDaoHelper.trackForumOpen(melvodexForum.getId());
        AppLogger.debug("track_account", "Forum.open ---- BEGIN : " + melvodexForum.getId() + ", " + melvodexForum.getSsoStatus().value() + " ----");
        return intent;
    }
}
