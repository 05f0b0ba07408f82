package evdarix.milibrisreader;

/**
 * Context in which the owner of a status is looked up.
 */
public interface OwnerContext {
}
