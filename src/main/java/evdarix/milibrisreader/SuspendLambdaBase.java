/*
 * Abstract base whose only constructor passes zero to its ContinuationImpl3 superclass.
 */
package evdarix.milibrisreader;

public abstract class SuspendLambdaBase extends ContinuationImpl3 {
    protected SuspendLambdaBase() {
        super(0);
    }
}
