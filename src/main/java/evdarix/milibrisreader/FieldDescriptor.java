/*
 * Value object pairing a field name with a map of properties keyed by annotation class, with
 * factories for a bare descriptor and a builder.
 */
package evdarix.milibrisreader;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(final String name, final Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldBuilder a(final String s) {
        return new FieldBuilder(s, 20);
    }

    /**
     * Shares the immutable empty map, so b returns null for every class.
     */
    public static FieldDescriptor c(final String s) {
        return new FieldDescriptor(s, Collections.EMPTY_MAP);
    }

    public static FieldDescriptor of(final String s) {
        return c(s);
    }

    /**
     * Casts whatever is stored under the class key, so a non-Annotation value raises
     * ClassCastException.
     */
    public final Annotation b(final Class clazz) {
        return (Annotation) this.properties.get(clazz);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FieldDescriptor) {
            final FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
            if (this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal descriptors hash alike; e.g. name hash 2
        // and map hash 5 give 2*31+5 = 67.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
