/*
 * IllegalStateException subtype that only passes its message upward.
 */
package evdarix.milibrisreader;

public final class ReaderStateException extends IllegalStateException {
  public ReaderStateException(String s) {
    super(s);
  }
}
