package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback told of a failed load. Kind 1 hands the reader error on to an
 * {@link ArticlesScrollHolder}; any other kind hands it to the function it wraps.
 */
public final class FailureCallback implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public FailureCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object error) {
        onFailure(error);
        return Unit.INSTANCE;
    }

    public void onFailure(Object error) {
        switch (this.kind) {
            case 1:
                ((ArticlesScrollHolder) this.target).onFailure((ReaderError) error);
                return;
            default:
                ((Function1<Object, ?>) this.target).invoke(error);
                return;
        }
    }
}
