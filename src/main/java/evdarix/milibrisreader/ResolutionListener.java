package evdarix.milibrisreader;

/** Given each outcome of resolving a name. */
public interface ResolutionListener {
    void onResult(ResolveOutcome outcome);
}
