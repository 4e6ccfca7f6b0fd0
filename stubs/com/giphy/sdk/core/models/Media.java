// Stand-in for the Giphy client's GIF entry (not served): its renditions' URLs and sizes.
package com.giphy.sdk.core.models;

public class Media {
    public final Images images = new Images();

    public static class Images {
        public Image fixedWidth;
        public Image fixedHeight;
        public Image original;
    }

    public static class Image {
        public String gifUrl;
        public int width;
        public int height;
    }
}
