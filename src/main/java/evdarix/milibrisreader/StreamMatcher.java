package evdarix.milibrisreader;

import java.util.regex.Pattern;

/**
 * Recognises an adaptive stream format (HLS, DASH, Smooth Streaming) from a URL's extension.
 */
public final class StreamMatcher {
    public final Object format;
    public final String extension;
    public final Pattern pattern;

    public StreamMatcher(Object format, String extension, String regex) {
        this.format = format;
        this.extension = extension;
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(String url) {
        return url.endsWith(extension) || pattern.matcher(url).matches();
    }
}
