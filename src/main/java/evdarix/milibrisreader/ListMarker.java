package evdarix.milibrisreader;

/** Marks the immutable lists that support fast indexed access. */
public interface ListMarker {
}
