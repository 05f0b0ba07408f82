package evdarix.milibrisreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation without members; {@link NoArgsAnnotationInstance} is its instance built in code.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {
}
