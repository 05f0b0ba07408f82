/*
 * Method-only marker annotation with no members; CLASS retention keeps it in class files but not
 * for runtime reflection.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MelsadexInternalIntegrationApi {
}
