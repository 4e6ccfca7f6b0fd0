/*
 * Handles a click in a card's dismiss dialog by recording the dismissal for the chosen card
 * action, then removing the card at the stored position from the adapter. Twelve actions pass a
 * preference key to c_2.h with the caller's editor: three use a fixed key, and the rest combine
 * the key and suffix through e_2.d. Eight actions pass a key to
 * DismissPreferenceHelper.saveDismissTime with the context, all but one with the suffix appended.
 * Unmatched actions store nothing but still remove the card.
 */
package app.feed2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.FeedAdapter;
import base.BaseActivity;
import prefs.DismissPreferenceHelper;

public final class CardDismissClickListener implements DialogInterface.OnClickListener {
    public final CardActionName cardAction;
    /**
     * Used only by the c_2.h branches; the saveDismissTime branches go through context instead.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Scopes most keys; ignored by the fixed-key cases.
     */
    public final String suffix;
    public final Context context;
    public final FeedAdapter callback;
    public final int position;

    /**
     * The BaseActivity is kept only as a Context for DismissPreferenceHelper.
     */
    public CardDismissClickListener(int position, BaseActivity context, SharedPreferences.Editor editor, CardActionName cardAction, FeedAdapter callback, String suffix) {
        this.cardAction = cardAction;
        this.editor = editor;
        this.suffix = suffix;
        this.context = context;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cases are CardActionName ordinals.
        switch (cardAction.ordinal()) {
            // Same base key as the case for ordinal 18, but without the suffix, so the two write
            // different keys.
            case 6:
                android.support.v4.media.c_2.h(editor, "show_feed_personalize_melvodex_card");
                break;
            case 45:
                android.support.v4.media.c_2.h(editor, "show_feed_google_trending_card");
                break;
            case 73:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_gallery_card", suffix));
                break;
            case 18:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_personalize_melvodex_card", suffix));
                break;
            case 53:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_new_articles_card", suffix));
                break;
            case 52:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_forum_trending_card", suffix));
                break;
            case 11:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_main_feed_sytaria_card", suffix));
                break;
            case 60:
                // Fixed key, so this dismissal is not scoped by suffix.
                DismissPreferenceHelper.saveDismissTime(context, "show_recent_forum_card");
                break;
            case 27:
                // These keys end in an underscore before the suffix, while ordinals 68, 31 and 30
                // append the suffix with no separator; anything reading these keys must build them
                // the same way.
                DismissPreferenceHelper.saveDismissTime(context, "most_recent_card_dismiss_timemills_" + suffix);
                break;
            case 28:
                DismissPreferenceHelper.saveDismissTime(context, "unread_discussions_card_dismiss_timemills_" + suffix);
                break;
            case 29:
                DismissPreferenceHelper.saveDismissTime(context, "subscribed_discussions_card_dismiss_timemills_" + suffix);
                break;
            case 69:
                DismissPreferenceHelper.saveDismissTime(context, "subscribed_subforums_card_dismiss_timemills_" + suffix);
                break;
            case 68:
                DismissPreferenceHelper.saveDismissTime(context, "forum_feed_forums_card_dismiss_timemills" + suffix);
                break;
            case 31:
                DismissPreferenceHelper.saveDismissTime(context, "forum_feed_forumupdate_dismiss_timemills" + suffix);
                break;
            case 30:
                DismissPreferenceHelper.saveDismissTime(context, "last_dismiss_forum_welcome_message_timemills_prefix" + suffix);
                break;
            case 72:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_inbox_card", suffix));
                break;
            case 71:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_notification_card", suffix));
                break;
            case 122:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_currently_online_card", suffix));
                break;
            case 133:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_forum_feed_donation_card", suffix));
                break;
            case 134:
                // Fixed key, like ordinals 6 and 45.
                android.support.v4.media.c_2.h(editor, "show_forum_xt_promote_card");
                break;
            default:
                break;
        }

        // Removal runs after every branch, including the default, so the card disappears even when
        // nothing was stored.
        if (callback != null) {
            callback.removeAt(position);
        }
    }
}
