/*
 * Collection descriptor around an element type descriptor that reports the Kotlin ArrayList type
 * name.
 */
package evdarix.milibrisreader;

public final class ArrayListType extends CollectionDescriptor {

  public ArrayListType(TypeDescriptor typeDescriptor) {
    super(typeDescriptor);
  }

  @Override
  public final String getTypeName() {
    return "kotlin.collections.ArrayList";
  }
}
