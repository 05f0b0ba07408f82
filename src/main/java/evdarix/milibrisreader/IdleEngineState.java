package evdarix.milibrisreader;

/** The engine at rest with nothing loaded: any state may follow. */
public final class IdleEngineState extends EngineState {
    public static final IdleEngineState INSTANCE = new IdleEngineState();

    private IdleEngineState() {
        super(0);
    }
}
