package evdarix.milibrisreader;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link FieldDescriptor}: the field's name and the properties (such as its tag) that
 * encoders read.
 */
public final class FieldBuilder {
    private final String name;
    private final int capacity;
    private Map<Class<?>, Annotation> properties;

    /** The capacity sizes the property map when the first property is added. */
    public FieldBuilder(String name, int capacity) {
        this.name = name;
        this.capacity = capacity;
    }

    public FieldBuilder withProperty(Annotation property) {
        if (properties == null) {
            properties = new HashMap<>(capacity);
        }
        properties.put(property.annotationType(), property);
        return this;
    }

    public FieldDescriptor build() {
        return new FieldDescriptor(name, properties == null ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}
