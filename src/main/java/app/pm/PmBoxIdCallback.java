/*
 * Receives the list of private-message boxes and picks out the inbox and sent box ids. It points
 * the listening controller's box at one of them and refreshes it, then caches both ids for the
 * forum. The engine uses this object as its callback, and onFinish sets ready so that isFinished
 * reports completion.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.Date;
import java.util.HashMap;

import base.ForumActivity;
import app.forum.core.StringUtils;
import pmbox.BoxIdListener;
import pmbox.PmBoxController;

public final class PmBoxIdCallback implements EngineCallback {

    public interface Listener {
    }

    public boolean ready;
    public final ForumStatus forumStatus;
    public final MelvodexEngine engine;

    /**
     * When set, this must be a BoxIdListener, because onResponse casts it to reach the controller.
     */
    public Listener listener;
    public String inboxBoxId;
    public String sentBoxId;

    public PmBoxIdCallback(ForumActivity activity, ForumStatus forumStatus) {
        Context appCtx = activity.getApplicationContext();
        this.engine = new MelvodexEngine(this, forumStatus, appCtx, null);
        this.forumStatus = forumStatus;
    }

    @Override
    public void onFinish(boolean success) {
        ready = true;
    }

    @Override
    public boolean isFinished() {
        return ready;
    }

    @Override
    public void onResponse(EngineResponse engineResponse) {
        try {
            HashMap map = (HashMap) engineResponse.getResponse();
            Object[] objs = null;
            // Boxes are read from "posts" when that key exists, otherwise from "list"; a null map,
            // a wrong type or a non-string box_id ends parsing in the catch and keeps any ids
            // found so far.
            if (map.containsKey("posts")) {
                objs = (Object[]) map.get("posts");
            } else {
                objs = (Object[]) map.get("list");

            }

            if (objs != null) {
                for (Object obj : objs) {
                    HashMap descriptor = (HashMap) obj;
                    if (descriptor.containsKey("box_type")) {
                        // Only the INBOX and SENT types are kept, and a later entry of the same
                        // type overwrites an earlier one.
                        if (descriptor.get("box_type").equals("INBOX")) {
                            inboxBoxId = (String) descriptor.get("box_id");
                        } else if (descriptor.get("box_type").equals("SENT")) {
                            sentBoxId = (String) descriptor.get("box_id");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            PmBoxController controller = ((BoxIdListener) listener).controller;
            // The inbox id is used only when the page type is not mypm and the box is an inbox;
            // every other case, including mypm, gets the sent id, which stays null if none was
            // found.
            if (!"mypm".equals(controller.pageType) && controller.box.isInbox()) {
                controller.box.setBoxId(inboxBoxId);
            } else {
                controller.box.setBoxId(sentBoxId);
            }
            controller.refresh();
        }

        // cache box IDs
        if (!StringUtils.isEmpty(inboxBoxId)
                && !StringUtils.isEmpty(sentBoxId)) {
            TkForumDaoCore.getPmBoxIdDao().insertOrReplace(new PmBoxId(forumStatus.getForumId(),
                    new Date(), inboxBoxId, sentBoxId));
        }
    }
}
