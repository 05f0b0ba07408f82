package evdarix.milibrisreader;

/** The state a result context hands to the provider building its result. */
public interface ContextState {
}
