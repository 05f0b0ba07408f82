package evdarix.milibrisreader;

/**
 * A block of configuration, as held by {@link ConfigHolder3}.
 */
public interface ConfigBlock {
}
