package evdarix.milibrisreader;

/** The dispatcher a {@link Holder} publishes once it is chosen. */
public final class DispatcherPair {
}
