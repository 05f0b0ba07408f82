package evdarix.milibrisreader;

/** Gives the loaded {@link ExtraFlags}, loading the class on first use. */
public final class ExtraFlagsSupplier {
    public static final ExtraFlagsSupplier INSTANCE = new ExtraFlagsSupplier();

    private ExtraFlagsSupplier() {
    }

    public Class<ExtraFlags> get() {
        return ExtraFlags.class;
    }
}
