package evdarix.milibrisreader;

/**
 * A subscriber of a flow that can also say whether it took an item, so operators in front of it
 * use the conditional path.
 */
public interface ConditionalTarget extends ConditionalSubscriber, FlowableSubscriber {
}
