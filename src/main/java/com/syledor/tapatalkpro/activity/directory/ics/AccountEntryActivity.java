/*
 * Main screen: a ViewPager of five tab pages keyed by tabKeys, mirrored in a TabLayout, with tab
 * counts, a feed tip and a global shortcut popup around it. onCreate may send a first-time user to
 * onboarding and finish, opens the consent manager when no consent is stored, and only then builds
 * the pager. The pager adapter creates pages through createTabFragment and records restored pages
 * in instantiateItem, so the page fields point at the fragments in use. Tabs, account sync and the
 * event bus call back through the public methods to reload accounts, set tab counts or open
 * compose screens.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.createforum.NewGroupSettingsActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;
import com.melvodex.base.network.action.SyncAccountHelper;

import java.util.ArrayList;
import java.util.Collection;

import ads.ConsentHelper;
import app.accountentry.AccountInfoCallback;
import app.accountentry.AccountLoadCallback;
import app.accountentry.ActivityClickListener;
import app.accountentry.FeedTabScrollListener;
import app.accountentry.GlobalShortcutClickListener;
import app.accountentry.HomeTabScrollListener;
import app.accountentry.InboxTabScrollListener;
import app.accountentry.NotificationTabListener;
import app.feed.FeedFragment;
import app.feed.JumpToLastItemClickListener;
import app.forum.core.EventMessage;
import app.inbox.InboxFragment;
import base.BaseActivity;
import forums.ForumManager;
import notification.NotificationTabFragment;
import session.UserSession;
import ui.callback.HomeFragment;

/**
 * The launcher: the main screen, a pager of tabs (feed, forums, inbox, notifications, me).
 */
public class AccountEntryActivity extends BaseActivity {
    /** A tab page whose pull-to-refresh the screen turns off while another gesture runs. */
    public interface TabFragment {
        void disableSwipeRefresh();

        void enableSwipeRefresh();
    }

    /** The inbox page's form of {@link TabFragment}. */
    public interface OnUpdateListener {
        void disableRefresh();

        void enableRefresh();
    }

    /**
     * Key order is page and tab order. Everything that looks up a tab goes through indexOf on this
     * list, which gives -1 for an unknown key.
     */
    public final ArrayList<String> tabKeys = new ArrayList<>();
    /**
     * Updated by the pager's page listener; starts at 0.
     */
    public int currentTab;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public boolean destroyed;
    /** The activity that starts the screens opened from here. */
    public Activity hostActivity;
    public SharedPreferences prefs;
    public UserSession userSession;
    public FeedFragment feedFragment;
    public HomeFragment homeFragment;
    public InboxFragment inboxFragment;
    public NotificationTabFragment notificationFragment;
    public EntryProfileFragment profileFragment;
    /** The feed tab's count of new cards, and the tip that jumps to them. */
    public TextView feedBadge;
    public View jumpToLastView;
    public int newFeedCount;
    /**
     * Records whether the feed tip should be up, so that returning to the feed page shows it
     * again.
     */
    public boolean overlayVisible;
    /** Set when the tabs must reload on the next resume. */
    public boolean needRefresh;
    public boolean initialized;
    public boolean messageTabUpdated;
    public boolean showConfirmUserInfo = true;
    /** The forums the server lists for the user, while they are synced. */
    public Collection forumCollection;
    /** What a pending shortcut opens: a conversation, a private message or a topic of a forum. */
    public boolean shortcutPending;
    public String forumId;
    public Conversation conversation;
    public String conversationId;
    public PrivateMessage privateMessage;
    public String topicId;
    public String topicTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_entry_layout);
        // A first start with no forum and no account goes to onboarding (which sets is_onboarding_user).
        if (!UserSession.getInstance().isLoggedIn() && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_onboarding_user", false)
                && ForumManager.Holder.INSTANCE.getForums(this).isEmpty()) {
            // finish() does not end onCreate. The lines below still run, which is why isFinishing
            // is checked before the pages are built.
            startActivity(new Intent(this, ObEntryActivity.class));
            finish();
        }
        // The consent manager opens on a start with no saved choice.
        core.Sdk.INSTANCE.init(this, getString(R.string.consent_base_url));
        // A null load result means no consent choice is stored, so the consent manager starts on
        // top of this screen.
        if (config.ConsentStore.Companion.getConsentData().load() == null) {
            startActivity(new Intent(this, com.selmemex.mobilesdk.ui.activity.ParentHomeScreen.class));
        }
        // These fields are set before the finishing check, so they hold a value even on a start
        // that goes on to onboarding.
        hostActivity = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userSession = UserSession.getInstance();
        // A first start has gone on to onboarding: the finishing launcher builds no pages.
        if (isFinishing()) {
            return;
        }
        feedBadge = findViewById(R.id.account_entry_feed_badge);
        jumpToLastView = findViewById(R.id.account_entry_new_feed_tip);
        findViewById(R.id.account_entry_global_shortcut).setOnClickListener(this::showGlobalShortcuts);
        tabKeys.add("tab_feed");
        tabKeys.add("tab_home");
        tabKeys.add("tab_inbox");
        tabKeys.add("tab_notification");
        tabKeys.add("tab_me");

        viewPager = findViewById(R.id.account_entry_pager);
        tabLayout = findViewById(R.id.account_entry_tabs);
        // A limit equal to the page count keeps every created page alive, so the page fields stay
        // valid while the user switches tabs.
        viewPager.setOffscreenPageLimit(tabKeys.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // The new-cards tip belongs to the feed: it shows there while it holds.
                jumpToLastView.setVisibility(overlayVisible && position == tabKeys.indexOf("tab_feed") ? View.VISIBLE : View.GONE);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run before
        // getTabAt below can find them.
        tabLayout.setupWithViewPager(viewPager);
        // A tap on the current tab scrolls its list to the top; on another tab it selects it.
        tabLayout.getTabAt(0).view.setOnClickListener(new FeedTabScrollListener(this));
        tabLayout.getTabAt(1).view.setOnClickListener(new HomeTabScrollListener(this));
        tabLayout.getTabAt(2).view.setOnClickListener(new InboxTabScrollListener(this));
        // The me tab, index 4, gets no listener here and keeps TabLayout's own click handling.
        tabLayout.getTabAt(3).view.setOnClickListener(new NotificationTabListener(this));
        // A signed-in start: its accounts reload, the profile refreshes and the push token registers.
        if (userSession.isLoggedIn()) {
            new AccountLoadCallback(this).onResult(true, null);
        }
    }

    /** Public, for the tabs that change the account (a sign-in) and then refresh the screen. */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so one request gives one refresh. The session is fetched
        // again because a tab may have changed the account.
        if (needRefresh) {
            needRefresh = false;
            userSession = UserSession.getInstance();
            // profileFragment stays null until the pager has created or restored the me page.
            if (profileFragment != null) {
                profileFragment.refreshProfile();
            }
        }
    }

    /**
     * Reloads the user's forums into the forums tab; sync also asks the server for the account's
     * settings and forums (then the profile refreshes and the rate-us and join prompts may show).
     */
    public void reloadAccounts(boolean sync) {
        // ForumManager is initialised on the calling thread before the forums tab refreshes.
        ForumManager.Holder.INSTANCE.init(this);
        if (homeFragment != null) {
            homeFragment.refresh();
        }
        // Each call starts a new thread for the server sync, and its result reaches an
        // AccountInfoCallback built with the sync flag.
        new Thread(new SyncAccountHelper.ForumRefreshTask(new SyncAccountHelper(),
                new SyncAccountHelper.SyncResultHandler(new AccountInfoCallback(this, sync)))).start();
    }

    /** The account's sign-in is no longer valid: the user signs in again. */
    public void handleLoginFailure() {
        onTokenExpired();
    }

    public void onTokenExpired() {
        // Opens ObJoinActivity with the login failure source; this method does not finish the
        // screen.
        ObJoinActivity.launch(this, "data_from_login_failure", null);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so it is already true while teardown runs.
        destroyed = true;
        super.onDestroy();
    }

    /** The page of a tab key. */
    public Fragment createTabFragment(String key) {
        // Each call builds a new page and stores it in the matching field. Any key not listed,
        // such as "tab_me", gives the profile page.
        switch (key) {
            case "tab_feed":
                return feedFragment = new FeedFragment();
            case "tab_home":
                return homeFragment = new HomeFragment();
            case "tab_inbox":
                return inboxFragment = new InboxFragment();
            case "tab_notification":
                return notificationFragment = new NotificationTabFragment();
            default:
                return profileFragment = new EntryProfileFragment();
        }
    }

    /** Shows or hides the tip over the feed that jumps to its new cards. */
    public void showNewFeedTip(boolean show, JumpToLastItemClickListener listener) {
        overlayVisible = show;
        if (show) {
            // The tip shows here whatever page is current; only a later page change hides it away
            // from the feed.
            jumpToLastView.setVisibility(View.VISIBLE);
            jumpToLastView.setOnClickListener(new ActivityClickListener(this, listener));
        } else {
            // Hiding leaves the click listener in place; the cleared flag alone keeps the page
            // listener from showing the tip again.
            hideOverlay();
        }
    }

    /** Hides the new-cards tip over the feed. */
    public void hideOverlay() {
        jumpToLastView.setVisibility(View.GONE);
    }

    /** Shows the forums tab. */
    public void showAllGroups() {
        // indexOf gives 1 for "tab_home" with the current key order.
        viewPager.setCurrentItem(tabKeys.indexOf("tab_home"));
    }

    public void openFindFriends() {
        startActivity(new Intent(this, EmailContactActivity.class));
    }

    /** A new private message, or (conversation) a new conversation: first its recipients. */
    public void composeMessage(boolean conversation) {
        startActivity(new Intent(this, TKSelectMemberActivity.class).putExtra("new_conversation", conversation));
    }

    public void createGroup() {
        startActivity(new Intent(this, NewGroupSettingsActivity.class));
    }

    /**
     * The global shortcuts over the button: a new topic, photo or message go to the feed's quick
     * actions; a new group through its own listener.
     */
    public void showGlobalShortcuts(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.global_shortcut_popup, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ids and actions are parallel arrays: the button at index i sends action i, so the photo
        // button sends FeedQuickAction_CreatePhoto.
        int[] ids = {R.id.global_shortcut_topic, R.id.global_shortcut_photo, R.id.global_shortcut_message};
        CardActionName[] actions = {CardActionName.FeedQuickAction_CreateTopic, CardActionName.FeedQuickAction_CreatePhoto,
                CardActionName.FeedQuickAction_CreateMsg};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a local so that each lambda captures its own action; the loop index
            // cannot be captured.
            CardActionName action = actions[i];
            view.findViewById(ids[i]).setOnClickListener(v -> {
                // The popup closes first; the action then goes to feedFragment with no card and
                // position -1.
                popup.dismiss();
                feedFragment.onCardButtonClick(action, null, -1);
            });
        }
        // The group entry is handled apart from the feed actions, by a GlobalShortcutClickListener
        // that is given the popup.
        view.findViewById(R.id.global_shortcut_group).setOnClickListener(new GlobalShortcutClickListener(this, popup));
        popup.showAsDropDown(anchor);
    }

    /** The "group" entry of the global shortcuts. */
    public void openGroupShortcut() {
        createGroup();
    }

    /** A new topic with a photo: first the forum to post it in. */
    public void createPhoto() {
        startActivity(new Intent(this, TKSelectForumToComposeTopicActivity.class).putExtra("compose_photo", true));
    }

    /** The inbox page counted its unread messages: the inbox tab shows the count. */
    public void handleUpdate(Long unread) {
        // A null count is treated as 0, which leaves the inbox title without a count; larger Long
        // values are narrowed to int.
        setTabCount("tab_inbox", unread == null ? 0 : unread.intValue());
    }

    @Override
    public void onEvent(EventMessage event) {
        if ("com.syledor.tapatalkpro.activity|notificationtab_update_badge".equals(event.getAction())) {
            // The tab change is posted to the UI thread, and the count is read from prefs when it
            // runs, 0 when unset.
            runOnUiThread(() -> setTabCount("tab_notification", prefs.getInt("notification_badgenumber", 0)));
        } else if ("com.syledor.tapatalkpro.activity|update_gdpr_consent_status".equals(event.getAction())) {
            // Applies the stored gdpr preference through ConsentHelper, 0 when unset.
            ConsentHelper.applyConsent(this, userSession.preferences.getInt("gdpr", 0));
        }
    }

    /** A tab's title, followed by its count when there is one. */
    public void setTabCount(String key, int count) {
        // A null tabLayout or an unknown key gives no tab, and the call does nothing. indexOf
        // returns -1 for an unknown key, and getTabAt returns null for any index out of range.
        TabLayout.Tab tab = tabLayout == null ? null : tabLayout.getTabAt(tabKeys.indexOf(key));
        if (tab != null) {
            // For example, count 3 on the inbox tab gives its title followed by " (3)"; a count of
            // 0 or less shows the bare title.
            tab.setText(count > 0 ? getTabTitle(key) + " (" + count + ")" : getTabTitle(key));
        }
    }

    public String getTabTitle(String key) {
        // Unknown keys fall back to the me title, as createTabFragment falls back to the profile
        // page.
        switch (key) {
            case "tab_feed":
                return getString(R.string.tab_feed);
            case "tab_home":
                return getString(R.string.tab_home);
            case "tab_inbox":
                return getString(R.string.tab_inbox);
            case "tab_notification":
                return getString(R.string.tab_notification);
            default:
                return getString(R.string.tab_me);
        }
    }

    /**
     * Pager adapter over tabKeys in which only the current page is resumed. It is an inner class
     * because it reads tabKeys and the page fields.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment manager calls this only when it has no page for the position, so a
            // restored page never passes through here.
            return createTabFragment(tabKeys.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a page the manager kept from a restore or a new one from
            // getItem. Recording it here updates the page fields in both cases, since getItem
            // alone misses restored pages.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FeedFragment) {
                feedFragment = (FeedFragment) item;
            } else if (item instanceof HomeFragment) {
                homeFragment = (HomeFragment) item;
            } else if (item instanceof InboxFragment) {
                inboxFragment = (InboxFragment) item;
            } else if (item instanceof NotificationTabFragment) {
                notificationFragment = (NotificationTabFragment) item;
            } else if (item instanceof EntryProfileFragment) {
                profileFragment = (EntryProfileFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabKeys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from getTabTitle without counts; setTabCount rewrites them later.
            return getTabTitle(tabKeys.get(position));
        }
    }
}
