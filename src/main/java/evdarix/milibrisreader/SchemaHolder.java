/*
 * Holds one shared FieldSizeCalculator configured with the STRING and MESSAGE wire types and
 * ProtoValue's default instance.
 */
package evdarix.milibrisreader;

public abstract class SchemaHolder {
    public static final FieldSizeCalculator schema = new FieldSizeCalculator(WireFieldType.STRING, WireFieldType.MESSAGE, ProtoValue.getDefaultInstance());
}
