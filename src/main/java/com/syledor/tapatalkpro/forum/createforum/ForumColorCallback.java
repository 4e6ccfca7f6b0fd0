/*
 * Applies the outcome of a forum color update to the screen held by callback. On success it
 * recolors the option icon, stores result as the forum color, rebuilds the background, saves the
 * forum and hands an update_color EventMessage to e0_2.q. On failure it shows result as a toast.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.forum.core.EventMessage;
import app.forum.core.ThemeUtil;
import app.forum.core.ToastUtils;

import forums.ForumManager;

import kotlinx.coroutines.e0_2;

public final class ForumColorCallback implements ForumUpdater.UpdateCallback {
    public final ForumColorTarget callback;
    public final Integer iconColor;
    public final String color;

    public ForumColorCallback(ForumColorTarget forumColorTarget, Integer iconColor, String color) {
        this.callback = forumColorTarget;
        this.iconColor = iconColor;
        this.color = color;
    }

    @Override
    public final void onColorUpdated(String result, boolean isSuccess) {
        if (isSuccess) {
            this.callback.option.setIconBackgroundColor(this.iconColor);
            this.callback.activity.melvodexForum.setColor(result);
            this.callback.activity.backgroundView.setBackground(ThemeUtil.getBackgroundDrawable(this.callback.activity, false));
            ForumManager.Holder.INSTANCE.saveForum(this.callback.activity.melvodexForum);
            int forumId = this.callback.activity.forumId;
            EventMessage eventMessage = new EventMessage("update_color");
            eventMessage.put(forumId, "forumid");
            // The event carries the color given to the constructor, while the forum and the option
            // description take result.
            eventMessage.put(this.color, "param_forum_color");
            e0_2.q(eventMessage);
            this.callback.option.setDescription(result);
            return;
        }
        ToastUtils.showToast(this.callback.activity, result);
    }
}
