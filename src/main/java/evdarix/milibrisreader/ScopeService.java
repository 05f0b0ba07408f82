package evdarix.milibrisreader;

import java.util.Map;

/** Sends a batch of keyed values for one key, the callback told when done. */
public interface ScopeService {
    void dispatch(String key, Map values, Object callback);
}
