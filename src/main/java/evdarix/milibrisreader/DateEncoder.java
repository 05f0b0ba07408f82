package evdarix.milibrisreader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a date as an RFC 3339 string in UTC, for example "2024-05-01T08:30:00.000Z". */
public final class DateEncoder implements ValueEncoder {
    private static final DateFormat RFC_3339;

    static {
        RFC_3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        RFC_3339.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object context) {
        String text;
        synchronized (RFC_3339) {
            text = RFC_3339.format((Date) value);
        }
        try {
            ((JsonStreamWriter) context).add(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
