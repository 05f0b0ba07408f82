package evdarix.milibrisreader;

import android.content.ComponentName;

import java.util.Objects;

/** What a service connection is bound to: an intent action in a package, or a component. */
public final class ConnectionKey {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;

    public ConnectionKey(String action, String packageName, ComponentName componentName) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = componentName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey key = (ConnectionKey) other;
        return Objects.equals(action, key.action) && Objects.equals(packageName, key.packageName)
                && Objects.equals(componentName, key.componentName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, packageName, componentName);
    }

    @Override
    public String toString() {
        if (action == null) {
            return componentName == null ? String.valueOf(packageName) : componentName.flattenToString();
        }
        return action;
    }
}
