/*
 * Checked exception whose message is "Unhandled format: " followed by the format's string form.
 */
package evdarix.milibrisreader;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(AudioFormatInfo format) {
        super("Unhandled format: " + format);
    }
}
