/*
 * Uploads an avatar image as a multipart/form-data POST on a background thread, then passes the
 * server's reply text to an UploadCallback, or null when something fails inside that thread.
 * upload() first copies its arguments into instance fields. The thread then reads and re-encodes
 * the image (or a default drawable), opens the connection, writes the form fields and the image
 * part, and reads the reply. readImageBytes, buildMultipartBody and openConnection read those
 * fields, so they depend on upload having set context, url, params and imageName first.
 * InstanceHolder keeps one shared instance, and a single boundary string separates every part.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import logging.EventLogger;
import app.forum.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public final class AvatarUploader {
    /**
     * Drawable resource used when there is no image Uri; 0 or less means no default image.
     */
    public int defaultAvatarRes = 0;
    public Context context;
    public String url;
    public HashMap<String, Object> params;
    public UploadCallback callback;
    public Uri imageUri;
    /**
     * Filename sent in the avatar part: the content row's display name, the file's name, or
     * "default_avatar".
     */
    public String imageName;
    /**
     * Random UUID created once at class load; the Content-Type header and every part delimiter use
     * it, so they always match.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString();

    public static final class InstanceHolder {
        public static final AvatarUploader instance = new AvatarUploader();
    }

    /**
     * Returns the image as JPEG bytes, or null when the content query gives no cursor or no row or
     * the decode fails; throws FileNotFoundException when the stream cannot be opened. The query
     * uses the imageUri field, which upload sets to the same Uri it passes here.
     */
    public ByteArrayOutputStream readImageBytes(Uri imageUri) throws FileNotFoundException {
        ByteArrayOutputStream outputStream;
        long length = 0;
        // Any other scheme leaves length at 0, so the image is decoded at full size and imageName
        // keeps its previous value.
        if (imageUri.toString().startsWith("content")) {
            String[] fileInfo = new String[]{MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
            Cursor cursor = ((Activity) context).managedQuery(this.imageUri, fileInfo, null, null, null);
            if (cursor == null)
                return null;
            if (cursor.moveToFirst()) {
                // Column indices follow the projection order: 1 is the display name and 2 is the
                // size in bytes.
                imageName = cursor.getString(1);
                length = cursor.getInt(2);
            } else {
                return null;
            }
        } else if (imageUri.toString().startsWith("file")) {
            File file = new File(imageUri.getPath());
            imageName = file.getName();
            length = file.length();
        }
        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The integer division runs before the square root. For 700000 bytes: 700000 / 70000 = 10,
        // sqrt gives 3.16, the cast gives 3, plus 1 gives 4. Anything under 70000 bytes gives 1,
        // which means no downsampling.
        options.inSampleSize = 1 + (int)Math.sqrt((double)(length / 70000));
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (bitmap == null)
            return null;
        outputStream = new ByteArrayOutputStream();
        // Every source format is re-encoded as JPEG at quality 90, which matches the image/jpeg
        // type declared in the part header.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        // Frees the pixel memory once the compressed bytes are in the stream.
        bitmap.recycle();
        return outputStream;
    }

    /**
     * Writes one part per params entry, with the value turned into text by append. When
     * imageAvailable is true it adds only the avatar part's headers. The image bytes, their
     * trailing CRLF and the closing boundary are written later by upload. The fields follow
     * HashMap iteration order.
     */
    public String buildMultipartBody(boolean imageAvailable) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(key)
                        .append("\"\r\n\r\n").append(value).append("\r\n");
            }
        }
        if (imageAvailable) {
            sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition:form-data; name=\"")
                    .append("avatar").append("\"; filename=\"").append(imageName).append("\"")
                    .append("\r\nContent-Type:").append("image/jpeg")
                    .append("\r\n\r\n");
        }
        return sb.toString();
    }

    public HttpURLConnection openConnection() {
        HttpURLConnection conn = null;
        try {
            // A bad URL is caught by the outer catch and printed. A failure to open is caught
            // silently by the inner one. In both cases conn stays null and the method returns
            // null.
            URL parsedUrl = new URL(standin.Redirect.url(url));
            try {
                if (parsedUrl.getProtocol().equalsIgnoreCase("https")) {
                    conn = (HttpsURLConnection) parsedUrl.openConnection();
                } else {
                    conn = (HttpURLConnection) parsedUrl.openConnection();
                }
            } catch (Exception e) { }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (conn == null)
            return null;
        try {
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        // Read and connect timeouts are 10 seconds each, given in milliseconds.
        conn.setReadTimeout(10 * 1000);
        conn.setConnectTimeout(10 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        conn.setRequestProperty("Accept-Language", "en-us");
        conn.setRequestProperty("mobiquoid", "3");
        return conn;
    }

    /**
     * The callback is stored before the checks, but a null context or empty URL returns without
     * ever calling it.
     */
    public void upload(Context ctx, String targetUrl, HashMap<String, Object> requestParams, Uri avatarUri,
                         int defaultImageRes, UploadCallback cb) {
        callback = cb;
        if (ctx == null) {
            return;
        } else if (StringUtils.isEmpty(targetUrl)) {
            return;
        }
        context = ctx;
        url = targetUrl;
        params = requestParams;
        imageUri = avatarUri;
        defaultAvatarRes = defaultImageRes;
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream imageStream = null;
                    // With neither an image Uri nor a default resource, no image part is built and
                    // only the form fields are sent.
                    if (!EventLogger.isEmpty(imageUri) || defaultAvatarRes > 0) {
                        try {
                            if (!EventLogger.isEmpty(imageUri)) {
                                imageStream = readImageBytes(imageUri);
                            } else if (defaultAvatarRes > 0) {
                                imageName = "default_avatar";
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), defaultAvatarRes);
                                imageStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageStream);
                                bitmap.recycle();
                            }
                            // An unreadable image abandons the upload instead of sending the
                            // request without it.
                            if (imageStream == null) {
                                callback.onUploaded(null);
                                return;
                            }
                        } catch (FileNotFoundException e) {
                            callback.onUploaded(null);
                            return;
                        }
                    }
                    try {
                        HttpURLConnection conn = openConnection();
                        if (conn == null) {
                            callback.onUploaded(null);
                            return;
                        }
                        DataOutputStream requestOut = new DataOutputStream(conn.getOutputStream());
                        requestOut.write(buildMultipartBody(imageStream != null).getBytes());
                        if (imageStream != null) {
                            int bufferSize = 1024;
                            int index = 0;
                            // Writes full 1024-byte chunks, then the remainder on the next line.
                            // Example for 2500 bytes: chunks at index 0 and 1024; at 2048 the loop
                            // stops because 2048 is not less than 1476, and the last write sends
                            // the final 452 bytes.
                            while (index < imageStream.size() - 1024) {
                                requestOut.write(imageStream.toByteArray(), index, bufferSize);
                                index += bufferSize;
                            }
                            requestOut.write(imageStream.toByteArray(), index, imageStream.size() - index);
                            // The CRLF ends the image data before the closing delimiter.
                            requestOut.write("\r\n".getBytes());
                        }
                        // The closing delimiter has a trailing "--" to mark the end of the body.
                        requestOut.write(("--" + BOUNDARY + "--\r\n").getBytes());
                        requestOut.flush();
                        // Only HTTP 200 counts as success; any other status reports null.
                        int responseCode = conn.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            StringBuffer sb = new StringBuffer();
                            int ch;
                            // Reads byte by byte, and each byte becomes one char.
                            while ((ch = in.read()) != -1) {
                                sb.append((char) ch);
                            }
                            callback.onUploaded(sb.toString());
                        } else {
                            callback.onUploaded(null);
                        }
                    } catch (Exception e) {
                        // Any exception while connecting, writing or reading is reported as a null
                        // response.
                        callback.onUploaded(null);
                    }
                }
            });
            // The callback runs on this background thread, not on the caller's thread.
            thread.start();
        } catch (Exception e) { }
    }

    /**
     * Receives the response body text, or null when the upload fails.
     */
    public interface UploadCallback {
        void onUploaded(String serverResponse);
    }
}
