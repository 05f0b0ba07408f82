/*
 * IOException whose message is the base text followed by an optional details object. getMessage,
 * getLocalizedMessage and toString all lead to buildDetailedMessage, so the details appear
 * wherever the exception is printed. The mode chosen at construction picks which branch those
 * overrides take.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class DetailedIOException extends IOException {
    public final int mode;
    /**
     * Public and mutable, so details can be attached after construction; every message build reads
     * the current value again.
     */
    public IoDetails details;

    public DetailedIOException(String message) {
        super(message);
        this.mode = 0;
    }

    public DetailedIOException(String message, IoDetails details, Exception cause, int mode) {
        super(message);
        this.mode = mode;
        // A null cause is skipped and never passed to initCause, because initCause may be called
        // only once.
        if (cause != null) {
            initCause(cause);
        }
        this.details = details;
    }

    /**
     * Joins the base text with the details' toString; a null message adds no text, and null
     * details return the base text alone.
     */
    public final String buildDetailedMessage() {
        String base = super.getMessage();
        if (base == null) {
            base = "";
        }

        IoDetails details = this.details;
        if (details == null) {
            return base;
        }

        StringBuilder builder = new StringBuilder(100);
        builder.append(base);
        if (details != null) {
            builder.append("");
            builder.append(details.toString());
        }
        return builder.toString();
    }

    @Override
    public String getLocalizedMessage() {
        int variant = this.mode;
        switch (variant) {
            case 0:
                return buildDetailedMessage();
            // Throwable.getLocalizedMessage returns getMessage, which is overridden here, so this
            // branch still includes the details.
            default:
                return super.getLocalizedMessage();
        }
    }

    @Override
    public String getMessage() {
        return buildDetailedMessage();
    }

    public final String toFullString() {
        StringBuilder builder = new StringBuilder(this.getClass().getName());
        builder.append(": ");
        builder.append(this.getMessage());
        return builder.toString();
    }

    @Override
    public String toString() {
        int variant = this.mode;
        switch (variant) {
            case 0:
                StringBuilder builder = new StringBuilder(DetailedIOException.class.getName());
                builder.append(": ");
                builder.append(buildDetailedMessage());
                return builder.toString();
            // The class is final, so toFullString prints the same class name as the mode-0 branch.
            default:
                return toFullString();
        }
    }
}
