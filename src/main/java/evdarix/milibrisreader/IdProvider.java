package evdarix.milibrisreader;

/**
 * Source of an identifier asked for by a component.
 */
public interface IdProvider {
}
