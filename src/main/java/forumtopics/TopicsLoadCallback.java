/*
 * Receives loaded announcement topics for a ForumTopicsFragment. It flags each topic as an
 * announcement, appends the topics to the owner's list, and then signals the owner's handler.
 */
package forumtopics;

import com.melvodex.postlib.model.Topic;

import app.feed3.ForumEngineLoader;
import model.TopicsResult;

import java.util.ArrayList;

public final class TopicsLoadCallback implements ForumEngineLoader.EngineListener {

	public final ForumTopicsFragment owner;

	public TopicsLoadCallback(ForumTopicsFragment f) {
		owner = f;
	}

	public void onTopicsLoaded(TopicsResult pastArrivals) {
		ArrayList<Topic> topics;
		// A failed cast or a null result is caught and treated as null. A list for which U returns
		// true is also discarded.
		try {
			topics = (ArrayList) pastArrivals.topics;
			if (androidx.navigation.fragment.d_2.U(topics)) {
				topics = null;
			}
		} catch (Exception e) {
			topics = null;
		}
		if (!androidx.navigation.fragment.d_2.U(topics)) {
			for (Topic topic : topics) {
				// Topics are flagged as announcements before they are added, so getItemViewType
				// later gives them type 3.
				topic.setAnn(true);
			}
			owner.announcementTopics.addAll(topics);
		}
		// Message 3 is sent in every case, so the owner is signalled even when no topics were
		// added.
		owner.handler.sendEmptyMessage(3);
	}
}
