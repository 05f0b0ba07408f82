package evdarix.milibrisreader;

/** One part of a builder's composite event callback. No file makes a part, so no file gives its members. */
public interface BindingPart {
}
