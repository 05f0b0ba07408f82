package evdarix.milibrisreader;

import okhttp3.OkHttpClient;

/**
 * HTTP client of the recommendations SDK, sending its click reports.
 */
public class AdClient extends OkHttpClient {
}
