package evdarix.milibrisreader;

import okhttp3.OkHttpClient;

/**
 * The HTTP client whose package and class name the HTTP loggers are registered under.
 */
public class HttpClientCore extends OkHttpClient {
}
