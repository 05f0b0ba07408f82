package evdarix.milibrisreader;

import java.util.List;

/** Adds the items built from the given bindings to a collection. */
public interface AdapterRegistrar {
    void apply(ItemCollection receiver, List<ConstructorBindings> items);
}
