package evdarix.milibrisreader;

/** A viewability vendor named in an ad's verification data. */
public final class VendorEntry {
    public final String name;

    public VendorEntry(String name) {
        this.name = name;
    }
}
