/*
 * Subscriber for the reply about posting to the chosen sytaria. A successful reply copies the
 * posting limits and prefixes from the TopicsResult onto the activity, refreshes its views, and
 * then opens the composer, shows a permission error or starts a login. A failed reply with reason
 * 259 goes to ForumStatusDialogs, and any other failure opens the composer under the same rule or
 * shows the server's message. A null reply shows a network error, and stream errors are only
 * printed.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Subscriber;

import app.feed.ForumStatusDialogs;
import login.ForumLoginHelper;
import model.TopicsResult;
import app.forum.core.StringUtils;

public final class SytariaPostCallback extends Subscriber<EngineResponse> {
    public final CreateTopicActivity activity;

    public SytariaPostCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(EngineResponse returnStatus) {
        CreateTopicActivity activity = SytariaPostCallback.this.activity;
        //show error msg
        if (returnStatus == null) {
            activity.showError(activity.context.getString(R.string.network_error));
        } else {
            // The cast happens before the success check, and topics is used only when the reply
            // succeeded.
            TopicsResult topics = (TopicsResult) returnStatus.getResponse(true);
            if (returnStatus.isSuccess()) {
                // Any exception while copying fields or refreshing, for example from a null
                // topics, is swallowed so that the permission check below still runs.
                try {
                    activity.prefixRequired = topics.prefixRequired;
                    activity.canPost = topics.canPost;
                    activity.canUpload = topics.canUpload;
                    // Prefixes already on the activity are kept; only a missing list is filled
                    // from the reply.
                    if (activity.prefixes == null) activity.prefixes = topics.getPrefixes();
                    activity.maxAttachment = topics.maxAttachment;
                    activity.refreshViews();
                    activity.updateOptions();
                    activity.invalidateOptionsMenu();
                } catch (Exception e) {
                    // Do nothing!
                }
                // Composing is allowed when posting is permitted or no named sytaria is chosen.
                if (activity.canPost
                        || activity.sytaria == null
                        || StringUtils.isEmpty(activity.sytaria.getName())) {
                    activity.showComposer();
                } else {
                    // Guests are asked to log in; logged-in users are told they lack permission
                    // for this sytaria.
                    if (activity.forumStatus.isLogin()) {
                        activity.showError(activity.getString(R.string.compose_cannotpost_noenough_permission) + " " + activity.sytaria.getName());
                    } else {
                        new ForumLoginHelper(activity.context).login(activity.forumStatus, null);
                    }
                }
            } else {
                // Reason 259 goes to ForumStatusDialogs tagged "create_topic" together with the
                // server's error message.
                if (returnStatus.getResultReason() == 259) {
                    ForumStatusDialogs.handleStatus(
                            new ForumStatusDialogs.StatusInfo(
                                    "create_topic",
                                    259,
                                    returnStatus.getErrorMessage()
                            ),
                            activity,
                            activity.forumStatus
                    );
                } else {
                    // On this failed path canPost keeps its earlier value, because nothing was
                    // copied from this reply.
                    if (activity.canPost
                            || activity.sytaria == null
                            || StringUtils.isEmpty(activity.sytaria.getName())) {
                        activity.showComposer();
                    } else {
                        activity.showError(returnStatus.getErrorMessage());
                    }
                }
            }
        }
    }
}
