package evdarix.milibrisreader;

/**
 * The description of a message class that a {@link ClassProvider} gives for the classes it supports.
 */
public interface ClassBinding {
}
