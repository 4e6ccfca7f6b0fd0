/*
 * Keeps one GIF search result as an immutable value that fits the picker's PrefixItem list.
 * getThumbnailUrl gives the preview URL and getImageUrl the full-size one. The picker loads the
 * thumbnail and uses cardHeight as the row height.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

/**
 * A GIF of the picker: its preview and full-size URLs and its card's size, upright and turned.
 * A GIF has no id, offset, flags or status, so those read 0.
 */
public final class GifItem implements PrefixItem {
    public final String previewUrl;
    public final String originalUrl;
    public final int cardWidth;
    public final int cardHeight;
    public final int landscapeCardWidth;
    public final int landscapeCardHeight;

    /**
     * No argument is checked; null URLs and any sizes are stored as given.
     */
    public GifItem(String previewUrl, String originalUrl, int cardWidth, int cardHeight, int landscapeCardWidth, int landscapeCardHeight) {
        this.previewUrl = previewUrl;
        this.originalUrl = originalUrl;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.landscapeCardWidth = landscapeCardWidth;
        this.landscapeCardHeight = landscapeCardHeight;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return originalUrl;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public String getThumbnailUrl() {
        return previewUrl;
    }

    @Override
    public int getStatus() {
        return 0;
    }
}
