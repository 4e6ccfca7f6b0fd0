/*
 * Sends one file per request as a multipart upload_attach post to the forum's upload script,
 * joining the forum's cookies into one Cookie header. The Uri path reads the file on the HTTP
 * client's executor and then calls send; the UploadItem path goes through an RxJava pipeline on
 * the io scheduler. send blocks on the calling thread and answers through the listener, posted to
 * the main looper. Success calls onUploaded with the attachment and group ids; failure calls
 * onUploadFailed, with FILE_NOT_EXIST for unreadable input and SERVER otherwise. scaleAvatar is a
 * separate helper that returns an upright, shrunk JPEG as a stream.
 */
package com.syledor.tools.uploadservice;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.RequestEngine;

import org.json.JSONObject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import app.forum.core.ImageRotationUtil;
import app.forum.core.StringUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files as attachments to a forum: upload_attach on the forum's upload.php, with the
 * forum's cookies. Files of one post share the group id the first upload got. Listeners hear back
 * on the main thread.
 */
public final class UploadManager {
    public enum FailType {
        FILE_NOT_EXIST,
        SERVER
    }

    public abstract static class UploadListener {
        /** The tag of the upload's request, and the task id it runs under. */
        public String requestTag;
        public int taskId;

        public abstract void onUploaded(String attachmentId, String groupId);

        public abstract void onUploadFailed(FailType type, String message);
    }

    public final Context context;
    public final ForumStatus forumStatus;
    /** The id the next upload task gets, and the ids of the tasks started. */
    public int nextTaskId;
    public final ArrayList<Integer> taskIds = new ArrayList<>();

    public UploadManager(Context context, ForumStatus forumStatus) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.forumStatus = forumStatus;
    }

    public static boolean isImage(String mimeType) {
        // A null mime type counts as not an image.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static InputStream openInputStream(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }

    /** A picked file as item tells: an image turned upright and shrunk as its resizeMode says (y_2), then sent (v_2). */
    public void upload(upload.UploadItem item, UploadListener listener) {
        // The creation step runs on the io scheduler, and both callbacks run on the main thread;
        // the second argument to subscribe receives errors.
        rx.Observable.create((rx.functions.Action1) new com.applovin.exoplayer2.a.y_2(0, this, item), rx.Emitter.BackpressureMode.BUFFER)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.applovin.exoplayer2.a.v_2(this, item, listener, 0), new com.applovin.exoplayer2.a.MultiTaskAction(listener, 0));
    }

    /** forumId is the subforum posted in; groupId is empty for a post's first file. */
    public void upload(Uri uri, String fileName, String mimeType, String forumId, String groupId, UploadListener listener) {
        // Runs on the HTTP client's executor because reading the uri and send both block; the
        // caller returns at once.
        RequestEngine.getInstance().client.dispatcher().executorService().execute(() -> {
            byte[] bytes;
            try (InputStream in = openInputStream(uri, context.getContentResolver())) {
                bytes = readAll(in);
            } catch (Exception e) {
                // Any exception while opening or reading the uri is reported as FILE_NOT_EXIST,
                // and nothing is sent.
                post(() -> listener.onUploadFailed(FailType.FILE_NOT_EXIST, e.getMessage()));
                return;
            }
            send(bytes, fileName, mimeType, forumId, groupId, listener);
        });
    }

    /**
     * The avatar in file turned upright and shrunk to fit maxWidth x maxHeight, as a JPEG of at most
     * maxSize bytes where lowering its quality gets there.
     */
    public InputStream scaleAvatar(int maxWidth, int maxHeight, int maxSize, File file) throws FileNotFoundException {
        Bitmap source = BitmapFactory.decodeStream(new FileInputStream(file));
        if (source == null) {
            throw new FileNotFoundException("Not an image: " + file);
        }
        int degrees = ImageRotationUtil.readRotation(file).degrees;
        // For a 90 or 270 degree turn, the upright width and height are the source's values
        // swapped, and the limits apply to those.
        boolean turned = degrees % 180 != 0;
        int width = turned ? source.getHeight() : source.getWidth();
        int height = turned ? source.getWidth() : source.getHeight();
        // The scale never goes above 1, so small images are not enlarged; for example, a 4000x3000
        // upright photo in a 1000x1000 box gets 0.25 and becomes 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        Matrix matrix = new Matrix();
        // Rotation is applied before scaling, and createBitmap applies the combined matrix to the
        // whole source with filtering.
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        Bitmap avatar = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        ByteArrayOutputStream out;
        int quality = 100;
        do {
            out = new ByteArrayOutputStream();
            avatar.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxSize && quality > 0);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /** Posts the file's bytes on the calling thread; the listener hears back on the main thread. */
    public void send(byte[] bytes, String fileName, String mimeType, String forumId, String groupId, UploadListener listener) {
        try {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("method_name", "upload_attach")
                    .addFormDataPart("forum_id", forumId)
                    .addFormDataPart("group_id", StringUtils.isEmpty(groupId) ? "" : groupId)
                    .addFormDataPart("attachment[]", fileName, RequestBody.create(bytes, MediaType.parse(mimeType)))
                    .build();
            Request.Builder request = new Request.Builder().url(getUploadUrl()).post(body);
            // No Cookie header is sent when the forum has no cookies.
            if (forumStatus.cookies != null && !forumStatus.cookies.isEmpty()) {
                StringBuilder cookies = new StringBuilder();
                for (Map.Entry<String, String> cookie : forumStatus.cookies.entrySet()) {
                    // Cookies are joined as name=value pairs separated by "; ", for example a=1;
                    // b=2.
                    cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
                }
                request.header("Cookie", cookies.toString());
            }
            try (Response reply = RequestEngine.getInstance().client.newCall(request.build()).execute()) {
                JSONObject json = new JSONObject(reply.body().string());
                // The reply's boolean result field decides success; the ids come from
                // attachment_id and group_id, and a failure carries result_text.
                if (json.optBoolean("result")) {
                    post(() -> listener.onUploaded(json.optString("attachment_id"), json.optString("group_id")));
                } else {
                    post(() -> listener.onUploadFailed(FailType.SERVER, json.optString("result_text")));
                }
            }
        } catch (Exception e) {
            // Network, body and JSON parse failures all reach the listener as SERVER.
            post(() -> listener.onUploadFailed(FailType.SERVER, e.getMessage()));
        }
    }

    private String getUploadUrl() {
        MelvodexForum forum = forumStatus.melvodexForum;
        String url = forumStatus.getUrl();
        String folder = StringUtils.isEmpty(forum.getFolder()) ? "mobiquo" : forum.getFolder();
        // Built from the forum URL, its folder (mobiquo when none is set) and its script extension
        // (php when none is set), adding a slash only when the URL lacks one. With neither set, it
        // yields the URL followed by mobiquo/upload.php?method=upload_attach.
        return (url.endsWith("/") ? url : url + "/") + folder + "/upload." + (StringUtils.isEmpty(forum.getExt()) ? "php" : forum.getExt())
                + "?method=upload_attach";
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks, holding the whole file in memory.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void post(Runnable runnable) {
        // Creates a new main-looper Handler on each call; the runnable runs after the current
        // main-thread work, even when this is called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
