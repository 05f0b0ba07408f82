/*
 * Carries a regex's pattern text and flags through Java serialization; on reading, readResolve
 * compiles them again and returns a CompiledRegex in place of this object.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
    public final String pattern;
    public final int flags;

    public SerializedPattern(String patternString, int flags) {
        this.pattern = patternString;
        this.flags = flags;
    }

    private Object readResolve() {
        Pattern patternCompile = Pattern.compile(pattern, flags);
        return new CompiledRegex(Objects.requireNonNull(patternCompile));
    }
}
