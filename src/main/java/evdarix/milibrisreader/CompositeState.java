package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineDispatcher;

/** A state made of four providers, the main and io dispatchers, and the clock it reads time from. */
public final class CompositeState {
    public final StateProvider primary;
    public final StateProvider secondary;
    public final StateProvider tertiary;
    public final StateProvider quaternary;
    public final CoroutineDispatcher mainDispatcher;
    public final CoroutineDispatcher ioDispatcher;
    public final Clock clock;

    public CompositeState(StateProvider primary, StateProvider secondary, StateProvider tertiary, StateProvider quaternary,
            CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher, Clock clock) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.mainDispatcher = mainDispatcher;
        this.ioDispatcher = ioDispatcher;
        this.clock = clock;
    }
}
