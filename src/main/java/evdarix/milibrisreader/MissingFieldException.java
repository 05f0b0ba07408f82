/*
 * Type 1 keeps the bare field name with code 1; any other type prefixes the "Missing required
 * field: " text and uses code 4.
 */
package evdarix.milibrisreader;

public final class MissingFieldException extends FieldException {
    public MissingFieldException(String fieldName, int type) {
        super(
                type == 1 ? fieldName : "Missing required field: ".concat(fieldName),
                (Throwable) null,
                type != 1,
                type == 1 ? 1 : 4
        );
    }
}
