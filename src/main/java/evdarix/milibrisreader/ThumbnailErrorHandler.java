package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes a repository's thumbnail error on to the callback. */
public final class ThumbnailErrorHandler implements Function1<Object, Object> {
    public final ThumbnailCallback callback;
    public final int kind;

    public ThumbnailErrorHandler(ThumbnailCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        callback.onFailure((ReaderError) error);
        return Unit.INSTANCE;
    }
}
