/*
 * BaseWrapper subclass that hands the given message straight to its base.
 */
package evdarix.milibrisreader;

public final class ReaderBaseSource extends BaseWrapper {

    public ReaderBaseSource(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
