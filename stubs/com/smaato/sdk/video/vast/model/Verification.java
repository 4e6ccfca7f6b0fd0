// Stand-in for the Smaato ad SDK's VAST Verification model.
package com.smaato.sdk.video.vast.model;

public class Verification {
    public static class Builder {
    }
}
