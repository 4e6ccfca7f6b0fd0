// Stand-in for the Smaato ad SDK's VAST Creative model.
package com.smaato.sdk.video.vast.model;

public class Creative {
    public static class Builder {
    }
}
