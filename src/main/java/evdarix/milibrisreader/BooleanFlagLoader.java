package evdarix.milibrisreader;

/** Loads the boolean feature flags; one loader serves the process, handed out by SUPPLIER. */
public final class BooleanFlagLoader {
    public static final ValueSupplier SUPPLIER = new FixedSupplier(new BooleanFlagLoader(), 0);
}
