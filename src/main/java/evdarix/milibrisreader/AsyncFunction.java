package evdarix.milibrisreader;

/** Turns a value into the future result of a further step, as a future chain applies it. */
public interface AsyncFunction {
    Object apply(Object input) throws Exception;
}
