package evdarix.milibrisreader;

import androidx.media3.datasource.DefaultHttpDataSource;

/**
 * Settings of the HTTP sources media is streamed from: the user agent sent, and whether
 * redirects may switch between http and https.
 */
public final class HttpConfig {
    public final int kind;
    public String userAgent;
    public boolean enabled;

    public HttpConfig(int kind) {
        this.kind = kind;
    }

    /** A source factory of the media library set up with these settings. */
    public DefaultHttpDataSource.Factory createDataSourceFactory() {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        if (this.userAgent != null) {
            factory.setUserAgent(this.userAgent);
        }
        return factory.setAllowCrossProtocolRedirects(this.enabled);
    }
}
