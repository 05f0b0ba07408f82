package evdarix.milibrisreader;

/**
 * Empty base type with no members or behaviour of its own.
 */
public abstract class AbstractReaderBase {}
