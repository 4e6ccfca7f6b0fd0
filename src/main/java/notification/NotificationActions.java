/*
 * Handles what the user does with notification list items: an action dialog, taps that open the
 * matching screen, and deletion combined with unsubscribing. Each path first updates local state,
 * such as the stored badge count, the item's unread and new flags, and the adapter's item list,
 * then sends a request to the notification service, redrawing the adapter when one is attached.
 * Deletion also loads the forum status asynchronously and then undoes the subscription, follow, PM
 * or conversation that produced the item. A static helper does the same mark-read work for a
 * notification opened from an intent.
 */
package notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.constraintlayout.motion.widget.x_2;
import androidx.room.m_2;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.SubscriptionManager;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.base.util.OpenForumProfileBuilder;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import app.sytaria.NoOpResponseListener;

import app.forum.core.ForumNavigator;
import app.forum.core.StringUtils;

import app.follow2.FollowApi;
import app.follow2.ThreadOpener;

import app.feed3.NoOpAction;
import app.feed3.NotificationUpdateAction;
import app.feed3.PushSettingsUpdater;

import app.pm.ConversationManager;
import app.pm.PmApi;

import pushsettings.PushSettingsConstants;

import app.thread.ForumOpenIntentBuilder;

import session.UserSession;

import forums.ForumManager;

import app.sytaria.TopicUnsubscriber;

import base.BaseActivity;

import dialog.ActionItemAdapter;
import dialog.ActivationDialogs;

import java.util.HashMap;

import kotlinx.coroutines.e0_2;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知列表动作处理：
 * - createActionDialog：动作对话框（退订/隐藏）
 * - onNotificationClicked：点击跳转（PM、会话、帖子等）
 * - deleteAndUnsubscribe：删除+退订
 * - decrementBadge / removeNotification：未读/删除
 */
public final class NotificationActions {

    /**
     * List adapter this class updates. It may be null and every use is guarded, so without it the
     * server calls still run but no row is removed or redrawn. Its item list, fragment and source
     * are also read here.
     */
    public NotificationListAdapter adapter;

    /**
     * Host activity, used as the Context for dialogs, preferences and intents, to start
     * activities, and to bind the forum-status subscription to its lifecycle.
     */
    public final BaseActivity context;

    /**
     * The adapter is not set here and must be assigned afterwards for list updates to happen.
     */
    public NotificationActions(BaseActivity context) {
        this.context = context;
    }

    //动作对话框
    public AlertDialog createActionDialog(final NotificationData data, boolean isDeleted) {
        // With isDeleted the dialog is a yes/no confirmation whose yes runs deleteAndUnsubscribe;
        // otherwise it is a list backed by actionAdapter, of which only the unsubscribe entry is
        // added here. The title is set after both branches, so the confirmation shows the delete
        // message and the list shows the subscribed name.
        final ActionItemAdapter actionAdapter = new ActionItemAdapter(context, "channle_notificationtabsubscription");
        actionAdapter.items.add("unsubscribe");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "";
        if (isDeleted) {
            builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteAndUnsubscribe(data);
                }
            });
            // No leaves the dialog to close with nothing done.
            builder.setNegativeButton(context.getString(R.string.no), new CancelClickListener());
            title = context.getString(R.string.notificationtab_deletemessage);
        } else {
            builder.setAdapter(actionAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Items are compared ignoring case against "unsubscribe" and "Hide"; any other
                    // item text does nothing.
                    String item = actionAdapter.getItem(which);
                    if (item.equalsIgnoreCase("unsubscribe")) {
                        deleteAndUnsubscribe(data);
                    } else if ("Hide".equalsIgnoreCase(item)) {
                        //关闭有关该版块的所有推送通知
                        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum((data.getForumId()));
                        // Hide turns off pushes for this item's forum only when ForumManager holds
                        // it; either way the notification is then deleted, but unlike
                        // deleteAndUnsubscribe the badge is not decremented.
                        if (forum != null) {
                            //stop blog
                            String userId = forum.getUserId();
                            int fid = forum.getId();
                            // First push request disables blog-subscription pushes for this forum,
                            // then true is stored in the remote-cache file under the forum id
                            // joined to "pushsetting_sub_blog", e.g. forum 42 gives the key
                            // "42pushsetting_sub_blog".
                            new PushSettingsUpdater(context).updatePushSetting(fid, userId, "blog_sub");
                            SharedPreferences.Editor editor = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit();
                            editor.putBoolean(fid + "pushsetting_sub_blog", true).apply();

                            //stop blog and forum
                            int forumId = forum.getId();
                            // The site type picks the channel to switch off: type 3 clears the
                            // global forum flag and the per-forum forum flag and sends push type
                            // "all"; any other type does the same for blog and sends "blog". The
                            // global key is prefixed with PushSettingsConstants.globalId in the
                            // default preferences, while per-forum keys live in the remote-cache
                            // file.
                            int siteType = forum.getSiteType();
                            SharedPreferences.Editor defaultEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            // Off Forum/ Off Blog
                            if (siteType == 3) {
                                defaultEditor.putBoolean(PushSettingsConstants.globalId + "pushsetting_forum", false);
                            } else {
                                defaultEditor.putBoolean(PushSettingsConstants.globalId + "pushsetting_blog", false);
                            }
                            defaultEditor.apply();
                            String pushType;
                            if (siteType != 3) {
                                context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit().putBoolean(forumId + "pushsetting_blog", false).apply();
                                pushType = "blog";
                            } else {
                                context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).edit().putBoolean(forumId + "pushsetting_forum", false).apply();
                                pushType = "all";
                            }
                            // Second push request, sent after both preference files have been
                            // written.
                            new PushSettingsUpdater(context).updatePushSetting(forumId, userId, pushType);
                        }
                        // Runs even when the forum was not found, removing the item locally and on
                        // the server.
                        removeNotification(data);
                    }
                }
            });
            // The title comes from the field that names what was subscribed to. It is the sytaria
            // for new topics, the topic for subscriptions, the forum for blogs and the first user
            // for follows, with a generic string otherwise.
            if ("newtopic".equals(data.getNotificationType())) {
                title = data.getSytaRiaName();
            } else if ("sub".equals(data.getNotificationType())) {
                title = data.getTitle();
            } else if ("blog".equals(data.getNotificationType())) {
                title = data.getForumName();
            } else if("follows_topic".equals(data.getNotificationType())) {
                // Guards against a missing or empty user list; the first entry is cast to
                // UserInfo, so list entries must be of that type.
                if(data.getUserList() != null && data.getUserList().size() > 0){
                    title = ((UserInfo) data.getUserList().get(0)).getUsername();
                } else {
                    title = "";
                }
            } else {
                title = context.getString(R.string.notification_action);
            }
        }
        builder.setTitle(title);
        return builder.create();
    }

    // 删除通知
    public void removeNotification(NotificationData data) {
        // Sends the delete request first and removes the row without waiting for the reply;
        // RemoveNotificationCallback posts a removal event only when the request succeeds.
        String feedId = data.getFeedId();
        String url = "https://apis.forumhub.example/api/notification/tabs/delete";
        url = HttpEngine.buildUrl(context, url, true, true, true);
        // A missing feed id leaves the parameter off. The "&" separator assumes buildUrl returns a
        // URL that already carries a query string.
        if (!StringUtils.isEmpty(feedId)){
            url = url +  "&feed_id=" + feedId;
        }
        new OkTkAjaxAction(context).getObject(url, new RemoveNotificationCallback(data));
        // The contains check means a call for an item already removed, as after
        // deleteAndUnsubscribe, skips the list update, the placeholder and the redraw.
        if (adapter != null && adapter.getItems().contains(data)) {
            adapter.getItems().remove(data);
            // When the last row goes, the fragment, if attached, shows its empty placeholder
            // before the adapter is notified.
            if (adapter.getItems().size() == 0) {
                NotificationListFragment frag = adapter.fragment;
                if (frag != null) {
                    frag.showEmptyPlaceholder();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shown by onNotificationClicked when the item has no forum object. The message is chosen by
     * type: pm, conv and newtopic have their own text and every other type gets the thread
     * message. OK only dismisses the dialog, and null data shows nothing.
     */
    public void showDeleteHintDialog(NotificationData data) {
        if (data == null)
            return;
        String notificationType = data.getNotificationType();
        String message = "";
        if ("pm".equals(notificationType)) {
            message = context.getString(R.string.notificationtab_pmdialogmessage);

        } else if ("conv".equals(notificationType)) {
            message = context.getString(R.string.notificationtab_convdialogmessage);

        } else if ("newtopic".equals(notificationType)) {
            message = context.getString(R.string.notificationtab_subforumdialogmessage);

        } else {
            message = context.getString(R.string.notificationtab_threaddialogmessage);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.dlg_positive_button), new OkClickListener());
        builder.create().show();
    }

    /**
     * Removes the row at once, then decrements the badge and sends the delete request, and only
     * then undoes the source of the notification on the server. The badge step must come before
     * anything clears the unread flag, because decrementBadge does nothing for read items. Because
     * the row is already gone, removeNotification's own list update and placeholder step are
     * skipped.
     */
    public void deleteAndUnsubscribe(final NotificationData data) {
        //退订删除
        if (adapter != null) {
            adapter.getItems().remove(data);
            adapter.notifyDataSetChanged();
        }

        //退订前先补全论坛对象
        if (data.getMelvodexForum() == null && !StringUtils.isEmpty(data.getForumId())) {
            ForumManager forumManager = ForumManager.Holder.INSTANCE;
            // Integer.parseInt needs a numeric forum id; the forum is attached only if
            // ForumManager already holds it.
            if (forumManager.hasForum(Integer.parseInt(data.getForumId()))) {
                data.setMelvodexForum(forumManager.getForum(data.getForumId()));
            }
        }
        decrementBadge(data);
        removeNotification(data);
        // Second lookup by the id string for items still without a forum; if there is still none,
        // the unsubscribe step is skipped entirely.
        if (data.getMelvodexForum() == null) {
            data.setMelvodexForum(ForumManager.Holder.INSTANCE.getForum((data.getForumId())));
        }
        if (data.getMelvodexForum() != null) {
            // Loads the forum status on an IO thread and handles it on the main thread, with the
            // subscription tied to the activity's lifecycle through bindLifecycle. onError and
            // onCompleted do nothing, so a failed load leaves the row deleted but the subscription
            // in place.
            ForumNavigator.Holder.INSTANCE
                    .loadForumStatus(context, data.getMelvodexForum()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindLifecycle())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Branches on notification type to undo what produced the item; types
                            // with no branch, such as blog, get only the local and server deletion
                            // done earlier.
                            ForumStatus forumStatus = (ForumStatus) o;
                            if (forumStatus != null) {
                                //退订
                                if ("newtopic".equals(data.getNotificationType())) {
                                    // If the sytaria is not cached, a bare object carrying only
                                    // its id is built so the unsubscribe can still run.
                                    Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumStatus.getForumId(), data.getSytaRiaId());
                                    if (sytaria == null) {
                                        sytaria = new Sytaria();
                                        sytaria.setSytariaId(data.getSytaRiaId());
                                    }
                                    // The unsubscribe is applied in two calls: syncUnsubscribe
                                    // with the forum status, then unsubscribe with the forum
                                    // object.
                                    SubscriptionManager subscriptionManager = new SubscriptionManager(context);
                                    subscriptionManager.syncUnsubscribe(sytaria, forumStatus);
                                    subscriptionManager.unsubscribe(sytaria, data.getMelvodexForum());
                                    // Called after unsubscribing from a sytaria.
                                    e0_2.A();
                                } else if ("sub".equals(data.getNotificationType())) {
                                    // Only the notification id is set on the Topic passed to
                                    // TopicUnsubscriber.
                                    TopicUnsubscriber helper = new TopicUnsubscriber(context);
                                    Topic topic = new Topic();
                                    topic.setId(data.getId());
                                    helper.unsubscribeTopic(forumStatus, topic);
                                    UserSession session = UserSession.getInstance();
                                    Context appContext = context.getApplicationContext();
                                    // Falls back to the activity when no application context is
                                    // available.
                                    if (appContext == null) {
                                        appContext = context;
                                    }
                                    String forumId = "" + forumStatus.melvodexForum.getId();
                                    session.refresh();
                                    String topicId = topic.getId();
                                    SubscribeTopic subscribeTopic = new SubscribeTopic();
                                    subscribeTopic.setTopicId(topicId);
                                    subscribeTopic.setMelvodexForumId(forumId);
                                    // The forum's local subscription record is dropped only when
                                    // one exists for this topic id.
                                    if (forumStatus.melvodexForum.getLocalSubscribeTopic(topicId) != null) {
                                        forumStatus.melvodexForum.unSubscribeTopic(topicId);
                                    }
                                    // The server request ignores its reply; e.g. forum 7 and topic
                                    // 99 give "…/unsubscribe_topic?fid=7&tid=99" before buildUrl
                                    // processes it.
                                    UrlCallHelper.requestUrl(appContext,
                                            HttpEngine.buildUrl(appContext,
                                                    "https://apis.forumhub.example/api/user/unsubscribe_topic?fid=" + forumId + "&tid=" + topicId,
                                                    true, true, true),
                                            new NoOpResponseListener());
                                } else if ("follows_topic".equals(data.getNotificationType())) {
                                    // Unfollows only the first listed user, on an IO thread, with
                                    // the result handled by SsoStatusCallback on the main thread;
                                    // with no users nothing is sent.
                                    if (data.getUserList() != null && data.getUserList().size() > 0) {
                                        new FollowApi(context, forumStatus.melvodexForum)
                                                .unfollow(m_2.Y(((UserInfo) data.getUserList().get(0)).getUserid()))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SsoStatusCallback());
                                    }
                                } else if ("pm".equals(data.getNotificationType())) {
                                    // PM and conversation items delete the message or conversation
                                    // that has the notification id.
                                    new PmApi(context ,forumStatus).deleteMessage(data.getId(), "", null);
                                } else if ("conv".equals(data.getNotificationType())) {
                                    new ConversationManager(context ,forumStatus).deleteConversation(data.getId(), false);
                                }
                            }
                        }
                    });
        }
    }

    //动作跳转部分
    public void onNotificationClicked(NotificationData data) {
        // Activation items show either a login prompt or the activation dialog and change nothing
        // else. Every other item is first marked read and not new, locally and on the server, then
        // opened by type: follows_topic always opens its topic, items without a forum object get
        // the delete-hint dialog unless they are follow or task_finish, and the rest go through
        // the switch.
        if ("activation".equals(data.getNotificationType())) {
            if (!UserSession.getInstance().isLoggedIn()) {
                ActivationDialogs.showLoginPrompt(context, null);
            } else {
                ActivationDialogs.create(context).show();
            }
        } else {
            // Captured before the flags are cleared below, so openNotificationTarget can still
            // tell that the item was unread and open it at its post.
            final boolean wasUnread = data.isUnread();
            //减小角标
            decrementBadge(data);
            // decrementBadge runs before the flag is cleared because it returns early once unread
            // is false; e.g. a stored count of 5 becomes 4. The read request then goes through
            // NotificationUpdateAction with the feed id appended.
            if (data.isUnread()) {
                data.setShowBadgeNumber(false);
                data.setUnread(false);
                data.setIsNewItem(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                String markReadUrl = HttpEngine.buildUrl(appContext, "https://apis.forumhub.example/api/notification/tabs/read", true, true, true)
                        + "&feed_id=" + data.getFeedId();
                new OkTkAjaxAction(appContext).getObject(markReadUrl, new NotificationUpdateAction(data));
            }
            // Covers items that are new but already read; for unread items the block above has
            // already cleared this flag.
            if (data.isNewItem()) {// new notification, set no new
                data.setIsNewItem(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Handled before the forum check, so a followed-topic item opens with only its forum
            // id and topic id.
            if ("follows_topic".equals(data.getNotificationType())) {
                Topic topic = new Topic();
                topic.setMelvodexForumId(data.getForumId());
                topic.setId(data.getId());
                ThreadOpener.openTopic(1, context, topic, "notification_tab");
                return;
            }

            // Follow and task_finish may continue without a forum object: follow falls back to the
            // forum id string, and task_finish reaches the default branch, which needs no forum.
            if (data.getMelvodexForum() == null &&
                    !"follow".equals(data.getNotificationType()) &&
                    !"task_finish".equals(data.getNotificationType())) {
                //显示删除对话框
                showDeleteHintDialog(data);
                return;
            }

            // The type must be non-null here, since a switch on a null String throws
            // NullPointerException.
            switch (data.getNotificationType()) {
                case "follow":
                case "pending_user":
                case "new_user": {
                    if ("award".equalsIgnoreCase(data.getNotificationType()) || data.getUserList() == null
                            || data.getUserList().size() <= 0) {
                        break;
                    }
                    UserInfo userInfo = (UserInfo) data.getUserList().get(0);
                    int forumId;
                    if (data.getMelvodexForum() != null) {
                        forumId = data.getMelvodexForum().getId();
                    } else {
                        forumId = m_2.Y(data.getForumId());
                    }
                    OpenForumProfileBuilder.ProfileParams params = new OpenForumProfileBuilder.ProfileParams();
                    Intent profileIntent = x_2.a("android.intent.action.VIEW");
                    profileIntent.setData(Uri.parse(context.getApplicationContext().getPackageName()
                            + "://profile/view_forum_profile"));
                    params.forumId = forumId;
                    profileIntent.putExtra("melvodex_forum_id", forumId);
                    params.userName = userInfo.getUsername();
                    params.userId = userInfo.getUserid();
                    params.fromNotification = true;
                    profileIntent.putExtra("forum_profile", params);
                    // requestCode is read from params, which this code never sets, so the field's
                    // default value decides between starting for a result and a plain start.
                    int requestCode = params.requestCode;
                    if (requestCode != 0) {
                        context.startActivityForResult(profileIntent, requestCode);
                        break;
                    }
                    context.startActivity(profileIntent);
                    break;
                }
                case "newtopic":
                    // A group above 1 opens the grouped view: the sytaria list, or the message
                    // menu for PMs. A single item opens its target.
                    if (data.getGroup() > 1) {
                        Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(data.getMelvodexForum().getId(), data.getSytaRiaId());
                        // The sytaria opens only if it is cached locally; otherwise the click
                        // does nothing.
                        if (sytaria != null) {
                            SytaRiaActivity.z0(context, data.getMelvodexForum(), data.getSytaRiaId());
                        }
                    } else {
                        openNotificationTarget(data, wasUnread);//打开对应的跳转目标
                    }
                    break;
                case "pm":
                case "mypm":
                    // A grouped PM item opens the sliding menu with the notification-message and
                    // group flags and the forum id as a string; a single one opens the PM itself.
                    if (data.getGroup() > 1) {
                        Intent sliding = new Intent();
                        sliding.putExtra("fromNotificationMsg", true);
                        sliding.putExtra("forumId", "" + data.getForumId());
                        sliding.putExtra("fromNotificationGroup", true);
                        sliding.setClass(context, SlidingMenuActivity.class);
                        context.startActivity(sliding);
                    } else {
                        // The PM header is built from the notification: its id becomes the message
                        // id, it is marked inbox with state 0, and the title becomes its subject.
                        // It is attached twice, as the "PrivateMessage" extra and in the bundle
                        // under "pm".
                        PrivateMessage pmhead = new PrivateMessage();
                        pmhead.setMsgid("" + data.getId());
                        pmhead.setMsgState(0);
                        pmhead.setInbox(true);
                        pmhead.setMsgSubject(data.getTitle());
                        Intent pmIntent = new Intent();
                        pmIntent.setClass(context, PMContentActivity.class);
                        Bundle pmBundle = new Bundle();
                        pmBundle.putSerializable("pm", pmhead);
                        if (data.getMelvodexForum() != null) {
                            pmIntent.putExtra("melvodex_forum_id", data.getMelvodexForum().getId());
                        } else {
                            pmIntent.putExtra("melvodex_forum_id", m_2.Y(data.getForumId()));
                        }
                        pmIntent.putExtra("need_get_config", true);
                        pmIntent.putExtra("PrivateMessage", pmhead);
                        pmIntent.putExtras(pmBundle);
                        pmIntent.putExtra("notificationType", data.getNotificationType());
                        context.startActivity(pmIntent);
                    }
                    break;
                case "conv":
                case "conv_invite":
                    // Conversation extras travel in one HashMap under "hashmap", holding the
                    // conversation, its id, its title and the config flag; the forum id is a
                    // separate extra, taken from the forum object when present and from the id
                    // string otherwise.
                    Conversation conv = new Conversation();
                    conv.setConv_id("" + data.getId());
                    conv.setNew_post(false);
                    conv.setConv_subject(data.getTitle());
                    Intent convIntent = new Intent();
                    HashMap<String, Object> convIntentMap = new HashMap<>();
                    convIntentMap.put("conversation", conv);
                    convIntentMap.put("conv_id", conv.getConv_id());
                    convIntentMap.put("conv_title", data.getTitle());
                    convIntentMap.put("need_get_config", true);
                    convIntent.putExtra("hashmap", convIntentMap);
                    convIntent.putExtra("viewConvos", true);
                    if (data.getMelvodexForum() != null) {
                        convIntent.putExtra("melvodex_forum_id", data.getMelvodexForum().getId());
                    } else {
                        convIntent.putExtra("melvodex_forum_id", m_2.Y(data.getForumId()));
                    }
                    convIntent.setClass(context, TkConversationActivity.class);
                    context.startActivity(convIntent);
                    break;

                case "blog":
                    // A blog item with exactly one display item opens that blog post, adding the
                    // first user's avatar when a user is listed; with zero or several display
                    // items it opens the forum.
                    if (data.getMelvodexForum() == null) {
                        showDeleteHintDialog(data);
                    } else if (data.getDisplayItemList().size() == 1) {
                        SytariaDisplayItemBean displayItem = (SytariaDisplayItemBean) data.getDisplayItemList().get(0);
                        BlogListItem blogListItem = new BlogListItem();
                        blogListItem.setMelvodexForumId(data.getForumId());
                        blogListItem.setBlogId(displayItem.getTopicId());
                        blogListItem.setBlogTitle(displayItem.getTopicTitle());
                        if (data.getUserList() != null && data.getUserList().size() > 0) {
                            blogListItem.setAvatar(((UserInfo) data.getUserList().get(0)).getUserAvatarUrl());
                        }
                        blogListItem.openBlog(context, true);
                    } else {
                        new ForumOpenIntentBuilder(context, data.getMelvodexForum()).openForum();
                    }
                    break;

                case "award":
                    // Only the generic_award subtype opens the forum; other awards open their
                    // topic as the default case does.
                    if("generic_award".equals(data.getSubType())){
                        new ForumOpenIntentBuilder(context, data.getMelvodexForum()).openForum();
                    }else{
                        openNotificationTarget(data, wasUnread);
                    }
                    break;
                default:
                    openNotificationTarget(data, wasUnread);
                    break;
            }

        }
    }

    // 跳转类型判断：帖子、me组、订阅tab
    public void openNotificationTarget(NotificationData data) {
        // Public entry point that uses the item's current unread flag; onNotificationClicked calls
        // the private overload with the value it captured before clearing that flag.
        openNotificationTarget(data, data.isUnread());
    }

    /**
     * Builds a Topic from the notification and opens it in one of two modes: with the post id when
     * the item was unread or belongs to the "you" group, otherwise without it. The group is the
     * adapter's source, remapped by type only when that source is forum_notification.
     */
    private void openNotificationTarget(NotificationData data, boolean unread) {
        Topic topic = new Topic();
        topic.setId(data.getId());
        topic.setTitle(data.getTitle());
        topic.setMelvodexForumId(data.getForumId());
        String from = "";
        if (adapter != null) {
            from = adapter.source;
            // E.g. a read "like" item from forum_notification maps to notification_you and still
            // opens at its post, while a read "sub" item maps to notification_subscription and
            // opens without one. With no adapter, from stays empty and only the unread flag
            // decides.
            if ("forum_notification".equalsIgnoreCase(from)) {
                switch (data.getNotificationType()) {
                    case "follow":
                    case "tag":
                    case "like":
                    case "quote":
                    case "thank":
                    case "pending_post":
                    case "pending_user":
                    case "pending_topic":
                    case "new_user":
                    case "activation":
                        from = "notification_you";
                        break;
                    case "pm":
                    case "conv":
                        from = "notification_message";
                        break;
                    default:
                        from = "notification_subscription";
                        break;
                }
            }
        }
        if (unread || "notification_you".equals(from)) {
            topic.setPostId(data.getPostId());
            ThreadOpener.openTopic(4, context, topic, "notification_tab");
        } else {
            ThreadOpener.openTopic(2, context, topic, "notification_tab");
        }
    }

    /**
     * Lowers the stored badge count by one for an unread item and passes the badge-update event
     * name to e0_2.p. Read items and a stored count of 0 change nothing, so the count stays at or
     * above zero here; e.g. 3 becomes 2.
     */
    public void decrementBadge(NotificationData data) {
        if (!data.isUnread()) {
            return;
        }
        int num = PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_badgenumber", 0);
        if (num > 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("notification_badgenumber", (num - 1))
                    .apply();
            e0_2.p("com.syledor.tapatalkpro.activity|notificationtab_update_badge");
        }
    }

    /**
     * Static mark-read for a notification opened from an intent carrying "type" and "feed_id"
     * extras. It runs only when enlargeAppIcon is true and both context and intent are non-null.
     * It lowers the stored badge count by one, resets the refresh flag of the tab the type belongs
     * to, and sends the read request with a no-op callback.
     */
    public static void markReadFromIntent(Context context, Intent intent, boolean enlargeAppIcon) {
        if (!enlargeAppIcon || context == null || intent == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        String feedId = intent.getStringExtra("feed_id");
        // app icon badge number - 1
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_badgenumber", 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("notification_badgenumber", (count - 1));
        // pm and conv change no flag; sub and newtopic reset the subscription tab's flag; every
        // other type, including a missing one, resets the "you" tab's flag.
        if ("pm".equals(type) || "conv".equals(type)) {
            // messages: no refresh flag to reset
        } else if ("sub".equals(type) || "newtopic".equals(type)) {
            editor.putBoolean("notificationtab_sub_needrefresh", false);
        } else {
            editor.putBoolean("notificationtab_you_needrefresh", false);
        }
        editor.apply();
        e0_2.p("com.syledor.tapatalkpro.activity|notificationtab_update_badge");
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        String markReadUrl = HttpEngine.buildUrl(appContext, "https://apis.forumhub.example/api/notification/tabs/read", true, true, true)
                + "&feed_id=" + feedId;
        new OkTkAjaxAction(appContext).getObject(markReadUrl, new NoOpAction());
    }
}
