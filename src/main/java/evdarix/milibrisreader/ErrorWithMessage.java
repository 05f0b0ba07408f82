/*
 * FieldException that carries only a message; the other superclass arguments are fixed.
 */
package evdarix.milibrisreader;

public final class ErrorWithMessage extends FieldException
{
    public ErrorWithMessage(final String str) {
        super(str, null, false, 1);
    }
}
