// Stand-in for the Giphy client (not served): trending and search pages of the GIFs the stand-in server holds.
package com.giphy.sdk.core;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class GiphyClient {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new standin.Redirect()).build();

    /** Told the page, or the error, on a background thread. */
    public interface Callback {
        void onResult(List<Media> gifs, Throwable error);
    }

    public static void search(String query, MediaType type, int limit, int offset, RatingType rating, Callback callback) {
        get("search", query, type, limit, offset, rating, callback);
    }

    public static void trending(MediaType type, int limit, int offset, RatingType rating, Callback callback) {
        get("trending", null, type, limit, offset, rating, callback);
    }

    private static void get(String kind, String query, MediaType type, int limit, int offset, RatingType rating, Callback callback) {
        HttpUrl.Builder url = HttpUrl.get("https://api.giphy.com/v1/" + type + "s/" + kind).newBuilder()
                .addQueryParameter("limit", String.valueOf(limit)).addQueryParameter("offset", String.valueOf(offset))
                .addQueryParameter("rating", rating.name());
        if (query != null) {
            url.addQueryParameter("q", query);
        }
        new Thread(() -> {
            try (Response reply = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute()) {
                JSONArray data = new JSONObject(reply.body().string()).getJSONArray("data");
                List<Media> gifs = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject gif = data.getJSONObject(i);
                    Media media = new Media();
                    // Both renditions take one width and height from flat preview, original, width
                    // and height fields, unlike Giphy's API, whose nested images object gives each
                    // rendition its own URL and size; fixedHeight is never set here.
                    media.images.fixedWidth = image(gif.optString("preview"), gif.optInt("width"), gif.optInt("height"));
                    media.images.original = image(gif.optString("original"), gif.optInt("width"), gif.optInt("height"));
                    gifs.add(media);
                }
                callback.onResult(gifs, null);
            } catch (Exception e) {
                callback.onResult(null, e);
            }
        }).start();
    }

    private static Media.Image image(String url, int width, int height) {
        Media.Image image = new Media.Image();
        image.gifUrl = url;
        image.width = width;
        image.height = height;
        return image;
    }
}
