/*
 * Displays one tab of email contacts inside EmailContactActivity and, the first time any tab is
 * created, starts the shared contact load chain. That chain queries device contacts off the main
 * thread, stores them on tab 0, and joins their addresses. It then sends the addresses to a search
 * action, and the resulting users go to tab 1 through ContactLoadSubscriber. Arguments from
 * newInstance are read in onActivityCreated. The adapter, invite helpers and invitedEmails set
 * stay null until then, which the other methods guard against.
 */
package app.email;

import android.os.Bundle;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.feed3.FollowUserAction;
import ui.BaseListFragment;

/**
 * Fragment showing a list of email contacts in EmailContactActivity.
 */
public class EmailContactFragment extends BaseListFragment {

    public static final int DEFAULT_TYPE = 0;

    private static final String EXTRA_TYPE = "extra_type";

    private static final String EXTRA_SENDER_USERNAME = "extra_sender_username";
    private static final String EXTRA_SENDER_EMAIL = "extra_sender_email";

    public static EmailContactFragment newInstance(int type, String senderUsername, String senderEmail) {
        EmailContactFragment fragment = new EmailContactFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_SENDER_USERNAME, senderUsername);
        args.putString(EXTRA_SENDER_EMAIL, senderEmail);
        fragment.setArguments(args);
        return fragment;
    }

    public UserListAdapter adapter;
    public int type;
    public String senderUsername;
    public String senderEmail;
    public InviteSender inviteSender;
    public FollowUserAction dialogHelper;
    public HashSet<String> invitedEmails;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup happens only when hosted by EmailContactActivity; in any other host every field
        // set below stays at its default.
        if (activity instanceof EmailContactActivity) {
            Bundle args = getArguments();
            type = args.getInt(EXTRA_TYPE, DEFAULT_TYPE);
            senderUsername = args.getString(EXTRA_SENDER_USERNAME, "");
            senderEmail = args.getString(EXTRA_SENDER_EMAIL, "");
            inviteSender = new InviteSender(activity);
            dialogHelper = new FollowUserAction(activity);
            invitedEmails = new HashSet<>();
            refreshLayout.setEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            adapter = new UserListAdapter(activity, type == 1);
            adapter.listener = new ContactAdapterListener(this);
            recyclerView.setLayoutManager(new CustomizeLinearLayoutManager());
            recyclerView.setAdapter(adapter);
            EmailContactActivity emailActivity = (EmailContactActivity) activity;
            // contactsLoaded is shared by both tab fragments, so only the first one to reach this
            // point subscribes. Each later fragment relies on the activity pushing lists into it.
            if (!emailActivity.contactsLoaded) {
                Observable.create(new ContactsQuery(emailActivity, null), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(emailActivity.bindLifecycle())
                        .doOnNext(new ContactsListConsumer(emailActivity))
                        .map(new EmailListJoiner(emailActivity))
                        .flatMap(new InviteEmailsMapper(emailActivity))
                        .compose(emailActivity.bindLifecycle())
                        .subscribe(new ContactLoadSubscriber(emailActivity));
                // The flag is set right after subscribing, not when results arrive, so a failed
                // load is not started again by the other tab.
                emailActivity.contactsLoaded = true;
            }
        }
    }

    /**
     * True when the adapter is flagged allFollowed, or when every listed user is invited
     * (followable adapter) or followed (other adapter).
     */
    public boolean canSendInvites() {
        if (adapter == null) {
            return false;
        }
        // The cast requires adapter.users to be an ArrayList.
        ArrayList<UserBean> users = (ArrayList) adapter.users;
        boolean allDone = true;
        if (adapter.followable) {
            for (UserBean user : users) {
                if (!user.isInvited()) {
                    allDone = false;
                    break;
                }
            }
        } else {
            for (UserBean user : users) {
                if (!TkForumDaoCore.getFollowUserDao().isFollowing(user)) {
                    allDone = false;
                    break;
                }
            }
        }
        // With no users, neither loop runs and allDone stays true. An empty list therefore returns
        // true, while a null adapter returns false.
        return adapter.allFollowed || allDone;
    }

    public void updateInvitedContacts(List<UserBean> users) {
        if (invitedEmails == null || adapter == null || users == null) {
            return;
        }
        // Users are only ever marked invited here, never cleared, and the match uses exact email
        // strings from invitedEmails.
        for (UserBean user : users) {
            if (invitedEmails.contains(user.getEmail())) {
                user.setInvited(true);
            }
        }
        // The adapter's contents are replaced wholesale and the whole list is redrawn.
        adapter.users.clear();
        adapter.users.addAll(users);
        adapter.notifyDataSetChanged();
    }
}
