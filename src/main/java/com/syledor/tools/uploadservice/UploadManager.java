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

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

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

    public interface UploadListener {
        void onUploaded(String attachmentId, String groupId);

        void onUploadFailed(FailType type, String message);
    }

    public final Context context;
    public final ForumStatus forumStatus;

    public UploadManager(Context context, ForumStatus forumStatus) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.forumStatus = forumStatus;
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static InputStream openInputStream(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }

    /** forumId is the subforum posted in; groupId is empty for a post's first file. */
    public void upload(Uri uri, String fileName, String mimeType, String forumId, String groupId, UploadListener listener) {
        RequestEngine.getInstance().client.dispatcher().executorService().execute(() -> {
            byte[] bytes;
            try (InputStream in = openInputStream(uri, context.getContentResolver())) {
                bytes = readAll(in);
            } catch (Exception e) {
                post(() -> listener.onUploadFailed(FailType.FILE_NOT_EXIST, e.getMessage()));
                return;
            }
            try {
                MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("method_name", "upload_attach")
                        .addFormDataPart("forum_id", forumId)
                        .addFormDataPart("group_id", StringUtils.isEmpty(groupId) ? "" : groupId)
                        .addFormDataPart("attachment[]", fileName, RequestBody.create(bytes, MediaType.parse(mimeType)))
                        .build();
                Request.Builder request = new Request.Builder().url(getUploadUrl()).post(body);
                if (forumStatus.cookies != null && !forumStatus.cookies.isEmpty()) {
                    StringBuilder cookies = new StringBuilder();
                    for (Map.Entry<String, String> cookie : forumStatus.cookies.entrySet()) {
                        cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
                    }
                    request.header("Cookie", cookies.toString());
                }
                try (Response reply = RequestEngine.getInstance().client.newCall(request.build()).execute()) {
                    JSONObject json = new JSONObject(reply.body().string());
                    if (json.optBoolean("result")) {
                        post(() -> listener.onUploaded(json.optString("attachment_id"), json.optString("group_id")));
                    } else {
                        post(() -> listener.onUploadFailed(FailType.SERVER, json.optString("result_text")));
                    }
                }
            } catch (Exception e) {
                post(() -> listener.onUploadFailed(FailType.SERVER, e.getMessage()));
            }
        });
    }

    private String getUploadUrl() {
        MelvodexForum forum = forumStatus.melvodexForum;
        String url = forumStatus.getUrl();
        String folder = StringUtils.isEmpty(forum.getFolder()) ? "mobiquo" : forum.getFolder();
        return (url.endsWith("/") ? url : url + "/") + folder + "/upload." + (StringUtils.isEmpty(forum.getExt()) ? "php" : forum.getExt())
                + "?method=upload_attach";
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
