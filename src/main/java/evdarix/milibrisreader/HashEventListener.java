package evdarix.milibrisreader;

import java.util.Map;

/**
 * Hears a content hash event: the event and the values it carries (such as "hashCode").
 */
public interface HashEventListener {
    void onEvent(Object event, Map values);
}
