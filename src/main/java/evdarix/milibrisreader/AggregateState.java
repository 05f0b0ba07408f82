package evdarix.milibrisreader;

/**
 * A future made of several input futures: it counts the inputs still running and keeps the set
 * of failures already seen, through {@link FutureStateBase#HELPER}.
 */
public abstract class AggregateState extends FutureStateBase {
}
