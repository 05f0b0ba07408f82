/*
 * A failure type that carries a FailureCause and hands it to BaseFailure.
 */
package evdarix.milibrisreader;

public final class DelegatingDescriptor extends BaseFailure {

  public DelegatingDescriptor(FailureCause cause) {
    super(cause);
  }
}
