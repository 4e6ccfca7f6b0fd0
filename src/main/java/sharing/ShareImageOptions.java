/*
 * Plain mutable options: sampleSize defaults to 1 (full size), and width and height start at 0.
 */
package sharing;

/**
 * How an image is copied for sharing: decoded at 1/sampleSize of its sides, and the size of the
 * copy where it is cut to one.
 */
public final class ShareImageOptions {
    public int sampleSize = 1;
    public int width;
    public int height;
}
