/*
 * Static image-file helpers. Orientation is read from EXIF tags and mapped to degrees, with a
 * mirror flag. Paths and content uris are turned into local files, copying content into the cache
 * dir and fetching remote images through Glide's download cache.
 */
package app.forum.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image file helpers: EXIF orientation, mime type, copying and the media scanner.
 */
public final class ImageRotationUtil {
    /** How an image must be turned to show upright. */
    public static final class RotationInfo {
        /**
         * Set for the flip, transpose and transverse orientations; degrees is applied along with
         * it.
         */
        public boolean mirrored;
        public int degrees;
    }

    public static RotationInfo readRotation(File file) {
        RotationInfo info = new RotationInfo();
        // If the file cannot be read, the info stays at 0 degrees, not mirrored.
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            info.degrees = degreesOf(orientation);
            // For example, FLIP_VERTICAL gives 180 degrees mirrored, TRANSPOSE gives 90 mirrored,
            // and FLIP_HORIZONTAL gives 0 degrees but mirrored.
            info.mirrored = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                    || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                    || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        return info;
    }

    /** Rotation in degrees of the image behind a content or file uri; 0 when unknown. */
    public static int getRotationDegree(Context context, Uri uri) {
        // Any failure gives 0, including an unopenable uri or unreadable EXIF. The stream is
        // closed either way.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return degreesOf(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int degreesOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    /** Mime type read from the image header, "" when it is no image. */
    public static String getMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded; no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outMimeType == null ? "" : options.outMimeType;
    }

    /**
     * The file of a path or file uri; a content uri is copied into the cache first, and an image
     * url comes from the image cache (downloaded when missing, so not on the main thread).
     */
    public static File getFileFromPath(Context context, String path) {
        if (StringUtils.isEmpty(path)) return null;
        Uri uri = Uri.parse(path);
        // Scheme checks are exact and case-sensitive.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            try {
                return getCachedFile(context, path);
            } catch (IOException e) {
                return null;
            }
        }
        if (!"content".equals(uri.getScheme())) {
            // A file uri gives its path; text without a scheme is used as a path as is.
            return new File("file".equals(uri.getScheme()) ? uri.getPath() : path);
        }
        // The cache name comes from the path's hash, so the same content uri always maps to the
        // same file, which is overwritten on each call.
        File file = new File(context.getCacheDir(), "uri_" + path.hashCode());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, file);
            return file;
        } catch (Exception e) {
            // Any failure to open or copy gives null.
            return null;
        }
    }

    /** The image at url from Glide's disk cache, downloading it when missing; not on the main thread. */
    public static File getCachedFile(Context context, String url) throws IOException {
        try {
            // submit().get() blocks until Glide has the file in its disk cache. Any failure is
            // wrapped in IOException, which getFileFromPath turns into null.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // The target is created or truncated before writing.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Lets the media scanner add the file. */
    public static void scanFile(Context context, String path) {
        // With null mime types the scanner infers the type from the file extension; with a null
        // callback, completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
