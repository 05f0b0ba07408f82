package evdarix.milibrisreader;

/** Describes a delegated property to its delegate, as Kotlin's property references do. */
public interface PropertyHandle {
}
