/*
 * Handles the result of a group-creation request for the NewGroupSettingsActivity reached through
 * owner.outer. onNext closes the progress dialog and records a tracking event. It then does one of
 * three things: stores and opens the new forum, shows the server's description as a toast, or
 * calls onCreateGroupFailed when the response is null. onError also calls onCreateGroupFailed, and
 * onCompleted does nothing.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.os.Bundle;
import android.widget.Toast;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.EventMessage;
import app.forum.core.JsonHelper;

import forums.ForumManager;

import kotlin.reflect.q_2;

import kotlinx.coroutines.e0_2;

import app.thread.ForumOpenIntentBuilder;

import rx.Subscriber;

import session.SessionManager;

public final class CreateGroupSubscriber extends Subscriber {
    public final GroupOwner owner;

    public CreateGroupSubscriber(GroupOwner groupOwner) {
        this.owner = groupOwner;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        NewGroupSettingsActivity.onCreateGroupFailed(this.owner.outer);
    }

    @Override
    public final void onNext(Object obj) {
        // The cast assumes each emitted item is an EngineResponse2. A null item is allowed and
        // reaches the failure call at the end.
        EngineResponse2 engineResponse2 = (EngineResponse2) obj;
        this.owner.outer.progressDialog.dismiss();
        MelvodexTracker.getInstance().trackEvent("Create Group Finish");
        NewGroupSettingsActivity activity = this.owner.outer;
        if (engineResponse2 != null) {
            if (engineResponse2.success) {
                // Reads the "forum" object from the response data and hands it to q_2.o, whose
                // returned forum is the one edited and saved below.
                MelvodexForum forum = q_2.o(new JsonHelper(engineResponse2.data).optJSONObject("forum"));
                forum.setSsoStatus(SsoStatus.ErrorStatus.SSO_SUCCESS_ADMIN);
                forum.setLiteForumId(2);
                // Saving comes after the SSO status and lite forum id are set, so the stored forum
                // carries both values.
                ForumManager.Holder.INSTANCE.saveForum(forum);
                Bundle bundle = new Bundle();
                bundle.putBoolean("join_to_craeted_forum", true);
                ForumOpenIntentBuilder builder = new ForumOpenIntentBuilder(activity.context, forum);
                // The bundle is attached as extras before openForum runs, so the forum that opens
                // receives the boolean flag.
                builder.extras = bundle;
                builder.openForum();
                TkForumDaoHelper.pinForum(forum.getId());
                SessionManager.getInstance().refresh();
                e0_2.A();
                e0_2.q(new EventMessage("com.syledor.tapatalkpro.activity|end_create_forum"));
                return;
            }
            // Duration 0 is Toast.LENGTH_SHORT. The text is the description from a response whose
            // success flag is false.
            Toast.makeText(activity.context, engineResponse2.description, 0).show();
            return;
        }
        NewGroupSettingsActivity.onCreateGroupFailed(activity);
    }
}
