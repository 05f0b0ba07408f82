package evdarix.milibrisreader;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device's HTTP user agent with every request that has none; kind 1 serves the client
 * that keeps session cookies, kind 2 the one without.
 */
public final class ClientInterceptor implements Interceptor {
    public final int kind;

    public ClientInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String agent = System.getProperty("http.agent");
        if (request.header("User-Agent") == null && agent != null) {
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }
}
