/*
 * Base for screens tied to one forum: in onCreate it resolves the forum from the intent, either as
 * a serialized forum or through its id, and picks up that forum's stored status. Later code reads
 * forumStatus, which stays null when no forum was found or none is stored. getThemeColor lets each
 * screen take the forum's colour.
 */
package base;

import android.graphics.Color;
import android.os.Bundle;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumRepository;

import app.forum.core.StringUtils;
import core.ForumStatusStore;
import forums.ForumManager;
import rx.Observable;
import util.ActivityUtils;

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
    /** Set where the screen's content must be loaded again. */
    public boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no id extra the id is 0.
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        melvodexForum = (MelvodexForum) getIntent().getSerializableExtra("tapatalkforum");
        // A serialized forum takes precedence, and its own id replaces the int extra; otherwise
        // the forum is looked up by the id.
        if (melvodexForum == null) {
            melvodexForum = ForumManager.Holder.INSTANCE.getForum(forumId);
        } else {
            forumId = melvodexForum.getId();
        }
        if (melvodexForum != null) {
            // Read only when a forum was found; the store may still hold no entry for the id.
            forumStatus = ForumStatusStore.Holder.INSTANCE.statuses.get(forumId);
        }
    }

    public ForumStatus getForumStatus() {
        return forumStatus;
    }

    /** The forum with this id, from the cache, the stored forums or the server. */
    public Observable<MelvodexForum> getForumStatusObservable(int id) {
        // Each call builds its own repository and hands back its observable without subscribing.
        return new ForumRepository(this).getForum(id);
    }

    /** The forum's own colour, or the app's theme colour when it has none. */
    public int getThemeColor() {
        // parseColor throws IllegalArgumentException on text it cannot read, such as "#zz"; that
        // is caught so the theme colour is used, while "#FF0000" gives red.
        try {
            if (melvodexForum != null && !StringUtils.isEmpty(melvodexForum.getColor())) {
                return Color.parseColor(melvodexForum.getColor());
            }
        } catch (IllegalArgumentException ignored) {
        }
        return ActivityUtils.getThemeColor();
    }
}
