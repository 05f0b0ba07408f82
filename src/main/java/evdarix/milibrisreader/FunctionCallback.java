package evdarix.milibrisreader;

/** Callback that maps the value it is given to a result. */
public interface FunctionCallback {
    Object apply(Object value);
}
