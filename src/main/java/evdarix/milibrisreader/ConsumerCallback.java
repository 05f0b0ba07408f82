package evdarix.milibrisreader;

/** Callback that takes one value. */
public interface ConsumerCallback {
    void accept(Object value);
}
