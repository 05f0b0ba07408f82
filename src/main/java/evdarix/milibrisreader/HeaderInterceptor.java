package evdarix.milibrisreader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the app's User-Agent on every request. Without a value of its own it uses the system's
 * http.agent.
 */
public final class HeaderInterceptor implements Interceptor {
    public final String userAgent;
    public final int variant;

    public HeaderInterceptor(String userAgent, int variant) {
        this.userAgent = userAgent != null ? userAgent : System.getProperty("http.agent");
        this.variant = variant;
    }

    public HeaderInterceptor(String userAgent, boolean replace) {
        this(userAgent, replace ? 1 : 0);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (userAgent == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build());
    }
}
