/*
 * Decides whether a JSON type should be skipped and, if so, returns an adapter that does the
 * skipping. create asks isExcluded about the raw type once for the primary side and once for the
 * secondary side, then wraps both flags in an ExcludingTypeAdapter. When neither side excludes the
 * type, it returns null instead. Both strategy lists refer to the same empty list.
 */
package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClassExclusionFactory implements TypeAdapterProvider, Cloneable {
    public static final ClassExclusionFactory INSTANCE = new ClassExclusionFactory();

    /**
     * Both fields hold the immutable empty list, so the strategy iteration in isExcluded finds no
     * element.
     */
    public final List primaryStrategies = Collections.EMPTY_LIST;
    public final List secondaryStrategies = primaryStrategies;

    public final boolean isExcluded(Class cls, boolean primary) {
        // Non-static anonymous and local classes are always excluded on the secondary side
        if (!primary && !Enum.class.isAssignableFrom(cls)) {
            if (!Modifier.isStatic(cls.getModifiers()) && (cls.isAnonymousClass() || cls.isLocalClass())) {
                return true;
            }
        }
        Iterator iterator = (primary ? this.primaryStrategies : this.secondaryStrategies).iterator();
        if (iterator.hasNext()) {
            // Reached only when a strategy list has an element, which the empty lists never do;
            // for other classes the method returns false.
            throw BooleanToStringHelper.unexpectedElement(iterator);
        }
        return false;
    }

    @Override
    public final Object clone() {
        try {
            return (ClassExclusionFactory) super.clone();
        } catch (CloneNotSupportedException e) {
            IllegalStateLogger.report(e.toString());
            return null;
        }
    }

    @Override // evdarix.milibrisreader.TypeAdapterProvider
    public final JsonTypeAdapter create(JsonMapper jsonMapper, TypeToken typeToken) {
        Class cls = typeToken.getRawType();
        boolean excludedPrimary = isExcluded(cls, true);
        boolean excludedSecondary = isExcluded(cls, false);
        if (excludedPrimary || excludedSecondary) {
            // The secondary flag is passed before the primary one in this constructor call.
            return new ExcludingTypeAdapter(this, excludedSecondary, excludedPrimary, jsonMapper, typeToken);
        }
        return null;
    }
}
