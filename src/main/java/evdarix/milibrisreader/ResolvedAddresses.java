package evdarix.milibrisreader;

import java.util.List;

/** What a name resolver found: the address groups, their attributes and the balancing config. */
public final class ResolvedAddresses {
    public final List<RequestResponse> addresses;
    public final Object attributes;
    public final Object loadBalancingConfig;

    public ResolvedAddresses(List<RequestResponse> addresses, Object attributes, Object loadBalancingConfig) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.loadBalancingConfig = loadBalancingConfig;
    }
}
