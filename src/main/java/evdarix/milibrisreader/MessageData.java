package evdarix.milibrisreader;

/** A message whose default instance a builder starts from. */
public abstract class MessageData extends FailureCause {
}
