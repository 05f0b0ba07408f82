/*
 * An unchecked exception that carries only a message string.
 */
package evdarix.milibrisreader;

public final class ReaderException2 extends RuntimeException {

  public ReaderException2(String message) {
    super(message);
  }
}
