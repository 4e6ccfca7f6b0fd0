/*
 * Sends an invite_participant call when subscribed, using a new engine built from the manager's
 * forum status and context, and emits the raw response through a ResponseEmitterCallback.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class InviteParticipantAction implements
        Action1<Emitter<EngineResponse>> {

    // internal params
    public final ConversationManager manager;
    // request params
    public final UserBean bean;
    public final String message;

    public InviteParticipantAction(
            ConversationManager manager,
            UserBean bean,
            String message
    ) {
        this.manager = manager;
        this.bean = bean;
        this.message = message;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        var engine = new MelvodexEngine(
                new ResponseEmitterCallback(emitter),
                manager.forumStatus,
                manager.context,
                null
        );
        var params = new ArrayList<>();
        var arg = new ArrayList<>();
        // The first parameter is a nested list with one entry: the user's display name or user
        // name as bytes in the platform default charset. The message text follows as a plain
        // string.
        arg.add(bean.getForumUserDisplayNameOrUserName().getBytes());
        params.add(arg);
        params.add(message);
        engine.call(
                "invite_participant",
                params
        );
    }
}
