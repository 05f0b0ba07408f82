package evdarix.milibrisreader;

import kotlin.reflect.KProperty;

/** A class's delegated property (such as a view binding read through a delegate), as Kotlin reflects it. */
public interface DelegatedProperty extends KProperty<Object> {
}
