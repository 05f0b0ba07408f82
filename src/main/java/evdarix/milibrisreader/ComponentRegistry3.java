package evdarix.milibrisreader;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * Field descriptors of the encoders' registration blocks: numbers the next field's tag.
 */
public final class ComponentRegistry3 {
    private ComponentRegistry3() {
    }

    /** The next field's property: a tag of the same kind as the one in properties, numbered tag. */
    public static Annotation withTag(Map<Class<?>, Annotation> properties, int tag) {
        Annotation previous = properties.values().iterator().next();
        try {
            return previous.getClass().getConstructor(int.class).newInstance(tag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(previous.getClass().getName() + " takes no tag number", e);
        }
    }
}
