package evdarix.milibrisreader;

import java.util.Set;

/** Told when a set of values changes. */
public interface SetListener {
    void notifyFiamListener(Set set);
}
