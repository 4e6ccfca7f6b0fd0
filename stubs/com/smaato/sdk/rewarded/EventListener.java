// Stand-in for the Smaato ad SDK's rewarded-ad listener.
package com.smaato.sdk.rewarded;

public interface EventListener {
}
