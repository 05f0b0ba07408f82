package evdarix.milibrisreader;

/**
 * The context two lists are paired in.
 */
public interface PairingContext {
}
