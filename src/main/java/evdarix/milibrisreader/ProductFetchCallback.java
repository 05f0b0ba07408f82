package evdarix.milibrisreader;

import com.evdarix.onereader.data.session.ReaderSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Success side of a session request's product fetch: keeps the scope, session and request it was
 * made for. No file gives what the request does with the product.
 */
public final class ProductFetchCallback implements Function1<Object, Unit> {
    public final CoroutineScope scope;
    public final ReaderSession session;
    public final SessionRequest request;

    public ProductFetchCallback(CoroutineScope scope, ReaderSession session, SessionRequest request) {
        this.scope = scope;
        this.session = session;
        this.request = request;
    }

    @Override
    public Unit invoke(Object product) {
        return Unit.INSTANCE;
    }
}
