// Stand-in for the Smaato ad SDK's VAST tracking event.
package com.smaato.sdk.video.vast.model;

public class Tracking {
}
