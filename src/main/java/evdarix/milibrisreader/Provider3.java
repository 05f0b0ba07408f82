package evdarix.milibrisreader;

/**
 * An injection provider of one dependency, made fresh or taken from a holder on each request.
 */
public interface Provider3 extends Provider2 {
}
