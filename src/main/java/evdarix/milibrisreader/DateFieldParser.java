/*
 * Contract for one date field: a numeric flag and a parse step into a Calendar that reports
 * success.
 */
package evdarix.milibrisreader;

import java.text.ParsePosition;
import java.util.Calendar;

public abstract class DateFieldParser {
    public abstract boolean isNumeric();

    public abstract boolean parseField(DateParserContext parser, Calendar calendar, String str, ParsePosition parsePosition, int maxWidth);
}
