// Stand-in server plumbing: with the system property standin.url set, sends every request of the app's HTTP client there.
package standin;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Keeps path and query (braces escaped), takes scheme, host and port from standin.url; unset, changes nothing. */
public final class Redirect implements Interceptor {
    public static final String PROPERTY = "standin.url";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.get(base);
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        // OkHttp leaves braces in a query (json_settings={...}); the JDK's server refuses them unescaped.
        String query = url.encodedQuery();
        if (query != null) url = url.newBuilder().encodedQuery(query.replace("{", "%7B").replace("}", "%7D")).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** The address as this client's calls send it, for a connection opened outside the client. */
    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) return url;
        HttpUrl to = HttpUrl.get(base);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
