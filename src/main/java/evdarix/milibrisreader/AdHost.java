package evdarix.milibrisreader;

/** The ad whose events are relayed. */
public interface AdHost {
}
