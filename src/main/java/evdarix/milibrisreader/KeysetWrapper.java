/*
 * A BaseFailure subtype built from a FailureCause, which it passes straight to the superclass.
 */
package evdarix.milibrisreader;

public final class KeysetWrapper extends BaseFailure {

  public KeysetWrapper(FailureCause message) {
    super(message);
  }
}
