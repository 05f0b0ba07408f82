/*
 * Collects the single response of a unary call and completes a future with it when the call
 * closes. onMessage stores the first message and rejects any second one. onClose sets the future
 * to the stored value when the status is OK, and otherwise fails it with a StatusError carrying
 * the status and trailing metadata.
 */
package evdarix.milibrisreader;

public final class UnaryCallListener extends ClientCallListener {
    public Object value;
    public final UnaryFuture future;
    /**
     * received tells "no message" apart from "a null message", which value alone cannot do.
     */
    public boolean received;

    public UnaryCallListener(UnaryFuture future) {
        this.received = false;
        this.future = future;
    }

    @Override
    public final void onClose(RequestEvent event, Callback message) {
        if(event.isOk()) {
            if(!this.received) {
                // An OK close with no message still fails the future, with a description naming
                // the missing value.
                RequestEvent status = RequestEvent.ERROR_STATUS.withDescription("No value received for unary call");
                this.future.setException(new StatusError(status, message));
            }

            this.future.set(this.value);
        }
        else {
            // A non-OK status is passed on unchanged together with the trailing metadata.
            this.future.setException(new StatusError(event, message));
        }
    }

    @Override
    public final void onHeaders(Callback headers) {
    }

    @Override
    public final void onMessage(Object message) {
        if(this.received) {
            // A second message throws out of onMessage, and value keeps the first message.
            throw RequestEvent.ERROR_STATUS.withDescription("More than one value received for unary call").toException();
        }
        else {
            this.value = message;
            this.received = true;
        }
    }
}
