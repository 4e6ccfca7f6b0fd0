/*
 * Turns a push payload into a posted system notification. handle parses the payload, builds the
 * tap PendingIntent first, then loads the forum for the fid on the io scheduler. The loaded forum
 * goes to a success action picked by PushType, with a second action as the error path; other types
 * post straight through sendPush. showNotification creates the channel on API 26+ and posts under
 * the id the caller gives, so one id shows at most one notification.
 */
package app.push.actions;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.syledor.tapatalkpro.push.PushChannel;
import com.syledor.tapatalkpro.push.PushType;

import java.util.HashMap;
import java.util.Map;

import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import forums.ForumManager;
import kotlin.jvm.internal.Ref;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Shows push messages as system notifications: {@link #handle} reads a push's data, finds its
 * forum and lets the push's action post the notification, whose tap opens the message, the
 * conversation or the topic.
 */
public class SsoStatusCallback {
    public final Context context;

    public SsoStatusCallback(Context context) {
        // Only the application context is kept, so the PendingIntents and system services built
        // later hold no activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static int notificationId(PushType type) {
        // Depends only on the type's value string, so every push of one type maps to the same id.
        // String.hashCode is the same on every run.
        return type.value.hashCode();
    }

    /** A push's data: type, fid, id (message, conversation or topic), title, content, push_id, feed_id, avatar. */
    public void handle(Map<String, String> data) {
        PushType type = PushType.of(data.get("type"));
        String fid = value(data, "fid");
        int forumId;
        try {
            // A missing fid is "" from value(), and parseInt fails on it as on any non-digit text.
            // For example, "12" gives 12, while "abc" or no fid gives 0. The string fid is still
            // used as is for the forum lookup and the topic.
            forumId = Integer.parseInt(fid);
        } catch (NumberFormatException e) {
            forumId = 0;
        }
        String id = value(data, "id");
        String title = value(data, "title");
        String content = value(data, "content");
        String avatar = value(data, "avatar");
        // Without push_id, one is formed by joining type value, fid and id. A type value "v" with
        // fid "12" and id "345" gives "v12345". Its hash later keys the PendingIntent, so repeats
        // of one push share an intent.
        String pushId = data.containsKey("push_id") ? data.get("push_id") : type.value + fid + id;
        // feed_id and extra are read raw and may be null. They are passed on unchanged.
        String feedId = data.get("feed_id");
        String extra = data.get("extra");
        // Built before the forum lookup, so the success and error actions of every branch post
        // with the same tap target.
        PendingIntent intent = buildPendingIntent(type, forumId, id, fid, feedId, 4, pushId, 4, extra);
        // fromCallable defers getForum until subscribe, and subscribeOn keeps it off the calling
        // thread. The single subscribe in the chosen branch starts the lookup.
        Observable<MelvodexForum> forum = Observable.fromCallable(() -> ForumManager.Holder.INSTANCE.getForum(fid)).subscribeOn(Schedulers.io());
        // Each branch pairs an action that gets the loaded forum with one that runs if the lookup
        // throws. PM and CONV share the same pair.
        switch (type) {
            case PM:
            case CONV:
                forum.subscribe(new PmPushAction(this, avatar, title, content, intent, pushId, extra),
                        new PmErrorPushAction(this, avatar, title, content, intent, pushId));
                break;
            case TAG:
                forum.subscribe(new MentionPushAction(this, avatar, content, intent, pushId, extra),
                        new PmErrorPushAction(this, avatar, title, content, intent, pushId));
                break;
            case NEWTOPIC:
                forum.subscribe(new NewSytariaPushAction(this, avatar, title, content, intent, pushId, extra),
                        new SubscribePushAction(this, avatar, title, content, intent, pushId));
                break;
            case AWARD:
                // The title goes in a Ref.ObjectRef, so AwardPushAction gets a holder whose
                // element it can replace rather than a fixed string.
                Ref.ObjectRef<String> awardTitle = new Ref.ObjectRef<>();
                awardTitle.element = title;
                forum.subscribe(new AwardPushAction(data.get("subtype"), awardTitle, pushId, feedId, this, forumId, id, fid, extra, content),
                        new SubscribePushAction(this, avatar, title, content, intent, pushId));
                break;
            default:
                // Other types post right after the lookup on the subscribe-topic channel, with the
                // push id's hash as the notification id.
                forum.subscribe(f -> sendPush(avatar, title, content, intent, pushId.hashCode(), PushChannel.SUBSCRIBE_TOPIC, f, extra),
                        new SubscribePushAction(this, avatar, title, content, intent, pushId));
                break;
        }
    }

    private static String value(Map<String, String> data, String key) {
        // A missing key gives "" rather than null, so the pushId concatenation never shows the
        // text "null" for an absent fid or id.
        String value = data.get(key);
        return value == null ? "" : value;
    }

    /** The tap of a push: the message (PM), the conversation (CONV) or the topic (others). */
    public PendingIntent buildPendingIntent(PushType type, int forumId, String id, String melvodexForumId, String feedId,
                                           int openFrom, String pushId, int backTo, String extra) {
        Intent intent;
        if (type == PushType.PM) {
            PrivateMessage pm = new PrivateMessage();
            pm.setMsgid(id);
            pm.setInbox(true);
            intent = new Intent(context, PMContentActivity.class);
            intent.putExtra("pm", pm);
            // The same PrivateMessage goes under both "pm" and "PrivateMessage", so a reader of
            // either key finds it, marked as an inbox message.
            intent.putExtra("PrivateMessage", pm);
        } else if (type == PushType.CONV) {
            Conversation conversation = new Conversation();
            conversation.setConv_id(id);
            // The conversation travels inside a HashMap extra, together with its id under conv_id.
            HashMap<String, Object> map = new HashMap<>();
            map.put("conversation", conversation);
            map.put("conv_id", id);
            intent = new Intent(context, TkConversationActivity.class);
            intent.putExtra("hashmap", map);
            intent.putExtra("viewConvos", true);
        } else {
            Topic topic = new Topic();
            topic.setId(id);
            topic.setMelvodexForumId(melvodexForumId);
            OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();
            params.forumId = forumId;
            params.openFrom = openFrom;
            params.topic = topic;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName() + "://thread/view_topic"));
            intent.setPackage(context.getPackageName());
            intent.putExtra("forum_thread_params", params);
        }
        // Common extras for every type. melvodex_forum_id carries the parsed number, which is 0
        // when fid did not parse.
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("need_get_config", true);
        intent.putExtra("type", type.value);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("push_id", pushId);
        intent.putExtra("back_to", backTo);
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code pushId.hashCode() gives distinct pushes their own PendingIntent. A
        // repeat of the same push id reuses it, and FLAG_UPDATE_CURRENT swaps in the new extras.
        // FLAG_IMMUTABLE stops the receiver from filling in the intent.
        return PendingIntent.getActivity(context, pushId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void showNotification(String title, String content, PendingIntent intent, int id, PushChannel channel, Bitmap largeIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel's string form serves as both channel id and visible name.
        String channelId = String.valueOf(channel);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists leaves its importance alone in Android, so
            // calling this on every post keeps the user's choice.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.melvodex_icon_gray)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // The large icon is optional. sendPush always passes null.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // A later notify with the same id replaces the shown notification instead of adding one.
        manager.notify(id, builder.build());
    }

    /** Posts a push of a forum (null: none); the avatar stays a link, the notification has no picture. */
    public void sendPush(String avatar, String title, String content, PendingIntent intent, int id, PushChannel channel,
                         MelvodexForum forum, String extra) {
        showNotification(title, content, intent, id, channel, null);
    }
}
