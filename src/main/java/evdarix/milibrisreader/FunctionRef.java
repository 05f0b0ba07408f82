package evdarix.milibrisreader;

/** A function object that adapters hand calls on to; adapters compare equal by it. */
public interface FunctionRef {
}
