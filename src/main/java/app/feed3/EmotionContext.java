/*
 * Bundles a ForumStatus with the activity's application context for emotion requests;
 * EmotionListResult is an empty result type that is emitted after parsing.
 */
package app.feed3;

import android.content.Context;

import base.ForumActivity;

import com.melvodex.base.forum.ForumStatus;

public final class EmotionContext {
    public final ForumStatus forumStatus;
    public final Context context;

    public EmotionContext(ForumActivity forumActivity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.context = forumActivity.getApplicationContext();
    }


    public static final class EmotionListResult {

    }
}
