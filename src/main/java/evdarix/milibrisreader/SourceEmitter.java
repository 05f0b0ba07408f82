/*
 * Adapts a source object into subscriptions for a FlowableSubscriber, with sourceType selecting
 * how source is read. Type 0 is a callback handed a sink, 1 an array, 2 an iterable, 3 an upstream
 * source, and any other value a dispatcher. Each branch casts source to the matching type, so the
 * two constructor arguments must agree. Throwables raised while starting a source pass through
 * FatalErrors.rethrowIfFatal first and then reach the subscriber as an error.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class SourceEmitter extends BaseEmitter {

    public final int sourceType;

    public final Object source;

    public SourceEmitter(Object source, int sourceType) {
        this.sourceType = sourceType;
        this.source = source;
    }

    /**
     * hasNext is checked once up front, so an empty iterator completes the subscriber with no
     * subscription object, and a throwing hasNext becomes an error signal.
     */
    public static void subscribeToIterator(FlowableSubscriber subscriber, Iterator<?> iterator) {
        boolean hasNext;
        try {
            hasNext = iterator.hasNext();
        } catch (Throwable th) {
            FatalErrors.rethrowIfFatal(th);
            EmptySources.error(th, subscriber);
            return;
        }
        if (!hasNext) {
            EmptySources.complete(subscriber);
            return;
        }
        if (subscriber instanceof CheckedSubscriber) {
            // A CheckedSubscriber gets an IteratorSubscription with mode 0; any other subscriber
            // gets mode 1.
            subscriber.onSubscribe(new IteratorSubscription((CheckedSubscriber) subscriber, iterator, 0));
            return;
        }
        subscriber.onSubscribe(new IteratorSubscription(subscriber, iterator, 1));
    }

    @Override
    public void subscribeActual(FlowableSubscriber subscriber) {
        switch (sourceType) {

            case 0: {
                EmitterSink eventHandler;
                // Cases 0 to 4 pick the sink; 2 and any unlisted ordinal use a BufferingSink with
                // the default capacity.
                switch (CommonHelpers.ordinalOf(3)) {
                    case 0: {
                        eventHandler = new BackpressureSubscriber(subscriber);
                        break;
                    }
                    case 1: {
                        eventHandler = new ModeSink(subscriber, 1);
                        break;
                    }
                    case 2:
                    default: {
                        eventHandler = new BufferingSink(subscriber, BaseEmitter.defaultCapacity);
                        break;
                    }
                    case 3: {
                        eventHandler = new ModeSink(subscriber, 0);
                        break;
                    }
                    case 4: {
                        eventHandler = new BufferingSink(subscriber);
                        break;
                    }
                }
                // The subscriber receives its subscription before the source is invoked, so it
                // holds it before any event reaches the sink.
                subscriber.onSubscribe(eventHandler);
                try {
                    ((ResultCallback4) source).onResult(eventHandler);
                    return;
                } catch (Throwable e) {
                    FatalErrors.rethrowIfFatal(e);
                    // A throwable from onResult is delivered through the sink's onError instead of
                    // escaping subscribeActual.
                    eventHandler.onError(e);
                    return;
                }
            }

            case 1: {
                Object[] values = (Object[]) source;
                if (subscriber instanceof CheckedSubscriber) {
                    // Same mode choice as for iterators: 0 for a CheckedSubscriber, 1 otherwise.
                    subscriber.onSubscribe(new ArraySubscription((CheckedSubscriber) subscriber, values, 0));
                    return;
                } else {
                    subscriber.onSubscribe(new ArraySubscription(subscriber, values, 1));
                    return;
                }
            }

            case 2: {
                Iterator<?> iterator;
                try {
                    // A failing iterator() call is reported to the subscriber without calling
                    // subscribeToIterator.
                    iterator = ((IterableSource) source).iterator();
                } catch (Throwable th) {
                    FatalErrors.rethrowIfFatal(th);
                    EmptySources.error(th, subscriber);
                    return;
                }
                subscribeToIterator(subscriber, iterator);
                return;
            }

            case 3: {
                ((UpstreamSource) source).subscribe(new ForwardingSubscriber(subscriber));
                return;
            }

            // Any sourceType other than 0 to 3 lands here, so source must then be a
            // ResultDispatcher.
            default: {
                ((ResultDispatcher) source).dispatch(new SubscriptionForwarder(subscriber));
            }
        }
    }
}
