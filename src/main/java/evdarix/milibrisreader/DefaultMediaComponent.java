package evdarix.milibrisreader;

/** Media component a provider factory of kind 2 hands out; no file gives its data. */
public final class DefaultMediaComponent {
}
