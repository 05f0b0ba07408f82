/*
 * An AttributeHolder that also exposes its ResolverAttributes.
 */
package evdarix.milibrisreader;

public interface HasAttributes extends AttributeHolder {
    ResolverAttributes getAttributes();
}
