/*
 * A plain holder whose public fields a parser fills and readers take as they are; nothing here
 * sets defaults, so unfilled lists stay null.
 */
package app.feedmodel;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * One page of the home feed or of a trending list, as parsed from the server's reply.
 */
public final class FeedResult {
    /** The cards in server order. */
    public ArrayList<Object> items;
    /** The plain topic cards among the items. */
    public ArrayList<Topic> topics;
    /** Paging score of the last card; the next page is asked from it. */
    public long score;
    public boolean lastPage;
    public ArrayList<MelvodexForum> recommendForums;
}
