package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** Collects the arguments of a new connection: its addresses, attributes and custom options. */
public final class PickConfigBuilder {
    public static final Object[][] DEFAULT_OPTIONS = new Object[0][2];

    public List addresses;
    public Object attributes;
    public Object customOptions;

    public PickConfigBuilder setAddresses(List addresses) {
        if (addresses.isEmpty()) {
            throw new IllegalArgumentException("addrs is empty");
        }
        this.addresses = new ArrayList(addresses);
        return this;
    }
}
