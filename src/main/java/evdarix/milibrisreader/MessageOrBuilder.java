package evdarix.milibrisreader;

/**
 * A lite message or its builder: something whose fields can be read.
 */
public interface MessageOrBuilder {
}
