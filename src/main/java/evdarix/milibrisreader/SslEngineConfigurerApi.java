package evdarix.milibrisreader;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/** Platform-specific setup of the TLS engines of the app's connections. */
public interface SslEngineConfigurerApi {
    SSLEngine createEngine(SSLContext sslContext, String host, int port);

    /** Sets the peer host and port, and the parameters' flags, on an engine before its handshake. */
    void configure(SSLEngine sslEngine, SslParams sslParams, String host, int port);
}
