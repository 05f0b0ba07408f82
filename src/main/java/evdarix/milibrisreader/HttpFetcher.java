package evdarix.milibrisreader;

import com.evdarix.onereader.repository.BaseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Success callback of a page PDF fetch: hands the fetched file's path to the page's listener. */
public final class HttpFetcher implements Function2<Object, Object, Object> {
    public final BaseListener listener;
    public final int kind;

    public HttpFetcher(BaseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object path, Object pageIndex) {
        listener.onSuccess(path);
        return Unit.INSTANCE;
    }
}
