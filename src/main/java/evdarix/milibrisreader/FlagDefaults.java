package evdarix.milibrisreader;

/** The on/off flags as {@link SingletonSupplier} builds them: off until a value is set. */
public final class FlagDefaults extends BooleanFlags {
}
