/*
 * A mutable bag of public fields, set directly and never checked here; only resizeMode has a
 * default, 1, so images shrink unless told otherwise.
 */
package upload;

import android.net.Uri;

/** A picked file to upload to a forum: where it is, what it is, how an image is shrunk, and whose it is. */
public final class UploadItem {
    public Uri uri;
    public String fileName;
    public String mimeType;
    /** 0 sends an image as it is; 1 shrinks it below 1024 px a side; 2 to half that. */
    public int resizeMode = 1;
    public String forumId;
    public String userId;
    public String userName;
    public String uploadTag;
}
