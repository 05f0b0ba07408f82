package evdarix.milibrisreader;

import android.content.Context;

/** Gives the application context a service is built with. */
public interface ContextSource {
    Context get();
}
