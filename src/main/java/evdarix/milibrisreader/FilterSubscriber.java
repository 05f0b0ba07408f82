/*
 * Stream stage that passes on only the items accepted by the predicate, both in normal delivery
 * and when polled in fused mode.
 */
package evdarix.milibrisreader;

public final class FilterSubscriber extends FuseableSubscriberBase implements ConditionalConsumer {
  public final ItemPredicate predicate;

  public FilterSubscriber(FlowableSubscriber actual, ItemPredicate predicate) {
    super(actual);
    this.predicate = predicate;
  }

  @Override
  public final void onNext(Object t) {
    if (!tryOnNext(t)) {
      // A rejected item requests one replacement from upstream, so downstream demand is still met.
      this.upstream.request(1L);
    }
  }

  @Override
  public final boolean tryOnNext(Object t) {
    if (this.done) {
      return false;
    }
    if (this.fusionMode != 0) {
      // When fused, null tells downstream to poll, and filtering then happens in poll.
      this.downstream.onNext(null);
      return true;
    }
    boolean b;
    try {
      b = this.predicate.test(t);
    } catch (Throwable th) {
      Errors.throwIfFatal(th);
      this.upstream.cancel();
      onError(th);
      // Returning true keeps onNext from requesting a replacement after the stream has failed.
      return true;
    }
    if (b) {
      this.downstream.onNext(t);
    }
    return b;
  }

  @Override
  public final Object poll() {
    FusedQueue queue = this.queue;
    while (true) {
      Object poll = queue.poll();
      if (poll == null) {
        return null;
      }
      if (this.predicate.test(poll)) {
        return poll;
      }
      if (this.fusionMode == 2) {
        queue.request(1L);
      }
    }
  }
}
