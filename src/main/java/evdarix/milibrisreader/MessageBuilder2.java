/*
 * BaseFailure subclass whose only constructor passes the given FailureCause to its superclass.
 */
package evdarix.milibrisreader;

public final class MessageBuilder2 extends BaseFailure {
  public MessageBuilder2(FailureCause unfinishedMessage) {
    super(unfinishedMessage);
  }
}
