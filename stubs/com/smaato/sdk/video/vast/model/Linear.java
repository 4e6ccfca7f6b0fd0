// Stand-in for the Smaato ad SDK's VAST Linear model.
package com.smaato.sdk.video.vast.model;

public class Linear {
    public static class Builder {
    }
}
