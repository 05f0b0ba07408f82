package evdarix.milibrisreader;

import java.util.Map;

/** The properties of a bean type: in order, to write it, or by name, to read it. */
public final class BeanDefinition {
    public final BeanProperty[] properties;
    public final Map<Object, BeanProperty> byName;

    public BeanDefinition(BeanProperty[] properties) {
        this.properties = properties;
        this.byName = null;
    }

    public BeanDefinition(Map<Object, BeanProperty> byName) {
        this.properties = null;
        this.byName = byName;
    }
}
