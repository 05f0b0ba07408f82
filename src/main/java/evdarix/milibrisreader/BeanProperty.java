package evdarix.milibrisreader;

import java.lang.reflect.Method;

/** A bean property found by introspection: its name, type id, and getter and setter if any. */
public final class BeanProperty {
    public final Name name;
    public final int typeId;
    public final Method getter;
    public final Method setter;

    public BeanProperty(String name) {
        this(new Name(name), 0, null, null);
    }

    public BeanProperty(BeanProperty base, int typeId, Method getter, Method setter) {
        this(base.name, typeId, getter, setter);
    }

    private BeanProperty(Name name, int typeId, Method getter, Method setter) {
        this.name = name;
        this.typeId = typeId;
        this.getter = getter;
        this.setter = setter;
    }

    /** The property's name as it is read and written in JSON. */
    public static final class Name {
        public final String value;

        public Name(String value) {
            this.value = value;
        }
    }
}
