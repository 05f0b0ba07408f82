/*
 * Final BaseFailure subtype that hands its GeneratedMessage straight to the parent constructor.
 */
package evdarix.milibrisreader;

public final class GeneratedMessageFailure extends BaseFailure {
    public GeneratedMessageFailure(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
