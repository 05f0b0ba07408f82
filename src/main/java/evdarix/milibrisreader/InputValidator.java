/*
 * Validator contract: accepts or rejects a source range, and exposes a value.
 */
package evdarix.milibrisreader;

public interface InputValidator {

    Object getValue();

    boolean accept(CharSequence source, int start, int end, TextSpanInfo dest);
}
