package evdarix.milibrisreader;

/** The engine before it has started: any state may follow. */
public final class InitialEngineState extends EngineState {
    public InitialEngineState() {
        super(0);
    }
}
