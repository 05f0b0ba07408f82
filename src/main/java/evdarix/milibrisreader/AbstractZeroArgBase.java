/*
 * Base class whose no-argument constructor always passes 0 to the ContinuationImpl3 constructor.
 */
package evdarix.milibrisreader;

abstract public class AbstractZeroArgBase extends ContinuationImpl3 {
    protected AbstractZeroArgBase() {
        super(0);
    }
}
