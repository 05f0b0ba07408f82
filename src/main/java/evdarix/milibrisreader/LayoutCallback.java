package evdarix.milibrisreader;

/** A one-argument function that adapters hand values on to and compare by. */
public interface LayoutCallback extends UnaryFunction, FunctionRef {
}
