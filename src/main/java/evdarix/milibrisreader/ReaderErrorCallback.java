/*
 * Bridges an error callback to a page renderer by recording the error for one request id and then
 * signalling the registry.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import com.evdarix.onereader.data.error.ReaderError;

/** Forwards a reader error of a request to the renderer's error listener. */
public final class ReaderErrorCallback implements ObjectFunction {
    public final PdfPageRenderer owner;
    public final int requestId;

    public ReaderErrorCallback(PdfPageRenderer owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object o) {
        ReaderError error = (ReaderError) o;
        PageLoadRegistry errorListener = owner.cache;
        int requestId = this.requestId;
        // The error is stored for requestId first, and only then is onError signalled with the id
        // alone.
        errorListener.markError(requestId, error);
        errorListener.onError(requestId);
        return Unit.INSTANCE;
    }
}
