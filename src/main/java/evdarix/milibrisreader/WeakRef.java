package evdarix.milibrisreader;

import java.lang.ref.WeakReference;

/** A weak reference to an object that may be collected while the holder lives on. */
public final class WeakRef extends WeakReference<Object> {
    public WeakRef(Object referent) {
        super(referent);
    }
}
