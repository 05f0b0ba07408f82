/*
 * Operator that subscribes its upstream emitter through a wrapping subscriber chosen by variant,
 * casting payload to the matching type. The payload is a ValueMapper for 0, ParserErrors for 1, a
 * ValuePredicate for 2, a SubscriberAction for 3, and a ValueConsumer otherwise. Variants 1, 2 and
 * the default wrap a ConditionalTarget subscriber in OperatorSubscriber and any other subscriber
 * in a plain wrapper.
 */
package evdarix.milibrisreader;

public final class SwitchingDispatcher extends UpstreamOperator {
    public final int variant;
    public final Object payload;

    public SwitchingDispatcher(BaseEmitter baseEmitter, Object obj, int variant) {
        super(baseEmitter);
        this.variant = variant;
        this.payload = obj;
    }

    @Override
    public final void dispatch(FlowableSubscriber subscriber3) {
        BaseEmitter emitter = this.upstream;
        Object obj = this.payload;
        switch (this.variant) {
            case 0:
                ValueMapper mapper = (ValueMapper) obj;
                // When tryDirect returns true, nothing subscribes to the upstream here.
                if (!SourceShortcuts.tryDirect(emitter, subscriber3, mapper)) {
                    // mode comes from the constant 1, so the wrapper picked below never depends on
                    // the subscriber.
                    int mode = StringUtils.ordinal(1);
                    emitter.subscribe(mode != 1 ? mode != 2 ? new MappingSubscriber(subscriber3, mapper) : new FlaggedMappingSubscriber(subscriber3, mapper, true) : new FlaggedMappingSubscriber(subscriber3, mapper, false));
                    return;
                }
                return;
            case 1:
                // Both wrappers get selector 0 for the ParserErrors payload.
                emitter.subscribe(subscriber3 instanceof ConditionalTarget ? new OperatorSubscriber((ConditionalTarget) subscriber3, (ParserErrors) obj, 0) : new PlainOperatorSubscriber(subscriber3, (ParserErrors) obj, 0));
                return;
            case 2:
                ValuePredicate predicate = (ValuePredicate) obj;
                if (subscriber3 instanceof ConditionalTarget) {
                    // OperatorSubscriber uses selector 1 for predicates.
                    emitter.subscribe(new OperatorSubscriber((ConditionalTarget) subscriber3, predicate, 1));
                } else {
                    emitter.subscribe(new FilterSubscriber(subscriber3, predicate));
                }
                return;
            case 3:
                ActionSubscriber actionSubscriber = new ActionSubscriber(subscriber3, (SubscriberAction) obj);
                emitter.subscribe(actionSubscriber);
                return;
            default:
                ValueConsumer consumer = (ValueConsumer) obj;
                if (subscriber3 instanceof ConditionalTarget) {
                    // Consumers use selector 2 with a ConditionalTarget and selector 1 with the
                    // plain wrapper.
                    emitter.subscribe(new OperatorSubscriber((ConditionalTarget) subscriber3, consumer, 2));
                    return;
                }
                PlainOperatorSubscriber plainSubscriber = new PlainOperatorSubscriber(subscriber3, consumer, 1);
                emitter.subscribe(plainSubscriber);
                return;
        }
    }
}
