/*
 * Reports a lone surrogate character, with a message built by ViewFinder.format from the index and
 * the length.
 */
package evdarix.milibrisreader;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(ViewFinder.format(index, length, "Unpaired surrogate at index ", " of "));
    }
}
