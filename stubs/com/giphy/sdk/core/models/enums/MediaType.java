// Stand-in for the Giphy client's media kinds (not served).
package com.giphy.sdk.core.models.enums;

public enum MediaType {
    /**
     * Only gif; the Giphy SDK's enum also has sticker, text and others.
     */
    gif
}
