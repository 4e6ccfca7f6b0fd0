// Stand-in for the Smaato ad SDK's VAST VideoClicks model.
package com.smaato.sdk.video.vast.model;

public class VideoClicks {
    public static class Builder {
    }
}
