package evdarix.milibrisreader;

public final class UnaryCallListener extends Request2 {
    public Object value;
    public final UnaryFuture future;
    public boolean received;

    public UnaryCallListener(UnaryFuture future) {
        this.received = false;
        this.future = future;
    }

    @Override
    public final void onClose(RequestEvent event, Callback message) {
        if(event.isOk()) {
            if(!this.received) {
                RequestEvent status = RequestEvent.ERROR_STATUS.withDescription("No value received for unary call");
                FutureFailure failure = new FutureFailure(new StatusError(status, message));

                if(FutureBase.STATE_UPDATER.casValue(this.future, null, failure)) {
                    UnaryFuture.complete(this.future, false);
                }
            }

            Object result = this.value == null ? FutureBase.NULL_VALUE : this.value;

            if(FutureBase.STATE_UPDATER.casValue(this.future, null, result)) {
                UnaryFuture.complete(this.future, false);
            }
        }
        else {
            FutureFailure failure = new FutureFailure(new StatusError(event, message));

            if(FutureBase.STATE_UPDATER.casValue(this.future, null, failure)) {
                UnaryFuture.complete(this.future, false);
            }
        }
    }

    @Override
    public final void onHeaders(Callback headers) {
    }

    @Override
    public final void onMessage(Object message) {
        if(this.received) {
            throw RequestEvent.ERROR_STATUS.withDescription("More than one value received for unary call").toException();
        }
        else {
            this.value = message;
            this.received = true;
        }
    }
}
