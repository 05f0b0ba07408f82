package evdarix.milibrisreader;

/** The engine has stopped for good: no other state replaces this one. */
public final class EndedEngineState extends EngineState {
    public EndedEngineState() {
        super(Integer.MAX_VALUE);
    }
}
