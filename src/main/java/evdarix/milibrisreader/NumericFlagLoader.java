package evdarix.milibrisreader;

/** Loads the numeric and text feature flags; one loader serves the process, handed out by SUPPLIER. */
public final class NumericFlagLoader {
    public static final ValueSupplier SUPPLIER = new FixedSupplier(new NumericFlagLoader(), 0);
}
