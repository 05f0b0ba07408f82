package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Preferences being edited inside a store update: keyed values that can be set or removed until frozen. */
public class PreferenceEditor {
    public final Map values;
    private boolean frozen;

    public PreferenceEditor(Map initial) {
        this.values = new LinkedHashMap(initial);
    }

    /** A read-only copy of the values. */
    public Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap(values));
    }

    public void checkMutable() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public void setValue(PreferenceKey key, Object value) {
        checkMutable();
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Ends the edit; later changes throw. */
    public void freeze() {
        frozen = true;
    }
}
