package evdarix.milibrisreader;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Socket addresses that all reach the same server and may be tried in turn. */
public final class AddressGroup {
    public final List<SocketAddress> addresses;

    public AddressGroup(List<SocketAddress> addresses) {
        Preconditions.checkArgument(!addresses.isEmpty());
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
    }

    @Override
    public String toString() {
        return addresses.toString();
    }
}
