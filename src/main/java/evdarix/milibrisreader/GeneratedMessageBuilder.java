/*
 * Builder that only hands its FailureCause to the FailureCauseBuilder constructor.
 */
package evdarix.milibrisreader;

public final class GeneratedMessageBuilder
        extends FailureCauseBuilder {
    public GeneratedMessageBuilder(FailureCause failureCause) {
        super(failureCause);
    }
}
