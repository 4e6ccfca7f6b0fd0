/*
 * Adds a callback to the initiate listener that receives the forum's initiate data, or null when
 * reading that data failed.
 */
package app.forum.launch;

import com.syledor.tapatalkpro.bean.ForumInitiateData;

import app.forum.request.ForumInitiateHelper;

/** Gets a forum's initiate data when a forum opens; null when it could not be read. */
public interface ForumInitiateHandler extends ForumInitiateHelper.ForumInitiateListener {
    void onInitiateLoaded(ForumInitiateData data);
}
