/*
 * Handles the engine response for a page of private conversations: it parses the conversation list
 * and the messages, stores the messages in the local message table, then updates the list fragment
 * reached through the listener's fragment reference. On success it clears the loading state,
 * replaces or appends adapter rows, advances the paging offset and saves participant users for the
 * forum. On failure it shows an error view built from the response's reason code, text and URL.
 * Both paths stop early when the listener is null, or when its fragment reference is missing,
 * empty or detached.
 */
package app.pm;

import com.syledor.tapatalkpro.action.forumpm.ConversationListBean;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.forum.core.DebugLog;
import app.prefs.ForumUserCache;
import app.forum.conversation.ConversationParser;

public final class ConversationListCallback extends EngineResponseHandler {

    /**
     * Typed as the empty Marker interface, but onResponse casts it to the fragment's ListCallback
     * to reach fragmentRef, so any non-null listener must be that type.
     */
    public final ConversationManager.Marker listener;
    public final ConversationManager manager;

    public ConversationListCallback(
            ConversationManager manager,
            ConversationListFragment.ListCallback listener
    ) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // decode response
        ConversationListBean data = null;
        // Parsing and storing run before the listener check, so messages are stored even with no
        // listener; an exception in conversation parsing leaves data null, one in message parsing
        // or insertion keeps the parsed data, and both are swallowed.
        try {
            data = ConversationParser.parseConversationList(
                    (HashMap<String, Object>)
                    response.getResponse()
            );
            ArrayList<Message> messages = ConversationParser.parseMessages(
                    response, manager.forumStatus.melvodexForum
            );
            // All parsed messages are written in one transaction, replacing rows that have the
            // same key.
            TkForumDaoCore.getMessageDao().insertOrReplaceInTx(messages);
        } catch (Exception ignored) {
        }
        // notify listener
        if (listener == null) {
            return;
        }
        // A successful response with a null payload takes the error branch, not this one.
        if (response.isSuccess()
                && null != response.getResponse()) {
            final Reference<ConversationListFragment> ref =
                    ((ConversationListFragment.ListCallback) listener).fragmentRef;
            // The fragment may be gone or detached by the time the request finishes, so the view
            // is touched only when the reference still yields an attached fragment.
            if (null == ref
                    || null == ref.get()
                    || ref.get().isDetached()) {
                return;
            }
            // data is null when conversation parsing failed, and the list is then null as well.
            List<Conversation> conversations =
                    null == data ? null : data.getList();
            final ConversationListFragment fragment = ref.get();
            // update view to have loading more set to false
            fragment.isLoading = false;
            fragment.setLoadingMore(false);
            fragment.adapter.hideLoadingFooter();
            fragment.adapter.hideLoadingView();
            // When this check on the list holds, paging stops by clearing hasMore and the existing
            // adapter rows are kept.
            if (androidx.navigation.fragment.d_2.U(conversations)) {
                fragment.hasMore = false;
            } else {
                // Offset 0 marks the first page or a refresh: the parsed bean is cached under the
                // manager's per-forum, per-user key and old rows are cleared so the new page
                // replaces them instead of being appended.
                if (0 == fragment.offset) {
                    fragment.conversationManager.cache
                            .put(
                                    ConversationManager.cacheKey(
                                            fragment.forumStatus
                                    ),
                                    data,
                                    -1
                            );
                    // refresh case: remove all existing items
                    fragment.adapter.getData().clear();
                }
                fragment.adapter.getData().addAll(conversations);
                fragment.adapter.notifyDataSetChanged();
                // The offset grows by a fixed 10 per page (0, 10, 20, and so on), whatever number
                // of conversations the page actually held.
                fragment.offset += 10;
                // cache participant info
                if (!androidx.navigation.fragment.d_2.U(conversations)) {
                    ArrayList<UserBean> users = new ArrayList<>();
                    for (Conversation conversation : conversations) {
                        // Each participant becomes a UserBean; a user id that fails parsing is
                        // logged and leaves the bean's default fuid, but the name and avatar are
                        // still copied and the bean is still added.
                        for (String uid : conversation.getPartcipated().keySet()) {
                            Participant uInfo = (Participant) conversation.getPartcipated().get(uid);
                            UserBean user = new UserBean();
                            try {
                                user.setFuid(Integer.parseInt(uInfo.getUserId()));
                            } catch (Exception e) {
                                int mode = ConversationListFragment.MODE;
                                DebugLog.log(5, "l", e);
                            }
                            user.setForumUsername(uInfo.getUserName());
                            user.setForumAvatarUrl(uInfo.getIcon_url());
                            users.add(user);
                        }
                    }
                    // Users are saved once per page, keyed by the fragment's forum id.
                    ForumUserCache.getInstance(fragment.activity)
                            .saveUsers(fragment.forumStatus.getForumId(), users);
                }
                // A page that reaches this branch sets hasMore, so the fragment may ask for the
                // next offset.
                fragment.hasMore = true;
            }

            // set empty view
            if (androidx.navigation.fragment.d_2.U(fragment.adapter.getData())) {
                fragment.adapter.showEmptyView("forum_msg_conv_tab");
            }
        } else {
            // The reason code, error text and result URL are read up front and all passed to
            // showErrorView along with the tab key.
            final int errorCode = response.getResultReason();
            final String errText = response.getErrorMessage();
            final String errUrl = response.getResultUrl();

            final Reference<ConversationListFragment> ref =
                    ((ConversationListFragment.ListCallback) listener).fragmentRef;
            if (null == ref
                    || null == ref.get()
                    || ref.get().isDetached()) {
                return;
            }
            // update view to have loading more set to false
            final ConversationListFragment fragment = ref.get();
            int mode = ConversationListFragment.MODE;
            // Only the loading flags are reset here, so the adapter rows and the offset stay as
            // they were before the failed load.
            fragment.setLoadingMore(false);
            fragment.isLoading = false;
            // set error view
            fragment.adapter.showErrorView(errorCode, "forum_msg_conv_tab", errText, errUrl);
        }
    }
}
