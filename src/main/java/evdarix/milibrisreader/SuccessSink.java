package evdarix.milibrisreader;

/** Receives the value a piece of work succeeded with. */
public interface SuccessSink {
}
