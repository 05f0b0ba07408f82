package evdarix.milibrisreader;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** Resolves a host name to its addresses through the system resolver. */
public final class HostResolver implements ResolvableHost {
    public final String host;

    public HostResolver(String host) {
        this.host = host;
    }

    /** The addresses of the host, or an empty list when it cannot be resolved. */
    public static List<InetAddress> resolve(ResolvableHost target) {
        try {
            return Arrays.asList(InetAddress.getAllByName(((HostResolver) target).host));
        } catch (UnknownHostException e) {
            return java.util.Collections.emptyList();
        }
    }
}
