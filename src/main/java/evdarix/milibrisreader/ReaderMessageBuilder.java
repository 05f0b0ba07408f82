/*
 * Wraps a FailureCause in the BaseFailure type and adds nothing of its own.
 */
package evdarix.milibrisreader;

public final class ReaderMessageBuilder extends BaseFailure {
   public ReaderMessageBuilder(FailureCause message) {
      super(message);
   }
}
