/*
 * Rx emission source that deletes the current topic, using the reason and delete mode carried by
 * the given TopicDeleteParams. It shows a loading dialog and sends the request through
 * ModerationRequest. ReplyResponseCallback then dismisses the dialog, emits the response and
 * completes the stream.
 */
package app.thread;

import core.LoadingDialog;
import app.forum.request.ModerationRequest;
import model.TopicDeleteParams;
import rx.Emitter;
import rx.functions.Action1;

public final class MoveTopicAction implements Action1 {
    public final ThreadFragment host;
    public final TopicDeleteParams request;

    public MoveTopicAction(ThreadFragment host, TopicDeleteParams request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        LoadingDialog loadingDialog = new LoadingDialog(host.activity);
        loadingDialog.show();
        ModerationRequest moderationRequest = new ModerationRequest(host.activity, host.forumStatus);
        moderationRequest.deleteTopic(host.topic.getId(), request.reason, request.deleteMode, new ReplyResponseCallback(loadingDialog, emitter));
    }
}
