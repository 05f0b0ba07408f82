package evdarix.milibrisreader;

public final class ErrorWithMessage extends BaseError
{
    public ErrorWithMessage(final String str) {
        super(str, null, false, 1);
    }
}
