package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scope marker of type keys that carry no scope.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Unscoped {
}
