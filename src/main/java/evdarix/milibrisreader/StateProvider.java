package evdarix.milibrisreader;

/** Provides one part of a composite state. */
public interface StateProvider {
}
