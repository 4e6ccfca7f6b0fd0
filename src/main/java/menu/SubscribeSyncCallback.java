/*
 * Keeps only a reference to the ForumActivity it was built for.
 */
package menu;

import app.sytaria.SubscribeTopicSaver;
import base.ForumActivity;

/**
 * Takes the subscriptions loaded from the server to the forum the screen shows.
 */
public class SubscribeSyncCallback implements SubscribeTopicSaver.Callback {
    public final ForumActivity activity;

    public SubscribeSyncCallback(ForumActivity activity) {
        this.activity = activity;
    }
}
