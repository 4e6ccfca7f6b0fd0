/*
 * Handles the reply to an ajax request whose owner is a TopicFilterState. For each key in
 * owner.pendingTopics it reads a JSON object from the response and gets a forum from it. It sets
 * the forum's user name, display name, password and user id from four parallel lists at the same
 * index, then saves the forum. Afterwards the forum count from owner.filter decides whether
 * ObEntryActivity is started and the current activity finished. A null or non-JSON response, or
 * any exception, leads to that same check.
 */
package app.feed3;

import android.content.Intent;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxActionHelper;

import app.forum.core.PasswordEncoder;

import java.net.URLDecoder;
import java.util.ArrayList;

import logging.EventLogger;

import org.json.JSONObject;

public final class AccountEntryCallback extends AjaxActionHelper.AjaxCallback {
    public final TopicFilterState owner;

    public AccountEntryCallback(TopicFilterState owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object response) {
        if (null != response && response instanceof JSONObject) {
            JSONObject responseObj = (JSONObject) response;
            try {
                // The index i is also used to read the four parallel lists, so they must line up
                // with pendingTopics. A non-empty list shorter than pendingTopics throws at
                // get(i). The catch below handles that, and forums saved before it stay saved.
                for (int i = 0; i < owner.pendingTopics.size(); ++i) {
                    // JSONObject.get throws JSONException when the key is missing, which ends the
                    // loop and goes to the catch.
                    JSONObject topicData = (JSONObject) responseObj.get(owner.pendingTopics.get(i));
                    MelvodexForum forum = kotlin.reflect.q_2.o(topicData);
                    forum.setFromByoAccountChannel(owner.source);
                    ArrayList username = owner.pinnedTopics;
                    // Each optional field is set only when its list is non-null, non-empty and
                    // holds a non-null, non-empty string at i. Otherwise that setter is not
                    // called.
                    if (null != username && username.size() > 0 && null != username.get(i) && !((String) username.get(i)).equals("")) {
                        // The values are URL-encoded and decoded as UTF-8; for example "a%20b"
                        // becomes "a b".
                        forum.setUserName(URLDecoder.decode((String) username.get(i), "utf-8"));
                    }
                    ArrayList displayName = owner.hiddenTopics;
                    if (null != displayName && displayName.size() > 0 && null != displayName.get(i) && !((String) displayName.get(i)).equals("")) {
                        forum.setDisplayName(URLDecoder.decode((String) displayName.get(i), "utf-8"));
                    }
                    ArrayList pwd = owner.savedTopics;
                    if (null != pwd && pwd.size() > 0 && null != pwd.get(i) && !((String) pwd.get(i)).equals("")) {
                        // The stored value is passed through PasswordEncoder.decode, and the
                        // result is wrapped in a new String.
                        forum.setRawPassword(new String(PasswordEncoder.decode(((String) pwd.get(i)))));
                    }
                    ArrayList userid = owner.loadedTopics;
                    if (null != userid && userid.size() > 0 && null != userid.get(i) && !((String) userid.get(i)).equals("")) {
                        forum.setUserId((String) (userid.get(i)));
                    }
                    // The forum is saved twice: through EventLogger with the activity, and into
                    // owner.filter, whose count drives the navigation below.
                    EventLogger.saveForum(owner.activity, forum);
                    owner.filter.saveForum(forum);
                }
                // The choice rests on getForums for the activity after the loop, not on how many
                // entries this loop saved.
                if (owner.filter.getForums(owner.activity).size() > 0) {
                    AccountEntryActivity ac = (AccountEntryActivity)
                            ((androidx.room.h0_2) owner.listener).d;
                    ac.getClass();
                } else {
                    Intent intent = new Intent(owner.activity,
                            ObEntryActivity.class);
                    owner.activity.startActivity(intent);
                    owner.activity.finish();
                }
            } catch (Exception e) {
                // After a failure part-way through, ObEntryActivity opens only if the filter holds
                // no forums at all.
                if (owner.filter.getForums(owner.activity).size() <= 0) {
                    Intent intent = new Intent(owner.activity,
                            ObEntryActivity.class);
                    owner.activity.startActivity(intent);
                    owner.activity.finish();
                }
            }
        } else {
            // A null or non-JSON response saves nothing; it still leaves the activity when no
            // forums exist.
            if (owner.filter.getForums(owner.activity).size() <= 0) {
                Intent intent = new Intent(owner.activity,
                        ObEntryActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            }
        }
    }
}
