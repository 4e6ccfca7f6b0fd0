/*
 * Turns a Uri into a readable file path and copies non-file content into the app cache.
 */
package media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Where the content a Uri names can be read as a file. */
public final class UriUtils {
    /** A file Uri's path; other content is copied into the cache first (null if it can't be read). */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name comes from the Uri's hash, so the same Uri reuses and overwrites one file;
        // Math.abs of Integer.MIN_VALUE stays negative, which puts a minus sign in the name.
        File copy = new File(context.getCacheDir(), "uri-" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
