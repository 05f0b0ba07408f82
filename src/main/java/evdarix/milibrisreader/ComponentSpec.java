package evdarix.milibrisreader;

import java.util.Set;

/**
 * Declaration of one component of the component runtime: an optional name, the interfaces it
 * provides, what it depends on, when it is instantiated (0 lazily, 1 always, 2 eagerly in the
 * default app), its kind (0 value, 1 set element), the factory making it and the events it
 * publishes.
 */
public final class ComponentSpec {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int kind;
    public final Object factory;
    public final Set events;

    public ComponentSpec(String name, Set interfaces, Set dependencies, int instantiation, int kind, Object factory, Set events) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.kind = kind;
        this.factory = factory;
        this.events = events;
    }

    @Override
    public String toString() {
        return "Component<" + interfaces + ">{" + instantiation + ", type=" + kind + ", deps=" + dependencies + "}";
    }
}
