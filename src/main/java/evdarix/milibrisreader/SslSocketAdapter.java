package evdarix.milibrisreader;

import javax.net.ssl.SSLSocket;

/**
 * Provider-specific access to TLS extensions of a socket.
 */
public interface SslSocketAdapter {
    boolean matchesSocket(SSLSocket socket);
}
