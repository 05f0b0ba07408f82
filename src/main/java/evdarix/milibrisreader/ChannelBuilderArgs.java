package evdarix.milibrisreader;

/**
 * What a message channel is built with: the store its events go to, and the four actions its
 * handler runs for message codes 1 to 4.
 */
public final class ChannelBuilderArgs {
    public final Object store;
    public final Object firstAction;
    public final Object secondAction;
    public final Object thirdAction;
    public final Object fourthAction;

    public ChannelBuilderArgs(Object store, Object firstAction, Object secondAction, Object thirdAction, Object fourthAction) {
        this.store = store;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }
}
