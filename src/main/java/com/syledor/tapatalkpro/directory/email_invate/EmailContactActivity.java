/*
 * Sets up two contact fragments in a pager with matching tabs, then routes search text and menu
 * actions to them. Tab, page, fragment index and menu item id all share the numbers 0 and 1, so
 * reordering any one of them breaks the link between a tab and its fragment or action. The
 * contacts, the members found and the registered emails sit in public fields, and the helper
 * listeners, mappers and updaters each receive the activity itself.
 */
package com.syledor.tapatalkpro.directory.email_invate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.email.ContactSearchMapper;
import app.email.ContactsFilterMapper;
import app.email.EmailContactFragment;
import app.email.InviteSender;
import app.email.SearchQueryListener;
import app.email.SearchQueryMapper;
import app.email.TabOneListUpdater;
import app.email.TabPageChangeListener;
import app.email.TabSelectionListener;
import app.email.TabZeroListUpdater;
import base.BaseActivity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import session.UserSession;

/**
 * The phone's email contacts in two tabs: those to invite (0) and those who already have an account,
 * to follow (1), with a search over both.
 */
public class EmailContactActivity extends BaseActivity {
    public final EmailContactFragment[] fragments = new EmailContactFragment[2];
    /** The contacts read from the phone, and the members found for their emails. */
    public List<UserBean> contacts = new ArrayList<>();
    public List<UserBean> users = new ArrayList<>();
    /**
     * Read by filterContacts: a contact whose email is in this set leaves the invite list.
     */
    public final HashSet<String> registeredEmails = new HashSet<>();
    public String searchQuery = "";
    public boolean contactsLoaded;
    public InviteSender inviteSender;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_contact);
        setTitle(R.string.email_contact_title);
        inviteSender = new InviteSender(this);
        UserSession session = UserSession.getInstance();
        // Fragment 0 gets type 1 and fragment 1 gets the default type; both carry the signed-in
        // user's name and email from the session.
        fragments[0] = EmailContactFragment.newInstance(1, session.getUsername(), session.getEmail());
        fragments[1] = EmailContactFragment.newInstance(EmailContactFragment.DEFAULT_TYPE, session.getUsername(), session.getEmail());
        viewPager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment on screen is resumed; the
        // others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.email_contact_tab_invite));
        tabs.addTab(tabs.newTab().setText(R.string.email_contact_tab_members));
        tabs.addOnTabSelectedListener(new TabSelectionListener(this));
        // Keeps the tab strip in step when the page is swiped; tab taps are handled by
        // TabSelectionListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchQueryListener(this));
    }

    /** The contacts whose email has no account yet. */
    public static List<UserBean> filterContacts(EmailContactActivity activity, List<UserBean> contacts) {
        List<UserBean> list = new ArrayList<>();
        if (contacts != null) {
            for (UserBean contact : contacts) {
                // Uses exact string matching, so an email that differs only in case is kept. A
                // contact with a null email is also kept unless null was added to the set.
                if (!activity.registeredEmails.contains(contact.getEmail())) {
                    list.add(contact);
                }
            }
        }
        return list;
    }

    /** Shows the users in the tab, keeping who was invited. */
    public void updateFragmentList(EmailContactFragment fragment, List<UserBean> list) {
        if (fragment == null || list == null) return;
        fragment.updateInvitedContacts(list);
        // The empty view is hidden once a list has items, but it is not shown again here when a
        // later list is empty.
        if (!list.isEmpty() && fragment.emptyView != null) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    /** Searches the phone's contacts for tab 0 and the members found for tab 1. */
    public void search(String query) {
        // The phone search runs on an io thread and its result is delivered on the main thread,
        // bound to the activity's lifecycle.
        Observable.just(query).flatMap(new SearchQueryMapper(this)).map(new ContactsFilterMapper(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(new TabZeroListUpdater(this));
        // This chain has no schedulers, so it runs at once on the calling thread.
        Observable.just(query).map(new ContactSearchMapper(this)).subscribe(new TabOneListUpdater(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are used as indexes into fragments, so they must stay in step with the
        // tab order.
        menu.add(0, 0, 0, R.string.email_contact_invite_all);
        menu.add(0, 1, 0, R.string.email_contact_follow_all);
        return true;
    }

    /** Invites every contact of tab 0, or follows every member of tab 1. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other id goes to the base class; for ids 0 and 1, true is returned even when nothing
        // is sent.
        if (item.getItemId() != 0 && item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        EmailContactFragment fragment = fragments[item.getItemId()];
        if (fragment.adapter != null && !fragment.canSendInvites()) {
            StringBuilder ids = new StringBuilder();
            for (Object o : fragment.adapter.users) {
                UserBean user = (UserBean) o;
                // Ids are joined with commas and no leading comma: emails when the adapter is
                // followable, account ids otherwise. For example, two users with auid 5 and 9 give
                // "5,9".
                ids.append(ids.length() == 0 ? "" : ",").append(fragment.adapter.followable ? user.getEmail() : String.valueOf(user.getAuid()));
                if (fragment.adapter.followable) {
                    user.setInvited(true);
                    fragment.invitedEmails.add(user.getEmail());
                }
            }
            if (fragment.adapter.followable) {
                inviteSender.sendInvite(ids.toString(), fragment.senderUsername, fragment.senderEmail);
            } else {
                fragment.dialogHelper.followUsers2(ids.toString(), null);
                fragment.adapter.allFollowed = true;
            }
            // One refresh after the loop redraws the list with the new invited or followed state.
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
