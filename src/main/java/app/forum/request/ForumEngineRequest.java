/*
 * Base for forum requests tied to a screen: it builds a MelvodexEngine that reports back to this
 * object, so subclasses get replies through onResponse.
 */
package app.forum.request;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

/** A forum call made for a screen; the reply comes to onResponse. */
public abstract class ForumEngineRequest extends EngineResponseHandler {
    public final Activity activity;
    public final ForumStatus forumStatus;
    public final MelvodexEngine engine;

    public ForumEngineRequest(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        // Passing this makes the request itself the engine's reply handler; this runs in the base
        // constructor, before any subclass fields are set.
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
    }
}
