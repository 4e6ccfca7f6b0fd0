/*
 * Parses get_online_users replies into UserBean lists and pushes them into an OnlineUsersFragment
 * that the listener holds through references. Replies reach parseOnlineUsers either directly
 * through onResponse, or through buildResult when an Rx subscriber wraps them into a FetchResult.
 * Parsing takes a member count and one user per list entry. Each text field uses the plain string
 * and falls back to decoding the raw bytes. The fragment update then sets paging state: a short
 * first page ends paging, and an empty page either undoes a load-more step or clears the list.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.forum.core.MapReader;
import app.forum.core.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.people.OnlineUsersFragment;
import base.ForumActivity;

public final class OnlineUsersFetcher implements EngineCallback {
    public final ForumStatus forum;
    public final Context context;
    public Callback listener;
    public boolean loaded = false;

    /**
     * The application context is preferred; the activity itself is kept only if that is null.
     */
    public OnlineUsersFetcher(ForumActivity activity, ForumStatus forum) {
        Context ctx = activity.getApplicationContext();
        this.context = null != ctx ? ctx : activity;
        this.forum = forum;
    }

    /**
     * The list is parsed first, which also runs the fragment update. The result then copies the
     * response's own success flag, error message and reason, so success can be true with an empty
     * list.
     */
    public static FetchResult buildResult(OnlineUsersFetcher fetcher, EngineResponse response) {
        ArrayList list = fetcher.parseOnlineUsers(response);
        FetchResult result = new FetchResult();
        result.success = response.isSuccess();
        result.errorMessage = response.getErrorMessage();
        result.resultReason = response.getResultReason();
        result.users = list;
        return result;
    }

    /**
     * Decodes the byte array under field with StringUtils.decodeBytes and then UTF-8. A missing or
     * empty value, or a decoding error, gives an empty string.
     */
    public static String decodeField(String field, HashMap map) {
        String body = "";
        byte[] bytes = (byte[]) map.get(field);
        if (null != bytes && bytes.length > 0) {
            try {
                body = new String(StringUtils.decodeBytes(bytes), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    @Override
    public final void onFinish(boolean b) {
        // isFinished returns true only after the engine has called this.
        this.loaded = true;
    }

    public final ArrayList parseOnlineUsers(EngineResponse response) {
        int total = 0;
        String errorMessage = response.getErrorMessage();
        response.isSuccess();
        ArrayList<UserBean> users = new ArrayList<>();
        HashMap map = (HashMap) response.getResponse();
        // A null response map gives an empty list, which then takes the empty-page branch below.
        if (null != map) {
            MapReader mapReader = new MapReader(map);
            if (map.containsKey("member_count")) {
                // total stays 0 when member_count is absent.
                total = mapReader.getInteger("member_count");
            }
            if (map.containsKey("list")) {
                Object[] list = (Object[]) map.get("list");
                if (null != list) {
                    for (int i = 0; i < list.length; ++i) {
                        HashMap hashMap = (HashMap) list[i];
                        MapReader reader = new MapReader(hashMap);
                        UserBean user = new UserBean();
                        ForumStatus status = this.forum;
                        if (null != status) {
                            // Each user gets this fetcher's forum id when a forum is set.
                            user.setFid(status.getId());
                        }

                        user.setFuid(reader.getInteger("user_id"));
                        user.setForumAvatarUrl(reader.getString("icon_url"));
                        String userName = reader.getString("user_name");
                        // A non-empty string user_name is used as is; otherwise the raw byte form
                        // of the same field is decoded.
                        if (StringUtils.isEmpty(userName)) {
                            user.setForumUsername(decodeField("user_name", hashMap));
                        } else {
                            user.setForumUsername(userName);
                        }
                        // Last activity comes from the first key present, in the order
                        // display_text, current_activity, current_action. Only that key is tried,
                        // so a present but empty display_text does not fall through to the others.
                        if (hashMap.containsKey("display_text")) {
                            userName = reader.getString("display_text");
                            if (StringUtils.isEmpty(userName)) {
                                user.setLastActivity(decodeField("display_text", hashMap));
                            } else {
                                user.setLastActivity(userName);
                            }
                        } else if (hashMap.containsKey("current_activity")) {
                            userName = reader.getString("current_activity");
                            if (StringUtils.isEmpty(userName)) {
                                user.setLastActivity(decodeField("current_activity", hashMap));
                            } else {
                                user.setLastActivity(userName);
                            }
                        } else if (hashMap.containsKey("current_action")) {
                            userName = reader.getString("current_action");
                            if (StringUtils.isEmpty(userName)) {
                                user.setLastActivity(decodeField("current_action", hashMap));
                            } else {
                                user.setLastActivity(userName);
                            }
                        }
                        // user_type defaults to "normal" when absent.
                        user.setUserIdentity(reader.getString("user_type", "normal"));
                        users.add(user);
                    }
                }
            }
        }

        if (null != this.listener) {
            OnlineUsersFragment.FragmentRef listener = (OnlineUsersFragment.FragmentRef) this.listener;
            Reference activityRef = listener.activityRef;
            Reference fragmentRef = listener.fragmentRef;
            // Nothing is updated once either reference has been cleared, e.g. after the fragment
            // or activity is gone.
            OnlineUsersFragment fragment = null != fragmentRef ? (OnlineUsersFragment) fragmentRef.get() : null;
            Activity activity = null != activityRef ? (Activity) activityRef.get() : null;
            if (null == fragment || null == activity) {
                return users;
            }
            SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }
            // For example, with pageSize 20 and a first page of 12 users, totalCount takes
            // member_count and noMoreData is set. A load-more page leaves both unchanged.
            if (users.size() > 0) {
                if (!listener.loadMore) {
                    fragment.totalCount = total;
                    if (users.size() < fragment.pageSize) {
                        fragment.noMoreData = true;
                    }
                }
                fragment.users = users;
                fragment.refreshList();
            } else {
                if (!StringUtils.isEmpty(errorMessage)) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                fragment.loading = false;
                // An empty load-more page removes the footer, marks no more data and steps
                // pageNumber back by one, e.g. from 3 to 2.
                if (listener.loadMore) {
                    try {
                        // The footer is removed only when one is attached; any error in doing so
                        // is printed and ignored.
                        if (fragment.listView.getFooterViewsCount() > 0) {
                            fragment.listView.removeFooterView(fragment.footerView);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    fragment.adapter.notifyDataSetChanged();
                    fragment.noMoreData = true;
                    fragment.pageNumber--;
                } else {
                    fragment.noMoreData = true;
                    // An empty first page marks no more data and shows an empty list through
                    // updateUsers.
                    OnlineUsersFragment.updateUsers(fragment, new ArrayList());
                }
            }
        }
        return users;
    }

    @Override
    public final boolean isFinished() {
        return this.loaded;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // Only get_online_users replies are parsed; any other method on the same engine is
        // ignored.
        if (response.getMethod().equals("get_online_users")) {
            parseOnlineUsers(response);
        }
    }

    public interface Callback {
    }

    /**
     * Holds one reply's outcome for Rx subscribers, with users holding the parsed list.
     */
    public static final class FetchResult {
        public boolean success;
        public String errorMessage;
        public int resultReason;
        public List<UserBean> users;
    }
}
