/*
 * Abstract base that joins BinderStub and TrackerContract, passing null to the BinderStub
 * constructor.
 */
package evdarix.milibrisreader;

public abstract class AbstractTracker extends BinderStub implements TrackerContract {

  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
  }

  protected AbstractTracker() {
    super(null);
  }
}
