package evdarix.milibrisreader;

/** Base of a library class that brings no members of its own. */
public abstract class no9 {
}
