/*
 * Checked exception whose message is the given text, a space, then String.valueOf of the context,
 * so a null context reads "null".
 */
package evdarix.milibrisreader;

public final class DetailedException extends Exception
{
    public DetailedException(final String s, final ErrorContext o) {
        super(StringBuilderUtils.concat(new StringBuilder(s.length() + 1 + String.valueOf(o).length()), s, " ", String.valueOf(o)));
    }
}
