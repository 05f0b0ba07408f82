package evdarix.milibrisreader;

/** Holds a callback that is released when its owner is done with it. */
public class CallbackOwner {
    public Object callback;

    public CallbackOwner(Object callback) {
        this.callback = callback;
    }
}
