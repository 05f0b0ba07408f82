/*
 * Equality and hash both use the class and the identifier together; toString shows the simple
 * class name, then the identifier.
 */
package evdarix.milibrisreader;

import java.util.Objects;

/**
 * Combination of a class and an object identifier, which can be used as a key in a map.
 */
public final class ObjectIdentifierKey {
  public final Class type;
  public final ObjectIdentifier identifier;

  public ObjectIdentifierKey(Class type, ObjectIdentifier identifier) {
    this.type = type;
    this.identifier = identifier;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ObjectIdentifierKey) {
      ObjectIdentifierKey other = (ObjectIdentifierKey) o;
      // Both fields of the other key must be non-null, or equals throws.
      return other.type.equals(type) && other.identifier.equals(identifier);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(type, identifier);
  }

  @Override
  public final String toString() {
    String name = type.getSimpleName();
    String id = String.valueOf(identifier);
    // The extra 21 is the length of the separator literal, so the builder starts with exactly
    // enough room.
    return TextJoin.appendAll(new StringBuilder(name.length() + 21 + id.length()), name, ", object identifier: ", id);
  }
}
