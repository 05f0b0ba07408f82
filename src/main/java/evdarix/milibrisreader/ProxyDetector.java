package evdarix.milibrisreader;

import java.io.IOException;
import java.net.SocketAddress;

/** Says which proxy, if any, a connection to a server address must go through (null for none). */
public interface ProxyDetector {
    Object proxyFor(SocketAddress targetServerAddress) throws IOException;
}
