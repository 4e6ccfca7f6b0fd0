// Stand-in for the Facebook SDK's app-event flush reason.
package com.facebook.appevents;

public class FlushReason {
}
