/*
 * Annotation giving a field its required tag and optional integer encoding.
 */
package evdarix.milibrisreader;

public @interface ProtoField {
    SizeMode intEncoding() default SizeMode.DEFAULT;
    int tag();
}
