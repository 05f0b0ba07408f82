package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the executor components get from the dependency container.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutorQualifier {
}
