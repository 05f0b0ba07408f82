/*
 * Unchecked exception with a fixed message saying required fields are missing, without naming
 * them.
 */
package evdarix.milibrisreader;

public final class MissingRequiredFieldsException extends RuntimeException {

  public MissingRequiredFieldsException() {
    super("Message was missing required fields.  (Lite runtime could not "
      + "determine which fields were missing).");
  }
}
