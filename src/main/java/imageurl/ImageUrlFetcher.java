/*
 * Glide's fetcher for an ImageUrlModel. loadData starts an asynchronous OkHttp call and answers
 * the DataCallback from OkHttp's thread with either the body stream or a failure. The response is
 * kept so that cleanup, which Glide calls after the stream has been used, can close it. cancel
 * stops the call if one has started.
 */
package imageurl;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an image's bytes with the app's HTTP client. The request is tagged with the url, so
 * progress listeners can follow it.
 */
public final class ImageUrlFetcher implements DataFetcher<InputStream> {
    public final OkHttpClient client;
    public final ImageUrlModel model;
    /**
     * The field is volatile because cancel may run on a different thread from the one that set it
     * in loadData.
     */
    public volatile Call call;
    public Response response;

    public ImageUrlFetcher(OkHttpClient client, ImageUrlModel model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        call = client.newCall(new Request.Builder().url(model.url).tag(model.url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call c, Response r) {
                // The response is stored before the success check, so cleanup also closes an
                // unsuccessful one.
                response = r;
                if (r.isSuccessful() && r.body() != null) {
                    // The stream stays open until cleanup closes the response.
                    callback.onDataReady(r.body().byteStream());
                } else {
                    // A status outside 200..299, or a missing body, becomes an HttpException
                    // carrying the status message and code.
                    callback.onLoadFailed(new HttpException(r.message(), r.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
