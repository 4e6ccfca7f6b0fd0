package base;

import android.os.Bundle;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import core.ForumStatusStore;
import forums.ForumManager;

/**
 * Base of the screens that belong to one forum. The forum comes with the intent, as the
 * "tapatalkforum" extra or by its "melvodex_forum_id"; its status is the one kept for the forum
 * while it is open, until the screen loads one.
 */
public class ForumActivity extends BaseActivity {
    public int forumId;
    public MelvodexForum melvodexForum;
    public ForumStatus forumStatus;
    /** Set while the user's follows on this forum are being synced. */
    public boolean syncingFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        melvodexForum = (MelvodexForum) getIntent().getSerializableExtra("tapatalkforum");
        if (melvodexForum == null) {
            melvodexForum = ForumManager.Holder.INSTANCE.getForum(forumId);
        } else {
            forumId = melvodexForum.getId();
        }
        if (melvodexForum != null) {
            forumStatus = ForumStatusStore.Holder.INSTANCE.statuses.get(forumId);
        }
    }

    public ForumStatus getForumStatus() {
        return forumStatus;
    }
}
