package evdarix.milibrisreader;

/** Listener run with the object whose callback fired. */
public interface CallbackListener {
    void invoke(Object target);
}
