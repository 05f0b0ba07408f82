package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Compiled regular expression; it is serialized as its pattern and flags and compiled again when
 * read back.
 */
public final class CompiledRegex implements Serializable {
    public final Pattern nativePattern;

    public CompiledRegex(Pattern nativePattern) {
        this.nativePattern = nativePattern;
    }

    private Object writeReplace() {
        return new SerializedPattern(nativePattern.pattern(), nativePattern.flags());
    }
}
