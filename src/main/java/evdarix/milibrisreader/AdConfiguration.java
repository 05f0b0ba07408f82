package evdarix.milibrisreader;

import java.util.List;

/**
 * Configuration of one ad slot: whether its size adapts to the view, the names of the adapters
 * that may fill it, and the sizes it accepts, preferred first.
 */
public final class AdConfiguration {
    public final boolean adaptiveSize;
    public final List<String> adapterNames;
    public final List<?> sizes;

    public AdConfiguration(boolean adaptiveSize, List<String> adapterNames, List<?> sizes) {
        this.adaptiveSize = adaptiveSize;
        this.adapterNames = adapterNames;
        this.sizes = sizes;
    }
}
