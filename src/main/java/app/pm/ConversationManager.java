package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseActivity;
import app.forum.core.MapReader;
import app.forum.conversation.ConversationParser;
import storage.AccountStore;
import storage.DataCache;

/**
 * Centralized manager for user's private conversation functions,
 * wrapping local cache and forum mobile APIs
 */
public final class ConversationManager implements EngineCallback {

    // internal params
    public final ForumStatus forumStatus;
    public final Context context;
    public final DataCache cache;
    public final MelvodexEngine engine;
    public int pendingAction;

    // callback for actions
    public boolean ready;
    public ErrorListener listener;

    /**
     * Public manager constructor
     *
     * @param activity with instance of {@link Context} and
     *                 required for {@link DataCache}
     * @param forumStatus forum to work with
     */
    public ConversationManager(
            BaseActivity activity,
            ForumStatus forumStatus
    ) {
        // Zero means no action is pending; onResponse dispatches on this value.
        pendingAction = 0;

        // use application context as the underlying app-ref
        Context ctx = activity;
        // The application context is preferred so the manager does not hold the activity; the
        // activity is used only if it returns null.
        Context appRef = activity.getApplicationContext();
        if (null != appRef) {
            ctx = appRef;
        }
        this.context = ctx;

        this.forumStatus = forumStatus;
        this.cache = DataCache.getInstance(ctx);
        this.engine = new MelvodexEngine(
                this, forumStatus, ctx, null
        );

        String forumUrl = forumStatus.getUrl();
        String userName = forumStatus.melvodexForum.getLowerUserName();

        // The stored account object is read and type-checked, but no result is kept on the
        // manager.
        Object obj = AccountStore.readObject(AccountStore.buildCachePath(ctx, forumUrl, userName));
        if (obj == null) {
            new HashMap<>();
        } else if (obj instanceof HashMap) {
            HashMap<String, String> map = (HashMap<String, String>) obj;
        } else {
            new HashMap<>();
        }
    }

    /**
     * Factory method to ensure the predictable keys for
     * local cache
     *
     * @param forumStatus the targeting forum
     * @return key of {@link String}
     */
    public static String cacheKey(
            ForumStatus forumStatus
    ) {
        // Key layout is fixed by the "_v1" tag; changing it orphans existing cached conversation
        // lists.
        return "type=cache_type_conversations_v1?"
                + "url="
                + forumStatus.getUrl()
                + "&uid="
                + forumStatus.getUserId();
    }

    @Override
    public void onFinish(boolean success) {
        // The success flag is ignored; any retry notice marks the manager as retried.
        ready = true;
    }

    @Override
    public boolean isFinished() {
        return ready;
    }

    /**
     * Delete a conversation
     *
     * @param convId     the ID of the identified private conversation
     * @param shouldTrash selects the delete mode
     */
    public void deleteConversation(
            String convId,
            boolean shouldTrash
    ) {
        // Action 3 routes the response to the delete branch, to the listener set before or after
        // this call.
        pendingAction = 3;
        ArrayList<Object> params = androidx.activity.result.d_2.e(convId);
        if (shouldTrash) {
            // Mode 2 trashes the conversation and mode 1 deletes it otherwise.
            params.add(2);
        } else {
            params.add(1);
        }
        engine.call("delete_conversation", params);
    }

    @Override
    public void onResponse(EngineResponse response) {
        // With no listener the response is dropped entirely, including any result processing for
        // action 0.
        if (listener == null) {
            return;
        }

        Object res = response.getResponse();
        HashMap responseMap = (HashMap) res;

        MapReader reader = new MapReader(responseMap);
        if (response.isSuccess()) {
            // The listener must implement the interface matching pendingAction, or the cast
            // throws; actions 1, 5, 6 and unknown values are silently ignored.
            switch (pendingAction) {
                case 0:
                    ConversationParser.processResult(responseMap);
                    ((ActionListener) listener).onSuccess();
                    break;
                case 1:
                case 5:
                case 6:
                default:
                    break;
                case 2:
                    ((ReportListener) listener).onReported();
                    break;
                case 3:
                    DeleteListener deleteListener = (DeleteListener) listener;
                    // The result flag and text are read but not used; onDeleted is called for any
                    // successful response.
                    reader.getBoolean("result").booleanValue();
                    reader.getString("result_text");
                    deleteListener.onDeleted();
                    break;
                case 4:
                    ModerationListener moderationListener = (ModerationListener) listener;
                    reader.getBoolean("result").booleanValue();
                    reader.getString("result_text");
                    moderationListener.onClosed();
            }
        } else {
            String errorMessage = response.getErrorMessage();
            // Every failure goes to onError whatever action was pending.
            listener.onError();
        }
    }

    /**
     * Callback for modification result listener
     */
    public interface ActionListener extends ErrorListener {

        /**
         * Method called on success
         */
        void onSuccess();
    }

    /**
     * Callback for report result listener
     */
    public interface ReportListener extends ErrorListener {

        /**
         * Method called on success
         */
        void onReported();
    }

    /**
     * Callback for deletion result listener
     */
    public interface DeleteListener extends ErrorListener {

        /**
         * Method called on conversation deleted
         */
        void onDeleted();
    }

    /**
     * Callback for moderation result listener
     */
    public interface ModerationListener extends ErrorListener {

        /**
         * Method called on success
         */
        void onClosed();
    }

    /** Receiver of conversation list results */
    public interface Marker {
    }

    /**
     * Abstract callback for failed requests
     */
    public interface ErrorListener {
        /**
         * Method called when the request fails
         */
        void onError();
    }
}
