package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class ConsentState implements ConsentRegistry2 {
    /**
     * Shared instance, built once in the static initializer.
     */
    public static final ConsentState INSTANCE;
    public boolean enabled;
    public TimeSource timeSource;
    public Date lastUpdated;
    public boolean notifyListeners;
    public ConsentSettings settings;

    static {
        ConsentSettings configuration = new ConsentSettings(1);
        ConsentState iabConsent = new ConsentState();
        iabConsent.timeSource = new TimeSource(18);
        iabConsent.settings = configuration;
        INSTANCE = iabConsent;
    }

    @Override // evdarix.milibrisreader.ConsentRegistry2
    public final void a(boolean active) {
        // On activation, record the time and pass it on to the registered listeners
        if (!this.enabled && active) {
            Date date = new Date();
            Date date2 = this.lastUpdated;
            // The stored time only moves forward; if the clock reads the same or earlier, nothing
            // is stored or sent.
            if (date2 == null || date.after(date2)) {
                this.lastUpdated = date;
                if (this.notifyListeners) {
                    for (Iterator iterator = Collections.unmodifiableCollection(ConsentRegistry.c.b).iterator(); iterator.hasNext();) {
                        ConsentListener registryListener = (ConsentListener) iterator.next();
                        OmidAdView adView = registryListener.e;
                        Date date3 = this.lastUpdated;
                        // Each listener gets its own copy, so none can change lastUpdated.
                        adView.c(date3 != null ? (Date) date3.clone() : null);
                    }
                }
            }
        }
        // enabled follows every call; only a false-to-true change records a time.
        this.enabled = active;
    }
}
