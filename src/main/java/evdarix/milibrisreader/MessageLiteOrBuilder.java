package evdarix.milibrisreader;

/**
 * A lite protocol buffer message or its builder.
 */
public interface MessageLiteOrBuilder {
}
