/*
 * Shows forum users in a RecyclerView and handles a tapped row according to the origin string from
 * the fragment arguments. A tap can open a private message, return the chosen user or username to
 * the calling activity, or invite the user into an existing conversation. onCreateView must run
 * before onActivityCreated, which sets up the adapter, the scroll listener and the forum status
 * that the helper classes in this package read from the public fields. populateUserList and the
 * filter and subscriber classes fill or trim the adapter's items. excludeNameList is shared with
 * the invite subscriber, which adds to it after each successful invite.
 */
package app.forum.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.socialknowledge.airforums.R;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import session.UserSession;
import base.ForumActivity;
import app.feed.CardActionListener;
import app.forum.core.EventMessage;
import core.LoadingDialog;
import app.forum.core.PrefUtils;
import base.BaseFragment;
import app.message.MessageNavigator;
import app.pm.ConversationManager;
import app.pm.InviteParticipantAction;
import app.pm.UserSearchParser;
import app.util4.CollectionUtils;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationInviteFragment extends BaseFragment implements CardActionListener {
  public RecyclerView recyclerView;
  public ForumStatus forumStatus;
  /**
   * Defaults to the global private message flow and is replaced by the "origin" argument;
   * onCardAction switches on it, so an unlisted value makes taps do nothing.
   */
  public String origin = "global_pm";
  public ForumActivity activity;
  public UserSearchParser userRepository;
  /**
   * Set only in the global_pm branch, so onEvent can reopen the message screen for this user after
   * a login request for the same forum.
   */
  public UserBean pendingUser;
  public CacheInitRunnable adapter;
  public Subscription subscription;
  /**
   * Falls back to 102 when a bundle exists but has no value; stays null when there are no
   * arguments at all.
   */
  public Integer trackEventValue;

  /**
   * Display names or usernames to hide from results; the filter classes drop matching users, and
   * ConversationInviteSubscriber adds each newly invited user.
   */
  public ArrayList<String> excludeNameList;
  public Conversation conversation;

  /**
   * Replaces the adapter contents. With a null or empty list it shows one placeholder UserBean
   * built from the forum id and forumUsername. Otherwise it removes the entry whose auid equals
   * the session's auid, changing the caller's list in place. Example: three users where the second
   * is the current user leave two rows.
   */
  public static void populateUserList(ConversationInviteFragment fragment, List<UserBean> userBeanList) {
    if (CollectionUtils.isEmpty(userBeanList)) {
      userBeanList = new ArrayList<>();
      UserBean userBean = new UserBean();
      userBean.setFid(fragment.forumStatus.getId());
      userBean.setForumUsername(fragment.forumUsername);
      userBeanList.add(userBean);
    } else {
      // drop the current user from the list
      Iterator<UserBean> iterator = userBeanList.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getAuid() == UserSession.getInstance().getAuId()) {
          iterator.remove();
          // Stops at the first match, so only one entry for the current user is removed.
          break;
        }
      }
    }
    fragment.adapter.getItems().clear();
    fragment.adapter.getItems().addAll(userBeanList);
    fragment.adapter.notifyDataSetChanged();
  }

  public String forumUsername;
  /**
   * Users passed in the "user_list" argument; FollowListProvider returns them for origins that do
   * not read follow relations.
   */
  public ArrayList<UserBean> userList;

  @Override
  public final void onCardAction(CardActionName action, int position) {
    // Rows that hold anything other than a UserBean are ignored, so they never trigger navigation
    // or an invite.
    if (!(adapter.getItem(position) instanceof UserBean)) {
      return;
    }

    UserBean user = (UserBean) adapter.getItem(position);
    switch (origin) {
      case "group_home_page":
        MessageNavigator.open(activity, forumStatus, user, 2, trackEventValue);
        break;
      case "global_pm":
        // Remembered so that a later login event can retry opening the message screen.
        pendingUser = user;
        MessageNavigator.open(activity, forumStatus, user, 1, trackEventValue);
        break;
      case "group_pm":
        Intent userIntent = new Intent();
        userIntent.putExtra("add_user", user);
        // -1 is Activity.RESULT_OK; the chosen user goes back to the caller in the "add_user"
        // extra, and this screen closes.
        activity.setResult(-1, userIntent);
        activity.finish();
        break;
      case "compose_topic":
        Intent atIntent = new Intent();
        // Sends back the display name, or the username if there is none, for use as a mention.
        atIntent.putExtra("at_forum_username", user.getForumUserDisplayNameOrUserName());
        activity.setResult(-1, atIntent);
        activity.finish();
        break;
      case "conv_invite":
        // Without a conversation there is no id to invite into, so the tap is ignored.
        if (conversation == null) {
          return;
        }
        // ConversationInviteSubscriber dismisses this dialog on completion or on error.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        @SuppressLint("CheckResult") ConversationManager conversationManager =
            new ConversationManager(activity, forumStatus);
        String conId = conversation.getConv_id();
        // The invite runs on an IO thread and its result arrives on the main thread; bindLifecycle
        // ties the stream to the activity's lifecycle.
        Observable.create(new InviteParticipantAction(conversationManager,
            user, conId), Emitter.BackpressureMode.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindLifecycle())
            .subscribe(new ConversationInviteSubscriber(this, loadingDialog, user));
        break;
      default:
        break;
    }
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A detached fragment has no activity; returning early leaves adapter and forumStatus unset.
    activity = (ForumActivity) getActivity();
    if (activity == null) {
      return;
    }

    Bundle bundle = this.getArguments();
    if (bundle != null) {
      origin = bundle.getString("origin", "global_pm");
      // Arguments are read only when a bundle exists; otherwise origin keeps its default and the
      // lists and the conversation stay null.
      userList = (ArrayList<UserBean>) bundle.getSerializable("user_list");
      excludeNameList = bundle.getStringArrayList("exclude_name_list");
      conversation = (Conversation) bundle.getSerializable("conversation_bean");

      trackEventValue = bundle.getInt("trackevent_value", 102);
    }

    forumStatus = activity.getForumStatus();
    userRepository = new UserSearchParser(activity, forumStatus);
    adapter = new CacheInitRunnable(activity, forumStatus);
    // Gives the adapter a back reference to this fragment.
    adapter.fragment = this;
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setAdapter(adapter);
    // Scrolling down hides the keyboard.
    recyclerView.addOnScrollListener(new SearchScrollListener(this));
  }

  @Override
  public final View onCreateView(
      @NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
      @androidx.annotation.Nullable Bundle savedInstanceState) {
    // recyclerView is captured here so that onActivityCreated, which runs later, can attach the
    // layout manager and the adapter.
    View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
    recyclerView = view.findViewById(R.id.recyclerview);

    return view;
  }

  @Override
  public void onEvent(EventMessage event) {
    switch (event.getAction()) {
      // After a login request, the message screen reopens for a user picked in the global private
      // message flow, but only when the event's forumid matches this forum.
      case "com.syledor.tapatalkpro.activity|login_request":
        if (pendingUser == null) {
          return;
        }
        int fid = PrefUtils.parseInteger(event.getExtras().get("forumid"));
        if (fid == forumStatus.getId()) {
          MessageNavigator.open(activity, forumStatus, pendingUser, 1,
              trackEventValue);
        }
        break;
      default:
        break;
    }
  }
}
