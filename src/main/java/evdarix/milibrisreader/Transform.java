package evdarix.milibrisreader;

/** Turns the outcome of one step into the input of the next. */
public interface Transform {
    Object apply(Object value);
}
