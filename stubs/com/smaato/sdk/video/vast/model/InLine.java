// Stand-in for the Smaato ad SDK's VAST InLine model.
package com.smaato.sdk.video.vast.model;

public class InLine {
    public static class Builder {
    }
}
