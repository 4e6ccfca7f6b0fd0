// Stand-in for the Smaato ad SDK's VAST Wrapper model.
package com.smaato.sdk.video.vast.model;

public class Wrapper {
    public static class Builder {
    }
}
