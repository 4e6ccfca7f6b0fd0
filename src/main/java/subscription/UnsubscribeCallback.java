package subscription;

import com.melvodex.base.network.action.SubscriptionManager;

/**
 * Hears how a sytaria's unsubscribe on the forum went.
 */
public interface UnsubscribeCallback extends SubscriptionManager.SubscriptionCallback {
}
