package evdarix.milibrisreader;

import java.net.SocketAddress;
import java.util.List;

/** A group of addresses of one server, tried as one. */
public final class RequestResponse {
    public final List<SocketAddress> addresses;

    public RequestResponse(List<SocketAddress> addresses) {
        this.addresses = addresses;
    }

    @Override
    public String toString() {
        return addresses.toString();
    }
}
