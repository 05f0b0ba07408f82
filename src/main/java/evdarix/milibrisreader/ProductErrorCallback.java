package evdarix.milibrisreader;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Error side of a reader product request. Kind 1 resumes the waiting page-ad step without an
 * advert; kind 0 notes that the session request got no product.
 */
public final class ProductErrorCallback implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public ProductErrorCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object error) {
        if (this.kind == 1) {
            ((ContinuationHolder) this.target).resumeWith(Unit.INSTANCE);
        } else {
            Log.w("ProductErrorCallback", "No product for " + this.target + ": " + error);
        }
        return Unit.INSTANCE;
    }
}
