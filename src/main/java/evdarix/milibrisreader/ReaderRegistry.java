package evdarix.milibrisreader;

/** The ad SDK's shared registry, one for the process. */
public final class ReaderRegistry {
}
