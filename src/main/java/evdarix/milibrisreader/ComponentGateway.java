package evdarix.milibrisreader;

/**
 * Gateway of a reader component to its parent.
 */
public interface ComponentGateway {
}
