/*
 * Drives one private message box. load asks the forum for its box ids through a PmBoxIdCallback
 * whose listener points back here. refresh fetches the box's messages into messages. Box holds
 * whether this is the inbox and, once known, its id; refresh sends an empty id until then.
 * DeleteCallback reloads the box after any delete reply.
 */
package pmbox;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.MapReader;
import app.pm.PmBoxIdCallback;
import base.ForumActivity;

/**
 * One private message box of a forum (its inbox, or its sent box for a "mypm" page): finds the
 * box's id and loads the box's newest messages.
 */
public final class PmBoxController {
    public final ForumActivity activity;
    public final ForumStatus forumStatus;
    public final String pageType;
    public final Box box;
    /**
     * Cleared and refilled on each get_box reply; a failed reply leaves it empty.
     */
    public final ArrayList<PrivateMessage> messages = new ArrayList<>();

    public PmBoxController(ForumActivity activity, ForumStatus forumStatus, String pageType, boolean inbox) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.pageType = pageType;
        this.box = new Box(inbox);
    }

    /** Which box; its id comes from the forum's box list. */
    public static final class Box {
        public final boolean inbox;
        /**
         * Null until setBoxId is called; refresh sends an empty string in its place.
         */
        public String boxId;

        public Box(boolean inbox) {
            this.inbox = inbox;
        }

        public boolean isInbox() {
            return inbox;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }
    }

    /** Looks the box ids up (get_box_info); the reply sets the box's id and refreshes. */
    public void load() {
        PmBoxIdCallback callback = new PmBoxIdCallback(activity, forumStatus);
        // The listener is set before the call so the reply can reach this controller.
        callback.listener = new BoxIdListener(this);
        // get_box_info is sent with no parameters, hence the empty list.
        callback.engine.call("get_box_info", new ArrayList<>());
    }

    /** Loads the box's newest messages (get_box). */
    public void refresh() {
        ArrayList<Object> params = new ArrayList<>();
        // A box id that is still unknown is sent as an empty string rather than null.
        params.add(box.boxId == null ? "" : box.boxId);
        params.add(0);
        params.add(19);
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                // Cleared before parsing, so a failed reply, or one without a "list" array, leaves
                // no messages rather than the old ones.
                messages.clear();
                Object list = response.isSuccess() ? ((HashMap) response.getResponse()).get("list") : null;
                for (Object entry : list instanceof Object[] ? (Object[]) list : new Object[0]) {
                    MapReader reader = new MapReader((HashMap) entry);
                    PrivateMessage message = new PrivateMessage();
                    message.setMsgid(reader.getString("msg_id"));
                    message.setMsgSubject(reader.getString("msg_subject"));
                    // msg_state is read with 1 as its default and timestamp with 0.
                    message.setMsgState(reader.getInt("msg_state", 1));
                    // Every message takes its box's inbox flag rather than a value from the reply.
                    message.setInbox(box.isInbox());
                    message.setTimeStamp(reader.getInt("timestamp", 0));
                    messages.add(message);
                }
            }
        }, forumStatus, activity.getApplicationContext(), null).call("get_box", params);
    }

    /** Gets the reply of a delete in this box, then reloads the box. */
    public final class DeleteCallback extends EngineResponseHandler {
        @Override
        public void onResponse(EngineResponse response) {
            // Any delete reply, success or not, triggers a reload.
            refresh();
        }
    }
}
