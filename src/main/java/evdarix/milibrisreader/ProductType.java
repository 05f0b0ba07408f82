/*
 * Two product kinds, each carrying its type string, inapp or subs.
 */
package evdarix.milibrisreader;

public enum ProductType {
    INAPP("inapp"),
    SUBS("subs");

    public final String typeName;

    ProductType(String typeName) {
        this.typeName = typeName;
    }
}
