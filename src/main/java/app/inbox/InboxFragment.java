/*
 * Shows the signed-in user's cached inbox messages in a RecyclerView, with pull-to-refresh and
 * load-more paging. A refresh, either from onRefresh or from scrolling to the bottom, queues one
 * MessageTask per forum that has a signed-in user. Progress then comes back as EventMessages in
 * onEvent, which re-reads the local message table through refreshList. Once every forum reports
 * finished, onEvent advances page by 10 and clears the loading flags. The isLoading, isLoadingMore
 * and initialized flags are shared by the refresh, scroll and event paths and decide which of them
 * may start a fetch. The nested handler, scroll listener and tasks hold the fragment or activity
 * only through weak references.
 */
package app.inbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.pm.MessageLoader;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.syledor.tapatalkpro.view.ItemSpaceDecoration;
import com.syledor.tapatalkpro.view.TimeOutAbleSwipeRefreshLayout;
import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.PushNotificationDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import app.forum.core.BirthdayFormatter;
import app.forum.core.DebugLog;
import app.forum.core.DensityUtils;
import app.forum.core.EventMessage;
import core.LoadingDialog;
import core.PrioritizedFuture;
import core.PriorityRunnable;
import app.forum.core.StringUtils;
import app.forum.core.TaskExecutor;

import forums.ForumManager;

import session.UserSession;

import util.ActivityUtils;

import messaging.BaseTask;
import messaging.MarkReadTask;
import messaging.TaskQueue;

import base.BaseFragment;

import sync.MessageSender;

import base.BaseActivity;

import prefs.PreferenceHelper;

import network.NetworkUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.RunnableFuture;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("NonConstantResourceId")
public class InboxFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        InboxCallback,
        AccountEntryActivity.OnUpdateListener {

    /**
     * Used as the x, y and meta-state arguments of the synthetic touch event in enableRefresh.
     */
    public static final int ZERO = 0;
    /**
     * Message codes handled by MessageHandler; REFRESH_LIST is sent by MessageQueryTask once it
     * has written its changes.
     */
    private static final int REFRESH_DATA = 0;
    private static final int REFRESH_TOKEN = 1;
    private static final int REFRESH_LIST = 2;
    public View rootView;
    public BaseActivity activity;
    public View tabLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public MessageHandler handler;
    public final ForumManager forumManager = ForumManager.Holder.INSTANCE;

    /**
     * Offset passed to each MessageTask; onRefresh resets it to 0, and each finished round adds
     * 10, so the first load-more round asks for offset 10.
     */
    public int page = 0;
    public MessageLoader messageLoader;
    public List<MelvodexForum> forums;
    public InboxAdapter adapter;
    /**
     * Until this is true, onRefresh and scroll paging return early; it is copied from
     * AccountEntryActivity or set by the update_msg_tab_after_auinfo event.
     */
    public boolean initialized = false;
    /**
     * Ensures that the first refreshList, from onActivityCreated or setUserVisibleHint, runs only
     * once.
     */
    public boolean hasRequestedData = false;
    /**
     * Set by ScrollListener when the last row comes into view and cleared by the finished event;
     * volatile because it is read off the main thread.
     */
    public volatile boolean isLoadingMore;
    public boolean refreshDisabled = false;
    public View markReadView;
    public MessageSender messageSender;
    public ScrollListener scrollListener;
    /**
     * Dismissed by MessageHandler right after a REFRESH_LIST message has reloaded the list.
     */
    public LoadingDialog refreshCallback;
    /**
     * Set by onRefresh; cleared by the finished event, or by fetchForums when a first-page round
     * queued nothing.
     */
    public volatile boolean isLoading;
    public TimeOutAbleSwipeRefreshLayout swipeRefreshLayout;

    public final ArrayList items = new ArrayList<>();

    /**
     * Queues a MessageTask for each qualifying forum on the loader's shared TaskQueue, then
     * resumes the queue; results return through loader.listener and the refresh_home_tab_msg
     * events. Forums with site type 3 or an empty user name are skipped. An exception while
     * building one forum's task is printed and skipped, so the remaining forums are still queued.
     */
    public final void fetchForums() {
        MessageLoader loader = messageLoader;
        int currentPage = page;
        ForumManager manager = ForumManager.Holder.INSTANCE;
        Reference activityRef = loader.activityRef;
        int count = 0;
        // If the loader's activity has been collected, nothing is queued and count stays 0.
        if (activityRef.get() != null) {
            TaskQueue taskQueue = loader.taskQueue;
            // Queue a message task for every forum that has a signed-in user
            for (MelvodexForum forum : manager.getForums((Context) activityRef.get())) {
                try {
                    if (forum.getSiteType() != 3 && !StringUtils.isEmpty(forum.getUserNameOrDisplayName())) {
                        ForumStatus status = new ForumStatus((Context) activityRef.get());
                        status.melvodexForum = forum;
                        BaseTask task = new MessageTask(status, (Activity) activityRef.get(), loader.listener, currentPage);
                        task.description = forum.getName();
                        taskQueue.enqueue(task);
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            taskQueue.resume();
        }
        // On the first page with nothing queued, the spinner and isLoading are reset here instead
        // of waiting for a finish event; with page above 0 this branch is skipped.
        if (count == 0 && page == 0) {
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            if (adapter.getItemCount() == 0) {
                showEmptyState();
            }
        }
    }

    /**
     * Installs a callback on messageSender that pushes each delivered value into a buffered
     * Observable; values reach insertProcessedMessages on the main thread. Each call assigns a new
     * callback, so only the most recent subscription receives the sender's data.
     */
    @SuppressLint("CheckResult")
    public final void observeMessages() {
        Observable.create(emitter ->
                        messageSender.callback = data -> emitter.onNext(data),
                Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::insertProcessedMessages);
    }

    /**
     * Calls onRefresh when the stored time is 0, lies in the future, or is more than 1800 s old.
     * For example, a stored time of 1,000,000 ms and a current time of 2,860,000 ms give 1860 s,
     * which refreshes; 2,740,000 ms gives 1740 s, which does not. onRefresh writes this time only
     * after it passes its own checks.
     */
    public final void refreshIfStale() {
        long current = System.currentTimeMillis();
        long lastTime = PreferenceManager.getDefaultSharedPreferences(
                activity).getLong("com.syledor.tapatalkpro.activityTKInboxFragment_last_initial_name", 0);
        if (lastTime == 0 || lastTime > current || (current - lastTime) / 1000 > 30 * 60) {
            onRefresh();
        }
    }

    /**
     * Loads every cached message whose Tid equals the session's au id, newest first, and replaces
     * the adapter's whole contents with it. The query runs in a Runnable posted to
     * activity.mHandler, and the result is delivered on the main thread. bindLifecycle ties the
     * stream to the activity, and a query error prints the exception and shows the empty row.
     */
    @SuppressLint("CheckResult")
    public final void refreshList() {
        Observable.create(emitter ->
                        activity.mHandler.post(() -> {
                            try {
                                MessageDao dao = TkForumDaoCore.getMessageDao();
                                List<Message> list = dao.queryBuilder().where(MessageDao.Properties.Tid.eq(
                                        UserSession.getInstance().getAuId())).orderDesc(MessageDao.Properties.TimeStamp).list();
                                emitter.onNext(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                        }), Emitter.BackpressureMode.BUFFER).compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyState();
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(Object o) {
                        // A null result is treated as an empty list, so the adapter ends up empty.
                        List<Message> processList = o == null ? new ArrayList() : (List) o;
                        adapter.getItems().clear();
                        adapter.getItems().addAll(processList);
                        adapter.notifyDataSetChanged();
                        // While a load-more round is running, a loading footer is appended after
                        // the reload so that it survives the clear.
                        if (isLoadingMore) {
                            checkLastItem(InboxFragment.this);
                        }
                    }
                });

    }

    /**
     * The delivered data is not read; each delivery reloads the whole list from the table.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void insertProcessedMessages(Object data) {
        refreshList();
    }

    /**
     * Starts a new plain thread on each call; the cast requires the host activity to be an
     * AccountEntryActivity, or a ClassCastException is thrown.
     */
    public final void startBackgroundSync() {
        new Thread(new AccountSyncRunnable((AccountEntryActivity) activity)).start();
    }

    /**
     * Being offline, not yet initialized, or already loading each stops the spinner and shows the
     * empty row without fetching. Otherwise it re-installs the sender callback, stamps the refresh
     * time, marks loading and starts a first-page round.
     */
    @Override
    public final void onRefresh() {
        if (!initialized) {
            swipeRefreshLayout.post(() -> {
                swipeRefreshLayout.setRefreshing(true);
            });
        }

        if (!NetworkUtils.isOnline(activity)) {
            showEmptyState();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (!initialized || isLoading) {
            showEmptyState();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        observeMessages();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // This is the timestamp that refreshIfStale compares against its 30-minute limit.
        editor.putLong("com.syledor.tapatalkpro.activityTKInboxFragment_last_initial_name", System.currentTimeMillis()).apply();

        isLoading = true;
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
        });
        // Starting again from offset 0 also lets fetchForums reset the flags when no forum
        // qualifies.
        page = 0;
        fetchForums();

    }

    @Override
    public final void disableRefresh() {
        // Remember that refresh was disabled so enableRefresh can restore touch handling
        swipeRefreshLayout.setEnabled(false);
        refreshDisabled = true;
    }

    @Override
    public final void enableRefresh() {
        // Feed a synthetic ACTION_DOWN to the layout so it picks up touch handling again
        swipeRefreshLayout.setEnabled(true);
        // The synthetic event is sent only after disableRefresh has run, so repeated enable calls
        // do not feed extra touches.
        if (refreshDisabled) {
            refreshDisabled = false;
            long now = SystemClock.uptimeMillis();
            MotionEvent fakeEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ZERO, ZERO, ZERO);
            swipeRefreshLayout.onTouchEvent(fakeEvent);
            // Returns the event to the MotionEvent pool; it must not be used after this.
            fakeEvent.recycle();
        }
    }

    /**
     * Runs after onCreateView, so recyclerView and swipeRefreshLayout already exist when the
     * adapter, loader and sender are wired here.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        handler = new MessageHandler(this);

        // When opened from a push notification, the stored inbox push records are cleared.
        if (activity.getIntent().getBooleanExtra("isFromPush", false)) {
            TkForumDaoCore.getPushNotificationDao().delAllInboxPushData();
        }

        adapter = new InboxAdapter(activity, this);
        // The clock format is captured once here; the time_format_changed event updates it later.
        adapter.use24HourFormat = BirthdayFormatter.is24HourFormat(activity);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpaceDecoration());
        recyclerView.setAdapter(adapter);

        messageLoader = new MessageLoader(activity);
        messageSender = new MessageSender(activity);

        // Hosts other than AccountEntryActivity leave initialized false until the
        // update_msg_tab_after_auinfo event arrives.
        if (activity instanceof AccountEntryActivity) {
            this.initialized = ((AccountEntryActivity) activity).initialized;
        }

        observeMessages();
        startBackgroundSync();
        refreshIfStale();

        // The first load runs here only if the tab is visible; otherwise setUserVisibleHint
        // performs it.
        if (getUserVisibleHint()) {
            if (activity != null && !hasRequestedData && adapter.getItemCount() <= 0) {
                hasRequestedData = true;
                refreshList();
            }
        }

        // The cast holds only if the executor's newTaskFor returns a
        // PrioritizedFuture.PriorityFutureTask.
        RunnableFuture future = TaskExecutor.getInstance().executor.newTaskFor(new NotificationCleanTask(activity), null);
        TaskExecutor.getInstance().execute((PrioritizedFuture.PriorityFutureTask) future);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            // The margin dimension is re-read because it can differ per configuration; the tab
            // layout keeps its own top and bottom padding.
            int margin = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerView.setPadding(margin, 0, margin, 0);
        }
        if (tabLayout != null) {
            int margin = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            tabLayout.setPadding(margin, tabLayout.getPaddingTop(), margin, tabLayout.getPaddingBottom());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.socialknowledge.airforums.R.layout.tab_layout_message, container, false);

        tabLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.message_tab_layout);

        swipeRefreshLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.timeOutEnabled = true;
        // An existing timer is kept, so a recreated view does not replace it.
        if (swipeRefreshLayout.timer == null) {
            swipeRefreshLayout.timer = new Timer();
        }
        swipeRefreshLayout.setColorSchemeResources(ActivityUtils.getRefreshColors());

        recyclerView = rootView.findViewById(com.socialknowledge.airforums.R.id.list_view);
        scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        markReadView = rootView.findViewById(com.socialknowledge.airforums.R.id.mark_read);
        markReadView.setOnClickListener(new com.selmemex.mobilesdk.ui.activity.MultiActionClickListener(this, 1));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending REFRESH_* messages are dropped so that they do not run against a destroyed
        // fragment.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getAction()) {
            case "time_format_changed":
                boolean is24HourFormat = BirthdayFormatter.is24HourFormat(activity);
                // The adapter is rebound only when the system clock format actually changed.
                if (adapter.use24HourFormat != is24HourFormat) {
                    adapter.use24HourFormat = BirthdayFormatter.is24HourFormat(activity);
                    adapter.notifyDataSetChanged();
                }
                break;

            case "com.syledor.tapatalkpro.activity|update_msg_tab_after_auinfo":
                observeMessages();
                // The first time this event arrives it marks the fragment initialized and runs the
                // staleness check, which may start a refresh.
                if (!initialized) {
                    initialized = true;
                    refreshIfStale();
                }
                break;
            case "com.syledor.tapatalkpro.activity|refresh_home_tab_msg":
                // The extras are unboxed directly, so a missing key throws a NullPointerException.
                boolean isFinished = (boolean) eventMessage.getExtras().get("app_home_message_task_finished");
                if (!isFinished) {
                    // During the first page, the list is reloaded as soon as any forum reports at
                    // least one sent-box row, without waiting for the others.
                    if (page == 0 && (int) eventMessage.getExtras().get("key_sendbox_list_size_per_forum") > 0) {
                        refreshList();
                    }
                }
                if (isFinished) {
                    // After all of the forums were loaded
                    DebugLog.log("Total finished,before clear,page:" + page);
                    DebugLog.log("Total finished,before clear,list size+" + adapter.getItemCount());
                    // The next load-more round asks for an offset 10 higher; with page 0 the next
                    // round uses 10, then 20.
                    page = page + 10;
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                    isLoading = false;
                    isLoadingMore = false;
                    refreshList();

                }
                break;

            case "com.syledor.tapatalkpro.activity|update_message_list":
                Object object = eventMessage.getExtras().get("message");
                int messageListUpdateType = eventMessage.getInt("message_list_update_type");
                if (object instanceof Message) {
                    Message message = (Message) object;
                    String fid = message.getFid();
                    String msgId = message.getMsg_id();
                    int pmState = message.getPm_state();

                    // Scans the rows for the first Message with the same fid and msg_id. Update
                    // type 0 removes that row, and any other type copies the new pm_state into the
                    // row and redraws it.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i) instanceof Message) {
                            Message messageInList = (Message) adapter.getItem(i);
                            if (messageInList.getFid().equals(fid) && msgId.equals(messageInList.getMsg_id())) {
                                if (messageListUpdateType == 0) {
                                    adapter.getItems().remove(i);
                                    adapter.notifyItemRemoved(i);
                                } else {
                                    messageInList.setPm_state(pmState);
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
                startBackgroundSync();
                break;
            case "com.syledor.tapatalkpro.activity|del_or_logout_forum":
                // Only a String forum id is acted on; all of that forum's cached rows for the
                // current user are deleted, and then the list is reloaded.
                if (eventMessage.getExtras().get("forumid") instanceof String) {
                    observeMessages();
                    String forumId = (String) eventMessage.getExtras().get("forumid");

                    MessageDao dao = TkForumDaoCore.getMessageDao();
                    dao.queryBuilder().where(MessageDao.Properties.Tid.eq(String.valueOf(UserSession.getInstance().getAuId())),
                            MessageDao.Properties.Fid.eq(forumId)).buildDelete().executeDeleteWithoutDetachingEntities();
                    refreshList();
                }
                break;
            case "com.syledor.tapatalkpro.activity|delete_pm":
                // Private messages are stored with msg type 1, and conversations below with msg
                // type 0.
                deleteMessage(1, (String) eventMessage.getExtras().get("pm_id"), (String) eventMessage.getExtras().get("forumid"));
                break;
            case "com.syledor.tapatalkpro.activity|leave_delete_conversation":
                deleteMessage(0, (String) eventMessage.getExtras().get("conversation_id"), (String) eventMessage.getExtras().get("forumid"));
                break;
            case "refresh_inbox":
                refreshList();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; exceptions from any case
     * are printed and swallowed.
     */
    public static final class MessageHandler extends Handler {

        public final WeakReference<InboxFragment> activityRef;

        public MessageHandler(InboxFragment inboxFragment) {
            this.activityRef = new WeakReference<>(inboxFragment);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public final void handleMessage(android.os.Message message) {
            super.handleMessage(message);

            try {

                if (activityRef == null || activityRef.get() == null) {
                    return;
                }

                InboxFragment inboxFragment = activityRef.get();

                switch (message.what) {
                    case REFRESH_LIST:
                        inboxFragment.refreshList();
                        inboxFragment.refreshCallback.dismiss();
                        break;
                    // The footer is checked before notifyDataSetChanged, so the redraw already
                    // includes it.
                    case REFRESH_DATA:
                        List<Message> list = (List<Message>)message.obj;
                        inboxFragment.adapter.getItems().clear();
                        inboxFragment.adapter.getItems().addAll(list);
                        if (inboxFragment.isLoadingMore) {
                            checkLastItem(inboxFragment);
                        }
                        inboxFragment.adapter.notifyDataSetChanged();
                        inboxFragment.showEmptyState();
                        break;
                    // Passes a Long payload to the host; the cast requires an AccountEntryActivity
                    // host.
                    case REFRESH_TOKEN:
                        ((AccountEntryActivity) inboxFragment.activity).handleUpdate((Long) message.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles two jobs: it re-enables pull-to-refresh near the top, and it starts the next page
     * once the last row is visible.
     */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {

        public final WeakReference<InboxFragment> fragmentRef;

        public ScrollListener(InboxFragment inboxFragment) {
            fragmentRef = new WeakReference<>(inboxFragment);
        }

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            if (fragmentRef.get() == null) {
                return;
            }

            InboxFragment inboxFragment = fragmentRef.get();

            View firstChild = inboxFragment.layoutManager.getChildAt(0);
            int scrollOffset;
            if (firstChild == null) {
                scrollOffset = 0;
            } else {
                int position = inboxFragment.layoutManager.findFirstVisibleItemPosition();
                // Estimates the distance scrolled from the first visible position, the first
                // child's height and its top, plus 46 dp. For example, at position 0 with the
                // child's top at 46 dp, the result is 0.
                scrollOffset = position * firstChild.getHeight() - firstChild.getTop()
                        + DensityUtils.dpToPx(inboxFragment.activity, 46.0F);
            }
            // Re-enable pull-to-refresh once the list is back at the top
            if (scrollOffset == 0 && !inboxFragment.isLoadingMore) {
                inboxFragment.swipeRefreshLayout.setEnabled(true);
            }
            // Only downward scrolls can trigger paging.
            if (dy <= 0) {
                return;
            }
            if (!inboxFragment.initialized) {
                return;
            }
            if (inboxFragment.isLoading) {
                return;
            }
            if (inboxFragment.adapter == null) {
                return;
            }
            // Paging starts only once the list holds at least 10 rows.
            if (!(inboxFragment.adapter.getItemCount() >= 10)) {
                return;
            }
            int lastVisibleItem = inboxFragment.layoutManager.findLastVisibleItemPosition();
            if (inboxFragment.isLoadingMore) return;
            if (lastVisibleItem != inboxFragment.adapter.getItemCount() - 1) return;
            // The flag is set before fetching, so further scroll events cannot queue a second
            // round. Pull-to-refresh stays off until the round finishes.
            inboxFragment.isLoadingMore = true;
            inboxFragment.swipeRefreshLayout.setEnabled(false);
            checkLastItem(inboxFragment);

            inboxFragment.fetchForums();
        }
    }

    /**
     * Priority 2 is handed to PriorityRunnable. Every error in run is swallowed, so a failure
     * part-way through leaves the remaining records in place.
     */
    public static final class NotificationCleanTask extends PriorityRunnable {

        public final WeakReference<Activity> activityRef;

        public NotificationCleanTask(BaseActivity activity) {
            super(2);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void run() {
            super.run();
            if (activityRef.get() == null) { return; }
            try {
                NotificationManager notificationManager = (NotificationManager)
                        activityRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) { return; }

                PushNotificationDao dao = TkForumDaoCore.getPushNotificationDao();
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("pm");
                typeList.add("conv");
                List<PushNotification> oldPushList = dao.getSubPushDataByTypes(typeList);

                if (null != oldPushList) {
                    for (int i = 0; i < oldPushList.size(); i++) {
                        PushNotification push = oldPushList.get(i);
                        // Each record is cancelled under three ids, each the hashCode of a
                        // different concatenation of its fields. Cancelling an id that is not
                        // showing has no effect.
                        notificationManager.cancel((push.getForum_chat_id() + push.getDid() + push.getType()).hashCode());
                        notificationManager.cancel((push.getForum_chat_id() + push.getRoom_type() + push.getType()).hashCode());
                        notificationManager.cancel((push.getForum_chat_id() + push.getDid() + push.getPushId() + push.getType()).hashCode());
                        // Each record is deleted after its notifications are cancelled, and then
                        // every remaining inbox push record is cleared below.
                        dao.delSubPushDataById(push.getId());
                    }
                }
                dao.delAllInboxPushData();
            } catch (Exception e) {
                // do nothing
            }
        }

    }

    /**
     * For types 0 and 1, clears the unread mark on every cached message from the user's forums
     * that has a new post or pm_state 1. It queues a MarkReadTask for each message whose forum is
     * still known, saves all rows in one transaction, and then asks the handler to reload the
     * list.
     */
    public static final class MessageQueryTask implements Runnable {

        public final WeakReference<InboxFragment> fragmentRef;

        public MessageQueryTask(InboxFragment inboxFragment) {
            fragmentRef = new WeakReference<>(inboxFragment);
        }

        @Override
        public final void run() {
            if (fragmentRef == null || fragmentRef.get() == null) { return; }

            InboxFragment fragment = fragmentRef.get();

            List<Object> forumIds = new ArrayList<>();
            // When d_2.U returns true for the current forum list, the list is reloaded from the
            // forum manager.
            if (androidx.navigation.fragment.d_2.U(fragment.forums)) {
                fragment.forums = fragment.forumManager.getForums(fragment.activity);
            }

            // Because the size is checked after each add, at most 956 ids reach the IN clause.
            for (MelvodexForum forum : fragment.forums) {
                forumIds.add(forum.getUserId());
                // Caps the number of ids passed to the IN clause
                if (forumIds.size() > 955) {
                    break;
                }
            }

            MessageDao dao = TkForumDaoCore.getMessageDao();
            QueryBuilder<Message> qb = dao.queryBuilder();

            Property type = MessageDao.Properties.Msg_type;
            qb.where(qb.and(
                    MessageDao.Properties.Tid.eq(UserSession.getInstance().getAuId()),
                    MessageDao.Properties.Fuid.in(forumIds),
                    type.in(0, 1),
                    qb.or(
                            MessageDao.Properties.Conv_new_post.eq(true),
                            MessageDao.Properties.Pm_state.eq(1)
                    )
            ));
            List<Message> list = qb.orderDesc(MessageDao.Properties.TimeStamp).list();
            for (Message msg : list) {
                // Conversations, type 0, lose their new-post flag; private messages, type 1, get
                // pm_state 0.
                switch (msg.getMsg_type()) {
                    case 0:
                        msg.setConv_new_post(false);
                        break;
                    case 1:
                        msg.setPm_state(0);
                        break;
                }
                MessageSender sender = fragment.messageSender;
                MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(msg.getFid());
                // Messages whose forum is no longer known are still saved as read, but no server
                // task is queued for them.
                if (forum != null) {
                    Context context = sender.context;
                    ForumStatus status = new ForumStatus(context);
                    status.melvodexForum = forum;
                    MarkReadTask task = new MarkReadTask(context, status, msg);
                    TaskQueue taskQueue = sender.taskQueue;
                    taskQueue.enqueue(task);
                    taskQueue.resume();
                }
            }
            dao.insertOrReplaceInTx(list);
            // Handled on the fragment's handler.
            fragment.handler.sendEmptyMessage(REFRESH_LIST);
        }
    }

    /**
     * Appends a loading footer only when the last row is a Message, so a list ending in a
     * non-Message row gets no footer. Any exception from the lookup is printed, and nothing is
     * added.
     */
    public static void checkLastItem(InboxFragment inboxFragment) {
        try {
            if (inboxFragment.adapter.getItem(inboxFragment.adapter.getItemCount() - 1)
                    instanceof Message) {
                inboxFragment.adapter.addLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showEmptyState() {
        // Shows the "no private messages" row only when the list holds nothing.
        if (androidx.navigation.fragment.d_2.U(adapter.getItems())) {
            // The single string row is not a Message, so checkLastItem will not add a footer after
            // it.
            adapter.getItems().clear();
            adapter.getItems().add("no_private_messages");
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the comma-separated forum ids stored under TKInboxFragment_fid and clears the key at
     * once, so each stored id is handled only once. A MessageTask is queued on a new
     * InboxTaskQueue for each id that maps to a known forum.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (activity == null)
            return;
        final String fids = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("TKInboxFragment_fid", "");
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putString("TKInboxFragment_fid", "").apply();
        String[] fidArr = fids.split(",");
        TaskQueue taskQueue = new InboxTaskQueue(this);
        for (String fid : fidArr) {
            MelvodexForum melvodexForum = forumManager.getForum(fid);
            if (null != melvodexForum) {
                ForumStatus status = new ForumStatus(activity);
                status.melvodexForum = melvodexForum;
                taskQueue.enqueue(new MessageTask(status, activity));
                // The queue is resumed after each enqueue, so tasks start as they are added.
                taskQueue.resume();
            }
        }
    }

    /**
     * Can run before onActivityCreated, so the activity is refreshed from getActivity each time.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            activity = (BaseActivity) getActivity();
        }

        if (isVisibleToUser && activity != null) {
            RunnableFuture future = TaskExecutor.getInstance().executor.newTaskFor(new NotificationCleanTask(activity), null);
            TaskExecutor.getInstance().execute((PrioritizedFuture.PriorityFutureTask) future);
        }

        if (activity != null) {
            // Runs the first list load once, whether or not the tab is visible.
            if (!hasRequestedData && adapter.getItemCount() <= 0) {
                hasRequestedData = true;
                refreshList();
            }
        }

        if (isVisibleToUser) {
            PreferenceHelper.putBoolean("message", true);
        }

    }

    /**
     * Deletes the user's cached rows that match the forum, message type and id, then reloads the
     * list; an exception is printed, and the list is not reloaded.
     */
    public final void deleteMessage(int msgType, String id, String forumId) {
        try {
            MessageDao dao = TkForumDaoCore.getMessageDao();
            dao.queryBuilder().where(MessageDao.Properties.Tid.eq(UserSession.getInstance().getAuId()),
                    MessageDao.Properties.Fid.eq(forumId),
                    MessageDao.Properties.Msg_type.eq(msgType),
                    MessageDao.Properties.Msg_id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
