package evdarix.milibrisreader;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Parses content types such as "application/json; charset=utf-8".
 */
public final class MediaTypes {

    private MediaTypes() {
    }

    /**
     * The content type the text names, with its charset parameter when it has one.
     *
     * @throws IllegalArgumentException when the text is no "type/subtype"
     */
    public static ContentType parse(String text) {
        Matcher matcher = ContentType.TYPE_PATTERN.matcher(text);
        if (!matcher.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + text + '"');
        }
        String type = matcher.group(1).toLowerCase(Locale.US);
        String subtype = matcher.group(2).toLowerCase(Locale.US);
        String charset = null;
        for (String parameter : text.substring(matcher.end()).split(";")) {
            String[] pair = parameter.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                charset = pair[1].trim().replace("\"", "");
            }
        }
        return new ContentType(text, type, subtype, charset);
    }
}
