package evdarix.milibrisreader;

/** Describes the kind of view a list position is bound to. */
public interface ViewTypeInfo {
}
