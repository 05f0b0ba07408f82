package evdarix.milibrisreader;

import javax.net.ssl.SSLSocket;

/**
 * Recognises the TLS sockets of one provider and wraps them in an adapter for that provider.
 */
public interface SocketMatcher {
    boolean matches(SSLSocket socket);

    SslSocketAdapter wrapSocket(SSLSocket socket) throws NoSuchMethodException;
}
