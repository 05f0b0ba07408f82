package evdarix.milibrisreader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the app's HTTP traffic through OkHttp's logging interceptor. level: 0 nothing, 1 request
 * and response lines, 2 with headers, 3 with bodies.
 */
public final class LoggingInterceptor implements Interceptor {
    public int level;
    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpLoggingInterceptor.Level[] levels = HttpLoggingInterceptor.Level.values();
        logger.setLevel(levels[Math.max(0, Math.min(level, levels.length - 1))]);
        return logger.intercept(chain);
    }
}
