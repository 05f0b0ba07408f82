package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/** Future of the response of one remote call, completed by the call's listener. */
public final class CallFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
