/*
 * Keeps a named registry of elements in parallel lists, where an index refers to the same element
 * in names, elements, defaults and flags.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.HashSet;

public final class ElementRegistry {
    public final String name;
    public final ArrayList names = new ArrayList();
    public final HashSet nameSet = new HashSet();
    public final ArrayList elements = new ArrayList();
    public final ArrayList defaults = new ArrayList();
    public final ArrayList flags = new ArrayList();

    public ElementRegistry(String name) {
        this.name = name;
    }

    public static void register(ElementRegistry registry, String name, ElementDescriptor element) {
        // The set rejects a duplicate before any list changes, so a repeated name throws and the
        // lists stay the same length.
        if (!registry.nameSet.add(name)) {
            throw new IllegalArgumentException(("Element with name '" + name + "' is already registered in " + registry.name).toString());
        }
        registry.names.add(name);
        registry.elements.add(element);
        // Each new element starts with an empty default list and a false flag.
        registry.defaults.add(EmptyList.INSTANCE);
        registry.flags.add(Boolean.FALSE);
    }
}
