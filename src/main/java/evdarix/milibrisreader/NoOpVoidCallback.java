package evdarix.milibrisreader;

import kotlin.Unit;

/**
 * Callback that does nothing, used until a real one is set; {@link #index} tells its owner.
 */
public final class NoOpVoidCallback implements VoidCallback2 {
    public final int index;

    public NoOpVoidCallback(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
