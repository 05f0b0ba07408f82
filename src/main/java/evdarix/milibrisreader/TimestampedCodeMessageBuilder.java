package evdarix.milibrisreader;

/**
 * Builder of {@link TimestampedCodeMessage}.
 */
public final class TimestampedCodeMessageBuilder extends BaseFailure {
    public TimestampedCodeMessageBuilder(TimestampedCodeMessage defaultInstance) {
        super(defaultInstance);
    }

    public TimestampedCodeMessageBuilder setCode(int code) {
        copyOnWrite();
        ((TimestampedCodeMessage) instance).setCode(code);
        return this;
    }

    public TimestampedCodeMessageBuilder setTimestamp(long timestamp) {
        copyOnWrite();
        ((TimestampedCodeMessage) instance).setTimestamp(timestamp);
        return this;
    }
}
