package evdarix.milibrisreader;

/**
 * State of the consent web engine as its state flow holds it; a ranked state only gives way to
 * one of higher rank, and the ended state to none.
 */
public abstract class EngineState {
    public final int rank;

    protected EngineState(int rank) {
        this.rank = rank;
    }
}
