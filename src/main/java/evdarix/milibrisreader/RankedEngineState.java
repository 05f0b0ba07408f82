package evdarix.milibrisreader;

/** A step of the engine's start-up; only a later step (higher rank) replaces it. */
public class RankedEngineState extends EngineState {
    public RankedEngineState(int rank) {
        super(rank);
    }
}
