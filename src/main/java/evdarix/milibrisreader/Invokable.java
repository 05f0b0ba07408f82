package evdarix.milibrisreader;

/** A callback taking one value. */
public interface Invokable {
    Object invoke(Object value);
}
