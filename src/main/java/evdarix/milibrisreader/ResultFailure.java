package evdarix.milibrisreader;

/**
 * A BaseFailure built from a FailureCause; it adds no state of its own.
 */
public final class ResultFailure extends BaseFailure {
   public ResultFailure(FailureCause cause) {
      super(cause);
   }
}
