/*
 * Uploads one image file as a multipart form post and reports the outcome as a Result. On
 * subscription, upload's Observable can first emit an empty in-progress Result, then emits the
 * final Result and completes. send does its blocking work on the subscribing thread. When
 * compression is on and the file is over maxSize, send first swaps the file for a smaller JPEG. It
 * then digs the result URL out of the JSON reply along a comma-separated key path.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.RequestEngine;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Emitter;
import rx.Observable;

/**
 * Uploads an image file to one of the app's APIs, shrunk first (JPEG) when it is over the size
 * limit and compression is on; emits the results of the upload.
 */
public final class ImageUploader {
    public static final class Config {
        public ForumStatus forumStatus;
        public boolean compress;
        /** Bytes. */
        public int maxSize;
    }

    public static final class Result {
        public boolean completed;
        public boolean success;
        public String resultUrl;
        public String errorMessage;
    }

    public final Context context;
    public final Config config;

    public ImageUploader(Context context, Config config) {
        // Keeps the application context so the uploader does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public Observable<Result> upload(UploadRequest request, android.net.Uri uri) {
        return Observable.create(emitter -> {
            if (request.reportProgress) {
                // A Result with completed false tells subscribers that the upload has started but
                // not finished.
                emitter.onNext(new Result());
            }
            emitter.onNext(send(request));
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER);
    }

    private Result send(UploadRequest request) {
        Result result = new Result();
        result.completed = true;
        try {
            File file = shrink(new File(request.filePath));
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The params map is walked untyped, so keys and values of any type are sent as their
            // String.valueOf text.
            for (Object param : request.params.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) param;
                body.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            body.addFormDataPart(request.fileField, file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")));
            Request.Builder http = new Request.Builder().url(request.url).post(body.build());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                http.header(header.getKey(), header.getValue());
            }
            try (Response reply = RequestEngine.getInstance().client.newCall(http.build()).execute()) {
                JSONObject json = new JSONObject(reply.body().string());
                result.success = json.optBoolean("status");
                result.errorMessage = json.optString("description");
                JSONObject data = json.optJSONObject("data");
                // resultKey names a path into data; with "a,b,url" the loop steps into data.a and
                // then data.a.b, and the last key is read as the URL.
                String[] keys = request.resultKey.split(",");
                for (int i = 0; data != null && i < keys.length - 1; i++) {
                    data = data.optJSONObject(keys[i]);
                }
                result.resultUrl = data == null ? null : data.optString(keys[keys.length - 1], null);
                // A true status with nothing at that path still counts as a failure.
                result.success &= result.resultUrl != null;
            }
        } catch (Exception e) {
            // Any failure, from reading the file to parsing the JSON, comes back as an
            // unsuccessful Result rather than as an error on the Observable.
            result.success = false;
            result.errorMessage = e.getMessage();
        }
        return result;
    }

    /** The file itself, or a JPEG copy at falling quality until it fits maxSize. */
    private File shrink(File file) throws Exception {
        // The file is returned untouched when compression is off, no limit is set, or it already
        // fits; a file that does not decode as an image is also sent as it is.
        if (!config.compress || config.maxSize <= 0 || file.length() <= config.maxSize) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "upload-" + file.getName() + ".jpg");
        // Tries quality 90, 70, 50, 30 and 10 and stops at the first that fits; the quality 10
        // copy is returned even if it is still too big.
        for (int quality = 90; ; quality -= 20) {
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            if (out.length() <= config.maxSize || quality <= 10) {
                return out;
            }
        }
    }
}
