package app.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import imageurl.ImageUrlModel;
import okhttp3.OkHttpClient;

/**
 * Glide's set-up for the app (named in the manifest): image models load through the app's
 * loader, whose client reports download progress.
 */
public final class ImageGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();
        registry.prepend(ImageUrlModel.class, InputStream.class, new UrlModelLoader.Factory(client));
    }
}
