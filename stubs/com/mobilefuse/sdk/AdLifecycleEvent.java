// Stand-in for the MobileFuse ad SDK's ad lifecycle event.
package com.mobilefuse.sdk;

public class AdLifecycleEvent {
}
