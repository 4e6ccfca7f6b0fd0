/*
 * Applies moderation events to topics held in an in-memory list, so a screen can show the result
 * without reloading. An event's action is first checked against a fixed set of action strings. On
 * a match, each Topic in the list with the event's topic id gets the new title, when one is given,
 * and the flag the action names. The listener is then told. Delete and undelete always report
 * through onTopicChanged; stick, unstick and update let the listener decide; the other actions end
 * in onModerationDone.
 */
package moderation;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.forum.core.EventMessage;
import app.forum.core.StringUtils;

public final class ModerationActions
{
    /**
     * This is an exact, case-sensitive match against the ten known action strings. A null or any
     * other string gives false.
     */
    public static boolean isModerationAction(String action)
    {
        return "com.syledor.tapatalkpro.activity|moderate_delete".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_undelete".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_stick".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_unstick".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_approve".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_unapprove".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_lock".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_unlock".equals(action)
            || "com.syledor.tapatalkpro.activity|moderate_update".equals(action)
            || "com.syledor.tapatalkpro.activity|update_topic_title".equals(action);
    }
    
    /**
     * Matching topics are changed in place, and list elements that are not Topic are skipped. The
     * listener is called once per matching topic, so a list holding the same id twice gives two
     * callbacks.
     */
    public static void applyModeration(EventMessage event,
                                       ArrayList<?> list,
                                       DefaultModerationListener modListener)
    {
        if (event == null || list == null) {
            return;
        }
        
        String action = event.getAction();
        
        if (!isModerationAction(action)) {
            return;
        }
        
        // Without a topic id no element can be matched, so the method returns before touching the
        // list.
        String topicId = event.getString("topicid");
        String title = event.getString("topictitle");
        // The type value is passed unchanged as the requestCode of onTopicChanged.
        int type = event.getInt("type");
        if (topicId == null) { return; }
        
        for (int i=0; i<list.size(); i++) {
        
            if (!(list.get(i) instanceof Topic)) {
                continue;
            }
            
            Topic topic = (Topic) list.get(i);
            if (!topicId.equals(topic.getId())) {
                continue;
            }
            
            if (StringUtils.isNotEmpty(title)) {
                // title may be changed
                topic.setTitle(title);
            }
            
            boolean modeDone = false; // if true, don't call onModerationDone()
            
            if ("com.syledor.tapatalkpro.activity|moderate_delete".equals(action)) {
                topic.setDeleted(true);
                modListener.onTopicChanged(type, topic);
                modeDone = true;
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_undelete".equals(action)) {
                topic.setDeleted(false);
                modListener.onTopicChanged(type, topic);
                modeDone = true;
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_stick".equals(action)) {
                topic.setSticked(true);
                // The flag is set first; the listener returns true if it has handled the change
                // itself, which skips onModerationDone.
                modeDone = modListener.applyStick(topic, true);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_unstick".equals(action)) {
                topic.setSticked(false);
                modeDone = modListener.applyStick(topic, false);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_approve".equals(action)) {
                // Approve, unapprove, lock and unlock only flip a flag and leave modeDone false,
                // so they end in onModerationDone.
                topic.setApproved(true);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_unapprove".equals(action)) {
                topic.setApproved(false);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_lock".equals(action)) {
                topic.setClosed(true);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_unlock".equals(action)) {
                topic.setClosed(false);
            }
            else if ("com.syledor.tapatalkpro.activity|moderate_update".equals(action)) {
                // The update action clears the new-post flag before asking the listener whether it
                // handled the change.
                topic.setNewPost(false);
                modeDone = modListener.applyUpdate(topic);
            }
            
            // The title-update action has no branch above. It only changes the title, when one is
            // sent, and always ends here with modeDone false.
            if (!modeDone) {
                modListener.onModerationDone();
            }
        }
        
    }

    /**
     * Callbacks used by applyModeration. A true result from applyStick or applyUpdate means the
     * listener handled the change, and onModerationDone is then not called.
     */
    public static interface ModerationListener
    {
        void onTopicChanged(int requestCode, Topic topic);
        
        boolean applyStick(Topic topic, boolean sticked);
        boolean applyUpdate(Topic topic);
        
        void onModerationDone();
    }
    
    /**
     * Base listener whose applyStick and applyUpdate return false. Subclasses therefore only need
     * onTopicChanged and onModerationDone, and stick, unstick and update fall through to
     * onModerationDone.
     */
    public abstract static class DefaultModerationListener implements ModerationListener
    {
        @Override
        public boolean applyStick(Topic topic, boolean sticked) { return false; }
        
        @Override
        public boolean applyUpdate(Topic topic) { return false; }
    }


}
