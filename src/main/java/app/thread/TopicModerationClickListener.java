/*
 * Handles a tap in the topic moderation dialog by comparing the tapped label with localized
 * strings. Stick, unstick, delete, undelete, approve, unapprove, open and close call
 * ThreadFragment's static apply methods. The ban entry opens BanUserActivity, and rename opens
 * EditTitlePrefixActivity. Move and merge first make sure the topic has a forum name, then open
 * ModerateActivity for a result. A label that matches nothing only dismisses the dialog.
 */
package app.thread;

import android.content.DialogInterface;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.iap.R;

import java.util.ArrayList;

import androidx.navigation.fragment.d_2;
import app.forum.core.StringUtils;

public final class TopicModerationClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment fragment;
    public final ArrayList items;

    public TopicModerationClickListener(ThreadFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // items holds the dialog labels in display order, so which indexes into it directly; every
        // entry must be a String or the cast throws.
        String item = (String) items.get(which);
        ThreadFragment fragment = this.fragment;
        // The checks run in order and the first match wins; only this stick check uses
        // case-sensitive equals, and every later one uses equalsIgnoreCase.
        if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_stick).equals(item)) {
            ThreadFragment.applyStickyChange(fragment, true);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick).equalsIgnoreCase(item)) {
            ThreadFragment.applyStickyChange(fragment, false);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete).equalsIgnoreCase(item)) {
            ThreadFragment.applyDeleteChange(fragment, false);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_delete).equalsIgnoreCase(item)) {
            ThreadFragment.applyDeleteChange(fragment, true);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_approve).equalsIgnoreCase(item)) {
            ThreadFragment.applyApproveChange(fragment, true);
        } else if (fragment.activity.getString(R.string.ThreadActivity_dlgitem_unapprove).equalsIgnoreCase(item)) {
            ThreadFragment.applyApproveChange(fragment, false);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_open).equalsIgnoreCase(item)) {
            ThreadFragment.applyCloseChange(fragment, false);
        } else if (fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_close).equalsIgnoreCase(item)) {
            ThreadFragment.applyCloseChange(fragment, true);
        } else if ((fragment.activity.getString(R.string.ban) + " " + fragment.topic.getAuthorName()).equalsIgnoreCase(item)) {
            String userName = fragment.topic.getAuthorName();
            Intent banuser = new Intent(fragment.activity, BanUserActivity.class);
            banuser.putExtra("username", userName);
            banuser.putExtra("melvodex_forum_id", fragment.forumStatus.getId());
            banuser.putExtra("isBan", false);
            fragment.activity.startActivity(banuser);
        } else {
            boolean isMove = fragment.activity.getString(R.string.move).equalsIgnoreCase(item);
            // SytariaListSubscriber fills pendingTags with the sytaria names, followed by the
            // forum's own name.
            ArrayList<String> pendingTags = fragment.pendingTags;
            if (isMove) {
                Intent intent = new Intent();
                intent.setClass(fragment.activity, ModerateActivity.class);
                intent.putExtra("melvodex_forum_id", fragment.forumStatus.getId());
                // The first tag is used only when the name is empty and d0 accepts the tags;
                // otherwise, if the topic has a forum id, the local lookup runs and can overwrite
                // a name that is already set.
                if (StringUtils.isEmpty(fragment.topic.getForumName()) && d_2.d0(pendingTags)) {
                    fragment.topic.setForumName(pendingTags.get(0));
                } else if (StringUtils.isNotEmpty(fragment.topic.getForumId())) {
                    // The lookup is keyed by the forum status's forum id and the topic's forum id;
                    // a null result leaves the name unchanged.
                    Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(fragment.forumStatus.getForumId(), fragment.topic.getForumId());
                    if (sytaria != null) {
                        fragment.topic.setForumName(sytaria.getName());
                    }
                }
                intent.putExtra("topic", fragment.topic);
                // Move passes action 2 with request code 21; merge below passes action 4 with
                // request code 601.
                intent.putExtra("select_forum_action", 2);
                // Started from the fragment, so the result comes back to the fragment's
                // onActivityResult under code 21.
                fragment.startActivityForResult(intent, 21);
            } else if (fragment.activity.getString(R.string.rename_topic).equalsIgnoreCase(item)) {
                // Rename needs no result; the screen is opened directly with the forum id and
                // topic.
                EditTitlePrefixActivity.open(fragment.activity, fragment.forumStatus.getId(), fragment.topic);
            } else if (fragment.activity.getString(R.string.moderation_topic_dialog_merge).equalsIgnoreCase(item)) {
                // Only the merge path records an analytics event, "Merge", before opening the
                // screen.
                MelvodexTracker tracker = MelvodexTracker.getInstance();
                MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
                tracker.trackEvent("Merge");
                Intent intent = new Intent();
                intent.setClass(fragment.activity, ModerateActivity.class);
                intent.putExtra("melvodex_forum_id", fragment.forumStatus.getId());
                // Unlike move, merge never overwrites an existing forum name; the tag or store
                // lookup runs only when the name is empty.
                if (StringUtils.isEmpty(fragment.topic.getForumName())) {
                    if (d_2.d0(pendingTags)) {
                        fragment.topic.setForumName(pendingTags.get(0));
                    } else if (StringUtils.isNotEmpty(fragment.topic.getForumId())) {
                        Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(fragment.forumStatus.getForumId(), fragment.topic.getForumId());
                        if (sytaria != null) {
                            fragment.topic.setForumName(sytaria.getName());
                        }
                    }
                }
                intent.putExtra("topic", fragment.topic);
                intent.putExtra("select_forum_action", 4);
                fragment.startActivityForResult(intent, 601);
            }
        }
    }
}
