package evdarix.milibrisreader;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter of a service method as a URL query parameter named {@link #value()}; the
 * argument's string form is its value.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam {
    String value();

    /** Whether the value is already URL-encoded. */
    boolean encoded() default false;
}
