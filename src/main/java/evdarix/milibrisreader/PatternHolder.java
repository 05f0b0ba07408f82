/*
 * Compiles a regex read from the app configuration once per instance. An invalid expression leaves
 * pattern null, so every user must check for null.
 */
package evdarix.milibrisreader;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class PatternHolder {

    public final Pattern pattern;

    public PatternHolder() {
        Pattern pattern1;
        try {
            AppComponents components = AppComponents.INSTANCE;
            Object value = components.configValues.get(ConfigKeys.PATTERN);
            String regex = (String) value;
            pattern1 = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            pattern1 = null;
        }
        this.pattern = pattern1;
    }
}
