package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * A reactive-streams subscription: the subscriber asks for more items through request.
 */
public interface DemandSubscription extends Subscription {
}
